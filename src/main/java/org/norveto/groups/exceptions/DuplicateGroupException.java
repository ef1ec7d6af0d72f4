package org.norveto.groups.exceptions;

/**
 * This exception is thrown when a group with the same name already exists.
 */
public class DuplicateGroupException extends Exception {
    /**
     * The message names the duplicate group, as built in addGroup.
     */
    public DuplicateGroupException(String message) {
        super(message);
    }
}
