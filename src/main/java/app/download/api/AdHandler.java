package app.download.api;

import android.content.Context;

import java.util.HashMap;

/** The analytics module as the rest of the app reaches it (AdComponents.attachedModule). */
public interface AdHandler {

    void handle(Context context, String eventId, HashMap params);

    void sendEvent(Context context, String eventId, HashMap params);

    void reportEvent(String eventId, HashMap<String, Object> params);
}
