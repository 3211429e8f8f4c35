/*
 * Reads '\n'-terminated lines from a byte stream through a reusable buffer, dropping a '\r' just
 * before the '\n'. readLine scans the buffer and refills it through fill when it runs dry. Lines
 * longer than one buffer are assembled in a ByteArrayOutputStream. readLine and close both lock on
 * the wrapped stream. End of stream surfaces as an EOFException from readLine, after which isEof
 * reports true.
 */
package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.codec.StringDecoder;

public class LineReader implements Closeable {

   private static final int DEFAULT_CAPACITY = 80;
   private final Charset charset;
   private final InputStream in;
   private byte[] buf;
   /**
    * pos is the next unread index in buf, and end is the count of valid bytes or -1 once the
    * stream is exhausted. Both start at 0, so the first readLine fills.
    */
   private int pos;
   private int end;

   public static Charset getCharset(LineReader lineReader) {
      return lineReader.charset;
   }

   public LineReader(InputStream in, Charset charset) {
      this(in, 8192, charset);
   }

   public LineReader(InputStream in, int capacity, Charset charset) {
      if (in == null || charset == null) {
         throw new NullPointerException();
      }
      if (capacity < 0) {
         throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},
                 0x91));
      }
      if (!charset.equals(IoUtils.CHARSET)) {
         throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},
                 0xa1));
      }

      this.in = in;
      this.charset = charset;
      buf = new byte[capacity];
   }

   public boolean isEof() {
      return end == -1;
   }

   public String readLine() throws IOException {
      synchronized (in) {
         // 当前行结束处'\n'的位置，未找到时为-1
         int lineEndIndex = -1;

         if (buf == null) {
            throw new IOException(StringDecoder.decode(new byte[]{},
                    0x1f));
         }
         if (pos >= end) {  // 缓冲区已读完时重新填充
            fill();
         }

         // 从当前位置开始查找
         for (int i = pos; i != end; ++i) {
            // 找到'\n'为止，注意下面没有+1区别于end的定义，因为找到'\n'不可能是文件尾了
            if (buf[i] == '\n') {
               lineEndIndex = i;
               break;
            }
         }

         // 获取最终的line，注意end的定义，由于读取大块数据时必须要进行一次fill
         // 而fill操作会将position设为0，而end设为下一次的长度，也就是说，无论
         // fill中in.read的返回值是多少，end都不会为文件结尾值-1，于是此时的end
         // 只可能是最大值或者最后一部分byte[]长度
         if (lineEndIndex != -1) {
            int lineSepLen = 1;
            // 判断读取文件是不是"xx\r\nxx"这种形式的,若是则去掉'\r'
            /*示例
            * 1.源文件如果仅仅是以 \n 结尾，那么系统只需要 substring(start,end)就是一个完整行
            * 2.源文件如果仅仅是以 \r\n结尾，即 Windows 系统下的换行符为 \r\n，那么系统需要 substring(start,end-1)去除 \r，最终才是一个完整行
            * */
            if (lineEndIndex != pos && buf[lineEndIndex - 1] == '\r') {
               lineSepLen = 2;
            }
            // pos是相对值，是当前位置在整个文件（流未读取的部分中）的相对位置，起始位置默认为0
            String result = new String(buf, pos, lineEndIndex - pos
                    - (lineSepLen - 1), charset.name());
            pos = lineEndIndex + 1;
            return result;
         }
         // out初始容量为剩余字节数加80,之后再要添加byte[]会自动扩容
         ByteArrayOutputStream out = new ByteArrayOutputStream((end - pos)
                 + DEFAULT_CAPACITY) {
            @Override
            public String toString() {
               // Here buf and count are the output stream's own fields, not the reader's.
               // Stripping a trailing '\r' covers a "\r\n" split across two fills, where the '\n'
               // sits at the new pos and nothing more is written.
               int length = count;
               if (length > 0 && buf[length - 1] == '\r') {
                  length--;
               }
               try {
                  return new String(buf, 0, length, getCharset(LineReader.this).name());
               } catch (UnsupportedEncodingException e) {
                  throw new AssertionError(e);
               }
            }
         };
         // 注意这个while(true)的终止条件
         while (true) {
            out.write(buf, pos, end - pos);
            // 终止判断，查找'\n'还需要重新fill
            end = -1;
            fill();

            for (int i = pos; i != end; ++i) {
               if (buf[i] == '\n') {
                  lineEndIndex = i;
                  break;
               }
            }
            if (lineEndIndex != -1) {
               if (lineEndIndex != pos) {  // 首位遇到'\n'时就不需要再将buf里面的部分写入到输出流
                  out.write(buf, pos, lineEndIndex - pos);
               }
               pos = lineEndIndex + 1;
               return out.toString();
            }
         }
      }
   }

   /**
    * Only the first close closes the stream; later readLine calls throw IOException because buf is
    * null.
    */
   public void close() throws IOException {
      synchronized (in) {
         if (buf != null) {
            buf = null;
            in.close();
         }
      }
   }

   /**
    * A read of -1 throws instead of being stored, so a completed fill never leaves end at -1.
    */
   private void fill() throws IOException {
      int result = in.read(buf, 0, buf.length);
      if (result == -1) {
         throw new EOFException();
      }
      pos = 0;
      end = result;
   }

}
