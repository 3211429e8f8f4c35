package app.download.api;

/** Registry key of the config module; it declares no calls of its own. */
public interface ConfigHolder {
}
