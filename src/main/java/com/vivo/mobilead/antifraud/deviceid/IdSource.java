package com.vivo.mobilead.antifraud.deviceid;

// The id an id task sends (was nested in ServerIdClient.IdTask, which ServerIdClient implements)
public interface IdSource { String getId(); }
