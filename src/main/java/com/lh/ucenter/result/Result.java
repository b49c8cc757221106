/*
 * Defines shared integer status codes and the contract for result objects, which pair one of these
 * codes with descriptive text.
 */
package com.lh.ucenter.result;

public interface Result {
	public static final int	SUCCESS = 0;
	public static final int	ERROR = 1;
	public static final int	NOT_LOGIN = 2;
	public static final int	DATA_ERROR = 3;
	
	/**
	 * Subject codes go up in tens: user 2x, password 3x, ID card 4x, mobile 5x, email 6x.
	 */
	public static final int USER_ERROR = 21;
	public static final int USER_NULL = 22;
	public static final int USER_INVALID = 23;
	public static final int USER_EXISTS = 24;
	
	public static final int PASSWORD_ERROR = 31;
	public static final int PASSWORD_INVALID = 32;
	
	public static final int ID_CARD_ERROR = 41;
	public static final int ID_CARD_EXISTS = 42;
	public static final int ID_CARD_UNINSURE = 43;
	
	public static final int	MOBILE_EXISTS = 51;
	
	public static final int	EMAIL_EXISTS = 61;
	public static final int	EMAIL_TIME_EXCEED = 62;
	
	public static final int VCODE_ERROR = 100;
	
	public static final int SERVER_ERROR = 500;
	
	public int getCode();
	public String getInfo();
}
