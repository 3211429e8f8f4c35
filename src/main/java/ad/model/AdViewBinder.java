package ad.model;

import android.view.View;

/** Which views of a rendered native ad hold its media, title, text, icon, action button and logo row. */
public class AdViewBinder {

    public final View adView;
    public int mediaId;
    public int bottomId;
    public int actionId;
    public int titleId;
    public int descId;
    public int iconId;

    public AdViewBinder(AdViewBinderBuilder builder) {
        adView = builder.adView;
        mediaId = builder.mediaId;
        bottomId = builder.bottomId;
        actionId = builder.actionId;
        titleId = builder.titleId;
        descId = builder.descId;
        iconId = builder.iconId;
    }

    public View getAdView() {
        return adView;
    }

    public View getView() {
        return adView;
    }

    // The views use several names for the same few ids
    public static class AdViewBinderBuilder {
        public final View adView;
        public int mediaId;
        public int bottomId;
        public int actionId;
        public int titleId;
        public int descId;
        public int iconId;

        public AdViewBinderBuilder(View adView) {
            this.adView = adView;
        }

        public AdViewBinder build() {
            return new AdViewBinder(this);
        }

        public AdViewBinder createLayout() {
            return build();
        }

        public AdViewBinderBuilder setMediaId(int id) {
            mediaId = id;
            return this;
        }

        public AdViewBinderBuilder setMediaViewId(int id) {
            return setMediaId(id);
        }

        public AdViewBinderBuilder setAdContainerId(int id) {
            return setMediaId(id);
        }

        public AdViewBinderBuilder setContainerId(int id) {
            return setMediaId(id);
        }

        public AdViewBinderBuilder setImageId(int id) {
            return setMediaId(id);
        }

        public AdViewBinderBuilder setAdFrame(int id) {
            return setMediaId(id);
        }

        public AdViewBinderBuilder bindMedia(int id) {
            return setMediaId(id);
        }

        public AdViewBinderBuilder setBottomLayoutId(int id) {
            bottomId = id;
            return this;
        }

        public AdViewBinderBuilder setButtonContainerId(int id) {
            return setBottomLayoutId(id);
        }

        public AdViewBinderBuilder setActionRowId(int id) {
            return setBottomLayoutId(id);
        }

        public AdViewBinderBuilder setBottomBarId(int id) {
            return setBottomLayoutId(id);
        }

        public AdViewBinderBuilder setButtonLayout(int id) {
            return setBottomLayoutId(id);
        }

        public AdViewBinderBuilder bindBottom(int id) {
            return setBottomLayoutId(id);
        }

        public AdViewBinderBuilder setButtonId(int id) {
            actionId = id;
            return this;
        }

        public AdViewBinderBuilder setActionButtonId(int id) {
            return setButtonId(id);
        }

        public AdViewBinderBuilder setActionButton(int id) {
            return setButtonId(id);
        }

        public AdViewBinderBuilder setLabelId(int id) {
            return setButtonId(id);
        }

        public AdViewBinderBuilder bindAction(int id) {
            return setButtonId(id);
        }

        public AdViewBinderBuilder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public AdViewBinderBuilder setTitleView(int id) {
            return setTitleId(id);
        }

        public AdViewBinderBuilder bindTitle(int id) {
            return setTitleId(id);
        }

        public AdViewBinderBuilder setDescId(int id) {
            descId = id;
            return this;
        }

        public AdViewBinderBuilder setDescView(int id) {
            return setDescId(id);
        }

        public AdViewBinderBuilder bindText(int id) {
            return setDescId(id);
        }

        public AdViewBinderBuilder setIconId(int id) {
            iconId = id;
            return this;
        }

        public AdViewBinderBuilder bindIcon(int id) {
            return setIconId(id);
        }
    }
}
