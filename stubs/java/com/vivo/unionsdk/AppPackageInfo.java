// Stand-in for the vendor account/pay SDK's reading of the installed package: its activities, receivers, services, names and meta-data.
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.components.ActivityComponent;
import com.vivo.unionsdk.components.BaseComponent;

import java.util.HashMap;
import java.util.Map;

public class AppPackageInfo {
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> receivers = new HashMap<>();
    private final Map<String, BaseComponent> services = new HashMap<>();
    private final Map<String, BaseComponent> names = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    public void addReceiver(ActivityComponent receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(BaseComponent service) {
        services.put(service.getName(), service);
    }

    public void addName(BaseComponent name) {
        names.put(name.getName(), name);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    /** The activities and the receivers together. */
    public Map<String, ActivityComponent> getActivityMap() {
        Map<String, ActivityComponent> all = new HashMap<>(receivers);
        all.putAll(activities);
        return all;
    }

    public Map<String, BaseComponent> getServices() {
        return services;
    }

    public Map<String, BaseComponent> getProviders() {
        return names;
    }
}
