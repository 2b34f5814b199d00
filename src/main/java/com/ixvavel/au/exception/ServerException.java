/*
 * Carries a failed login or registration as a small category number. The constructor folds the raw
 * response code into a value from 0 to 8, and getErrorCode hands that value to whoever catches the
 * exception.
 */
package com.ixvavel.au.exception;

public class ServerException extends Exception  {

	public static final int ERROR_CODE_4100 = 4100;
	public static final int ERROR_CODE_4110 = 4110;
	public static final int ERROR_CODE_4120 = 4120;
	public static final int ERROR_CODE_4111 = 4111;
	public static final int ERROR_CODE_4112 = 4112;
	public static final int ERROR_CODE_4113 = 4113;
	public static final int ERROR_CODE_4114 = 4114;
    public static final int ERROR_CODE_4115 = 4115;
    public static final int ERROR_CODE_4116 = 4116;
    public static final int ERROR_CODE_4121 = 4121;
    public static final int ERROR_CODE_4122 = 4122;
    public static final int ERROR_CODE_4123 = 4123;
    public static final int ERROR_CODE_4124 = 4124;
    public static final int ERROR_CODE_4125 = 4125;
    public static final int ERROR_CODE_4126 = 4126;
    public static final int ERROR_CODE_4127 = 4127;

	/**
	 * Holds only the folded category, never the raw code passed to the constructor.
	 */
	private int errorCode;
	/**
	 * Several raw codes share one category: 4112, 4113 and 4114 all give 3. Any code not listed,
	 * including 0 and 200, falls to the default and gives 0, the same as 4100.
	 */
	public ServerException(int errorCode) {
		switch (errorCode) {
		case ERROR_CODE_4100:
			this.errorCode = 0;
			break;
		case ERROR_CODE_4110:
		case ERROR_CODE_4120:
			this.errorCode = 1;
			break;
		case ERROR_CODE_4111:
			this.errorCode = 2;
			break;
		case ERROR_CODE_4112:
		case ERROR_CODE_4113:
		case ERROR_CODE_4114:
			this.errorCode = 3;
			break;
        case ERROR_CODE_4116:
            this.errorCode = 4;
            break;
        case ERROR_CODE_4122:
            this.errorCode = 5;
            break;
        case ERROR_CODE_4123:
        case ERROR_CODE_4124:
        case ERROR_CODE_4125:
        case 6:
            this.errorCode = 6;
            break;
        case ERROR_CODE_4115:
        case ERROR_CODE_4126:
            this.errorCode=7;
            break;
        case ERROR_CODE_4121:
        case ERROR_CODE_4127:
            this.errorCode=8;
            break;
        default:
			this.errorCode=0;
			break;
		}

	}
	public int getErrorCode() {
		return errorCode;
	}

}
