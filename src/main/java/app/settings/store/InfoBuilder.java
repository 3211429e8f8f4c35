/*
 * Joins labelled values taken from a map, followed by the current time formatted by
 * Utils.formatTime, into one string. Labels and keys come from the codec classes, and the result
 * is kept in a local variable that is neither returned nor stored.
 */
package app.settings.store;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class InfoBuilder {

    public static void init() {
    }

    public static void buildInfo(HashMap parsedMap) {
        // Six map lookups alternate with seven separator strings, and the formatted timestamp is
        // appended last.
        String result = StringDecryptor.decryptString(new byte[]{}, 187)
                + Utils.getMapValue(parsedMap, StringDecryptor.decryptString(new byte[]{}, 172))
                + StringDecryptor.decryptString(new byte[]{}, 204)
                + Utils.getMapValue(parsedMap, StringDecryptor.decryptString(new byte[]{}, 217))
                + StringDecoder.decode(new byte[]{}, 171)
                + Utils.getMapValue(parsedMap, StringDecoder.decode(new byte[]{}, 30))
                + StringDecoder.decode(new byte[]{}, 156)
                + Utils.getMapValue(parsedMap, StringDecoder.decode(new byte[]{}, 203))
                + StringDecryptor.decryptString(new byte[]{}, 95)
                + Utils.getMapValue(parsedMap, StringDecoder.decode(new byte[]{}, 200))
                + StringDecoder.decode(new byte[]{}, 184)
                + Utils.getMapValue(parsedMap, StringDecoder.decode(new byte[]{}, 0))
                + StringDecryptor.decryptString(new byte[]{}, 20)
                + Utils.formatTime(System.currentTimeMillis(), StringDecoder.decode(new byte[]{}, 47));
    }
}
