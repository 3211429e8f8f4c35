package ads.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {
    public static boolean assetExists(String path, Context context) {
        try {
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Whole asset as UTF-8 text, "" when it can't be read
    public static String readText(String path, Context context) {
        try {
            return readAll(context.getAssets().open(path));
        } catch (IOException e) {
            AppLog2.logInfo("AssetReader", path + " " + e);
            return "";
        }
    }

    // The stream's whole content as UTF-8 text; closes the stream
    static String readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        input.close();
        return output.toString("UTF-8");
    }
}
