/*
 * Queries an NTP server over UDP to measure how far the device clock is from server time.
 * requestTime sends a 48-byte client packet with the local send time in the transmit field, reads
 * the reply into the same buffer, checks the header with validateHeader, and computes round-trip
 * delay and clock offset. On success it stores offset, correctedTime (server-adjusted wall time at
 * the reply) and referenceTime (elapsedRealtime at the reply) for the getters. On any failure it
 * returns false and leaves the fields at their earlier values, which are 0 before the first
 * success.
 */
package com.rentatec.agh.xxy.wqe;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import ads.config.AppLog2;
import ads.config.NetworkTimeSync;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class dddtpClient {
    public long offset;
    public long referenceTime;
    public long correctedTime; // 矫正后的当前时间

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    /**
     * Throws for a leap indicator of 3 (clock not synchronised), a mode other than server (4) or
     * broadcast (5), a stratum of 0 or above 15, or a zero transmit timestamp.
     */
    public static void validateHeader(byte leapIndicator, byte mode,
                                      int stratum, long transmitTime)
            throws NtpException {
        // 校验等级是否未知
        if(leapIndicator == 3){
            throw new NtpException(StringDecoder.decode(new byte[]{}, 5));
        }
        //  校验协议错误
        if(mode != 4 && mode != 5)
            throw new NtpException(StringDecoder.decode(new byte[]{}, 79)+mode);
        // 校验等级过低
        if(stratum == 0 || stratum > 15)
            throw new NtpException(StringDecryptor.decryptString(new byte[]{}, 160)+stratum);
        // 校验传出时间不能为0
        if(transmitTime == 0)
            throw new NtpException(StringDecryptor.decryptString(new byte[]{}, 80));
    }

    public long getOffset() {
        return offset;
    }

    public long getReferenceTime() {
        return referenceTime;
    }

    /**
     * Returns true only if the send, the receive within timeout ms and the header checks all
     * succeed. Every exception, including a socket timeout or NtpException, is logged and turned
     * into false.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        boolean success = true;
        try {
            // 获取指定主机的IP地址，并创建一个DatagramSocket对象
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            // 设置套接字的超时时间
            socket.setSoTimeout(timeout);
            // 创建一个缓冲区
            byte[] buffer = new byte[48];
            // 创建一个DatagramPacket对象，这是为了与NTP服务器通信而发送的数据包
            DatagramPacket request = new DatagramPacket(buffer, buffer.length,
                    address, 123);
            // 0x1B sets leap indicator 0, version 3 and mode 3 (client).
            buffer[0] = 0x1B; // 第一个字节的值为0x1B

            // 获取当前时间和系统启动时间
            long requestTime = System.currentTimeMillis();
            // The elapsed-time clock is monotonic, so the round trip is measured even if the wall
            // clock changes during the exchange.
            long requestTicks = SystemClock.elapsedRealtime();

            // The server copies this transmit field into the originate field (offset 24) of its
            // reply.
            writeTimestamp(buffer, 40, requestTime);
            // 发送请求到NTP服务器
            socket.send(request);
            // 创建一个新的DatagramPacket对象，用于接收NTP服务器的响应
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // The reply overwrites the request bytes in the shared buffer.
            socket.receive(response);
            // 获取响应后的系统启动时间，计算网络传输时间，并计算网络延迟、偏移量、目标设备时间和参考时间
            long responseTicks = SystemClock.elapsedRealtime();
            // The arrival time is the send wall time plus the monotonic time that passed.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // Byte 0 holds the leap indicator in bits 7–6 and the mode in bits 2–0; byte 1 holds
            // the stratum.
            byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = (int) (buffer[1] & 0xff);
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // 对响应进行基本验证，确保响应的合法性。
            validateHeader(leap, mode, stratum,
                    transmitTime);
            // 网络传输时间
            long networkDelay = (responseTicks - requestTicks)
                    - (transmitTime - receiveTime);
            // 网络偏移时间
            long offset = ((receiveTime - originateTime)
                     + (transmitTime  - responseTime)) / 2;

            AppLog2.logInfo(NetworkTimeSync.TAG, StringDecoder.decode(new byte[]{}, 160)+address.toString()+StringDecryptor.decryptString(new byte[]{}, 28)+networkDelay);
            AppLog2.logInfo(NetworkTimeSync.TAG, StringDecryptor.decryptString(new byte[]{}, 106)+networkDelay+StringDecryptor.decryptString(new byte[]{}, 200)+offset+StringDecoder.decode(new byte[]{}, 143));

            // The offset is ((receive − originate) + (transmit − response)) / 2 and the delay is
            // the round trip minus the server's hold time. With originate 1000, receive 1600,
            // transmit 1610 and a 20 ms round trip (response 1020), the delay is 10 and the offset
            // is (600 + 590)/2 = 595.
            this.offset = offset;
            // 对当前设备时间进行矫正的计算公式中所使用的 offset 变量，应该是表示当前设备的时钟与 NTP 服务器的时钟之间的差值
            this.correctedTime = responseTime +  offset;
            // Stored so a later elapsedRealtime reading can be matched against correctedTime.
            this.referenceTime = responseTicks;

        } catch (Exception e) {
            AppLog2.logInfo(NetworkTimeSync.TAG, StringDecryptor.decryptString(new byte[]{}, 26) + host + StringDecoder.decode(new byte[]{}, 133)+ e.getMessage());
            success = false;
        }finally {
            // Closed on both success and failure; the socket is null only if the address lookup or
            // socket creation failed.
            if (socket != null) {
                socket.close();
            }
        }
        return success;
    }

    // Unsigned int32 转成 long
    public final long readUInt32(byte[] data, int pos) {
        // Each byte becomes 0..255: a negative byte gives 128 plus its low seven bits, e.g. −16
        // (0xF0) gives 128 + 112 = 240. The four bytes are then joined big-endian, so the result
        // fits a long without a sign.
        int b1 = (byte) data[pos];
        int b2 = (byte) data[pos + 1];
        int b3 = (byte) data[pos + 2];
        int b4 = (byte) data[pos + 3];

        b1 = b1 < 0 ? 128 + (b1 & 0x7f) : b1;
        b2 = b2 < 0 ? 128 + (b2 & 0x7f) : b2;
        b3 = b3 < 0 ? 128 + (b3 & 0x7f) : b3;
        b4 = b4 < 0 ? 128 + (b4 & 0x7f) : b4;

        return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + b4;
    }

    // 写入NTP时间戳
    public final void writeTimestamp(byte[] buffer, int pos, long time) {
        // A zero time writes eight zero bytes, which readTimestamp reads back as 0.
        if(time == 0) {
            Arrays.fill(buffer, pos, pos + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000;
        // Scales the leftover milliseconds to a 32-bit binary fraction, e.g. 500 ms gives
        // 2147483648 (0x80000000).
        long fraction = (time - seconds * 1000) * 4294967296L / 1000;
        // Moves the seconds from the 1970 Unix epoch to the 1900 NTP epoch.
        seconds += 2208988800L;
        buffer[pos++] = (byte) (seconds >> 24);
        buffer[pos++] = (byte) (seconds >> 16);
        buffer[pos++] = (byte) (seconds >> 8);
        buffer[pos++] = (byte) (seconds >> 0);

        buffer[pos++] = (byte) (fraction >> 24);
        buffer[pos++] = (byte) (fraction >> 16);
        buffer[pos++] = (byte) (fraction >> 8);

        // Only the top three fraction bytes carry time; the last byte is random.
        buffer[pos] = (byte) (Math.random() * 255.0);
    }

    // 以读取的方式恢复时间戳
    public final long readTimestamp(byte[] buffer, int pos) {
        long seconds = readUInt32(buffer, pos);
        long fraction = readUInt32(buffer, pos + 4);
        if(seconds == 0 && fraction == 0)
            return 0;
        // Reverses writeTimestamp: subtracts the 1900–1970 seconds and turns the fraction into
        // milliseconds, e.g. 0x80000000 gives 500.
        return (seconds - 2208988800L) * 1000 + (fraction * 1000) / 0x100000000L;
    }

    public long getCorrectedTime() {
        return correctedTime;
    }
}
