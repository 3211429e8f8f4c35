// Stands in for the VirtualView renderer's event manager: processors by event type.
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public boolean emit(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        boolean handled = false;
        for (int i = 0; list != null && i < list.size(); i++) {
            handled |= list.get(i).process(data);
        }
        return handled;
    }
}
