// Stands in for the vendor HTTP-DNS SDK's start-up options: column and app id, collector, and whether network details may be read.
package com.vivo.httpdns;

public class ConfigOptions {
    private final String columnId;
    private final String appId;
    private final BaseCollector collector;
    private final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        this.columnId = builder.columnId;
        this.appId = builder.appId;
        this.collector = builder.collector;
        this.sensitiveFlag = builder.sensitiveFlag;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    // a non-zero sensitive flag allows reading network details such as the Wi-Fi name
    public boolean isNetworkAware() {
        return sensitiveFlag != 0;
    }

    public static class Builder {
        private String columnId;
        private String appId;
        private BaseCollector collector;
        private int sensitiveFlag;

        public Builder setColumnId(String columnId) {
            this.columnId = columnId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCollector(BaseCollector collector) {
            this.collector = collector;
            return this;
        }

        public Builder setSensitiveFlag(int sensitiveFlag) {
            this.sensitiveFlag = sensitiveFlag;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
