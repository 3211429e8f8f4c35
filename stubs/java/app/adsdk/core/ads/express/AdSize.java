// Stands in for another ad network's ad size (pixels, -1 match parent, -2 wrap).
package app.adsdk.core.ads.express;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
