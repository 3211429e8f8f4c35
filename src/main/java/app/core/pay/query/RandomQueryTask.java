package app.core.pay.query;

import app.model.DataRecord;
import app.model.ResourceItem;

/** Hears that the game consumed (shipped) an order: the consume switch and the order's trans no. */
public abstract class RandomQueryTask {
    public abstract void onResult(ResourceItem remoteSwitch, DataRecord remoteConfig);
}
