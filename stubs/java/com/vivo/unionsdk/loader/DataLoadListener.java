// Stand-in for the vendor account/pay SDK's request callback.
package com.vivo.unionsdk.loader;

public interface DataLoadListener {
    void onDataLoadFailed(LoadError error);

    void onDataLoadSucceeded(LoadResult result);
}
