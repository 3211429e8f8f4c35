package app.ad.listener;

import ad.bridge.AdConfig;

public class BaseAdTask {
	public void setStatus(int status){
		throw null;
	}

	// Starts the agent's work with the ad source's settings
	public void start(AdConfig adConfig){
	}
}
