// Stand-in for the vendor channel reader: the channel is written into the package's zip comment (mode 1).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {
    /** 1 when the package carries a zip comment, 0 otherwise. */
    public static int getMode(File apk, String packageName) {
        return readChannel(apk, packageName).isRight() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            return new ChannalInfo(zip.getComment(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
