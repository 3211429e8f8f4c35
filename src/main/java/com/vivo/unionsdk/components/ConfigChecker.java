/*
 * Compares an integration descriptor shipped in the app's assets with what the installed package
 * actually declares, recording each mismatch as a text line in the shared problems list. doTask
 * opens and fully reads the asset, passes the bytes to XmlConfigParser for the expected setup and
 * calls PackageInfoReader for the real one, then runs the individual checks in turn. Each check
 * only appends to problems, never throws. After the full run, throwIfProblems logs the joined list
 * and throws IllegalArgumentException when it is non-empty. Intent filters are compared part by
 * part through checkFilterCoverage, filterMatches and filterPartMatches.
 */
package com.vivo.unionsdk.components;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppPackageInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a SafetyTask through doTask; every check reads the same context and appends to the same
 * problems list.
 */
public class ConfigChecker extends SafetyTask {
    private Context context;
    /**
     * Each entry is a decoded prefix plus the offending name; whether this list is empty decides
     * if throwIfProblems throws.
     */
    private ArrayList<String> problems = new ArrayList<>();

    public ConfigChecker(Context context) {
        // Keeps the application context rather than the caller's, so holding this task does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins all recorded problems, logs the result and throws only if at least one problem was
     * recorded.
     */
    private void throwIfProblems() {
        StringBuilder res = new StringBuilder();
        Iterator<String> it = this.problems.iterator();
        while (it.hasNext()) {
            // Every problem is followed by the same decoded separator, so the joined text ends
            // with one too.
            res.append(it.next() + StringDecoder.decode(new byte[]{}, 40));
        }
        // With no problems the joined text would be empty, so a fallback string is appended and
        // the log line still carries content.
        if (TextUtils.isEmpty(res.toString())) {
            res.append(StringDecryptor.decrypt(new byte[]{}, 145));
        }
        String str = StringDecryptor.decrypt(new byte[]{}, 100) + res.toString() + StringDecryptor.decrypt(new byte[]{}, 143);
        LOG.i(StringDecoder.decode(new byte[]{}, 61), str);
        // The log above is written in both cases; the exception message wraps the same joined text
        // in its own decoded prefix and suffix.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 100) + res.toString() + StringDecoder.decode(new byte[]{}, 251));
        }
    }

    /**
     * Each expected meta-data name must be present in the package's meta-data bundle, and must
     * equal the expected value when one is given.
     */
    private void checkMetaData(ManifestInfo manifestInfo, AppPackageInfo packageInfo) {
        ArrayList<MetaDataItem> metaDatas = manifestInfo.getMetaDataItems();
        Bundle metaData = packageInfo.getMetaData();
        if (!metaDatas.isEmpty()) {
            // Without any bundle nothing can be looked up, so every expected item is reported and
            // the method returns.
            if (metaData == null) {
                Iterator it = metaDatas.iterator();
                while (it.hasNext()) {
                    MetaDataItem provider = (MetaDataItem) it.next();
                    this.problems.add(StringDecoder.decode(new byte[]{}, 155) + provider.getName());
                }
                return;
            }
            for (MetaDataItem provider2 : metaDatas) {
                String name = provider2.getName();
                String value = provider2.getValue();
                String bundleValue = metaData.getString(name);
                // A missing key and an empty string are treated the same and reported under one
                // prefix.
                if (TextUtils.isEmpty(bundleValue)) {
                    this.problems.add(StringDecoder.decode(new byte[]{}, 141) + name);
                } else {
                    boolean isEmptyValue = TextUtils.isEmpty(value);
                    // An empty expected value means presence alone suffices; for example expected
                    // "" with bundle value "x" passes, while expected "a" with "x" is reported.
                    if (!isEmptyValue && !value.equals(bundleValue)) {
                        this.problems.add(StringDecryptor.decrypt(new byte[]{}, 78) + name);
                    }
                }
            }
        }
    }

    /**
     * Each required service name is looked up in the package's service map; a null result means it
     * is not declared and is reported.
     */
    private void checkRequiredEntries(ManifestInfo manifestInfo, AppPackageInfo packageInfo) {
        Map<String, BaseComponent> packageServices = packageInfo.getServices();
        for (BaseComponent ser : manifestInfo.getRequiredServices()) {
            String serName = ser.getName();
            if (packageServices.get(serName) == null) {
                this.problems.add(StringDecoder.decode(new byte[]{}, 102) + serName);
            }
        }
    }

    /**
     * The reverse of the required check: a forbidden activity name that is found in the package's
     * activity map is reported.
     */
    private void checkForbiddenEntries(ManifestInfo manifestInfo, AppPackageInfo packageInfo) {
        Map<String, ActivityComponent> packageActivities = packageInfo.getActivityMap();
        for (ActivityComponent act : manifestInfo.getForbiddenActivities()) {
            String actName = act.getName();
            if (packageActivities.get(actName) != null) {
                this.problems.add(StringDecoder.decode(new byte[]{}, 177) + actName);
            }
        }
    }

