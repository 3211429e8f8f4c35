/*
 * Adds no members of its own beyond those inherited from SdkModule.
 */
package app.download.api;

public interface TaskCallbacks extends SdkModule {
}
