/*
 * Keeps one process-wide login session: init stores the application context, app id and config,
 * and login starts the SDK client, sets a logged-in flag and sends a report. checkLogin reads a
 * stored boolean from ChannelStore, inverted on non-vivo devices, and forces false in mode 2. It
 * then passes that through resolveResult, which on non-vivo devices falls back to the logged-in
 * flag. init must run before login, because login uses the stored context.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ApkLoginSession {
	private Context context;
	private String appId;
	private VivoConfigInfo configInfo;
	private boolean loggedIn = false;

	/**
	 * The instance is created when this holder class is first loaded, which getInstance triggers.
	 */
	public static class InstanceHolder {
		public static ApkLoginSession instance = new ApkLoginSession();
	}

	private ApkLoginSession() {}

	public static ApkLoginSession getInstance() {
		return InstanceHolder.instance;
	}

	public void init(Context context, String appId, VivoConfigInfo configInfo) {
		// Keeps the application context so the singleton does not hold an activity; context must
		// be non-null.
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.configInfo = configInfo;
	}

	public void login() {
		// The flag is set before the client starts, so resolveResult sees it even if startup
		// throws.
		loggedIn = true;
		LOG.d(StringDecoder.decode(new byte[]{}, 91), StringDecryptor.decode(new byte[]{}, 34));
		SdkManager.getInstance().initSdkClient(context, appId, configInfo);
		HashMap<String, String> newParam = new HashMap<String, String>();
		newParam.put(StringDecryptor.decode(new byte[]{}, 14),StringDecoder.decode(new byte[]{}, 173));
		PayReporter.reportParams(newParam, context, 1,context.getPackageName(),null);
	}

	/**
	 * A true input is returned as is; a false input stays false on vivo devices but becomes
	 * loggedIn elsewhere. For example, on a non-vivo device after login(), false yields true.
	 */
	public boolean resolveResult(boolean avail) {
		if (!Helpers.isVivoMobile() && !avail) {
			return loggedIn;
		}
		return avail;
	}

	public boolean checkLogin(Context context, int logMode) {
		boolean isAuth = false;
		if (Helpers.isVivoMobile()) {
			isAuth = ChannelStore.getInstance(context).getBoolean(StringDecryptor.decode(new byte[]{}, 66));
		} else {
			isAuth = !ChannelStore.getInstance(context).getBoolean(StringDecryptor.decode(new byte[]{}, 229));
		}
		LOG.d(StringDecryptor.decode(new byte[]{}, 193), StringDecryptor.decode(new byte[]{}, 129)+Helpers.isVivoMobile()+StringDecoder.decode(new byte[]{}, 94)+isAuth);
		// Mode 2 forces false here, yet on a non-vivo device resolveResult can still return true
		// once login() has run.
		isAuth = (logMode == 2) ? false : isAuth;
		return ApkLoginSession.getInstance().resolveResult(isAuth);
	}
}
