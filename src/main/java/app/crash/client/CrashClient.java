/*
 * Implements the crash SDK callback interface: it logs crash-log, restart and stats events through
 * AppLog2 and passes each crash id to Analytics. onGetCallbackInfo supplies extra report data on
 * request by looking up a class by name at run time and reading three of its static fields: a list
 * of strings, a UMCrashCallback and a Context. It then compares type against three decoded
 * constants to pick one branch, and returns null whenever no branch produces data. The remaining
 * callbacks do nothing or return their input unchanged.
 */
package app.crash.client;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import ads.config.AppLog2;
import app.analytics.Analytics;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashClient implements ICrashClient {
    @Override
    public void onLogGenerated(File crashFile, String crashId) {
        // Logs the crash id and file path, then passes only the id to Analytics; crashFile must be
        // non-null because toString is called on it.
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 159) + crashId + StringDecoder.decode(new byte[]{}, 33) + crashFile.toString());
        Analytics.reportMessage(crashId);
    }

    /**
     * Empty body: client-process reports are neither logged nor forwarded.
     */
    @Override
    public void onClientProcessLogGenerated(String clientReportText, File clientReportFile, String crashId) {
    }

    @Override
    public void onCrashRestarting(boolean manually) {
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 121) + manually);
    }

    @Override
    public void onAddCrashStats(String value, int indexVersion, int defaultVersion) {
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 253) + value + StringDecryptor.decryptString(new byte[]{}, 25) + indexVersion + StringDecoder.decode(new byte[]{}, 101) + defaultVersion);
    }

    @Override
    public String onGetCallbackInfo(String type, boolean isSystemInfo) {
        // Failures from the lookup, casts or invoked method land in the outer catch, which logs
        // them and falls through to return null.
        try {
            ArrayList<String> sDataCallbackList = null;
            UMCrashCallback sCallback = null;
            Context sContext = null;

            // If the class or any named field is absent, the exception reaches the outer catch and
            // the method returns null.
            Class<?> clazz = Class.forName(StringDecryptor.decryptString(new byte[]{}, 185));
            // 反射读取数据列表、回调和 Context 三个静态字段
            Field strField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 119));
            strField.setAccessible(true);
            // Field.get receives null because the fields are static; the cast is unchecked, so a
            // non-String element fails only when read below.
            sDataCallbackList = (ArrayList<String>) strField.get(null);
            strField = clazz.getDeclaredField(StringDecryptor.decryptString(new byte[]{}, 19));
            strField.setAccessible(true);
            sCallback = (UMCrashCallback) strField.get(null);
            strField = clazz.getDeclaredField(StringDecryptor.decryptString(new byte[]{}, 71));
            strField.setAccessible(true);
            sContext = (Context) strField.get(null);

            // A null list is logged as size 0 so this line cannot throw on it.
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 252),StringDecoder.decode(new byte[]{}, 102) + (sDataCallbackList == null ? 0 : sDataCallbackList.size())+StringDecryptor.decryptString(new byte[]{}, 241)+sCallback+StringDecryptor.decryptString(new byte[]{}, 130)+sContext);
            if(StringDecoder.decode(new byte[]{}, 75).equals(type)){
                // With a null or empty list, no JSON is built and execution reaches the final
                // return null.
                if(sDataCallbackList != null && sDataCallbackList.size() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, 249), 0);
                        jsonObject.put(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 22));
                        JSONArray jsonArray = new JSONArray();
                        // Null entries are skipped, so a three-entry list holding one null yields
                        // a two-element array.
                        for (int i = 0; i < sDataCallbackList.size(); i++) {
                            String customData = sDataCallbackList.get(i);
                            if (customData != null) {
                                JSONObject tmpJsonObj = new JSONObject();
                                tmpJsonObj.put(StringDecryptor.decryptString(new byte[]{}, 218), customData);
                                jsonArray.put(tmpJsonObj);
                            }
                        }
                        jsonObject.put(StringDecoder.decode(new byte[]{}, 178), jsonArray);
                    } catch (Throwable t) {
                        return null;
                    }
                    String JTrackingLog = jsonObject.toString();
                    // Logging errors are swallowed so they cannot stop the JSON from being
                    // returned.
                    try{
                        Log.i(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 24) + JTrackingLog);
                    }catch (Throwable t){

                    }
                    return JTrackingLog;
                }
            }else if(StringDecoder.decode(new byte[]{}, 136).equals(type)){
                // A static method taking a Context is invoked with the reflected Context, which
                // may itself be null; its result, including null, is returned as is.
                Method jsonMethod = clazz.getDeclaredMethod(StringDecryptor.decryptString(new byte[]{}, 111), Context.class);
                jsonMethod.setAccessible(true);
                String ret = (String)jsonMethod.invoke(null,sContext);
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 219),StringDecoder.decode(new byte[]{}, 92)+ret);

                return ret;
            }else if(StringDecryptor.decryptString(new byte[]{}, 196).equals(type)){
                if(sCallback!=null){
                    String ret = sCallback.onCallback();
                    if(ret!=null){
                        // The limit counts bytes of the trimmed string in the default charset, so
                        // 300 ASCII characters exceed 256, yet the untrimmed ret is what gets
                        // split or returned.
                        if (ret.trim().getBytes().length > 256) {
                            return UMCrashUtils.splitByByte(ret, 256);
                        }
                        return ret;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 210),StringDecryptor.decryptString(new byte[]{}, 87)+t);
        }
        // Reached when type matches no branch, the chosen branch has no data, or an error was
        // caught.
        return null;
    }

    @Override
    public File onBeforeUploadLog(File logFile) {
        // The file is returned unchanged, so the log is uploaded as written.
        return logFile;
    }

}
