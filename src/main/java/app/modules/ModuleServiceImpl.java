package app.modules;

import app.download.api.ConfigHolder;

/** The config module registered by com.tellevio.ServiceRegistry. */
public class ModuleServiceImpl implements ConfigHolder {
}
