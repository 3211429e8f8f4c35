/*
 * Holds one redemption-code entry as typed fields plus a string-keyed map that mirrors them. It
 * can be built from separate values or from an existing map, and toString prints it as JSON. Both
 * constructors fill the fields and the map, then call buildDescription, which composes a
 * description from status, rank and category and writes it into the map. toString serializes the
 * map rather than the fields, so later field changes do not appear in its output.
 */
package app.cdkey.dialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.bridge.AdItem;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class CdKeyRecord {

    public String code;
    public int quantity;
    public String title;
    public String name;
    public String detail;
    public String category;
    public int status;
    public int level;
    public int rank;
    public String remark;
    /**
     * Defaults to 1. The first constructor stores 0 when its boolean argument is true and 1 when
     * it is false. The map constructor copies whatever Integer the map holds.
     */
    public int available = 1;
    public String description;
    /**
     * Its keys are strings produced at runtime by StringDecoder or StringDecryptor, and toString
     * serializes this map.
     */
    public Map<String, Object> data;

    public CdKeyRecord(String code, int quantity, String title, String name, String detail, String category, int status, int level, int rank, String remark, boolean available) {
        data = new HashMap<>();
        this.code = code;
        this.quantity = quantity;
        this.title = title;
        this.name = name;
        this.detail = detail;
        this.category = category;
        this.status = status;
        this.level = level;
        this.rank = rank;
        this.remark = remark;
        // The boolean is mapped inversely: true becomes 0 and false becomes 1.
        this.available = available ? 0 : 1;

        // Each put stores the value as it is now, so later assignments to the public fields leave
        // the map unchanged.
        data.put(StringDecoder.decodeString(new byte[]{}, 181), code);
        data.put(StringDecoder.decodeString(new byte[]{}, 99), this.quantity);
        data.put(StringDecoder.decodeString(new byte[]{}, 240), this.title);
        data.put(StringDecryptor.decryptString(new byte[]{}, 197), this.name);
        data.put(StringDecryptor.decryptString(new byte[]{}, 229), this.detail);
        data.put(StringDecryptor.decryptString(new byte[]{}, 167), this.category);
        data.put(StringDecryptor.decryptString(new byte[]{}, 186), this.status);
        data.put(StringDecryptor.decryptString(new byte[]{}, 197), this.level);
        data.put(StringDecryptor.decryptString(new byte[]{}, 2), this.rank);
        data.put(StringDecryptor.decryptString(new byte[]{}, 136), this.remark);
        data.put(StringDecryptor.decryptString(new byte[]{}, 167), this.available);
        buildDescription();
    }

    public CdKeyRecord(Map<String, Object> data) {
        this.data = new HashMap<>();
        // The caller's map is kept by reference, so the description put by buildDescription lands
        // in that same map.
        this.data = data;

        code = (String) data.get(StringDecryptor.decryptString(new byte[]{}, 143));
        // The Integer casts unbox. A missing key or null value throws NullPointerException, and a
        // value of another type, such as a Long from parsed JSON, throws ClassCastException.
        quantity = (Integer) data.get(StringDecryptor.decryptString(new byte[]{}, 126));
        title = (String) data.get(StringDecoder.decodeString(new byte[]{}, 58));
        name = (String) data.get(StringDecryptor.decryptString(new byte[]{}, 52));
        detail = (String) data.get(StringDecryptor.decryptString(new byte[]{}, 111));
        category = (String) data.get(StringDecryptor.decryptString(new byte[]{}, 185));
        status = (Integer) data.get(StringDecryptor.decryptString(new byte[]{}, 69));
        level = (Integer) data.get(StringDecryptor.decryptString(new byte[]{}, 82));
        rank = (Integer) data.get(StringDecoder.decodeString(new byte[]{}, 96));
        remark = (String) data.get(StringDecoder.decodeString(new byte[]{}, 0));
        available = (Integer) data.get(StringDecryptor.decryptString(new byte[]{}, 255));
        // Runs last, because it reads status, rank and category, which must already be assigned.
        buildDescription();
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    // Builds the description text from rank and category and stores it in the data map
    public void buildDescription() {
        // Only status 0 composes a description. For any other status the field keeps its prior
        // value, which is null right after either constructor, and that value is still put into
        // the map.
        if (status == 0) {
            // The base text depends only on whether rank equals AdItem.SPECIAL_RANK. The category
            // branches below then wrap it.
            if (rank == AdItem.SPECIAL_RANK) {
                description = StringDecryptor.decryptString(new byte[]{}, 195);
            } else {
                description = StringDecoder.decodeString(new byte[]{}, 172);
            }
            // Calls equals on category, so a null category throws NullPointerException when status
            // is 0. Each matching branch wraps the base text as prefix + base + suffix. A category
            // matching no branch keeps the base text unwrapped.
            if (category.equals(StringDecoder.decodeString(new byte[]{}, 192))) {
                description = StringDecryptor.decryptString(new byte[]{}, 203) + description + StringDecoder.decodeString(new byte[]{}, 225);
            } else if (category.equals(StringDecoder.decodeString(new byte[]{}, 88))) {
                description = StringDecryptor.decryptString(new byte[]{}, 148) + description + StringDecoder.decodeString(new byte[]{}, 109);
            } else if (category.equals(StringDecoder.decodeString(new byte[]{}, 182))) {
                description = StringDecoder.decodeString(new byte[]{}, 184) + description + StringDecryptor.decryptString(new byte[]{}, 184);
            } else if (category.equals(StringDecryptor.decryptString(new byte[]{}, 20))) {
                description = StringDecryptor.decryptString(new byte[]{}, 22) + description + StringDecryptor.decryptString(new byte[]{}, 45);
            } else if (category.equals(StringDecryptor.decryptString(new byte[]{}, 89))) {
                description = StringDecoder.decodeString(new byte[]{}, 245) + description + StringDecryptor.decryptString(new byte[]{}, 232);
            } else if (category.equals(StringDecryptor.decryptString(new byte[]{}, 119))) {
                description = StringDecoder.decodeString(new byte[]{}, 24) + description + StringDecoder.decodeString(new byte[]{}, 197);
            } else if (category.equals(StringDecoder.decodeString(new byte[]{}, 218))) {
                description = StringDecryptor.decryptString(new byte[]{}, 204) + description + StringDecryptor.decryptString(new byte[]{}, 151);
            } else if (category.equals(StringDecoder.decodeString(new byte[]{}, 167))) {
                description = StringDecoder.decodeString(new byte[]{}, 93) + description + StringDecoder.decodeString(new byte[]{}, 8);
            } else if (category.equals(StringDecoder.decodeString(new byte[]{}, 65))) {
                description = StringDecoder.decodeString(new byte[]{}, 61) + description + StringDecryptor.decryptString(new byte[]{}, 177);
            } else if (category.equals(StringDecryptor.decryptString(new byte[]{}, 254))) {
                description = StringDecoder.decodeString(new byte[]{}, 215) + description + StringDecoder.decodeString(new byte[]{}, 175);
            } else if (category.equals(StringDecoder.decodeString(new byte[]{}, 221))) {
                description = StringDecoder.decodeString(new byte[]{}, 41) + description + StringDecryptor.decryptString(new byte[]{}, 191);
            }
        }
        // Runs for every status, so the map always gets a description entry, possibly null.
        data.put(StringDecryptor.decryptString(new byte[]{}, 85), description);
    }


    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public int getLevel() {
        return level;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    public int getAvailable() {
        return available;
    }

    public void setDescription(String description) {
        // Updates only the field. The map, and so toString, keeps the value written by
        // buildDescription.
        this.description = description;
    }

    @Override
    public String toString() {
        // Built from the data map through org.json's JSONObject, so only map entries appear in the
        // output, not the fields.
        return new JSONObject(data).toString();
    }

}
