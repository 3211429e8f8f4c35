package com.vivo.mobilead.antifraud.deviceid;

// The app id an id task sends (was nested in ServerIdClient.IdTask, which ServerIdClient implements)
public interface AppInfoProvider { String getAppId(); }
