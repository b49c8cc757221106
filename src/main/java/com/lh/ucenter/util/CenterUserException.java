/*
 * Checked exception that either wraps another exception as its cause or carries a message.
 */
package com.lh.ucenter.util;

public class CenterUserException extends Exception {

	private static final long	serialVersionUID	= 872328562942403079L;

	public CenterUserException(Exception e) {
		super(e);
	}

	public CenterUserException(String message) {
		super(message);
	}

}
