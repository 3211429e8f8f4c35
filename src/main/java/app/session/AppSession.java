/*
 * Lazily creates one shared AppSession per process, holding a public counter that starts at zero.
 */
package app.session;

public class AppSession {
    public static AppSession instance;
    public long counter = 0L;

    public static AppSession getInstance() {
        if (instance == null)
            instance = new AppSession();
        return instance;
    }
}
