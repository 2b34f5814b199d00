/*
 * Hashes the text with MessageDigest and formats the 128-bit value as hex. %032X on the positive
 * BigInteger pads leading zeros to 32 characters, and a null text also ends in "".
 */
package com.rennora.tool.core.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {
	/** The MD5 of the text's UTF-8 bytes, in upper-case hex; "" if it can't be made. */
	public static String md5(String text) {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			return "";
		}
	}
}
