// Stands in for the VirtualView renderer's string table: attribute names to ids.
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {

    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
