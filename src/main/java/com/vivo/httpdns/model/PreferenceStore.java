/*
 * Persists annotated fields of subclasses in a private SharedPreferences file through reflection.
 * On the first readAll, the class chain is scanned for PrefField fields. This builds a
 * key-to-FieldEntry map holding each field's type code, its group and its current value as a
 * default, and stored values are then copied into the fields. apply and commit later read the
 * fields back and write them, either for all groups or for a single group; strings in the encrypt
 * group are decrypted on read and encrypted on write with CipherUtils. readAll must run before
 * apply or commit, which otherwise write nothing, and one lock serializes all three.
 */
package com.vivo.httpdns.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.vivo.httpdns.device.CipherUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

public abstract class PreferenceStore {
    private static final String TAG = null;
    /**
     * Serializes readAll, apply and commit so scanning, reading and editor building never
     * interleave; direct field access by subclasses is not covered.
     */
    private final Object mLock = new Object();

    /**
     * Type codes from getClassType that choose the SharedPreferences getter in read and putter in
     * write.
     */
    private static final int TYPE_Un_know = 0;
    private static final int TYPE_String = 1;
    private static final int TYPE_boolean = 2;
    private static final int TYPE_short = 3;
    private static final int TYPE_int = 4;
    private static final int TYPE_long = 5;
    private static final int TYPE_float = 6;
    private static final int TYPE_StringSet = 7;

    /**
     * GROUP_ALL is only a filter for apply and commit that matches every field; fields declare
     * GROUP_PRIORITY by default, or GROUP_ENCRYPT to have String values ciphered.
     */
    private static final int GROUP_ALL = -1;
    private static final int GROUP_PRIORITY = 0;
    public static final int GROUP_ENCRYPT = 1;

    public Context mContext;
    private String mFileName;
    private SharedPreferences mPreference;

    /**
     * Built on the first readAll and null before it, which makes update return no editor.
     */
    private Map<String, FieldEntry> mKeyValues;
    /**
     * Set after readAll has copied stored values into the fields, so later readAll calls skip
     * reading.
     */
    private boolean mFetchDefaultValue;

    /**
     * Fields with an empty key are ignored, and a key must be unique across the whole class chain.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefField {
        /**
         * save key
         */
        String value() default "";

