/*
 * Unchecked exception raised by newPosition when the player already has a position with that name.
 */
package org.norveto.position.exception;

public class PositionDuplicateException extends RuntimeException{
	
	public PositionDuplicateException(String message) {
		super(message);
	}

}
