/*
 * Static helpers for the resolver. They join and split host lists, build cache keys, check IPv4
 * and host syntax, hash strings to hex, and filter resolved IPs and hosts against configured
 * lists. buildCacheKey prefixes each key with the current cached network detail, so the same host
 * and stack type get different keys on different networks. filterIps and isHostAllowed treat each
 * list entry as both an exact value and a regular expression. The two excludeStrings methods
 * either merge or subtract string arrays.
 */
package com.vivo.httpdns.device;

import android.text.TextUtils;

import com.vivo.httpdns.client.IpStackType;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.model.DnsRecord;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>@Description: 工具类. </p>
 */
public class DnsUtils {

    /**
     * Lookup table for toHex: a nibble from 0 to 15 indexes it directly, so it must hold at least
     * 16 characters.
     */
    private static final char[] HEX_DIGITS = app.codec.StringDecoder.decodeString(new byte[]{}, 20).toCharArray();

    public static final String PUBLIC_TEXT = app.codec.StringDecoder.decodeString(new byte[]{}, 24);

    /**
     * Used only by isIpAddress, after its length pre-check has passed.
     */
    private static Pattern IP_PATTERN = Pattern
            .compile(app.codec.StringDecoder.decodeString(new byte[]{}, 11));

    private static final String PRIVATE_TEXT = app.codec.StringDecryptor.decryptString(new byte[]{}, 198);

    private static final String INTERNAL_TEXT = app.codec.StringDecryptor.decryptString(new byte[]{}, 50);

    /**
     * 用分隔符连接字符串数组.
     */
    public static String join(String[] strings) {
        // A null array gives null, while an empty array gives "".
        if (strings == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            if (i != 0) {
                builder.append(app.codec.StringDecoder.decodeString(new byte[]{}, 136));
            }
            builder.append(strings[i]);
        }
        return builder.toString();
    }

    /**
     * 按分隔符拆分字符串，空字符串返回空数组.
     */
    public static String[] split(String text) {
        // Null and empty text both give a zero-length array rather than an array holding one ""
        // element.
        if (TextUtils.isEmpty(text)) {
            return new String[0];
        }
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces, so "a,b,," would give two elements if the separator were a comma.
        return text.split(app.codec.StringDecryptor.decryptString(new byte[]{}, 255));
    }

    public static String[] splitHosts(String text) {
        return split(text);
    }

    /**
     * 构造缓存key.
     *
     * @param host   请求HOST
     * @param ipType IP地址类型，V4/V6
     * @return 由网络状态、请求HOST和IP地址类型构成的缓存KEY
     */
    public static String buildCacheKey(String host, IpStackType ipType) {
        // UNKNOWN has no suffix to add, so it is rejected before the key is built.
        if (ipType == IpStackType.UNKNOWN) {
            throw new IllegalArgumentException(app.codec.StringDecryptor.decryptString(new byte[]{}, 136));
        }

        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(host);

        // Each stack type appends its own two-part suffix, so IPv4 and IPv6 lookups for one host
        // never share a cache entry.
        switch (ipType) {
            case IPV4:
                keyBuilder.append(app.codec.StringDecoder.decodeString(new byte[]{}, 160));
                keyBuilder.append(app.codec.StringDecoder.decodeString(new byte[]{}, 139));
                break;
            case IPV6:
                keyBuilder.append(app.codec.StringDecryptor.decryptString(new byte[]{}, 136));
                keyBuilder.append(app.codec.StringDecryptor.decryptString(new byte[]{}, 171));
                break;
            default:
                keyBuilder.append(app.codec.StringDecryptor.decryptString(new byte[]{}, 40));
                keyBuilder.append(app.codec.StringDecryptor.decryptString(new byte[]{}, 75));
                break;
        }

        // The network prefix is read when this method is called, so a key built before a network
        // change no longer matches one built after it.
        return NetworkState.getCachedNetworkDetail() + app.codec.StringDecryptor.decryptString(new byte[]{}, 212) + keyBuilder.toString();
    }

