// Stands in for the anti-fraud SDK's APK signature reader: finds the v2 signature block before the central directory and reads its signers' certificates.
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CertificateParser {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int V2_BLOCK_ID = 0x7109871a;

    public static ByteBuffer findSigningBlock(RandomAccessFile file) throws IOException {
        Pair<ByteBuffer, Long> eocd = EndOfCentralDirectory.findEocd(file);
        if (eocd == null) {
            throw new IOException("not a zip archive");
        }
        long cdOffset = EndOfCentralDirectory.getCentralDirectoryOffset(eocd.first);
        if (cdOffset < 32) {
            throw new IOException("no signing block");
        }
        ByteBuffer footer = read(file, cdOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no signing block");
        }
        long blockSize = footer.getLong(0);
        long blockStart = cdOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE - 8) {
            throw new IOException("bad signing block size");
        }
        ByteBuffer pairs = read(file, blockStart + 8, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int id = pairs.getInt();
            int valueLength = (int) length - 4;
            if (valueLength < 0 || valueLength > pairs.remaining()) {
                throw new IOException("bad signing block entry");
            }
            if (id == V2_BLOCK_ID) {
                ByteBuffer value = pairs.slice();
                value.limit(valueLength);
                value.order(ByteOrder.LITTLE_ENDIAN);
                return value;
            }
            pairs.position(pairs.position() + valueLength);
        }
        throw new IOException("no v2 signature");
    }

    public static Result parse(RandomAccessFile file, ByteBuffer signatureBlock) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        List<X509Certificate[]> signers = new ArrayList<>();
        ByteBuffer signerList = lengthPrefixed(signatureBlock);
        while (signerList.hasRemaining()) {
            ByteBuffer signer = lengthPrefixed(signerList);
            ByteBuffer signedData = lengthPrefixed(signer);
            lengthPrefixed(signedData);
            ByteBuffer certificates = lengthPrefixed(signedData);
            List<X509Certificate> chain = new ArrayList<>();
            while (certificates.hasRemaining()) {
                ByteBuffer encoded = lengthPrefixed(certificates);
                byte[] bytes = new byte[encoded.remaining()];
                encoded.get(bytes);
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
            }
            signers.add(chain.toArray(new X509Certificate[0]));
        }
        Result result = new Result();
        result.certificates = signers.toArray(new X509Certificate[0][]);
        return result;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array());
        return buffer;
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("bad length prefix");
        }
        ByteBuffer result = source.slice();
        result.limit(length);
        result.order(ByteOrder.LITTLE_ENDIAN);
        source.position(source.position() + length);
        return result;
    }

    public static class Result {
        public X509Certificate[][] certificates;
    }
}
