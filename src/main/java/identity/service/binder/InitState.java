package identity.service.binder;

public class InitState {
    public static boolean initialized = false;
    public static boolean supported = false;
}