    /**
     * 判断字符串是否是IPv4地址.
     *
     * @param ip IPv4地址
     * @return 是否是IPv4
     */
    public static boolean isIpAddress(String ip) {
        if (ip == null || ip.length() < 7 || ip.length() > 15
                || ip.equals("")) {
            return false;
        }

        Matcher matcher = IP_PATTERN.matcher(ip);
        return matcher.matches();
    }

    public static String trimOrEmpty(String hostname) {
        return TextUtils.isEmpty(hostname) ? "" : hostname.trim();
    }

    /**
     * 判断域名是否只由字母、数字、'.'和'-'组成，且长度为1~255
     *
     * @param host 域名
     */
    public static boolean isValidHost(String host) {
        try {
            // Null and empty hosts fall through to the false return below.
            if (!TextUtils.isEmpty(host)) {
                if(host.length() <= 0) return false;
                if(host.length() > 255) return false;

                // Only ASCII letters, digits, '.' and '-' are accepted, so "a_b.com" fails at '_'.
                for (char c: host.toCharArray()) {
                    if (c < 'A' || c > 'Z') {
                        if (c < 'a' || c > 'z') {
                            if (c < '0' || c > '9') {
                                if (c != '.' && c != '-') {
                                    return false;
                                }
                            }
                        }
                    }
                }
                return true;
            }

            return false;

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    private static String toHex(byte[] bytes) {
        // Each byte becomes two characters, high nibble first.
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 255 turns a negative byte into 0 to 255, so byte -1 becomes 255 and
            // maps to HEX_DIGITS[15] twice instead of a negative index.
            int b = 255 & bytes[i];
            chars[i * 2] = HEX_DIGITS[b >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 15];
        }
        return new String(chars);
    }

    /**
     * 计算字符串的摘要并转为十六进制.
     *
     * @param input 字符串
     * @return Hash码
     */
    public static String digestHex(String input) {
        // If the digest algorithm is unavailable, the error is logged when self-logging is on and
        // "" is returned. A null input throws NullPointerException at getBytes.
        MessageDigest hash = null;

        try {
            hash = MessageDigest.getInstance(app.codec.StringDecryptor.decryptString(new byte[]{}, 63));
        } catch (NoSuchAlgorithmException e) {

            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.errorWithThrowable(app.codec.StringDecoder.decodeString(new byte[]{}, 5), app.codec.StringDecryptor.decryptString(new byte[]{}, 83), e);
            }

        }
        if (hash == null) {
            return "";
        }
        hash.update(input.getBytes());
        return toHex(hash.digest());
    }

