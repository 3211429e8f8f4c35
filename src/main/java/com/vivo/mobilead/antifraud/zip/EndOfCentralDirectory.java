package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * End of Central Directory (EOCD) of a zip archive.
 *
 * <p>This block appears only once at the end of the archive and holds pointers to the
 * location of the central directory. This class contains
 * utility methods for locating this block and retrieving some of the data it holds.
 */
public final class EndOfCentralDirectory {

    /**  ZIP End of Central Directory signature */
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /** ZIP64 End of Central Directory Locator signature, as read big-endian */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    private static final int ZIP64_LOCATOR_SIZE = 20;

    /** Size fo the End of Central Directory (EOCD) record without the comment field */
    private static final int MIN_EOCD_SIZE = 22;

    /** Maximum size of the comment field */
    private static final int MAX_COMMENT_LENGTH = (1 << 16) - 1;

    /** Offset of the comment length field in the EOCD record */
    private static final int COMMENT_LENGTH_OFFSET = 20;

    /** Offset of the field that contains the size of the central directory */
    private static final int CENTRAL_DIR_SIZE_FIELD_OFFSET = 12;

    /** Offset of the field that contains the offset of the central directory */
    private static final int CENTRAL_DIR_OFFSET_FIELD_OFFSET = 16;

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 58));
        }
    }
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_OFFSET_FIELD_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_FIELD_OFFSET);
    }

    /**
     * Returns the EOCD record of the archive, starting at its signature, together with its
     * offset in the file, or {@code null} if no record is found.
     */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException {
        if(file.length() < MIN_EOCD_SIZE) {
            return null;
        }
        // Look for a record without a comment first, then allow a comment of any length.
        Pair<ByteBuffer, Long> eocd = searchEocd(file, 0);
        if (eocd != null) {
            return eocd;
        }
        return searchEocd(file, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile file, int maxCommentLength)
            throws IOException {
        if ((maxCommentLength < 0) || (maxCommentLength > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(
                    StringDecryptor.decode(new byte[]{}, 212) + maxCommentLength);
        }
        long fileSize = file.length();
        if (fileSize < MIN_EOCD_SIZE) {
            return null;
        }
        int maxEocdSize = MIN_EOCD_SIZE +  (int) Math.min(
                maxCommentLength,
                fileSize - MIN_EOCD_SIZE);
        ByteBuffer buffer = ByteBuffer.allocate(maxEocdSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferStartFileOffset = fileSize - buffer.capacity();
        file.seek(bufferStartFileOffset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        int eocdInBufferOffset = findSignatureOffset(buffer);
        if (eocdInBufferOffset == -1) {
            return null;
        }
        ((Buffer) buffer).position(eocdInBufferOffset);
        ByteBuffer eocdBuffer = buffer.slice();
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long eocdStartFileOffset = bufferStartFileOffset + eocdInBufferOffset;
        return Pair.create(eocdBuffer, eocdStartFileOffset);
    }

    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdStartFileOffset) throws IOException {
        long locatorOffset = eocdStartFileOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        file.seek(locatorOffset);
        final int signature = file.readInt();
        return signature == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * Returns the position at which the ZIP End of Central Directory signature starts in the
     * provided buffer or {@code -1} if the signature was not found.
     */
    private static int findSignatureOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        if (buffer.capacity() < MIN_EOCD_SIZE) {
            return -1;
        }
        // Scanning the buffer starting from the end.
        int maxCommentLength = buffer.capacity() - MIN_EOCD_SIZE;
        int maxCommentStart = Math.min(maxCommentLength, MAX_COMMENT_LENGTH);
        // Variable number of bytes at the end of the buffer.
        for (int expectedCommentLength = 0;
             expectedCommentLength <= maxCommentStart;
             expectedCommentLength++) {
            int eocdStartPos = (buffer.capacity() - MIN_EOCD_SIZE) - expectedCommentLength;
            int actualSignature = buffer.getInt(eocdStartPos);
            if (actualSignature == EOCD_SIGNATURE) {
                int actualCommentLength =
                        readUnsignedShort(buffer, eocdStartPos + COMMENT_LENGTH_OFFSET);
                if (actualCommentLength == expectedCommentLength) {
                    return eocdStartPos;
                }
            }
        }
        return -1;
    }
}
