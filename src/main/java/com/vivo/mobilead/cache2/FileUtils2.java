/*
 * Extracts a zip stream into a directory and removes files or directory trees, either inline or on
 * a background pool. unzip creates missing directories through mkdirs, recreates each file entry
 * through createFile, and copies bytes through one shared buffer. deleteInBackground hands
 * deleteRecursively to a pool thread under a class-wide lock. Failures are mostly swallowed or
 * logged, so callers learn only a boolean or nothing.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class FileUtils2 {

   /**
    * Returns true only after the last entry has been written, and any exception is logged and
    * gives false. An entry whose name contains the decoded marker string also stops extraction
    * with false, and files already written stay on disk.
    */
   public static boolean unzip(String dest, InputStream in) {
      ZipInputStream zis = null;
      File destFile = new File(dest);
      OutputStream out = null;
      try {
         if (!destFile.exists()) {
            mkdirs(destFile);
         }
         String parentPath = destFile.getAbsolutePath() +
                 StringDecoder.decode(new byte[]{},
                 0x2f);
         int version_sdk = Build.VERSION.SDK_INT;
         // From API level 24 the stream is opened with an explicit charset for entry names; lower
         // levels use the single-argument constructor.
         if (version_sdk >= 24) {
            Charset cs = Charset.forName(StringDecryptor.decryptString(new byte[]{},
                    0x66));
            zis = new ZipInputStream(in, cs);
         } else {
            zis = new ZipInputStream(in);
         }
         ZipEntry zipEntry = null;
         byte[] buffer = new byte[1024 * 20];
         while ((zipEntry = zis.getNextEntry()) != null) {
            File file = new File(parentPath + zipEntry.getName());
            if (zipEntry.getName().contains(StringDecryptor.decryptString(new byte[]{},
                    0xc0))) {
               return false;
            }
            if (zipEntry.isDirectory()) {
               mkdirs(file);
            } else {
               try {
                  // An existing file is removed first so createFile can make a fresh one; a failed
                  // delete is ignored here.
                  if (file.exists()) {
                     file.delete();
                  }
               } catch (Exception e) {
               }
               createFile(file);
               out = new FileOutputStream(file);
               int num = 0;
               while (true) {
                  // Reads at most 4096 bytes at a time, so a 10000-byte entry might arrive as
                  // 4096, 4096 and 1808 bytes before read returns -1.
                  num = zis.read(buffer, 0, 4096);
                  // 读到0字节时再重试一次
                  if (num == 0) {
                     num = zis.read(buffer, 0, 4096);
                  }
                  if (num < 0) {
                     break;
                  }
                  // Two zero-byte reads in a row count as a stalled stream; the IOException
                  // reaches the outer catch and the method returns false.
                  if (num == 0) {
                     closeQuietly(out);
                     throw new IOException(StringDecoder.decode(new byte[]{},
                             0xfa));
                  }
                  out.write(buffer, 0, num);
               }
            }
         }
         return true;
      } catch (Exception e) {
         LogUtil.error(StringDecoder.decode(new byte[]{},
                 0x8a), e.getMessage());
      } finally {
         if (out != null) {
            try {
               out.flush();
            } catch (Exception e) {
            }
            closeQuietly(out);
         }
         if (zis != null) {
            closeQuietly(zis);
         }
      }
      return false;
   }

   /**
    * Deletes children before their parent because a directory delete only succeeds once it is
    * empty. A null or missing path does nothing, and failed deletes are not reported.
    */
   public static void deleteRecursively(File fileOrDirectory) {
      if (fileOrDirectory == null || !fileOrDirectory.exists()) {
         return;
      }
      if (fileOrDirectory.isDirectory()) {
         File[] files = fileOrDirectory.listFiles();
         if (files != null && files.length > 0) {
            for (File child : files) {
               deleteRecursively(child);   // 递归删除目录中的子目录
            }
         }
      }
      fileOrDirectory.delete();
   }

   /**
    * Pushes every missing ancestor onto a stack and pops them to create directories top-down: for
    * /a/b/c with only /a present, b is made before c. After one mkdir fails, && short-circuits and
    * the deeper levels are not attempted.
    */
   private static boolean mkdirs(File destFile) {
      try {
         // 判断目标目录是否存在
         if (!destFile.exists()) {
            // 如果目标目录不存在，则逐级建立目录
            Stack<File> stack = new Stack();
            File temp = destFile;
            while (temp != null && !temp.exists()) {
               stack.push(temp);
               temp = temp.getParentFile();
            }
            boolean ret = true;
            while (stack.size() > 0) {
               ret = ret && stack.pop().mkdir();
            }
            return ret;
         }
         return true;
      } catch (Exception e) {
      }
      return false;
   }

   private static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Throwable ignored) {
         }
      }
   }

   public static void deleteInBackground(final String path) {
      ThreadUtils2.executeOnLargePool(new SafeRunnable() {
         @Override
         public void safelyRun() {
            try {
               if (!TextUtils.isEmpty(path)) {
                  // The class lock makes these background deletions run one at a time, but it does
                  // not block direct calls to deleteRecursively.
                  synchronized (FileUtils2.class) {
                     FileUtils2.deleteRecursively(new File(path));
                  }
               }
            } catch (Throwable throwable) {
               LogUtil.error(StringDecryptor.decryptString(new byte[]{},
                       0xed), throwable.getMessage());
            }
         }
      });
   }

   /**
    * Returns false when the file already exists; unzip deletes the file beforehand and ignores
    * this result.
    */
   private static boolean createFile(File file) throws IOException {
      File parentFile = file.getParentFile();
      if (parentFile != null && !parentFile.exists()) {
         mkdirs(parentFile);
      }
      try {
         return file.createNewFile();
      } catch (IOException e) {
         throw e;
      }
   }
}
