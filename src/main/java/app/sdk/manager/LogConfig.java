/*
 * Holds logging switches built through a nested Builder. The builder starts with file logging off
 * and every other flag on, and its chaining methods change three of them. build() copies the flags
 * into a new LogConfig. Only the file and debug flags are kept on the built object and exposed
 * through its getters.
 */
package app.sdk.manager;

public final class LogConfig {
  public final boolean fileLog;
  public final boolean debugLog;

  /**
   * Values are copied as primitives, so changing the builder after build() does not affect this
   * instance.
   */
  public LogConfig(Builder builder) {
    fileLog = Builder.isFileLog(builder);
    Builder.isConsoleLog(builder);
    Builder.isTraceEnabled(builder);
    Builder.isCrashLog(builder);
    Builder.isRemoteLog(builder);
    debugLog = Builder.isDebugLog(builder);
  }

  public static final class Builder {
    /**
     * Public fields, so callers may also set any flag directly instead of through the chaining
     * methods.
     */
    public boolean fileLog = false;
    public boolean consoleLog = true;
    public boolean traceEnabled = true;
    public boolean crashLog = true;
    public boolean remoteLog = true;
    /**
     * No chaining method touches debugLog; it changes only by writing this public field.
     */
    public boolean debugLog = true;

    public static boolean isRemoteLog(Builder builder) {
      return builder.remoteLog;
    }

    public static boolean isDebugLog(Builder builder) {
      return builder.debugLog;
    }

    public static boolean isFileLog(Builder builder) {
      return builder.fileLog;
    }

    public static boolean isConsoleLog(Builder builder) {
      return builder.consoleLog;
    }


    public static boolean isCrashLog(Builder builder) {
      return builder.crashLog;
    }

    public static boolean isTraceEnabled(Builder builder) {
      return builder.traceEnabled;
    }

    public Builder disableConsoleLog() {
      consoleLog = false;
      return this;
    }

    public Builder disableRemoteLog() {
      remoteLog = false;
      return this;
    }

    public Builder setFileLog(boolean fileLog) {
      this.fileLog = fileLog;
      return this;
    }

    /**
     * Each call makes a new LogConfig from the builder's flags at that moment.
     */
    public LogConfig build() {
      return new LogConfig(this);
    }
  }

  public boolean isDebugLog() {
    return debugLog;
  }

  public boolean isFileLog() {
    return fileLog;
  }

}
