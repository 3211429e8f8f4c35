// Stand-in for the vendor account/pay SDK's download callback: the answer body as a stream.
package com.vivo.unionsdk.loader;

import java.io.InputStream;

public abstract class StreamLoadCallback implements DataLoadListener {
    public abstract void onDataLoaded(InputStream is);

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
    }
}
