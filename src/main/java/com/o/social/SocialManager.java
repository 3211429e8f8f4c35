/*
 * Routes social-platform requests to plugin agents that are loaded by class name at runtime, and
 * forwards activity lifecycle events to them. init (run directly or from activityOnCreate) reads
 * agent class names from a component list into the shared channelNames list, instantiates each
 * one, and registers it in agents only when that agent's own init signals completion. Most public
 * methods look an agent up by integer type through the singleton, often on a posted Runnable, and
 * relay results either to AccountBridge or to a caller-supplied callback. A separate wxAppid value
 * is held for callbacks that register before it is set.
 */
package com.o.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evbelio.AccountBridge;
import com.sdk.base.social.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.bridge.callback.RequestResult;
import app.bridge.callback.ResultCallback;
import app.bridge.callback.StringResultCallback;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.sdk.manager.SdkManager;
import app.settings.RemoteSettings;
import ads.config.AppLog2;
import ads.config.ComponentListLoader;
import ads.config.ThreadUtils2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialManager {
    /**
     * Shared by every instance; filled by loadChannelNames and then read once by init to load
     * agents.
     */
    private static final List<String> channelNames;
    /**
     * Created on the first getInstance call; the delegating methods below go through this instance
     * rather than through this.
     */
    private static SocialManager instance;
    /**
     * Filled only from each agent's init completion Runnable, so it stays empty until init has run
     * and the agents have reported back; getAgent scans it in insertion order.
     */
    private List<SocialAgent> agents;
    /**
     * Read and set inside synchronized (this) in init, so a second call on the same instance
     * returns early.
     */
    private boolean initialized;
    /**
     * Volatile so registerWxConfigCallback, which reads it without a lock, sees the latest value
     * written by setWxAppid.
     */
    private volatile String wxAppid;
    /**
     * Stays null until the first registerWxConfigCallback call, which is why
     * notifyWxConfigCallbacks checks it for null. The copy-on-write list lets entries be removed
     * while it is being iterated.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;

    /**
     * Remains 0 until init runs; init then sets it to 1 or to a value chosen from an asset file.
     */
    private int defaultAgentType;

    static {
        instance = null;
        // Starts empty; the anonymous subclass behaves as a plain ArrayList.
        channelNames = new ArrayList<String>() {};
    }

    public SocialManager() {
        this.agents = new ArrayList<>();
        this.initialized = false;
        this.defaultAgentType = 0;
    }

    /**
     * Reads a component-list path from RemoteSettings, loads its entries through
     * ComponentListLoader, parses each entry as XML and collects the text of the first element
     * with a given tag. A null context returns before the list is cleared, so names from an
     * earlier call are kept.
     */
    private void loadChannelNames(final Context context) {
        AppLog2.logInfo(StringDecoder.decodeString(new byte[]{}, 162), StringDecryptor.decryptString(new byte[]{}, 63));
        if (context == null) {
            return;
        }
        // Cleared first so that a repeated load replaces the names instead of appending
        // duplicates.
        channelNames.clear();
        try {
            String path  = RemoteSettings.getSharedInstance().getStringByKey(StringDecryptor.decryptString(new byte[]{}, 21));
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 186), StringDecryptor.decryptString(new byte[]{}, 238) + path);
            final List<String> components  = ComponentListLoader.loadEntries(context, path);
            AppLog2.logInfo(StringDecoder.decodeString(new byte[]{}, 133), StringDecryptor.decryptString(new byte[]{}, 176) + components);
            // A null or empty entry list is logged and returns, leaving channelNames empty and
            // init with no agents to load.
            if (components != null && components.size() != 0) {
                // Each entry is an XML fragment whose tagged element holds an agent class name
                for (String text : components) {
                    // getBytes uses the platform default charset. A parse failure throws out of
                    // the loop, so later entries are skipped while names already added remain.
                    final Document xmldoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes()));
                    final Element documentElement = xmldoc.getDocumentElement();
                    if (documentElement == null) {
                        continue;
                    }
                    AppLog2.logInfo(StringDecoder.decodeString(new byte[]{}, 240), StringDecoder.decodeString(new byte[]{}, 144));
                    // item(0) yields null when no element has the tag, and that entry is skipped
                    // by the check below.
                    final Element element = (Element) documentElement.getElementsByTagName(StringDecryptor.decryptString(new byte[]{}, 179)).item(0);
                    if (element == null) {
                        continue;
                    }
                    channelNames.add(element.getTextContent());
                    AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 195), StringDecoder.decodeString(new byte[]{}, 8) + element.getTextContent());
                }
            } else {
                AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 204), StringDecoder.decodeString(new byte[]{}, 96));
                return;
            }
        } catch (IOException ex) {
            // IO, parser-configuration and SAX failures are only printed, and execution continues
            // to the closing log call.
            ex.printStackTrace();
        } catch (ParserConfigurationException ex2) {
            ex2.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Any other throwable is logged and rethrown to init, which has already set its flag,
            // so a later init call will not retry the load.
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 104), StringDecryptor.decryptString(new byte[]{}, 250));
            throw t;
        }
        AppLog2.logInfo(StringDecoder.decodeString(new byte[]{}, 155), StringDecryptor.decryptString(new byte[]{}, 203));
    }

    /**
     * Loads the named class through this class's own class loader and, if it is a SocialAgent
     * subtype, creates it with its no-argument constructor and calls its init. The agent becomes
     * reachable through getAgent only when it runs the Runnable handed to init.
     */
    private void loadAgent(final String className) {
        final String text = StringDecryptor.decryptString(new byte[]{}, 65) + className;
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 226), text);
        // The log text above is built before this check; concatenating a null name simply yields
        // the text "null".
        if (className == null) {
            return;
        }
        final Class<SocialAgent> clazz = SocialAgent.class;
        final ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            final Class<?> loadClass = classLoader.loadClass(className);
            // Classes that do not implement SocialAgent are skipped without error.
            if (clazz.isAssignableFrom(loadClass)) {
                final SocialAgent agent = (SocialAgent) loadClass.newInstance();
                AppLog2.logInfo(StringDecoder.decodeString(new byte[]{}, 152), StringDecoder.decodeString(new byte[]{}, 138));
                agent.init(SdkManager.sharedInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        final String text = StringDecryptor.decryptString(new byte[]{}, 49) + className;
                        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 45), text);
                        // Registering here rather than after init returns means getAgent finds an
                        // agent only once it has signaled that its own setup is complete.
                        SocialManager.this.agents.add(agent);
                    }
                });
            }
        } catch (Exception ex) {}
    }

    /**
     * Lazily created singleton. The constructor is public, so other instances can exist, but the
     * delegating methods always resolve agents through this shared one.
     */
    public static SocialManager getInstance() {
        if (SocialManager.instance == null) {
            SocialManager.instance = new SocialManager();
        }
        return SocialManager.instance;
    }

    /**
     * Each lifecycle method below forwards the event to every registered agent in registration
     * order; before init has registered agents they do nothing.
     */
    public void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnConfigurationChanged(final Activity activity, final Configuration configuration) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onConfigurationChanged(activity, configuration);
        }
    }

    /**
     * The only lifecycle hook that triggers init.
     */
    public void activityOnCreate(final Activity activity) {
        // Runs init before forwarding so the agents exist when onCreate reaches them; later calls
        // return early on the initialized flag.
        this.init();
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCreate(activity);
        }
    }

    public void activityOnDestroy(final Activity activity) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy(activity);
        }
    }

    public void activityOnNewIntent(final Activity activity, final Intent intent) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(final Activity activity) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPause(activity);
        }
    }

    public void activityOnRestart(final Activity activity) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onRestart(activity);
        }
    }

    public void activityOnResume(final Activity activity) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(final Activity activity, final Bundle bundle) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSaveInstanceState(activity, bundle);
        }
    }

    public void activityOnStop(final Activity activity) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStop(activity);
        }
    }

    public void activityonStart(final Activity activity) {
        final Iterator<SocialAgent> iterator = this.agents.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStart(activity);
        }
    }

    /**
     * Does nothing when no agent has the given type. Otherwise the agent's result code and params
     * are passed to AccountBridge.JVqDZ.
     */
    public void askPeopleForSomething(final int requestType, final String[] targets, final String title, final String message, final int agentType) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(requestType, targets, title, message, new ResultCallback() {
                @Override
                public void onResult(RequestResult requestResult) {
                    // Params are set to a new empty HashMap just before they are read back, so the
                    // bridge receives that map.
                    requestResult.setParams(new HashMap<>());
                    AccountBridge.JVqDZ(requestResult.getCode(), requestResult.getParams());
                }
            });
        }
    }

    /**
     * Linear scan; the first agent whose getType equals type wins. For example, with agents of
     * types 1 and 2 registered, getAgent(3) returns null, as does any lookup made before init.
     */
    public SocialAgent getAgent(final int type) {
        for (final SocialAgent next : this.agents) {
            if (next.getType() == type) {
                return next;
            }
        }
        return null;
    }

    /**
     * Before init the default type is 0, so this returns an agent of type 0 if one exists,
     * otherwise null.
     */
    public SocialAgent getDefaultAgent() {
        return this.getAgent(this.defaultAgentType);
    }

    /**
     * Returns null when no agent has the type or the agent has no login result; otherwise returns
     * the params read back after they are set to a new empty map.
     */
    public HashMap<String, String> getLoginResult(final int agentType) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            final RequestResult loginResult = agent.getLoginResult();
            if (loginResult != null) {
                loginResult.setParams(new HashMap<>());
                return loginResult.getParams();
            }
        }
        return null;
    }

    /**
     * Same lookup and null rules as getLoginResult, applied to the agent's user info.
     */
    public HashMap<String, String> getUserInfo(final int agentType) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            final RequestResult userInfo = agent.getUserInfo();
            if (userInfo != null) {
                userInfo.setParams(new HashMap<>());
                return userInfo.getParams();
            }
        }
        return null;
    }

    /**
     * Runs once per instance. It loads channel names, then one agent per name, then picks the
     * default agent type from an XML asset. The flag is set before any loading, so a load that
     * throws is not retried.
     */
    public void init() {
        synchronized (this) {
            if (this.initialized) {
                return;
            }
            this.initialized = true;
            this.loadChannelNames(SdkManager.sharedInstance().getContext());
            final Iterator<String> iterator = SocialManager.channelNames.iterator();
            while (iterator.hasNext()) {
                this.loadAgent(iterator.next());
            }
            // This 1 is kept when the asset is missing, cannot be parsed, lacks the element, or
            // its text matches none of the four names.
            this.defaultAgentType = 1;
            // The default agent type is read from an XML file in the assets
            try {
                // Opening or parsing the asset may throw; the exception is swallowed by the empty
                // catch at the end of the block.
                final Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(SdkManager.sharedInstance().getContext().getAssets().open(StringDecoder.decodeString(new byte[]{}, 53))).getDocumentElement();
                if (documentElement != null) {
                    final Element element = (Element) documentElement.getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 81)).item(0);
                    if (element != null) {
                        // getTextContent includes surrounding whitespace, and equalsIgnoreCase
                        // does not trim, so padded text matches none of the names.
                        final String textContent = element.getTextContent();
                        // The names are tried in order and the first case-insensitive match sets
                        // the type. For example, text matching the third name gives
                        // defaultAgentType 3.
                        if (textContent.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 208))) {
                            this.defaultAgentType = 1;
                        } else if (textContent.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 185))) {
                            this.defaultAgentType = 2;
                        } else if (textContent.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 61))) {
                            this.defaultAgentType = 3;
                        } else if (textContent.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 242))) {
                            this.defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * Posted through ThreadUtils2.post5, so the lookup and the call to the agent happen later
     * rather than on the caller's stack. The agent's result is received by an empty callback and
     * not forwarded.
     */
    public void invite(final HashMap<String, String> map) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                if (map != null && map.get(StringDecoder.decodeString(new byte[]{}, 144)) != null) {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // value. That exception is raised inside the posted Runnable, not in invite
                    // itself.
                    final SocialAgent agent = SocialManager.getInstance().getAgent(Integer.parseInt(map.get(StringDecoder.decodeString(new byte[]{}, 224))));
                    if (agent != null) {
                        agent.invite(map, new ResultCallback() {
                            @Override
                            public void onResult(final RequestResult requestResult) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously. It returns Boolean.FALSE when the map is null, the checked key is absent
     * or no agent has the parsed type; otherwise it returns the agent's own answer.
     */
    public Boolean inviteEnable(final HashMap<String, String> map) {
        if (map != null && map.get(StringDecryptor.decryptString(new byte[]{}, 111)) != null) {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric value, and
            // here that exception reaches the caller.
            final SocialAgent agent = getInstance().getAgent(Integer.parseInt(map.get(StringDecoder.decodeString(new byte[]{}, 193))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * False when no agent has the type; otherwise the agent's own state. The next two checks
     * follow the same pattern.
     */
    public boolean isInited(final int agentType) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        return agent != null && agent.isInited();
    }

    public boolean isLogined(final int agentType) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        return agent != null && agent.isLogined();
    }

    public boolean isSupportSocialAgent(final int agentType) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        return agent != null && agent.isSupport();
    }

    /**
     * Silently does nothing when no agent has the type.
     */
    public void launchMiniProgram(final int agentType, final String programId, final String path) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(programId, path);
        }
    }

    /**
     * Only pageType 3 is handled; every other value returns without doing anything.
     */
    public void launchPage(final int pageType, final String appTarget, final String webTarget) {
        if (pageType == 3) {
            // Open the page in the installed app, otherwise fall back to the second target
            try {
                // getPackageInfo throws when the package is not installed, which skips straight to
                // the fallback intent below.
                SdkManager.sharedInstance().getContext().getPackageManager().getPackageInfo(StringDecryptor.decryptString(new byte[]{}, 94), 0);
                final Context context = SdkManager.sharedInstance().getContext();
                final String action = StringDecoder.decodeString(new byte[]{}, 18);
                try {
                    // A successful start returns here; if startActivity throws, control also falls
                    // through to the fallback.
                    context.startActivity(new Intent(action, Uri.parse(StringDecryptor.decryptString(new byte[]{}, 218) + appTarget)));
                    return;
                } catch (Exception ex) {}
            } catch (Exception ex2) {}
            // Exceptions from this fallback start are not caught and reach the caller.
            SdkManager.sharedInstance().getContext().startActivity(new Intent(StringDecoder.decodeString(new byte[]{}, 68), Uri.parse(StringDecoder.decodeString(new byte[]{}, 59) + webTarget)));
        }
    }

    /**
     * Posted so the lookup happens later. The result code and params go to
     * AccountBridge.QyJfVfsJyM, after params are set to a new empty map. Nothing is reported when
     * no agent has the type.
     */
    public void login(final int agentType) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(new ResultCallback() {
                        @Override
                        public void onResult(final RequestResult requestResult) {
                            requestResult.setParams(new HashMap<>());
                            AccountBridge.QyJfVfsJyM(requestResult.getCode(), requestResult.getParams());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as login(int), but passes loginType through to the agent.
     */
    public void login(final int agentType, final int loginType) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(loginType, new ResultCallback() {
                        @Override
                        public void onResult(final RequestResult requestResult) {
                            requestResult.setParams(new HashMap<>());
                            AccountBridge.QyJfVfsJyM(requestResult.getCode(), requestResult.getParams());
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the other login overloads, this one reports a missing agent by calling
     * resultCallback.onResult(null), so the callback must accept null.
     */
    public void login(final int agentType, final ResultCallback resultCallback) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Posted; it does nothing when no agent has the type.
     */
    public void logout(final int agentType) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(final int agentType) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always uses agent type 1 regardless of defaultAgentType. It reports a missing agent with a
     * null result.
     */
    public void openWxCustomer(final String corpId, final String url, final ResultCallback resultCallback) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Creates the callback list even when callback is null. If wxAppid is already set, the
     * callback runs immediately on the caller's thread; otherwise it waits for setWxAppid.
     */
    public void registerWxConfigCallback(final StringResultCallback callback) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as unset.
        if (!TextUtils.isEmpty(this.wxAppid)) {
            callback.onResult(this.wxAppid);
        } else {
            this.wxConfigCallbacks.add(callback);
        }
    }

    public void setUserInfo(final int agentType, final HashMap<String, String> userInfo) {
        final SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * Each queued callback receives the current wxAppid once and is then removed. The
     * copy-on-write list iterates over a snapshot, so removing entries inside the loop raises no
     * ConcurrentModificationException. The method locks on the class object, and an empty or
     * absent list only logs.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class) {
            if (this.wxConfigCallbacks != null && this.wxConfigCallbacks.size() != 0) {
                for (final StringResultCallback next : this.wxConfigCallbacks) {
                    next.onResult(this.wxAppid);
                    this.wxConfigCallbacks.remove(next);
                }
            }
            else {
                AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 203), StringDecryptor.decryptString(new byte[]{}, 78));
            }
        }
    }

    /**
     * Queued callbacks are notified even when the new value is null or empty, and they receive
     * that value.
     */
    public void setWxAppid(final String wxAppid) {
        this.wxAppid = wxAppid;
        this.notifyWxConfigCallbacks();
    }

    /**
     * Posted; the agent type is parsed with Integer.parseInt as in invite. A non-null result has
     * its code and params forwarded to AccountBridge.QIHxbvRAR, while a null result is dropped.
     */
    public void share(final HashMap<String, String> map) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                if (map != null && map.get(StringDecoder.decodeString(new byte[]{}, 33)) != null) {
                    final SocialAgent agent = getInstance().getAgent(Integer.parseInt(map.get(StringDecryptor.decryptString(new byte[]{}, 248))));
                    if (agent != null) {
                        agent.share(map, new ResultCallback() {
                            @Override
                            public void onResult(final RequestResult requestResult) {
                                if (requestResult != null) {
                                    new StringBuilder().append(StringDecoder.decodeString(new byte[]{}, 116));
                                    requestResult.getMessage();
                                    AccountBridge.QIHxbvRAR(requestResult.getCode(), requestResult.getParams());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Unlike login with a callback, a missing key or a missing agent results in no call to
     * resultCallback at all.
     */
    public void share(final HashMap<String, String> map, final ResultCallback resultCallback) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                if (map != null && map.get(StringDecryptor.decryptString(new byte[]{}, 33)) != null) {
                    final SocialAgent agent = getInstance().getAgent(Integer.parseInt(map.get(StringDecryptor.decryptString(new byte[]{}, 221))));
                    if (agent != null) {
                        agent.share(map, resultCallback);
                    }
                }
            }
        });
    }

    /**
     * Same flow as share(map), but calls the agent's dialog variant and forwards non-null results
     * to the same bridge method.
     */
    public void shareWithDialog(final HashMap<String, String> map) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                if (map != null && map.get(StringDecryptor.decryptString(new byte[]{}, 105)) != null) {
                    final SocialAgent agent = getInstance().getAgent(Integer.parseInt(map.get(StringDecoder.decodeString(new byte[]{}, 104))));
                    if (agent != null) {
                        agent.shareWithDialog(map, new ResultCallback() {
                            @Override
                            public void onResult(final RequestResult requestResult) {
                                if (requestResult != null) {
                                    new StringBuilder().append(StringDecryptor.decryptString(new byte[]{}, 140));
                                    requestResult.getMessage();
                                    AccountBridge.QIHxbvRAR(requestResult.getCode(), requestResult.getParams());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * As with share(map, callback), resultCallback is not called when the map, key or agent is
     * missing.
     */
    public void shareWithDialog(final HashMap<String, String> map, final ResultCallback resultCallback) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                if (map != null && map.get(StringDecoder.decodeString(new byte[]{}, 17)) != null) {
                    final SocialAgent agent = getInstance().getAgent(Integer.parseInt(map.get(StringDecoder.decodeString(new byte[]{}, 96))));
                    if (agent != null) {
                        agent.shareWithDialog(map, resultCallback);
                    }
                }
            }
        });
    }

    /**
     * A typo of 0 uses the agent's one-argument updateUserInfo; any other value is passed through
     * as the second argument. Both paths forward the result code and params to
     * AccountBridge.pUGUbTMbcdddZkC.
     */
    public void updateUserInfo(final int agentType, final int typo) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    if (typo == 0) {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(final RequestResult requestResult) {
                                requestResult.setParams(new HashMap<>());
                                AccountBridge.pUGUbTMbcdddZkC(requestResult.getCode(), requestResult.getParams());
                            }
                        });
                    } else {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(final RequestResult requestResult) {
                                requestResult.setParams(new HashMap<>());
                                AccountBridge.pUGUbTMbcdddZkC(requestResult.getCode(), requestResult.getParams());
                            }
                        }, typo);
                    }
                }
            }
        });
    }

    /**
     * Reports a missing agent by calling resultCallback.onResult(null).
     */
    public void updateUserInfo(final int agentType, final ResultCallback resultCallback) {
        ThreadUtils2.post5(new Runnable() {
            @Override
            public void run() {
                final SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(resultCallback);
                } else {
                    resultCallback.onResult(null);
                }
            }
        });
    }
}
