/*
 * Checked exception for a name that is absent from a player's stored positions.
 */
package org.norveto.position.exception;

public class PositionNotFoundException extends Exception {
  public PositionNotFoundException(String message) {
    super(message);
  }
}
