// Stand-in for the vendor account/pay SDK's required meta-data entry: a name and its expected value.
package com.vivo.unionsdk.components;

public class MetaDataItem extends BaseComponent {
    private final String value;

    public MetaDataItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
