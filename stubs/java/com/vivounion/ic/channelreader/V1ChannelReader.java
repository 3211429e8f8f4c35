// Stand-in for the vendor channel reader of v1-signed packages: the zip comment.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        return ChannelReaderUtil.readChannel(apk, packageName);
    }
}
