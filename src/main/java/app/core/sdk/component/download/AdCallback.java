package app.core.sdk.component.download;

import android.util.SparseArray;

import java.util.HashMap;

/** A module registry: interface type to its implementations, read by SdkBootstrap. */
public interface AdCallback {

    HashMap<Class, SparseArray<Object>> getServices();
}
