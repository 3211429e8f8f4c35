/*
 * Finds a numeric uid by running a shell command and parsing its output, falls back to the
 * application's own uid, and turns the uid into an identifier string through getAppIdentifier. The
 * report methods resolve the identifier first, then run a second command and pass the identifier
 * to the listener only when that command produced non-empty output. Every failure is swallowed, so
 * callers see either a null or empty identifier or no listener call at all.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.UidListener;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class UidResolver {

    private static String resolveUid() {
        // Zero marks "not found" for both the parse and the fallback.
        int uid = 0;
        try {
            String output = runCommand(StringDecryptor.decryptString(new byte[]{
                    55, 89, 122, 52, 50, 80, 101, 72, 57, 90, 114, 53, 49, 113, 88,
                    65, 114, 77, 114, 108, 104, 117, 71, 84, 47, 73, 110, 53, 10}, 142));
            if (!TextUtils.isEmpty(output)) {
                // Both markers are searched from the end, so only the last occurrence in the
                // output counts.
                int startIndex = output.lastIndexOf(StringDecryptor.decryptString(new byte[]{}, 234));
                int endIndex = output.lastIndexOf(StringDecryptor.decryptString(new byte[]{}, 204));
                if (startIndex >= 0) {
                    // The value starts four characters past the start marker and runs to the end
                    // marker if it is found past index 0, otherwise to the end of the output; for
                    // example, a start marker at 10 with no end marker in 20 characters gives
                    // substring(14, 20), and replaceAll then strips matches of a decoded regex.
                    String uidStr = output.substring(startIndex + 4, endIndex > 0 ? endIndex : output.length())
                        .replaceAll(StringDecoder.decryptString(new byte[]{107}, 97), "");
                    // Only all-digit text reaches Integer.valueOf; a digit string too large for an
                    // int still throws, is caught, and leaves uid at 0.
                    if (isAllDigits(uidStr)) {
                        uid = Integer.valueOf(uidStr);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Fall back to the application's own uid
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }

        // Null means neither the command output nor the application info gave a nonzero uid.
        if (uid == 0) {
            return null;
        }

        return getAppIdentifier(uid);
    }

    /**
     * Above API 27 the result is formatted from the app id; below it is read through
     * reflection, with the formatted app id as fallback when reflection fails.
     */
    private static String getAppIdentifier(int uid) {
        if (Build.VERSION.SDK_INT > 27) {
            // The formatted number is the uid minus 10000, so uid 10123 formats 123.
            return String.format(Locale.CHINA, StringDecryptor.decryptString(new byte[]{}, 0), uid - 10000);
        }
        try {
            // Reads a static field (get with null), calls a one-int method on its value with the
            // uid, and returns a declared String field of the result.
            Class<?> holderClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 51));
            Field instanceField = holderClass.getDeclaredField(StringDecryptor.decryptString(new byte[]{}, 233));
            if (!instanceField.isAccessible()) {
                instanceField.setAccessible(true);
            }
            Object instance = instanceField.get(null);
            if (instance != null) {
                Class<?> instanceClass = instance.getClass();
                Method lookupMethod = instanceClass.getMethod(
                    StringDecryptor.decryptString(new byte[]{}, 183),
                    int.class);
                if (lookupMethod != null) {
                    if (!lookupMethod.isAccessible()) {
                        lookupMethod.setAccessible(true);
                    }
                    Object result = lookupMethod.invoke(instance, uid);
                    if (result != null) {
                        Class<?> resultClass = result.getClass();
                        Field valueField = resultClass.getDeclaredField(StringDecryptor.decryptString(new byte[]{}, 125));
                        if (!valueField.isAccessible()) {
                            valueField.setAccessible(true);
                        }
                        return (String) valueField.get(result);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure falls back to formatting uid minus 10000 with a second
            // decoded pattern.
            return String.format(Locale.CHINA, StringDecryptor.decryptString(new byte[]{}, 6), uid - 10000);
        }
        // Reached only when the static instance or the lookup result is null.
        return null;
    }

    private static String readStream(BufferedInputStream inputStream) {
        byte[] buffer = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            int bytesRead;
            // Reading stops at end of stream or after any chunk shorter than 512 bytes, so output
            // split as 512 then 188 bytes is read whole, but a first read of 300 bytes ends the
            // loop there.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                builder.append(new String(buffer, 0, bytesRead));
                if (bytesRead < buffer.length) {
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return builder.toString();
    }

    private static String runCommand(String command) {
        Process process = null;
        BufferedInputStream inputStream = null;
        try {
            process = Runtime.getRuntime().exec(command);
            inputStream = new BufferedInputStream(process.getInputStream());
            // The process must finish before its output is read; any exception makes the result
            // null.
            process.waitFor();
            return readStream(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed and the process destroyed whether or not the command succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static void reportUid(UidListener listener) {
        try {
            String uid = resolveUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            String output = runCommand(StringDecoder.decryptString(new byte[]{}, 147));
            if (TextUtils.isEmpty(output)) {
                return;
            }

            // split drops trailing empty strings, so zero elements only occur when the output
            // consists of separator matches alone.
            String[] lines = output.split(StringDecoder.decryptString(new byte[]{-89}, 173));
            if (lines.length <= 0) {
                return;
            }

            // The listener receives the resolved identifier, not the command output; a null
            // listener or an exception thrown by it is caught silently.
            listener.onUidResolved(uid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows the same steps as reportUid but with its own decoded command and separator.
     */
    private static void reportUidIfValid(UidListener listener) {
        try {
            String uid = resolveUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            String output = runCommand(StringDecryptor.decryptString(new byte[]{}, 64));
            if (TextUtils.isEmpty(output)) {
                return;
            }

            String[] lines = output.split(StringDecryptor.decryptString(new byte[]{}, 118));
            if (lines.length <= 0) {
                return;
            }

            listener.onUidResolved(uid);
        } catch (Exception ignored) {
        }
    }

    private static boolean isAllDigits(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
