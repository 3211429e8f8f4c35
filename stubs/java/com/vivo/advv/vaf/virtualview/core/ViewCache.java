// Stands in for the VirtualView renderer's cache of attribute expressions bound to data, per node.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    private final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Object[]{view, key, value, type});
    }

    public int size() {
        return items.size();
    }
}
