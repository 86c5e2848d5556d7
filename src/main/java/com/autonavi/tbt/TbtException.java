/*
 * Checked exception that carries only a message.
 */
package com.autonavi.tbt;

public class TbtException extends Exception {
	private static final long serialVersionUID = 1L;

	public TbtException(String message) {
		super(message);
	}
}
