/*
 * Static, stateless string helpers. The first is a reversible text scheme: decode turns hex text
 * into bytes and flips every bit, while encode and toHex go the other way. The others are
 * null-tolerant empty and blank checks, random lowercase strings and time-plus-random ids.
 * AdLogger builds its TAG by calling decode.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.codec.StringDecoder;

public final class StringUtils {
	
	/**
	 * 十六进制解码后逐位取反
	 */
	public static String decode(String encode) {
		// Example: "9e" parses to 0x9e. Inverting 10011110 gives 01100001, which is 0x61, and new
		// String reads that as 'a' in the platform default charset.
		byte[] temp = fromHex(encode);
		byte[] unpack = invertBytes(temp);
		return new String(unpack);
	}
	
	/**
	 * 逐位取反后转为十六进制字符串
	 */
	private static String encode(String unencode) {
		byte[] unpack = unencode.getBytes();
		byte[] pack = invertBytes(unpack);
		StringBuilder builder = new StringBuilder(pack.length << 1);
		for (byte b1 : pack) {
			int b = b1;
			// Adds 256 to a negative signed byte, so -1 becomes 255. For a byte, one pass is
			// enough.
			while (b < 0) {
				b = b + 256;
			}
			// Values below 16 print as a single hex digit, so a decoded pad goes first to keep two
			// characters per byte.
			if (b < 16) {
				builder.append(StringDecoder.decode(new byte[]{}, 233));
			}
			builder.append(Integer.toString(b, 16));
		}
		String encodeStr = builder.toString();
		return encodeStr;
	}

	/**
	 * 反转各位
	 * 
	 * @param unpack
	 * @return pack
	 */
	private static byte[] invertBytes(byte[] unpack) {
		//反转
		byte[] pack = new byte[unpack.length];
		for (int i = 0; i < unpack.length; i++) {
				// Bitwise NOT is its own inverse, so applying it twice restores the input.
				pack[i] = (byte) (~unpack[i]);
		}
		
		return pack;
	}
	
	/**
	 * 将16进制的字符串转字节
	 *
	 * @param hexString 十六进制的字符串
	 * @return 字节数组
	 */
	private static byte[] fromHex(String hexString) {
		byte[] hex = hexString.getBytes();
		// Each pair of hex characters gives one byte. With an odd length, the final new
		// String(hex, i, 2) throws. Non-hex characters make parseInt throw NumberFormatException.
		byte[] bytes = new byte[hex.length / 2];
		for (int i = 0; i < hex.length; i += 2) {
			String digit = new String(hex, i, 2);
			// parseInt yields 0 to 255. The byte cast wraps values above 127 to negatives, so "ff"
			// becomes -1.
			bytes[i / 2] = (byte) Integer.parseInt(digit, 16);
		}
		return bytes;
	}
	
	/**
	 * 字节转十六进制字符串
	 *
	 * @param bytes 字节数组
	 * @return 十六进制的字符串
	 */
	private static String toHex(byte[] bytes) {

		StringBuilder builder = new StringBuilder(bytes.length << 1);
		for (byte b1 : bytes) {
			int b = b1;
			while (b < 0) {
				b = b + 256;
			}
			if (b < 16) {
				builder.append(StringDecoder.decode(new byte[]{}, 133));
			}
			builder.append(Integer.toString(b, 16));
		}
		return builder.toString();
	}

	
	/**
	 * 随机生成指定长度的字符串[只含小写字母]
	 *
	 * @param length 长度
	 * @return String 字符串
	 */
	private static String randomLetters(final int length) {
		char[] source = new char[length];
		Random rand = new Random();
		for (int i = 0; i < length; i++) {
			// nextInt(26) gives 0 to 25, and adding 'a' covers 'a' through 'z'. A negative length
			// throws when the array is allocated.
			source[i] = (char) (rand.nextInt(26) + 'a');
		}
		return new String(source);
	}
	
	/**
	 *
	 * 对象为null时返回空字符串，否则返回原对象
	 *
	 */
	private static String nullToEmpty(String object) {
		if(object == null){
			return "";
		}
		return object;
	}
	
	/**
	 *
	 * 去除字符串首尾的空格
	 *
	 * @param str 传入的字符串
	 * @return String
	 */
	private static String trimOrNull(String str) {
		if (str == null) {
			return null;
		}
		return str.trim();
	}
	
	/**
	 *
	 * 判空，如果为null，或者字符串的长度小于1，则返回true，否则返回false
	 *
	 * @param str 传入的字符串
	 * @return boolean
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

    /**
     *
     * 字符串是否为空判断
     *
     * @param str 传入的字符串
     */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

    /**
     *
     * 字符串是否为空格字符串判断
     *
     * @param str 传入的字符串
     */
	private static boolean isBlank(String str) {
		// Trimming first makes whitespace-only strings count as empty; "  " becomes "".
		return isEmpty(str == null ? null : str.trim());
	}

	/**
	 *
	 * 字符串是否为非空格字符串判断
	 *
	 * @param str 传入的字符串
	 */
	private static boolean isNotBlank(String str) {
		return !isEmpty(str == null ? null : str.trim());
	}

    /**
     *
     * 字符串的比较,判断两个字符串是否相等
     *
     * @param str1,str2
     * @return boolean
     */
    public static boolean equals(String str1, String str2) {
        // TextUtils.equals treats two nulls as equal and treats null against a non-null string as
        // unequal.
        return TextUtils.equals(str1, str2);
    }

	public static String generateId() {
		// A fixed Locale.CHINA keeps number formatting independent of the device locale. The
		// random part ranges from 0 to 99999.
		return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 35), System.currentTimeMillis(), (new Random()).nextInt(100000));
	}
}
