// Stand-in for the vendor account/pay SDK's manifest component: a named entry and its resource.
package com.vivo.unionsdk.components;

public class BaseComponent {
    private final String name;
    private int resourceId;

    public BaseComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return name;
    }
}
