package app.notice.login;

/** One login notice: its key and id, title and text, how often it shows (type, max count) and its button. */
public class NoticeItem {
    // 1001 once ever, 1002 once a day, 1003 up to maxCount times
    private int type;
    private int id;
    private String key;
    private String title;
    private String tip;
    private int maxCount;
    // 1 exits the game, 2 goes on to the next notice
    private int buttonType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }
}
