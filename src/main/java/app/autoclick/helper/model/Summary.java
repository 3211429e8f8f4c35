/*
 * Builds a Summary from one JSON object by reading two top-level ints, two optional nested objects
 * into Counts, an optional array into a LabelList and an items array into Detail entries. Each
 * nested type reads its own fields straight from the object it is given, using optInt or optString
 * defaults instead of failing on absent keys. Items are kept both in order and in a map by key, as
 * are labels by name. Parse failures are caught and printed, so a caller can get a partly filled
 * Summary rather than an exception.
 */
package app.autoclick.helper.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.config.AppLog2;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Summary parsed from a JSON object: counts, two ranges, a label list and keyed items.
 */
public class Summary {
    // -------------------------------------------------------------------------
    // Inner data classes
    // -------------------------------------------------------------------------

    /** Label name plus its details. */
    public class Label {
        public String name;
        public Detail detail;

        /**
         * The same object feeds both the name and the Detail, so every label carries the Detail
         * fields read from its own entry.
         */
        public Label(JSONObject obj) {
            this.name = obj.optString(StringDecryptor.decryptString(new byte[]{}, 180));
            this.detail  = new Detail(obj);
        }
    }

    public class Detail {
        public String key;
        public int rank;
        public int priority;
        public int lowerBound;
        public int upperBound;
        public int startIndex;   // -1 means not-set
        public int endIndex;     // -1 means not-set
        public int minLevel;     // -1 means not-set
        public int maxLevel;     // -1 means not-set
        public int minCount;     // -1 means not-set
        public int maxCount;     // -1 means not-set
        public int weight;
        public int flags;

        /**
         * Besides the commented fields, lowerBound, upperBound and priority also fall back to -1,
         * while key, weight, rank and flags take optString's or optInt's plain default, so a 0 in
         * those ints cannot be told apart from an absent field.
         */
        public Detail(JSONObject obj) {
            this.key        = obj.optString(StringDecryptor.decryptString(new byte[]{}, 38));
            this.weight     = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 73));
            this.minLevel   = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 127),-1);
            this.maxLevel   = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 79),-1);
            this.startIndex = obj.optInt(StringDecoder.decode(new byte[]{}, 253),-1);
            this.endIndex   = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 209),-1);
            this.minCount   = obj.optInt(StringDecoder.decode(new byte[]{}, 146),-1);
            this.maxCount   = obj.optInt(StringDecoder.decode(new byte[]{}, 178),-1);
            this.lowerBound = obj.optInt(StringDecoder.decode(new byte[]{}, 63),-1);
            this.upperBound = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 35),-1);
            this.priority   = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 32),-1);
            this.rank       = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 143));
            this.flags      = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 212));
        }

        /** Friendly key getter. */
        public static String getKey(Detail detail) {
            return detail.key;
        }
    }

    public class LabelList {
        public List<Label> labels;
        public HashMap<String, Label> labelsByName;

        /**
         * A failing element, such as one that is not an object, ends the loop, but earlier labels
         * stay. For an array of three whose second entry is a string, only the first label is
         * kept.
         */
        public LabelList(JSONArray arr) {
            this.labels = new ArrayList<>();
            this.labelsByName = new HashMap<>();
            try {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Label label = new Label(obj);
                    labels.add(label);
                    // Labels sharing a name all stay in the list, but the map keeps only the last
                    // one put.
                    labelsByName.put(label.name, label);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    public class Counts {
        public int base;
        public int low;
        public int high;
        public int step;
        public int offset;
        public int count;
        public int total;

        /**
         * base, count and total default to 0 when absent, while low, high, step and offset default
         * to -1.
         */
        public Counts(JSONObject obj) {
            this.base   = obj.optInt(StringDecoder.decode(new byte[]{}, 167));
            this.low    = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 21), -1);
            this.high   = obj.optInt(StringDecoder.decode(new byte[]{}, 231), -1);
            this.step   = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 72), -1);
            this.offset = obj.optInt(StringDecryptor.decryptString(new byte[]{}, 68), -1);
            this.count  = obj.optInt(StringDecoder.decode(new byte[]{}, 60));
            this.total  = obj.optInt(StringDecoder.decode(new byte[]{}, 197));
        }
    }

    // Dataclass fields
    public String className;
    public int total;
    public int size;
    public Counts primaryRange;
    public Counts secondaryRange;
    public List<Detail> items;
    public HashMap<String, Detail> itemsByKey;
    public LabelList labels;

    public Summary(JSONObject jsonObject) {
        // Used as the tag for the debug log below.
        this.className = Summary.class.getSimpleName();
        // With null input, no field except className is set, so the ints stay 0 and items,
        // itemsByKey, labels and both ranges stay null.
        if (jsonObject == null) {
            AppLog2.logDebugTraced(className, StringDecoder.decode(new byte[]{}, 81));
        } else {
            try {
                this.total = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{121, 54, 102, 79, 114, 99, 97, 90, 57, 74, 88, 116, 10}, 168));
                this.size = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 4));
                // These two values are read but not stored
                jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 226));
                jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 77));
                // Each nested section is built only when the guarding opt call returns non-null,
                // otherwise its field stays null.
                if (jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 204)) != null) {
                    this.primaryRange = new Counts(jsonObject.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 223)));
                }
                if (jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 76)) != null) {
                    this.secondaryRange = new Counts(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 124)));
                }
                if (jsonObject.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 156)) != null) {
                    this.labels = new LabelList(jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 1)));
                }
                JSONArray itemsArray = jsonObject.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 220));
                // These are created even when the array is absent or empty, so after non-null
                // input they are empty rather than null unless an earlier step threw.
                this.items = new ArrayList<>();
                this.itemsByKey = new HashMap<>();
                if (itemsArray != null && itemsArray.length() > 0) {
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject itemObj = itemsArray.getJSONObject(i);
                        Detail item = new Detail(itemObj);
                        // A repeated key replaces the earlier map entry while the list keeps both.
                        // Two items keyed alike give items a size of 2 but itemsByKey a size of 1,
                        // holding the second.
                        this.itemsByKey.put(Detail.getKey(item), item);
                        this.items.add(item);
                    }
                }
            } catch (Exception e) {
                // Fields set before the failure keep their values, and later ones stay at their
                // defaults.
                e.printStackTrace();
            }
        }
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns null when the label array was absent or the input was null.
     */
    public LabelList getLabels() {
        return labels;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns null when that section was absent or the input was null, like getSecondaryRange.
     */
    public Counts getPrimaryRange() {
        return primaryRange;
    }

    public Counts getSecondaryRange() {
        return secondaryRange;
    }
}
