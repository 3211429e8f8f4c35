/*
 * Turns a parameter map into one signed, URL-encoded string, using only the map's values.
 * buildSignedUrl URL-decodes each value and sorts them. It then joins them with a fixed separator
 * and drops four-byte characters. The joined text goes to Wave.waveStringNet for a long, and a
 * fixed prefix plus that number is URL-encoded. A null map, an empty map or a null context yields
 * an empty string, as do exceptions caught while signing.
 */
package com.vivo.unionsdk.url;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class UrlSigner {

    /**
     * 计算签名url
     */
    public static String buildSignedUrl(Context context, HashMap<String, String> params) {

        if (params == null) {
            Throwable throwable = new Throwable();
            // A new Throwable is logged so the log shows the caller's stack.
            LOG.e(StringDecoder.decodeString(new byte[]{}, 204), StringDecoder.decodeString(new byte[]{}, 207), throwable);
            return "";
        }
        // true makes collectParams URL-decode every value.
        ArrayList<String> paramsList = collectParams(params, true);
        return joinParams(context, paramsList);
    }

    /**
     * 通过参数计算签名需要的列表
     */
    private static ArrayList<String> collectParams(HashMap<String, String> params, boolean isDecoder) {
        ArrayList<String> paramsList = new ArrayList<>();
        if (params == null || params.isEmpty()) {
            // 列表为空直接返回
            return paramsList;
        }
        // Keys are dropped and only values kept, duplicates included, so the signature depends on
        // values alone.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                // A null value still adds an entry, which later gets a separator with nothing
                // after it.
                value = "";
            }
            // 按需对value做一次decode
            if (isDecoder) {
                try {
                    value = URLDecoder.decode(value, StringDecryptor.decryptString(new byte[]{}, 227));
                } catch (UnsupportedEncodingException e) {
                    // On an unsupported charset the value is kept undecoded.
                    e.printStackTrace();
                }
            }
            paramsList.add(value);
        }
        return paramsList;
    }

    /**
     * 对排序后的参数列表计算签名
     */
    private static String joinParams(Context context, ArrayList<String> paramsList) {
        String paramsEncoderResult = "";
        if (paramsList != null && paramsList.size() > 0) {
            // Natural String order makes the result independent of HashMap iteration order, e.g.
            // values "b" and "a" are joined as "a" then "b".
            Collections.sort(paramsList);
            String[] paramsValue = new String[paramsList.size()];
            for (int i = 0; i < paramsList.size(); i++) {
                paramsValue[i] = paramsList.get(i);
            }
            paramsEncoderResult = encodeWithSign(context, paramsValue);
        }
        return paramsEncoderResult;
    }

    private static String encodeWithSign(Context context, final Object... values) {
        if (context == null || values == null) {
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 33), StringDecryptor.decryptString(new byte[]{}, 202));
            return "";
        }

        try {
            StringBuffer sb = new StringBuffer();
            if (values != null) {
                for (Object value : values) {
                    if (value == null) {
                        value = "";
                    }
                    // Every value, the first included, is preceded by the same separator, so n
                    // values give n separators.
                    sb.append(StringDecryptor.decryptString(new byte[]{}, 89));
                    sb.append(value.toString());
                }
            }
            String stringNet = removeSupplementaryChars(sb.toString());
            long sign = Wave.waveStringNet(stringNet);
            // The long is appended in decimal after a fixed prefix, then the whole string is
            // URL-encoded.
            String stringBuilder = StringDecoder.decodeString(new byte[]{}, 215) + sign;
            String encodeValue = URLEncoder.encode(stringBuilder, StringDecryptor.decryptString(new byte[]{}, 213));
            return encodeValue;
        } catch (Throwable th) {
            // Any failure while building or encoding ends in an empty string.
            th.printStackTrace();
        }
        return "";
    }


    /**
     * 过滤4byte的字符
     */
    private static String removeSupplementaryChars(String data) {
        try {
            List<Byte> listByte = new ArrayList<>();
            byte[] dataBytes = data.getBytes(StringDecryptor.decryptString(new byte[]{}, 6));
            int length = dataBytes.length;
            for (int i = 0; i < length; i++) {
                byte value = dataBytes[i];
                // A byte of the form 11110xxx, which UTF-8 uses to start a four-byte sequence, is
                // dropped with the three bytes after it, e.g. 61 F0 9F 98 80 62 becomes 61 62.
                // When fewer than four bytes remain, the byte is kept.
                if ((value & 0xF8) == 0xF0 && (length - i) >= 4) {
                    i += 3;
                    continue;
                }
                listByte.add(value);
            }
            // Copies the boxed list into a primitive array for the String constructor.
            byte[] result = new byte[listByte.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = listByte.get(i);
            }
            return new String(result, StringDecryptor.decryptString(new byte[]{}, 219));

        } catch (Exception e) {
            String message = e.getMessage();
            // On an encoding failure the error is logged and an empty string is returned.
            LOG.e(StringDecryptor.decryptString(new byte[]{}, 121), message, e);
        }
        return "";
    }
}
