package org.norveto.groups.exceptions;

/**
 * This exception is thrown when a group does not exist.
 */
public class GroupNotFoundException extends Exception {
    /**
     * Creates a new instance of {@code GroupNotFoundException} with the given detail message.
     */
    public GroupNotFoundException(String message) {
        // The message names the missing group, as built by GroupManager lookups.
        super(message);
    }
}
