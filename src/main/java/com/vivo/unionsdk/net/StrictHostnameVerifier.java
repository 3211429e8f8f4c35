package com.vivo.unionsdk.net;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * Verifies a host name against the subject alternative names of the peer
 * certificate. Names matching the address pattern are compared with the
 * certificate's IP address entries, all others with its DNS name entries,
 * where a single leading wildcard is supported.
 */
public final class StrictHostnameVerifier implements HostnameVerifier {
    private static final Pattern ipAddressPattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 82));
    private final boolean strict;

    /**
     * Constructor.
     *
     * @param strict If true, a wildcard pattern must contain a further '.' after its wildcard part.
     */
    public StrictHostnameVerifier(boolean strict) {
        this.strict = strict;
    }

    /**
     * Checks whether the supplied hostname should be matched against the IP
     * address alternative names of the certificate.
     *
     * @param hostname
     *            The hostname to examine.
     * @return true if the host name matches the address pattern.
     */
    public static boolean isIpAddress(String hostname) {
        return ipAddressPattern.matcher(hostname).matches();
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate x509Certificate) {
        List<String> matchSet = getSubjectAltNames(x509Certificate, 7);
        for (int i = 0, length = matchSet.size(); i < length; i++) {
            if (ipAddress.equalsIgnoreCase(matchSet.get(i))) // matchSet contains IPs, not domain names
                return true;
        }
        return false;
    }

    /**
     * Checks the host name against the certificate.
     *
     * @param host
     *            The hostname that is used to connect to the peer.
     * @param x509Certificate
     *            The certificate provided by the peer.
     * @return true if the hostName matches the certificate, false otherwise.
     */
    public boolean verifyHostname(String host, X509Certificate x509Certificate) {
        if (isIpAddress(host)) {
            return verifyIpAddress(host, x509Certificate);
        }
        return verifyDnsName(host, x509Certificate);
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        try {
            Certificate[] certificates = sslSession.getPeerCertificates();
            return verifyHostname(host, (X509Certificate)certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String host, X509Certificate x509Certificate) {
        if (!isPrintableAscii(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        List<String> matchSet = getSubjectAltNames(x509Certificate, 2);
        for (int i = 0, length = matchSet.size(); i < length; i++) {
            String sMatch = matchSet.get(i);
            if (matchesWildcard(host, sMatch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Extract values from the x509Certificate representing the Subject
     * Alternative Name (SAN) of the given type. The list is empty if there
     * are none or the certificate cannot be parsed.
     *
     * @param x509Certificate
     *            The peer's certificate.
     * @param type
     *            Identifier for the type of identity.
     * @return List of alternative names.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int type) {
        List<String> matchSet = new ArrayList<>();
        try {
            Collection<?> certificates = x509Certificate.getSubjectAlternativeNames();
            if (certificates == null) {
                return Collections.emptyList();
            }
            for (Object certificate : certificates) {
                List<?> listCertificates = (List<?>)certificate;
                if (listCertificates != null && listCertificates.size() >= 2) {
                    Integer sType = (Integer)listCertificates.get(0);
                    if (sType != null && sType == type) {
                        String sValue = (String)listCertificates.get(1);
                        if (sValue != null) {
                            matchSet.add(sValue);
                        }
                    }
                }
            }
            return matchSet;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Matches a lowercase host name against a certificate name, which may
     * start with a single wildcard.
     */
    private boolean matchesWildcard(String host, String pattern) {
        if (host == null || host.length() == 0 || host.startsWith(StringDecoder.decode(new byte[]{}, 142))
                || host.endsWith(StringDecoder.decode(new byte[]{}, 96)) || pattern == null
                || pattern.length() == 0 || pattern.startsWith(StringDecoder.decode(new byte[]{}, 141))
                || pattern.endsWith(StringDecoder.decode(new byte[]{}, 98))) {
            return false;
        }

        // Append trailing dots so that both names are compared alike.
        if (!host.endsWith(StringDecryptor.decrypt(new byte[]{}, 72))) {
            host = host + ".";
        }
        if (!pattern.endsWith(StringDecryptor.decrypt(new byte[]{}, 218))) {
            pattern = pattern + ".";
        }
        if (!isPrintableAscii(pattern))
            return false;
        pattern = pattern.toLowerCase(Locale.US);

        if (pattern.indexOf(StringDecryptor.decrypt(new byte[]{}, 183)) == -1) {
            return host.equals(pattern);
        }

        if (!pattern.startsWith(StringDecoder.decode(new byte[]{}, 69)) || pattern.indexOf('*', 1) != -1) {
            return false;
        }

        if (host.length() < pattern.length()) {
            return false;
        }

        if (StringDecoder.decode(new byte[]{}, 191).equals(pattern))
            return false;

        if (strict) {
            if (pattern.substring(2, pattern.length() - 1).indexOf(46) < 0) {
                //  Interior '.' is required.
                return false;
            }
        }

        // The host must end with the pattern without its wildcard.
        String sFractional = pattern.substring(1);
        if (!host.endsWith(sFractional)) {
            return false;
        }
        int nLenDiff = host.length() - sFractional.length();
        // The wildcard may not cover a '.'.
        return !(nLenDiff > 0 && host.lastIndexOf('.', nLenDiff-1) != -1);
    }

    /**
     * The hostname can only contain printable 7bit ascii.
     */
    public static boolean isPrintableAscii(String sHostname) {
        if (sHostname == null)
            return false; // Null is not printable ascii!
        char[] chars = sHostname.toCharArray();
        for (char c: chars) {
            if ((int)c <= 32 || (int)c >= 127) {
                return false;
            }
        }
        return true;
    }
}
