// Stands in for the ad SDK's identifier front: the id that IdResolver keeps and refreshes.
package com.vivo.ad.identifier;

import android.content.Context;

public class IdentifierHelper {

    public static String getIdentifier(Context context) {
        return IdResolver.getOrRefreshId(context, null);
    }
}
