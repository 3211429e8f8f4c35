/*
 * Describes a resource by name, label, path, rank and an active flag. An item is created through
 * the nested builder: its chained setters fill public fields, and build passes the builder to the
 * item's constructor, which copies those fields in. After creation, label and path can still be
 * changed through setters.
 */
package app.model;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ResourceItem {
    public String name;
    public String label;
    public String path;
    /**
     * The constructor always overwrites these defaults with the builder's values. The builder's
     * fields start at the same -1 and false.
     */
    public int rank = -1;
    public boolean active = false;


    /**
     * Reads every field through the builder's static getters. A null builder throws
     * NullPointerException on the first read.
     */
    public ResourceItem(ResourceItemBuilder builder) {
        rank = ResourceItemBuilder.getRank(builder);
        name = ResourceItemBuilder.getName(builder);
        active = ResourceItemBuilder.isActive(builder);
        label = ResourceItemBuilder.getLabel(builder);
        path = ResourceItemBuilder.getPath(builder);
    }

    public void setLabel(String value) {
        label = value;
    }

    public void setPath(String p) {
        path = p;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public int getRank() {
        return rank;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return StringDecoder.decodeString(new byte[] {}, 13) + rank +
                StringDecryptor.decryptString(new byte[] {}, 180) + name + '\'' +
                StringDecoder.decodeString(new byte[] {}, 148) + active +
                StringDecoder.decodeString(new byte[] {}, 202) + label + '\'' +
                StringDecoder.decodeString(new byte[] {}, 244) + path + '\'' +
                '}';
    }

    public static class ResourceItemBuilder {
        public String name;
        public String label;
        public String path;
        public int rank = -1;
        public boolean active = false;


        /**
         * The builder has no setter for path, so this returns whatever was assigned to the public
         * field directly, or null if nothing was.
         */
        public static String getPath(ResourceItemBuilder builder) {
            return builder.path;
        }

        public static int getRank(ResourceItemBuilder rank) {
            return rank.rank;
        }

        public static String getName(ResourceItemBuilder name) {
            return name.name;
        }

        public static boolean isActive(ResourceItemBuilder active) {
            return active.active;
        }

        public static String getLabel(ResourceItemBuilder label) {
            return label.label;
        }

        public ResourceItemBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public ResourceItemBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ResourceItemBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ResourceItemBuilder setRank(int rank) {
            this.rank = rank;
            return this;
        }

        /**
         * Each call creates a new item from the builder's current values. One builder can
         * therefore produce several items, and later changes to the builder don't affect items
         * already built.
         */
        public ResourceItem build() {
            return new ResourceItem(this);
        }


    }
}
