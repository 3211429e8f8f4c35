/*
 * Holds the shared charset that LineReader insists on, plus helpers that empty a directory tree
 * and close resources while ignoring checked failures.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class IoUtils {
   /**
    * LineReader's constructor rejects any charset not equal to this one.
    */
   public static final Charset CHARSET = charset(StringDecoder.decode(new byte[]{},
           0xcf));

   static {
      charset(StringDecryptor.decryptString(new byte[]{}, 0x1a));
   }

   // a hidden name that decodes to nothing gives the platform charset instead of throwing
   private static Charset charset(String name) {
      return name.isEmpty() ? Charset.defaultCharset() : Charset.forName(name);
   }

   /**
    * Empties dir depth-first but leaves dir itself. A null from listFiles raises IOException, and
    * the first undeletable entry stops the walk with an IOException naming it.
    */
   public static void deleteContents(File dir) throws IOException {
      File[] files = dir.listFiles();
      if (files == null) {
         throw new IOException(StringDecryptor.decryptString(new byte[]{},
                 0x4f) + dir);
      }
      for (File file : files) {
         if (file.isDirectory()) {
            deleteContents(file);
         }
         if (!file.delete()) {
            throw new IOException(StringDecoder.decode(new byte[]{},
                    0xa7) + file);
         }
      }
   }

   public static void closeQuietly(Closeable... closeables) {
      for (Closeable closeable : closeables) {
         closeQuietly(closeable);
      }
   }

   /**
    * RuntimeExceptions from close are rethrown; only checked exceptions are swallowed.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (RuntimeException rethrown) {
            throw rethrown;
         } catch (Exception ignored) {
         }
      }
   }
}