    /**
     * Names from the forbidden-services list are looked up in the package's provider map, and any
     * hit is reported.
     */
    private void checkForbiddenNames(ManifestInfo manifestInfo, AppPackageInfo packageIngo) {
        Map<String, BaseComponent> packageServices = packageIngo.getProviders();
        for (BaseComponent ser : manifestInfo.getForbiddenServices()) {
            String serName = ser.getName();
            if (packageServices.get(serName) != null) {
                this.problems.add(StringDecryptor.decrypt(new byte[]{}, 50) + serName);
            }
        }
    }

    @Override
    public void doTask() {
        // Declared outside the inner try so the finally block can close it on every exit path.
        InputStream manifestInput = null;
        try {
            try {
                // A failed open is only logged here; the null check below turns it into a recorded
                // problem.
                manifestInput = this.context.getAssets().open(StringDecoder.decode(new byte[]{}, 124));
            } catch (IOException e) {
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 213), StringDecryptor.decrypt(new byte[]{}, 182), e);
            }
            if (manifestInput == null) {
                this.problems.add(StringDecryptor.decrypt(new byte[]{}, 84));
                return;
            } else {
                byte[] manifestData = null;
                try {
                    // The whole asset is buffered so the parser gets its own ByteArrayInputStream
                    // while the asset stream is closed in finally.
                    manifestData = readAll(manifestInput);
                } catch (IOException e2) {
                    LOG.e(StringDecryptor.decrypt(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 141), e2);
                }
                // A read failure is logged and the method returns without adding a problem.
                if (manifestData == null) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 73));
                    return;
                }
                // A null parse result adds a problem and stops, since every later check needs the
                // parsed descriptor.
                ManifestInfo manifestInfo = XmlConfigParser.parse(this.context, new ByteArrayInputStream(manifestData));
                if (manifestInfo == null) {
                    this.problems.add(StringDecryptor.decrypt(new byte[]{}, 225));
                    return;
                }
                // Likewise the package side is required by all later checks, so a null result
                // stops the run after recording a problem.
                AppPackageInfo packageInfo = PackageInfoReader.readPackageInfo(this.context);
                if (packageInfo == null) {
                    this.problems.add(StringDecoder.decode(new byte[]{}, 78));
                    return;
                }
                // The checks are independent and only append, so their order affects only the
                // order of lines in the final message.
                checkComponents(manifestInfo, packageInfo);
                checkForbiddenNames(manifestInfo, packageInfo);
                checkForbiddenEntries(manifestInfo, packageInfo);
                checkRequiredEntries(manifestInfo, packageInfo);
                checkMetaData(manifestInfo, packageInfo);
                checkOutwardConfig();
                checkResources(manifestInfo);
            }
        } finally {
            // Runs on every exit, including the early returns above.
            FileUtils.closeQuietly(manifestInput);
        }
        // Reached only when the try block finishes normally; the early returns above leave through
        // finally without getting here.
        throwIfProblems();
    }

    /**
     * Every expected activity must exist in the package, have the same theme and equivalent intent
     * filters; every disabled activity must be absent.
     */
    private void checkComponents(ManifestInfo manifestInfo, AppPackageInfo packageIngo) {
        ArrayList<ActivityComponent> activities = manifestInfo.getActivities();
        ArrayList<ActivityComponent> disabledActivities = manifestInfo.getDisabledActivities();
        Map<String, ActivityComponent> packageActivities = packageIngo.getActivities();
        for (ActivityComponent act1 : activities) {
            String name = act1.getName();
            ActivityComponent act2 = packageActivities.get(name);
            if (act2 == null) {
                this.problems.add(StringDecryptor.decrypt(new byte[]{}, 41) + name);
            } else if (act1.getTheme() != act2.getTheme()) {
                this.problems.add(StringDecoder.decode(new byte[]{}, 73) + name);
            } else {
                checkFilterCoverage(act1.getIntentFilters(), act2.getIntentFilters(), name);
            }
        }
        // Disabled activities are only checked for absence; their themes and filters are not
        // compared.
        for (ActivityComponent disabledAct : disabledActivities) {
            String name2 = disabledAct.getName();
            if (packageActivities.get(name2) != null) {
                this.problems.add(StringDecoder.decode(new byte[]{}, 11) + name2);
            }
        }
    }

    /**
     * Does nothing unless MiitHelper.isOutward() is true; otherwise it reads a JSON asset and
     * requires a nested value to be set.
     */
    private void checkOutwardConfig() {
        if (MiitHelper.isOutward()) {
            InputStream inputStream = null;
            try {
                inputStream = this.context.getAssets().open(StringDecryptor.decrypt(new byte[]{}, 80));
                if (inputStream == null) {
                    // AssetManager.open signals a missing asset by throwing, so failures normally
                    // arrive in the IOException handler below.
                    this.problems.add(StringDecoder.decode(new byte[]{}, 216));
                    return;
                }
                // readLine strips line terminators, so the lines are joined without newlines,
                // which the JSON parser does not need.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder jsonBuilder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    jsonBuilder.append(line);
                }
                // Three nested JSON levels, each stored as a string value
                JSONObject jsonObjRoot = new JSONObject(jsonBuilder.toString());
                // A missing or empty section at either level records the same problem as an
                // unacceptable final value.
                String sectionJsonStr = JsonParser.getString(jsonObjRoot, StringDecoder.decode(new byte[]{}, 252));
                if (TextUtils.isEmpty(sectionJsonStr)) {
                    this.problems.add(StringDecoder.decode(new byte[]{}, 135));
                    return;
                }
                JSONObject jsonObjSection = new JSONObject(sectionJsonStr);
                String subSectionJsonStr = JsonParser.getString(jsonObjSection, StringDecoder.decode(new byte[]{}, 20));
                if (TextUtils.isEmpty(subSectionJsonStr)) {
                    this.problems.add(StringDecoder.decode(new byte[]{}, 135));
                    return;
                }
                JSONObject jsonObjSubSection = new JSONObject(subSectionJsonStr);
                String configValue = JsonParser.getString(jsonObjSubSection, StringDecryptor.decrypt(new byte[]{}, 194));
                // The value passes only if it is non-empty and differs from the decoded constant;
                // empty or equal values fall through to the problem below.
                if (!TextUtils.isEmpty(configValue) && !configValue.equals(StringDecoder.decode(new byte[]{}, 246))) {
                    return;
                }
                this.problems.add(StringDecoder.decode(new byte[]{}, 135));
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 237), e);
                // A problem is recorded only when the asset could not be opened; read errors after
                // opening are just logged.
                if (inputStream == null) {
                    this.problems.add(StringDecryptor.decrypt(new byte[]{}, 169));
                }
            } catch (JSONException e2) {
                // Malformed JSON at any level is logged but records no problem.
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 218), StringDecryptor.decrypt(new byte[]{}, 146), e2);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                        // closing failures are ignored
                    }
                }
            }
        }
    }

    /**
     * Each filter on either side must be matched by some filter on the other side; leftovers on
     * either side make one problem for the activity.
     */
    private void checkFilterCoverage(ArrayList<IntentFilter> manifestFilters, ArrayList<IntentFilter> packageFilters, String name) {
        int manifestFiltersSize = manifestFilters.size();
        int packageFiltersSize = packageFilters.size();
        ArrayList<IntentFilter> leftManifestFilters = new ArrayList<>();
        ArrayList<IntentFilter> leftPackageFilters = new ArrayList<>();
        // If one side has no filters, every filter on the other side is left over; if both are
        // empty, nothing is left and nothing is reported.
        if (manifestFiltersSize == 0) {
            leftPackageFilters.addAll(packageFilters);
        } else if (packageFiltersSize == 0) {
            leftManifestFilters.addAll(manifestFilters);
        } else {
            leftManifestFilters.addAll(manifestFilters);
            leftPackageFilters.addAll(packageFilters);
            // Example: manifest [F1] and package [P1, P2] where only F1 matches P1 leaves P2 in
            // leftPackageFilters, so the activity is reported.
            for (int i = 0; i < manifestFiltersSize; i++) {
                IntentFilter manifestFilter = manifestFilters.get(i);
                boolean findSame = false;
                for (int j = 0; j < packageFiltersSize; j++) {
                    IntentFilter packageFilter = packageFilters.get(j);
                    if (filterMatches(manifestFilter, packageFilter)) {
                        findSame = true;
                        // All package filters matching this manifest filter are removed, not only
                        // the first, so one manifest filter can cover several package filters.
                        leftPackageFilters.remove(packageFilter);
                    }
                }
                if (findSame) {
                    leftManifestFilters.remove(manifestFilter);
                }
            }
        }
        if (leftPackageFilters.size() > 0 || leftManifestFilters.size() > 0) {
            this.problems.add(StringDecryptor.decrypt(new byte[]{}, 26) + name);
        }
    }

    /**
     * Two filters match only if all five parts agree; the or-chain stops at the first part that
     * differs.
     */
    private boolean filterMatches(IntentFilter manifestFilter, IntentFilter packageFilter) {
        if (!filterPartMatches(manifestFilter, packageFilter, 0) || !filterPartMatches(manifestFilter, packageFilter, 1) || !filterPartMatches(manifestFilter, packageFilter, 2) || !filterPartMatches(manifestFilter, packageFilter, 3) || !filterPartMatches(manifestFilter, packageFilter, 4)) {
            return false;
        }
        return true;
    }

    // type: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean filterPartMatches(IntentFilter manifestFilter, IntentFilter packageFilter, int type) {
        // The part counts are compared first, then each manifest part is searched for among the
        // package parts.
        int manifestPartSize;
        int packagePartSize;
        if (type == 0) {
            manifestPartSize = manifestFilter.countActions();
            packagePartSize = packageFilter.countActions();
        } else if (type == 1) {
            manifestPartSize = manifestFilter.countCategories();
            packagePartSize = packageFilter.countCategories();
        } else if (type == 2) {
            manifestPartSize = manifestFilter.countDataSchemes();
            packagePartSize = packageFilter.countDataSchemes();
        } else if (type == 3) {
            manifestPartSize = manifestFilter.countDataAuthorities();
            packagePartSize = packageFilter.countDataAuthorities();
        } else if (type == 4) {
            manifestPartSize = manifestFilter.countDataPaths();
            packagePartSize = packageFilter.countDataPaths();
        } else {
            // An unknown type gives zero counts on both sides, which skips the loop and counts as
            // a match.
            manifestPartSize = 0;
            packagePartSize = 0;
        }
        if (manifestPartSize != packagePartSize) {
            return false;
        }
        // Order does not matter: actions [VIEW, EDIT] against [EDIT, VIEW] give equal counts 2 and
        // each manifest action is found, so the result is true.
        for (int i = 0; i < manifestPartSize; i++) {
            boolean findSame = false;
            String manifestPart = null;
            for (int j = 0; j < packagePartSize; j++) {
                String packagePart = null;
                if (type == 0) {
                    manifestPart = manifestFilter.getAction(i);
                    packagePart = packageFilter.getAction(j);
                } else if (type == 1) {
                    manifestPart = manifestFilter.getCategory(i);
                    packagePart = packageFilter.getCategory(j);
                } else if (type == 2) {
                    manifestPart = manifestFilter.getDataScheme(i);
                    packagePart = packageFilter.getDataScheme(j);
                } else if (type == 3) {
                    // Only the host is compared, so authorities that differ only in port count as
                    // the same.
                    manifestPart = manifestFilter.getDataAuthority(i).getHost();
                    packagePart = packageFilter.getDataAuthority(j).getHost();
                } else if (type == 4) {
                    // Only the path string is compared, not the pattern type attached to it.
                    manifestPart = manifestFilter.getDataPath(i).getPath();
                    packagePart = packageFilter.getDataPath(j).getPath();
                }
                // manifestPart is set inside the inner loop; this is only reached when the counts
                // are equal and non-zero, so the loop body has run.
                if (manifestPart.equals(packagePart)) {
                    findSame = true;
                }
            }
            if (!findSame) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1; the caller owns and closes the
     * stream.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] tmp = new byte[4096];
        while (true) {
            int read = inputStream.read(tmp);
            if (read != -1) {
                output.write(tmp, 0, read);
            } else {
                return output.toByteArray();
            }
        }
    }

    /**
     * getIdentifier returns 0 when no resource with that name and type exists, so any positive id
     * means a forbidden resource is present in the app package.
     */
    private void checkResources(ManifestInfo manifestInfo) {
        ArrayList<String> primaryResources = manifestInfo.getPrimaryForbiddenResources();
        ArrayList<String> secondaryResources = manifestInfo.getSecondaryForbiddenResources();
        ArrayList<String> tertiaryResources = manifestInfo.getTertiaryForbiddenResources();
        for (String resource : primaryResources) {
            if (this.context.getResources().getIdentifier(resource, StringDecryptor.decrypt(new byte[]{}, 226), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecryptor.decrypt(new byte[]{}, 248) + resource);
            }
        }
        // Each of the three lists is looked up under its own decoded resource type, so the same
        // name can be allowed in one list and forbidden in another.
        for (String resource2 : secondaryResources) {
            if (this.context.getResources().getIdentifier(resource2, StringDecryptor.decrypt(new byte[]{}, 196), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecryptor.decrypt(new byte[]{}, 7) + resource2);
            }
        }
        for (String resource3 : tertiaryResources) {
            if (this.context.getResources().getIdentifier(resource3, StringDecoder.decode(new byte[]{}, 53), this.context.getPackageName()) > 0) {
                // Tertiary hits are reported with the same decoded prefix as primary hits.
                this.problems.add(StringDecryptor.decrypt(new byte[]{}, 248) + resource3);
            }
        }
    }
}
