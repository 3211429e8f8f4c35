// Stand-in for the vendor account/pay SDK's manifest requirements, as its XML lists them: required and disabled activities, forbidden activities, services and resources, meta-data.
package com.vivo.unionsdk.components;

import java.util.ArrayList;

public class ManifestInfo {
    private final ArrayList<ActivityComponent> activities = new ArrayList<>();
    private final ArrayList<ActivityComponent> disabledActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
    private final ArrayList<BaseComponent> requiredServices = new ArrayList<>();
    private final ArrayList<BaseComponent> forbiddenServices = new ArrayList<>();
    private final ArrayList<MetaDataItem> metaDataItems = new ArrayList<>();
    private final ArrayList<String> primaryForbiddenResources = new ArrayList<>();
    private final ArrayList<String> secondaryForbiddenResources = new ArrayList<>();
    private final ArrayList<String> tertiaryForbiddenResources = new ArrayList<>();

    /** A required activity. */
    public void addItem(ActivityComponent activity) {
        activities.add(activity);
    }

    /** An activity that must stay disabled. */
    public void addEntry(ActivityComponent activity) {
        disabledActivities.add(activity);
    }

    /** An activity the package must not declare. */
    public void addActivity(ActivityComponent activity) {
        forbiddenActivities.add(activity);
    }

    /** A required service. */
    public void addItem(BaseComponent service) {
        requiredServices.add(service);
    }

    /** A name the package must not declare. */
    public void addEntry(BaseComponent name) {
        forbiddenServices.add(name);
    }

    public void addItem(MetaDataItem metaData) {
        metaDataItems.add(metaData);
    }

    public void addItem(String resource) {
        primaryForbiddenResources.add(resource);
    }

    public void addEntry(String resource) {
        secondaryForbiddenResources.add(resource);
    }

    public void addActivity(String resource) {
        tertiaryForbiddenResources.add(resource);
    }

    public ArrayList<ActivityComponent> getActivities() {
        return activities;
    }

    public ArrayList<ActivityComponent> getDisabledActivities() {
        return disabledActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<BaseComponent> getRequiredServices() {
        return requiredServices;
    }

    public ArrayList<BaseComponent> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<MetaDataItem> getMetaDataItems() {
        return metaDataItems;
    }

    public ArrayList<String> getPrimaryForbiddenResources() {
        return primaryForbiddenResources;
    }

    public ArrayList<String> getSecondaryForbiddenResources() {
        return secondaryForbiddenResources;
    }

    public ArrayList<String> getTertiaryForbiddenResources() {
        return tertiaryForbiddenResources;
    }
}
