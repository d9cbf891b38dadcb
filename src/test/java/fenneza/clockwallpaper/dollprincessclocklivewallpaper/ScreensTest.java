/*
 * Robolectric tests of three screens, each built with setupActivity and driven by clicks. The menu
 * test reads the started intents in order. The privacy test checks which page the WebView loads
 * with and without an active network. The settings test checks that each change is written to
 * preferences at once and shown by the checkbox image.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.MainActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PreviewActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PrivacyPolicyActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.WallPaperSettingActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

/** The main menu, the privacy policy and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the resource id the ImageView's drawable was created from, so checkbox state is
     * checked through the image shown.
     */
    private static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainMenuOpensPreviewAndPrivacyPolicy() {
        Activity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.btn_preview).performClick();
        assertEquals(PreviewActivity.class.getName(), nextStarted(menu));
        // Each getNextStartedActivity call consumes one started intent, so this assert sees only
        // the privacy screen.
        menu.findViewById(R.id.btn_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(menu));
    }

    @Test
    public void privacyPolicyLoadsOnlineOrBundledPage() {
        Activity online = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertEquals("https://policy.example/privacy.html", shadowOf((WebView) online.findViewById(R.id.webView1)).getLastLoadedUrl());
        online.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(online.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, AppUtils.isNetworkAvailable returns false. The screen is
        // then expected to load the bundled asset page and show a toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity offline = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsStoreSizeAndFlipFlags() {
        // The second animation starts on while show-second keeps its default of true, so both
        // checkboxes open checked.
        PrefsHelper.setSecondAnimation(true);
        Activity settings = Robolectric.setupActivity(WallPaperSettingActivity.class);
        assertEquals(R.drawable.checkbox_checked, imageOf(settings, R.id.imgShowSecond));
        assertEquals(R.drawable.checkbox_checked, imageOf(settings, R.id.imgSecondAnimation));

        ((SeekBar) settings.findViewById(R.id.seekbar)).setProgress(45);
        // Moving the seekbar stores the size at once, with no touch-stop event needed.
        assertEquals(45, PrefsHelper.getClockSize());
        // Each tap flips one flag and its image. The last tap flips show-second back, confirming
        // that it toggles both ways.
        settings.findViewById(R.id.layoutShowSecond).performClick();
        assertFalse(PrefsHelper.isShowSecond());
        assertEquals(R.drawable.checkbox_unchecked, imageOf(settings, R.id.imgShowSecond));
        settings.findViewById(R.id.layoutSecondAnimation).performClick();
        assertFalse(PrefsHelper.isSecondAnimation());
        assertEquals(R.drawable.checkbox_unchecked, imageOf(settings, R.id.imgSecondAnimation));
        settings.findViewById(R.id.layoutShowSecond).performClick();
        assertTrue(PrefsHelper.isShowSecond());
        assertEquals(R.drawable.checkbox_checked, imageOf(settings, R.id.imgShowSecond));
    }
}
