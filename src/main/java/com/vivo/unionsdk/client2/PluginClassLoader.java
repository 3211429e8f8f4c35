package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import app.codec.StringDecoder;

// Dex class loader that can hand classes over to a second loader.
public class PluginClassLoader extends DexClassLoader {

    // Loader used for prefixed classes and as a fallback.
    private ClassLoader parentLoader;

    public PluginClassLoader(String dexFilePath, String dexOutputDir,
            String librarySearchPath, ClassLoader parent) {
        super(dexFilePath, dexOutputDir, librarySearchPath, parent);
    }

    // Sets the ClassLoader to be used for loading classes 
    // that cannot be found by this one.
    public void setParentLoader(ClassLoader parentLoader) {
        this.parentLoader = parentLoader;
    }

    // Classes with a given name prefix go straight to the fallback loader;
    // others try this loader first.
    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (parentLoader == null || TextUtils.isEmpty(name)
                || (!name.startsWith(StringDecoder.decode(new byte[] {}, 163)))) { 
            try {
                return super.loadClass(name, resolve);
            } catch (Throwable t) {
                String message = StringDecoder.decode(new byte[] {}, 159)
                        + name;
                LOG.d(StringDecoder.decode(new byte[] {}, 23), message);
                if (parentLoader == null) {
                    throw new ClassNotFoundException(name, t);
                }
                return parentLoader.loadClass(name);
            }
        } else {
            return parentLoader.loadClass(name);
        }
    }

}
