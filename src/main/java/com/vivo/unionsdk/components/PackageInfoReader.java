/*
 * Builds an AppPackageInfo from the running app's own installed archive by creating a parser class
 * by name, invoking its parse method reflectively and reading fields off the parsed result.
 * readPackageInfo drives the flow: it finds the archive path, picks the constructor and method
 * signature by API level, then passes each extracted value to addActivities, addServices, addNames
 * and addMetaData. The helpers createInstance, findMethod, findField and findPublicField make each
 * member accessible before use. Any failure is logged and turns into a null result, so callers
 * must handle null.
 */
package com.vivo.unionsdk.components;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppPackageInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PackageInfoReader {

    // Parses the app's own installed archive through a hidden framework class, using reflection.
    public static AppPackageInfo readPackageInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            // Flags 0 asks for no extra data; only sourceDir, the path to the installed archive,
            // is used later.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo == null) {
            // A missing package yields null, the same result a parse failure gives below.
            return null;
        }
        try {
            AppPackageInfo manifestInfo = new AppPackageInfo();
            // Before API 21 the parser takes the archive path in its constructor and a four-argument parse method.
            boolean z = Build.VERSION.SDK_INT < 21;
            Class[] clsArr = {String.class};
            Object[] objArr = {applicationInfo.sourceDir};
            if (!z) {
                // From API 21 the parser is built with its no-argument constructor, which
                // createInstance selects when both arrays are null.
                clsArr = null;
                objArr = null;
            }
            Object createInstance = createInstance(StringDecryptor.decryptString(new byte[]{}, 130), clsArr, objArr);
            // Both signatures use Integer.TYPE so the lookup matches a primitive int parameter
            // rather than Integer.
            Method findMethod = z ? findMethod(createInstance, StringDecryptor.decryptString(new byte[]{}, 29), File.class, String.class, DisplayMetrics.class, Integer.TYPE) : findMethod(createInstance, StringDecoder.decode(new byte[]{}, 175), File.class, Integer.TYPE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            // The trailing 0 fills the int parameter; it is boxed here and Method.invoke unboxes
            // it. The older call also takes the path string and the default metrics set just
            // above.
            Object invoke = z ? findMethod.invoke(createInstance, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, 0) : findMethod.invoke(createInstance, new File(applicationInfo.sourceDir), 0);
            // One addActivities walk serves two lists: FALSE sends each entry to addActivity, and
            // TRUE on the next line sends each to addReceiver.
            addActivities(manifestInfo, findField(invoke, StringDecoder.decode(new byte[]{}, 198)).get(invoke), Boolean.FALSE);
            addActivities(manifestInfo, findField(invoke, StringDecryptor.decryptString(new byte[]{}, 61)).get(invoke), Boolean.TRUE);
            addServices(manifestInfo, findField(invoke, StringDecoder.decode(new byte[]{}, 171)).get(invoke));
            addNames(manifestInfo, (ArrayList) findField(invoke, StringDecoder.decode(new byte[]{}, 52)).get(invoke));
            addMetaData(manifestInfo, (Bundle) findField(invoke, StringDecryptor.decryptString(new byte[]{}, 181)).get(invoke));
            return manifestInfo;
        } catch (Exception e2) {
            // Every reflective error, including an InvocationTargetException thrown by the parser
            // itself, lands here, and the partly filled manifestInfo is discarded rather than
            // returned.
            LOG.e(StringDecoder.decode(new byte[]{}, 200), StringDecryptor.decryptString(new byte[]{}, 136), e2);
            return null;
        }
    }

    /**
     * Unlike findField, getField searches public fields including inherited ones, so it can reach
     * a field declared on a superclass of the parsed item.
     */
    private static Field findPublicField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    private static void addActivities(AppPackageInfo manifestInfo, Object obj, Boolean bool) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        // A null list adds nothing for this kind of component.
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Each list element carries its ActivityInfo in a field of its own class; only the
            // name and theme are copied from it.
            ActivityInfo activityInfo = (ActivityInfo) findField(next, StringDecoder.decode(new byte[]{}, 24)).get(next);
            ActivityComponent activityComponent = new ActivityComponent(activityInfo.name);
            activityComponent.setTheme(activityInfo.theme);
            ArrayList arrayList2 = (ArrayList) findPublicField(next, StringDecoder.decode(new byte[]{}, 130)).get(next);
            // Null filter lists are skipped, and addIntentFilter ignores null entries, so only
            // non-null filters are stored.
            if (arrayList2 != null) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    activityComponent.addIntentFilter((IntentFilter) it2.next());
                }
            }
            if (bool.booleanValue()) {
                manifestInfo.addReceiver(activityComponent);
            } else {
                manifestInfo.addActivity(activityComponent);
            }
        }
    }

    private static void addServices(AppPackageInfo manifestInfo, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Services keep only the class name from their ServiceInfo, in a plain BaseComponent
            // with no theme or filters.
            manifestInfo.addService(new BaseComponent(((ServiceInfo) findField(next, StringDecryptor.decryptString(new byte[]{}, 40)).get(next)).name));
        }
    }

    private static void addNames(AppPackageInfo manifestInfo, ArrayList<String> arrayList) {
        // A null list leaves manifestInfo unchanged; each string otherwise becomes one
        // BaseComponent.
        if (arrayList == null) {
            return;
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            manifestInfo.addName(new BaseComponent(it.next()));
        }
    }

    private static void addMetaData(AppPackageInfo manifestInfo, Bundle bundle) {
        // setMetaData is never called with null.
        if (bundle == null) {
            return;
        }
        manifestInfo.setMetaData(bundle);
    }

    private static Object createInstance(String str, Class<?>[] clsArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class typeClass = Class.forName(str);
        // Three cases: both arrays null uses the no-argument constructor; types without values
        // calls the typed constructor with no arguments; values always pair with clsArr. Example:
        // before API 21, {String.class} with {sourceDir} selects the one-String constructor.
        return objArr == null ? (clsArr == null ? typeClass.getDeclaredConstructor() : typeClass.getDeclaredConstructor(clsArr)).newInstance() : typeClass.getDeclaredConstructor(clsArr).newInstance(objArr);
    }

    private static Method findMethod(Object obj, String str, Class<?>... clsArr) throws NoSuchMethodException {
        // getDeclaredMethod searches only the object's own class; setAccessible allows calling a
        // non-public method.
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static Field findField(Object obj, String str) throws NoSuchFieldException {
        // getDeclaredField looks only at the object's exact class; a missing name throws
        // NoSuchFieldException, which propagates to readPackageInfo's catch.
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
