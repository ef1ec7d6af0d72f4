/*
 * Declares an empty public class in the schedules package, without fields or methods.
 */
package org.norveto.schedules;

public class ActionbarBrodcastScheduler_ {
}
