/*
 * Holds one item's display fields so they can travel in an `Intent` as a `Parcelable`. The
 * no-argument constructor fills defaults. `writeToParcel` and the `Parcel` constructor must handle
 * the same fields in the same order, because a `Parcel` is read back by position and not by name.
 */
package app.model2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ItemInfo implements Parcelable {
    public String title;
    public String subtitle;
    public int type;
    public int priority;
    public int level;
    public int size;
    public int count;
    public String label;
    public String summary;
    public String description;
    public String url;
    public Bitmap icon;
    public String tag;
    public int scale;

    /**
     * `label` gets no default here and stays null. `priority`, `size`, `count` and `scale` start
     * at 1.
     */
    public ItemInfo() {
        this.title = StringDecryptor.decryptString(new byte[]{}, 137);
        this.subtitle = StringDecoder.decode(new byte[]{}, 184);
        this.type = 0;
        this.priority = 1;
        this.level = 0;
        this.size = 1;
        this.count = 1;
        this.summary = "";
        this.description = "";
        this.url = null;
        this.icon = null;
        this.tag = null;
        this.scale = 1;
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order `writeToParcel` wrote them.
     * Adding, removing or moving a field on one side only shifts every later read onto the wrong
     * value.
     */
    public ItemInfo(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        type = in.readInt();
        priority = in.readInt();
        level = in.readInt();
        size = in.readInt();
        count = in.readInt();
        summary = in.readString();
        description = in.readString();
        url = in.readString();
        label = in.readString();
        tag = in.readString();
        // The `Bitmap` class loader is passed so the icon, written with `writeParcelable`, can be
        // recreated. A null icon comes back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        scale = in.readInt();
    }

    /**
     * Android uses this to recreate instances on the receiving side, for example when reading the
     * extra set by `ActivityLauncher`.
     */
    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel in) {
            return new ItemInfo(in);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeInt(type);
        parcel.writeInt(priority);
        parcel.writeInt(level);
        parcel.writeInt(size);
        parcel.writeInt(count);
        parcel.writeString(summary);
        parcel.writeString(description);
        parcel.writeString(url);
        parcel.writeString(label);
        parcel.writeString(tag);
        // Flag 0 writes the icon with no special write flags. This call must stay between `tag`
        // and `scale` to match the read order.
        parcel.writeParcelable(icon, 0);
        parcel.writeInt(scale);
    }
}
