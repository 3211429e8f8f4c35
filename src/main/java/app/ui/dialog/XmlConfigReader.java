/*
 * Loads XML text from the app's private file storage, or from the bundled assets when that fails,
 * and walks it with a pull parser. Top-level elements whose content starts with text go into the
 * values map under their tag name. Child elements of a particular container tag are gathered into
 * ConfigItem records that are appended to items. The lookup methods then search items in insertion
 * order. Neither collection is cleared, so calling parseFile again adds to the results of earlier
 * calls.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

// Reads and parses an XML file (from app storage or assets) and contains a nested class to represent individual items,
// along with various methods for accessing the parsed data.
public class XmlConfigReader {

    /**
     * One record built from the child elements of a container element. The name stays null and the
     * type stays 0 until the matching child sets them.
     */
    public static class ConfigItem {
        public String name;
        public int type;
        public String value;
        public String label;
        public float weight;

        public ConfigItem() {
            this.value = "";
            this.label = "";
            this.weight = 0.0F;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        /**
         * Joins every field between separator strings that the decoders produce at call time;
         * nothing in this class parses this output back.
         */
        public String describe() {
            return StringDecoder.decode(new byte[] { }, 101) + this.name + 
                    StringDecryptor.decryptString(new byte[] { }, 164) + this.type +
                    StringDecryptor.decryptString(new byte[] { }, 64) + this.value + 
                    StringDecoder.decode(new byte[] { }, 230) + this.label +
                    StringDecoder.decode(new byte[] { }, 23) + this.weight + 
                    StringDecryptor.decryptString(new byte[] { }, 33);
        }
    }

    /**
     * Trimmed text keyed by tag name; a repeated tag overwrites the earlier entry.
     */
    public HashMap<String, String> values = new HashMap<>();
    public List<ConfigItem> items = new ArrayList<>();
    /**
     * Stays null until a read succeeds.
     */
    public String rawXml = null;

    public String getRawXml() {
        return this.rawXml;
    }

    public void parseFile(Context context, String fileName) {
        try {

            XmlPullParser parser = Xml.newPullParser();
            
            String xml = this.readFileOrAsset(context, fileName);
            if(xml == null) {
                return;
            }

            // This is stored before parsing, so it keeps the text even when parsing later throws.
            this.rawXml = xml;
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();

            while(true) {
                // The pull parser event codes used here are 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG
                // and 4 TEXT. Every branch must advance the parser or this loop never ends: start
                // tags advance right away, all other events advance in the else branch.
                while(eventType != 1) {
                    if(eventType == 2) {
                        String name = parser.getName();
                        eventType = parser.next();
                        // elements with this tag are skipped entirely
                        if(!StringDecryptor.decryptString(new byte[] { }, 215).equals(name)) {
                            if(StringDecryptor.decryptString(new byte[] { }, 13).equals(name)) {
                                ConfigItem item = null;
                                // Consumes events until the closing tag is matched, then breaks
                                // with that END_TAG current, which the outer loop's else branch
                                // steps past.
                                while(eventType != 1) {
                                    if(eventType != 2) {
                                        if(eventType == 3 && StringDecoder.decode(new byte[] { }, 231).equals(parser.getName())) {
                                            if(item != null) {
                                                this.items.add(item);
                                            }
                                            break;
                                        }
                                    } else {
                                        name = parser.getName();
                                        // A child sets a field only when its very next event is
                                        // text. An empty child such as <x></x> yields END_TAG and
                                        // is ignored. The item is created lazily, so a container
                                        // with no text children adds nothing to items.
                                        if(parser.next() == 4) {
                                            String value = parser.getText();
                                            if(value != null) {
                                                value = value.trim();
                                                if(item == null) {
                                                    item = new ConfigItem();
                                                }

                                                if(StringDecoder.decode(new byte[] { }, 131).equals(name)) {
                                                    item.setName(value);
                                                } else if(StringDecryptor.decryptString(new byte[] { }, 187).equals(name)) {
                                                    // Non-numeric text throws NumberFormatException,
                                                    // which ends the whole parse. Items added so far are
                                                    // kept, and the one in progress is dropped.
                                                    item.setType(Integer.parseInt(value));
                                                } else if(StringDecryptor.decryptString(new byte[] { }, 92).equals(name)) {
                                                    item.setValue(value);
                                                } else if(StringDecryptor.decryptString(new byte[] { }, 29).equals(name)) {
                                                    item.setLabel(value);
                                                } else if(StringDecoder.decode(new byte[] { }, 228).equals(name)) {
                                                    item.setWeight(Float.parseFloat(value));
                                                }
                                            }
                                        }
                                    }

                                    // This also advances past the text event that was consumed
                                    // above.
                                    eventType = parser.next();
                                }
                            } else if(eventType == XmlPullParser.TEXT) { // text content
                                String text = parser.getText();
                                if(text != null) {
                                    this.values.put(name, text.trim());
                                }
                            }
                        }
                    } else {
                        eventType = parser.next();
                    }
                }
                // Reached once END_DOCUMENT appears, so the enclosing while(true) only ever runs
                // once.
                return;
            }
        } catch (Exception e) {
            // Any parser or number format exception lands here and leaves whatever partial state
            // was built.
            fileName = e.toString();
            Log.e(StringDecryptor.decryptString(new byte[] { }, 134), fileName);
        }
    }

    /**
     * Returns the first match in insertion order, or null if there is none. The name must be
     * non-null because equals is called on it.
     */
    public ConfigItem findItemByName(String name) {
        for(ConfigItem item : this.items) {
            if(item != null && name.equals(item.getName())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Like findItemByName, but the type must also match exactly.
     */
    public ConfigItem findItemByNameAndType(String name, int type) {
        for(ConfigItem item : this.items) {
            if(item != null && name.equals(item.getName()) && item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when nothing matches, so callers must check for null.
     */
    public List<ConfigItem> findAllItemsByName(String name) {
        List<ConfigItem> result = null;
        for(ConfigItem item : this.items) {
            if(item != null && name.equals(item.getName())) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(item);
            }
        }

        return result;
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the file's text, or null when neither source can be opened or read.
     */
    public final String readFileOrAsset(Context context, String fileName) {
        try {
            FileInputStream fileStream = context.openFileInput(fileName);
            // The buffer is sized by available() and filled by a single read, and the bytes are
            // decoded with the platform default charset.
            byte[] bytes = new byte[fileStream.available()];
            fileStream.read(bytes);
            fileStream.close();
            return new String(bytes);
        } catch (java.io.IOException ignore) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                inputStream.close();
                return new String(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                // With a null result, parseFile returns without touching rawXml, values or items.
                return null;
            }
        }
    }

}
