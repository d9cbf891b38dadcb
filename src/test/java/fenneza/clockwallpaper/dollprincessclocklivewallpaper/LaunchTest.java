/*
 * Robolectric tests of the launch path. Each test resolves the package's launcher intent to its
 * activity class and builds it through setup. It then advances the main looper's clock, or
 * delivers a permission result, and checks whether the main menu starts. With storage permission
 * granted, the menu starts after three seconds. A denied request shows a toast and finishes. Back
 * pressed during the delay cancels the launch.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.MainActivity;

/** Starts the app as the launcher does: the manifest's launcher activity, the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the resolved launcher intent, so the test follows whichever
        // activity the manifest declares.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void grantedStoragePermissionOpensTheMainMenuAfterThreeSeconds() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity splash = launch();
        // 2900 ms followed by 100 ms more brackets the 3000 ms delay: nothing has started just
        // before it, and the menu has started once it elapses.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheSplash() throws Exception {
        Activity splash = launch();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, delivered as if the user had refused.
        splash.onRequestPermissionsResult(201, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backCancelsThePendingLaunch() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity splash = launch();
        splash.onBackPressed();
        // Five seconds is well past the three-second delay, so a launch that was still pending
        // would have been recorded.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
