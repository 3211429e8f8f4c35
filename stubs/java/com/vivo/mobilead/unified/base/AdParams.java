// Stands in for the ad SDK's public ad request: the position id and the options an app sets with its Builder.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int splashOrientation;
    private final int nativeExpressWidth;
    private final int videoPolicy;
    private final String sourceAppend;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
        nativeExpressWidth = builder.nativeExpressWidth;
        videoPolicy = builder.videoPolicy;
        sourceAppend = builder.sourceAppend;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    // dp, -1 when the app doesn't set it
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout = 3000;
        private int splashOrientation = 1;
        private int nativeExpressWidth = -1;
        private int videoPolicy;
        private String sourceAppend = "";

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
