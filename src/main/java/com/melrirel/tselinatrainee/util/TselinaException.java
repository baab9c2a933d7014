/*
 * Checked exception carrying a message, which WorkerThread wraps into the XML error reply sent to
 * the callback.
 */
package com.melrirel.tselinatrainee.util;

public class TselinaException extends Exception{

	private static final long serialVersionUID = 10635158160901326L;

	public TselinaException(String string, String message, Exception e) {
		super(message);
	}

		public TselinaException(String message) {
			super(message);
		}
}