        /**
         * field group
         */
        int group() default GROUP_PRIORITY;
    }

    /**
     * The nearest annotated class up the hierarchy supplies the file name.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefFile {
        /**
         * PrefName define
         */
        String value() default "";
    }

    /**
     * Per key: the reflected field, its type code, its group and the default captured from the
     * field when the map was built.
     */
    public static class FieldEntry {
        private final Field field;
        private Object value;
        private final int type;
        private final int group;

        private FieldEntry(int mGroup, Field field, int type, Object value) {
            this.group = mGroup;
            this.field = field;
            this.type = type;
            this.value = value;
        }

        public static Object getValue(FieldEntry entry) {
            return entry.value;
        }

        public static Field getField(FieldEntry entry) {
            return entry.field;
        }

        public static int getType(FieldEntry entry) {
            return entry.type;
        }

        public static int getGroup(FieldEntry entry) {
            return entry.group;
        }

        public static Object setValue(FieldEntry entry, Object value) {
            entry.value = value;
            return value;
        }

    }

    public PreferenceStore() {
    }

    /**
     * Both names present gives the PrefFile name, a separator and fileName; either one alone is
     * used as is; both empty throws IllegalAccessError.
     */
    public PreferenceStore(Context context, String fileName){
        mContext = context;
        mFetchDefaultValue = false;
        String entryName = getEntryName();
        if (!TextUtils.isEmpty(fileName)){
            if (!TextUtils.isEmpty(entryName)){
                mFileName = entryName + StringDecryptor.decode(new byte[]{}, 67) + fileName;
            } else {
                mFileName = fileName;
            }
        } else {
            mFileName = entryName;
        }

        if (TextUtils.isEmpty(mFileName)){
            throw new IllegalAccessError(StringDecryptor.decode(new byte[]{}, 57));
        }

        mPreference = mContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }


    public void apply(){
        apply(GROUP_ALL);
    }

    /**
     * Asynchronous write via SharedPreferences.apply; does nothing if readAll never ran, since
     * update then returns null.
     */
    public void apply(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    public boolean commit() {
        return commit(GROUP_ALL);
    }

    /**
     * Synchronous write; returns false both when readAll has not run and when the commit itself
     * fails.
     */
    public boolean commit(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            if (editor != null) {
                return editor.commit();
            } else {
                return false;
            }
        }
    }

    public PreferenceStore readAll() {
        return readAll(false);
    }

    /**
     * With flush, each field's current value replaces its captured default before reading, so
     * values assigned in code become the fallback for missing keys.
     */
    public PreferenceStore readAll(boolean flush) {
        synchronized (mLock) {
            if (mKeyValues == null) {
                mKeyValues = initKeyParams();
            }
            // Only the first call reads; afterwards, flush included, the fields are left
            // untouched.
            if (!mFetchDefaultValue) {
                Iterator<Map.Entry<String, FieldEntry>> iterator = mKeyValues.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, FieldEntry> entry = iterator.next();
                    String key = entry.getKey();
                    FieldEntry value = entry.getValue();
                    if (flush) {
                        FieldEntry.setValue(value, get(FieldEntry.getField(value)));
                    }
                    // read yields the stored value, or the very default object passed in when the
                    // key is absent.
                    Object valueFrom = read(key, FieldEntry.getType(value), FieldEntry.getValue(value));
                    // The identity check treats the default object itself as nothing stored, so an
                    // absent encrypted key gets its default without decryption.
                    if (valueFrom != null && valueFrom != FieldEntry.getValue(value)) {
                        // stored strings of the encrypt group are kept ciphered
                        if (FieldEntry.getGroup(value) == GROUP_ENCRYPT && FieldEntry.getType(value) == TYPE_String) {
                            try {
                                String s = CipherUtils.decrypt((String) valueFrom, StringDecryptor.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 76));
                                set(FieldEntry.getField(value), s);
                            } catch (Exception e) {
                                if (HttpDnsLogger.selfLogEnabled) {
                                    HttpDnsLogger.errorWithThrowable(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 47) + FieldEntry.getField(value).getName(), e);
                                }
                            }
                            // On decryption failure the field keeps its current value, and
                            // continue skips the plain assignment so ciphertext never reaches the
                            // field.
                            continue;
                        }
                    }
                    set(FieldEntry.getField(value), valueFrom);
                }
                mFetchDefaultValue = true;
            }
        }

        return this;
    }

    /**
     * Builds an uncommitted editor from live field values for the requested group; returns null
     * while the key map is unbuilt.
     */
    private SharedPreferences.Editor update(int group) {
        SharedPreferences.Editor editor = null;
        if (mKeyValues != null) {
            editor = mPreference.edit();
            Iterator<Map.Entry<String, FieldEntry>> iterator = mKeyValues.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FieldEntry> entry = iterator.next();
                String key = entry.getKey();
                FieldEntry value = entry.getValue();
                if (group != GROUP_ALL && FieldEntry.getGroup(value) != group) {
                    continue;
                }
                Object valueToStore = get(FieldEntry.getField(value));
                if (valueToStore != null) {
                    // strings of the encrypt group are written ciphered, empty ones are skipped
                    if (FieldEntry.getGroup(value) == GROUP_ENCRYPT && FieldEntry.getType(value) == TYPE_String) {
                        if (TextUtils.isEmpty((String) valueToStore)) {
                            continue;
                        }
                        try {
                            String s = CipherUtils.encrypt((String) valueToStore, StringDecryptor.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 190));
                            // On encryption failure the key is left out of the editor, so the
                            // previously stored value remains.
                            write(editor, key, FieldEntry.getType(value), s);
                        } catch (Exception e) {
                            if (HttpDnsLogger.selfLogEnabled) {
                                HttpDnsLogger.errorWithThrowable(StringDecryptor.decode(new byte[]{}, 123), StringDecryptor.decode(new byte[]{}, 87) + FieldEntry.getField(value).getName(), e);
                            }
                        }
                        continue;
                    }
                }
                write(editor, key, FieldEntry.getType(value), valueToStore);
            }
        }

        return editor;
    }

    /**
     * Walks from the concrete class up to, but excluding, PreferenceStore. A key repeated anywhere
     * in the chain throws IllegalArgumentException, as does an unsupported field type via
     * getClassType. Each default is the field's value at the first readAll.
     */
    private Map<String, FieldEntry> initKeyParams() {
        Map<String, FieldEntry> params;
        Class<?> objClass = getClass();
        params = new HashMap<>();
        Class<?> currentClass = objClass;
        do {
            for (Field field : currentClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrefField.class)) {
                    PrefField prefField = field.getAnnotation(PrefField.class);
                    String key = prefField.value();
                    int group = prefField.group();
                    if (!TextUtils.isEmpty(key)) {
                        if (params.containsKey(key)) {
                            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 44) + key + StringDecoder.decode(new byte[]{}, 235));
                        } else {
                            params.put(key, new FieldEntry(group, field, getClassType(field.getType()), get(field)));
                        }
                    }
                }
            }
            currentClass = currentClass.getSuperclass();
        } while (currentClass != null && currentClass != PreferenceStore.class);

        return params;
    }

    /**
     * Returns the most derived PrefFile value, or an empty string when none is found before
     * PreferenceStore.
     */
    private String getEntryName() {
        Class<?> objClass = getClass();
        Class<?> currentClass = objClass;
        do {
            if (currentClass.isAnnotationPresent(PrefFile.class)) {
                PrefFile filed = currentClass.getAnnotation(PrefFile.class);
                if (filed != null) {
                    return filed.value();
                }
            }
            currentClass = currentClass.getSuperclass();
        } while (currentClass != null && currentClass != PreferenceStore.class);

        return "";

    }

    private Object read(String key, int classType, Object defValue) {
        Object readValue = null;
        switch (classType) {
            case TYPE_boolean:
                readValue = mPreference.getBoolean(key, (Boolean) defValue);
                break;
            case TYPE_short:
                // Shorts are stored as ints, and the narrowing cast wraps out-of-range values: a
                // stored 70000 reads back as 4464.
                readValue = (short) mPreference.getInt(key, (Short) defValue);
                break;
            case TYPE_int:
                try {
                    // getInt throws ClassCastException when the key holds a long, so it is re-read
                    // with getLong and the default widened; a Long is then returned.
                    readValue = mPreference.getInt(key, (Integer) defValue);
                } catch (ClassCastException e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.infoWithThrowable(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 171) + key + StringDecoder.decode(new byte[]{}, 6) + classType, e);
                    }
                    long value = 0;
                    if (defValue instanceof Integer) {
                        value = ((Integer) defValue).longValue();
                    } else if (defValue instanceof Long) {
                        value = (Long) defValue;
                    }
                    readValue = mPreference.getLong(key, value);
                }

                break;
            case TYPE_long:
                try {
                    // Mirror case for a key stored as int: the default is narrowed with intValue,
                    // so 5000000000L becomes 705032704.
                    readValue = mPreference.getLong(key, (Long) defValue);
                } catch (ClassCastException e) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.infoWithThrowable(StringDecryptor.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 214) + key + StringDecoder.decode(new byte[]{}, 67) + classType, e);
                    }
                    int value = 0;
                    if (defValue instanceof Long) {
                        value = ((Long) defValue).intValue();
                    } else if (defValue instanceof Integer) {
                        value = (Integer) defValue;
                    }
                    readValue = mPreference.getInt(key, value);
                }

                break;
            case TYPE_float:
                readValue = mPreference.getFloat(key, (Float) defValue);
                break;
            case TYPE_StringSet:

                readValue = mPreference.getStringSet(key, (Set<String>) defValue);
                break;
            case TYPE_String:
                readValue = mPreference.getString(key, (String) defValue);
                break;
            default:
                break;

        }
        return readValue;
    }

    /**
     * Mirrors read: short goes through putInt, and each cast requires the value to match the type
     * code.
     */
    private void write(SharedPreferences.Editor editor, String key, int classType, Object value) {
        switch (classType) {
            case TYPE_boolean:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_short:
                editor.putInt(key, (Short) value);
                break;
            case TYPE_int:
                editor.putInt(key, (Integer) value);
                break;
            case TYPE_long:
                editor.putLong(key, (Long) value);
                break;
            case TYPE_float:
                editor.putFloat(key, (Float) value);
                break;
            case TYPE_String:
                editor.putString(key, (String) value);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) value);
                break;
            default:
                break;
        }
    }

    /**
     * Reflection failures are swallowed: get returns null here and set leaves the field unchanged.
     */
    private Object get(Field field) {
        Object value = null;
        try {
            field.setAccessible(true);
            value = field.get(this);
        } catch (Throwable e) {
        }
        return value;
    }

    private void set(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (Throwable e) {
        }
    }

    /**
     * Only exact declared types match: a field declared as HashSet or Integer throws
     * IllegalArgumentException, which aborts the map build in readAll.
     */
    private int getClassType(Class<?> objClass) {
        int type = TYPE_Un_know;
        if (objClass == String.class) {
            type = TYPE_String;
        } else if (objClass == boolean.class) {
            type = TYPE_boolean;
        } else if (objClass == short.class) {
            type = TYPE_short;
        } else if (objClass == int.class) {
            type = TYPE_int;
        } else if (objClass == long.class) {
            type = TYPE_long;
        } else if (objClass == float.class) {
            type = TYPE_float;
        } else if (objClass == Set.class) {
            type = TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(StringDecryptor.decode(new byte[]{}, 135) + objClass.getName());
        }
        return type;
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    public String toSimpleString() {
        return toStringInner(true);
    }

    /**
     * pretty drops keys and the file name, leaving field names with current values; before the map
     * is built, only the surrounding text is produced.
     */
    private String toStringInner(boolean pretty) {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, 220));
        if (mKeyValues != null) {
            for (Map.Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                FieldEntry value = entry.getValue();
                builder.append(FieldEntry.getField(value).getName());
                if (!pretty) {
                    builder.append(StringDecoder.decode(new byte[]{}, 242));
                    builder.append(key);
                }
                builder.append(StringDecoder.decode(new byte[]{}, 220));
                Object object = get(FieldEntry.getField(value));
                if (!(object instanceof Set<?>)) {
                    builder.append(object);
                } else {
                    builder.append(object.toString());
                }
                builder.append(StringDecoder.decode(new byte[]{}, 81));
            }
        }

        builder.append(StringDecryptor.decode(new byte[]{}, 141));
        if (!pretty) {
            builder.append(StringDecryptor.decode(new byte[]{}, 205));
            builder.append(mFileName);
            builder.append(StringDecoder.decode(new byte[]{}, 63));
        }
        return builder.toString();
    }
}
