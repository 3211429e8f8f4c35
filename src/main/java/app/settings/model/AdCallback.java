package app.settings.model;

/** The update download as the update dialog sees it. */
public interface AdCallback {
    String getFilePath();

    boolean isRetryAvailable();

    void setDownloaded(boolean downloaded);
}
