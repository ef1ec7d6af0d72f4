/*
 * Checked exception for a player who has no entry in the stored positions file.
 */
package org.norveto.position.exception;

public class PlayerNotFoundException extends Exception {
  public PlayerNotFoundException(String message) {
    super(message);
  }
}