    /**
     * 计算字符串的摘要并转为十六进制.
     *
     * @param input 字符串
     * @return Hash码
     */
    public static String hashToHex(String input) {

        // Same flow as digestHex, but with a different digest algorithm and log message.
        MessageDigest hash = null;
        try {
            hash = MessageDigest.getInstance(app.codec.StringDecryptor.decryptString(new byte[]{}, 70));
        } catch (NoSuchAlgorithmException e) {

            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.errorWithThrowable(app.codec.StringDecryptor.decryptString(new byte[]{}, 225), app.codec.StringDecoder.decodeString(new byte[]{}, 43), e);
            }

        }
        if (hash == null) {
            return "";
        }
        hash.update(input.getBytes());
        return toHex(hash.digest());
    }

    /**
     * 去除ip列表中与过滤列表匹配的ip
     *
     * @param dnsRecord  DNS数据实体
     * @param ipListFilter IP过滤列表
     * @return 是否存在有效地址
     */
    public static boolean filterIps(DnsRecord dnsRecord, String[] ipListFilter) {
        // A null record, or one whose first IP fails the IPv4 check, reports no valid address, and
        // the record is left unchanged.
        if (dnsRecord != null && !dnsRecord.isInvalid()) {
            // A null or empty filter keeps every IP and returns true without touching the record.
            if (ipListFilter != null && ipListFilter.length != 0) {
                List<String> temp = new ArrayList();
                for (String inputIp : dnsRecord.getIps()) {

                    // Empty IP strings are dropped even when no filter entry matches them.
                    if (!TextUtils.isEmpty(inputIp)) {
                        boolean isContain = false;
                        for (String ip : ipListFilter) {
                            if (!TextUtils.isEmpty(ip)) {
                                // 特殊前缀的过滤项补全为正则
                                if (ip.startsWith(app.codec.StringDecoder.decodeString(new byte[]{}, 164))) {
                                    ip = app.codec.StringDecryptor.decryptString(new byte[]{}, 16) + ip;
                                }

                                if (ip.equals(inputIp) || inputIp.matches(ip)) {
                                    isContain = true;
                                    break;
                                }
                            }
                        }

                        if (!isContain) {
                            temp.add(inputIp);
                        }
                    }
                }

                // When every IP is filtered out, the method returns false and the record keeps its
                // original IPs, because setIps is never reached.
                if (temp.isEmpty()) {
                    return false;
                }

                String[] resultIps = new String[temp.size()];
                for (int i = 0; i < resultIps.length; i++) {
                    resultIps[i] = temp.get(i);
                }
                dnsRecord.setIps(resultIps);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断域名不在域名配置黑名单内.
     *
     * @param host     域名
     * @param hostList 域名黑名单
     * @return true/false
     */
    public static boolean isHostAllowed(String host, String[] hostList) {
        // An empty host is never allowed, even with no blacklist at all.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        if (hostList == null) {
            return true;
        }

        // Each non-empty entry blocks the host if it is equal to it or, after the prefix
        // completion, matches the whole host as a regex. The first hit returns false.
        for (String copyHost : hostList) {
            if (!TextUtils.isEmpty(copyHost)) {
                if (copyHost.equals(host)) {
                    return false;
                }

                // 特殊前缀的黑名单项补全为正则
                if (copyHost.startsWith(app.codec.StringDecoder.decodeString(new byte[]{}, 128))) {

                    copyHost = app.codec.StringDecoder.decodeString(new byte[]{}, 8) + copyHost;
                }

                if (host.matches(copyHost)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 合并excludes与hosts，hosts中已在excludes里的项不重复添加
     */
    public static String[] excludeStrings(String[] hosts, String[] excludes) {
        List<String> hostList;
        if (hosts != null && hosts.length > 0) {
            // Without excludes, the same hosts array instance is returned, not a copy.
            if (excludes == null || excludes.length <= 0) {
                return hosts;
            }

            // The result starts with every exclude, in its original order, and then appends the
            // hosts not already among them. Example: hosts {a,b} with excludes {b,c} give {b,c,a}.
            // Duplicates inside hosts are kept.
            hostList = new ArrayList<>(Arrays.asList(excludes));
            List<String> result = new ArrayList<>();
            result.addAll(hostList);
            for (String s : hosts) {
                if (!hostList.contains(s)) {
                    result.add(s);
                }
            }

            return result.toArray(new String[]{});
        } else {
            // Null or empty hosts give an empty array even when excludes has entries.
            return new String[]{};
        }
    }

    /**
     * 去掉hosts中包含在excludes里的项
     */
    public static String[] excludeStringsCopy(String[] hosts, String[] excludes) {
        List<String> hostList;
        if (hosts != null && hosts.length > 0) {
            if (excludes == null || excludes.length <= 0) {
                return hosts;
            }

            // Only hosts absent from excludes are kept, in their original order. Example: hosts
            // {a,b} with excludes {b,c} give {a}.
            hostList = new ArrayList<>(Arrays.asList(excludes));
            List<String> result = new ArrayList<>();
            for (String s : hosts) {
                if (!hostList.contains(s)) {
                    result.add(s);
                }
            }

            return result.toArray(new String[]{});
        } else {
            return new String[]{};
        }
    }

    private boolean isReachable2(String ipv6) {
        // The logged time covers both the name lookup and the probe, which is given a 1000 ms
        // timeout.
        long start = System.currentTimeMillis();

        try {
            InetAddress inetAddress = InetAddress.getByName(ipv6);
            inetAddress.isReachable(1000); // 测试超时时间为1000毫秒
            long end = System.currentTimeMillis();

            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(app.codec.StringDecryptor.decryptString(new byte[]{}, 208), app.codec.StringDecoder.decodeString(new byte[]{}, 39) + (end - start));
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
