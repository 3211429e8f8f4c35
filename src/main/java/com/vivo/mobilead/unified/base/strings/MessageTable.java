package com.vivo.mobilead.unified.base.strings;

import android.text.TextUtils;
import android.util.SparseArray;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class MessageTable {

    private static SparseArray<String> messages = new SparseArray<>();

    // Prepends a decoded prefix to the code; keeps the original code if that fails.
    public static int parseCodeA(int errorCode) {
        try {
            String prefix = StringDecryptor.decryptString(new byte[]{}, 54);
            return Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
            return errorCode;
        }
    }

    // Prepends a decoded prefix to the code; keeps the original code if that fails.
    public static int parseCodeB(int errorCode) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 131);
            return Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
            return errorCode;
        }
    }

    // Prepends a decoded prefix to the code; keeps the original code if that fails.
    public static int parseCodeC(int errorCode) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 51);
            return Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
            return errorCode;
        }
    }


    // Prepends a decoded prefix to the code; keeps the original code if that fails.
    public static int parseCodeD(int errorCode) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 96);
            return Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
            return errorCode;
        }
    }


    // the SDK's error code for a code the ad server answered with
    public static int toErrorCode(int errorCode) {
        return parseCodeA(errorCode);
    }

    public static String getMessage(int errorCode) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(errorCode);
        return TextUtils.isEmpty(message) ? StringDecoder.decodeString(new byte[]{},
                33) : message;
    }

    // Prepends a decoded prefix to the code; keeps the original code if that fails.
    public static int parseCodeF(int errorCode) {
        try {
            String prefix = StringDecoder.decodeString(new byte[]{}, 157);
            return Integer.parseInt(prefix + errorCode);
        } catch (Exception e) {
            return errorCode;
        }
    }

    public static String getMessageOrDefault(int errorCode, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(errorCode);
        return TextUtils.isEmpty(message) ? defaultMsg : message;
    }

    private static void initMessages() {
        messages.put(2, StringDecryptor.decryptString(new byte[]{}, 234));
        messages.put(4, StringDecoder.decodeString(new byte[]{}, 68));
        messages.put(5, StringDecryptor.decryptString(new byte[]{}, 151));
        messages.put(20001, StringDecoder.decodeString(new byte[]{}, 166));
        messages.put(20002, StringDecoder.decodeString(new byte[]{}, 255));
        messages.put(20003, StringDecryptor.decryptString(new byte[]{}, 178));
        messages.put(20005, StringDecryptor.decryptString(new byte[]{}, 203));
        messages.put(20006, StringDecoder.decodeString(new byte[]{}, 156));
        messages.put(20007, StringDecryptor.decryptString(new byte[]{}, 95));
    }

}
