// Stands in for the ad SDK's file-provider helper: the content uri of a file under the app's provider authority.
package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProviderHelper {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getName()).build();
    }
}
