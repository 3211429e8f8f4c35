package app.download.api;

/** The module that keeps the running pay amount (app.download.AdComponents.downloader). */
public interface Downloader {
    void addAmount(int amount);

    int getAmount();
}
