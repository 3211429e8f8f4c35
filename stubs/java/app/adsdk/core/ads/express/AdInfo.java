// Stands in for another ad network's native express ad.
package app.adsdk.core.ads.express;

public interface AdInfo {
    void render();

    void destroy();
}
