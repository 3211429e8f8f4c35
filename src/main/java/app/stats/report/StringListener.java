/*
 * Listener that receives an error description passed as a string.
 */
package app.stats.report;

public interface StringListener {
    void onError(String str);
}
