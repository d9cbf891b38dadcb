/*
 * Static getters and setters over the default SharedPreferences, with one key per setting. Each
 * getter supplies a default when its key is absent. Every write goes through apply, so the new
 * value can be read back at once while the disk write happens in the background. The wallpaper
 * reads these values again through DrawView.refresh each time it becomes visible.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The clock's settings, kept in the default SharedPreferences. */
public class PrefsHelper {
    /**
     * Resolved on every call from AppController.instance, so it must not be used before
     * AppController.onCreate has set instance.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppController.instance);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getClockSize() {
        // With the default of 30, DrawView makes the clock side width*(40+30)/100, for example 756
        // px on a 1080 px wide surface.
        return prefs().getInt("clock_size", 30);
    }

    public static void setClockSize(int size) {
        prefs().edit().putInt("clock_size", size).apply();
    }

    public static String getCustomImagePath() {
        return prefs().getString("custom_image_path", "");
    }

    public static void setCustomImagePath(String path) {
        put("custom_image_path", path);
    }

    public static boolean isShowSecond() {
        return prefs().getBoolean("show_second", true);
    }

    public static void setShowSecond(boolean show) {
        put("show_second", show);
    }

    public static boolean isSecondAnimation() {
        return prefs().getBoolean("second_animation", false);
    }

    public static void setSecondAnimation(boolean animate) {
        put("second_animation", animate);
    }

    public static void setSettingsOpened(boolean opened) {
        put("settings_opened", opened);
    }

    public static String getDial() {
        // Each default is a file name inside the matching asset folder. If that file is absent,
        // loadAsset returns null and DrawView skips the layer.
        return prefs().getString("dial", "dial1.png");
    }

    public static void setDial(String name) {
        put("dial", name);
    }

    public static String getDigit() {
        return prefs().getString("digit", "digit1.png");
    }

    public static void setDigit(String name) {
        put("digit", name);
    }

    public static String getHands() {
        return prefs().getString("hands", "hands1.png");
    }

    public static void setHands(String name) {
        put("hands", name);
    }

    public static String getBackground() {
        return prefs().getString("background", "bg1.png");
    }

    public static void setBackground(String name) {
        put("background", name);
    }
}
