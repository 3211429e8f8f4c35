package app.net.api.signing;

/** The prompt the app shows at start (notice / update): its display type and text. */
public class UpdatePrompt {

    private static final UpdatePrompt INSTANCE = new UpdatePrompt();

    public int displayType;
    public String detail = "";

    public static UpdatePrompt obtain() {
        return INSTANCE;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getDetail() {
        return detail;
    }
}
