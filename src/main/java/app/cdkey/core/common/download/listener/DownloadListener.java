package app.cdkey.core.common.download.listener;

/** What registers with DownloadApi; its callbacks are all optional. */
public interface DownloadListener {
}
