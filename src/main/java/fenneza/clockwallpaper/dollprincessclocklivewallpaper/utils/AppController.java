package fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils;

import android.app.Application;

/** The app's Application; PrefsHelper, AppUtils and the ads take their context from it. */
public class AppController extends Application {
    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so helpers that read instance only work once the Application has been
        // created.
        instance = this;
    }
}
