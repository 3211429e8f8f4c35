package ad.model;

/** The click areas of the native templates' app-information line. */
public final class AdInteraction {

    public static final class Click {
        public enum Area {
            PERMISSION, PRIVACY, INTRODUCE
        }
    }

    public static final class ClickEvent {
        public enum Type {
            PERMISSION, PRIVACY, INTRODUCE
        }
    }

    private AdInteraction() {
    }
}
