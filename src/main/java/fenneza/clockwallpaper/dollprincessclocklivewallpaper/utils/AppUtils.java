/*
 * Static helpers that read from AppController.instance or a passed context. They check
 * connectivity, give the screen's pixel width and height as the crop's aspect ratio, and decode an
 * asset image into a bitmap.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils {
    public static boolean isNetworkAvailable() {
        // Needs AppController.onCreate to have run first, because that is where instance is set.
        ConnectivityManager manager = (ConnectivityManager) AppController.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // The crop takes the screen's shape, so the cropped image fills the wallpaper.
    public static float getAspectRatioX() {
        return AppController.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getAspectRatioY() {
        return AppController.instance.getResources().getDisplayMetrics().heightPixels;
    }

    // Returns null when the asset cannot be read.
    public static Bitmap loadAsset(Context context, String path) {
        // try-with-resources closes the stream whether decoding succeeds or not. decodeStream can
        // also return null for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
