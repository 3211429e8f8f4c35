package app.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A module registry: interface type to its implementations, read by SdkBootstrap. */
public interface ServiceModule {

    HashMap<Class, SparseArray<Object>> getServices();
}
