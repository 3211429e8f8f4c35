package ads.config;

import java.security.MessageDigest;

public final class DigestUtil {
    // MD5 of the bytes as lower-case hex, "" if the digest is unavailable
    public static String digest(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder buffer = new StringBuilder();
            for (byte b : hash) {
                buffer.append(Integer.toHexString(b & 0xFF | 0xFFFFFF00).substring(6));
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
