/*
 * Robolectric tests of PreviewActivity with native graphics, so drawn pixels can be read back.
 * Before each test the second hand is turned off, so it cannot cover the points sampled. pixel
 * redraws the clock view into a bitmap and samples it at a polar point. click and pick tap views
 * and then flush the main looper. Each test checks both the stored settings and the colours drawn.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.PreviewActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity.WallPaperSettingActivity;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.MyWallpaperService;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

/** The preview screen as the main menu opens it: its drawing, pickers, size, gallery and wallpaper buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
    private PreviewActivity preview;

    @Before
    public void open() {
        PrefsHelper.setShowSecond(false);
        preview = Robolectric.setupActivity(PreviewActivity.class);
    }

    /** Draws the preview and reads it at a fraction of the radius of a clock of the given size, at an angle from 12. */
    private int pixel(int size, double radius, double degrees) {
        // The bitmap is screen-width tall and two thirds as wide. The geometry below repeats
        // DrawView.onDraw, using this width as the draw width.
        int height = preview.getResources().getDisplayMetrics().widthPixels;
        int width = height * 2 / 3;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        preview.findViewById(R.id.drawview).draw(new Canvas(bitmap));
        // For a width of 320, height 480 and size 30, the side is 320*70/100 = 224, with the
        // centre at (160, 240).
        int side = width * (40 + size) / 100;
        double r = radius * side / 2;
        // Angles run clockwise from 12. sin gives x, and y uses minus cos because screen y grows
        // downward. Radius 1 reaches the clock's edge, so 1.5 falls on the background.
        double x = (width - side) / 2 + side / 2.0 + r * Math.sin(Math.toRadians(degrees));
        double y = (height - side) / 2 + side / 2.0 - r * Math.cos(Math.toRadians(degrees));
        return bitmap.getPixel((int) x, (int) y);
    }

    private void click(int id) {
        preview.findViewById(id).performClick();
        // Idling runs any work the click posted to the main looper before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list must hold exactly two rows. Tapping one runs the adapter's select and goBack, after
     * which the list is gone and the header reads Preview again.
     */
    private void pick(int button, int position) {
        click(button);
        RecyclerView list = (RecyclerView) preview.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_overlay_menu).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Preview", ((TextView) preview.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void drawsBackgroundDialDigitsAndMinuteHand() {
        // Samples in order: 1.5 lies outside the clock, 0.8 at 12 is on the dial, 0.93 at 90
        // degrees hits the digit layer, and 0.6 along the minute angle lies on the minute hand.
        assertEquals(Color.parseColor("#1E88E5"), pixel(30, 1.5, 45));
        assertEquals(Color.parseColor("#FDD835"), pixel(30, 0.8, 0));
        assertEquals(Color.parseColor("#212121"), pixel(30, 0.93, 90));
        Calendar now = Calendar.getInstance();
        // Matches onDraw's minute angle when the sweep is off. For example, 20 min 30 s gives
        // 20.5*6 = 123 degrees.
        double minute = (now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60.0) * 6;
        assertEquals(Color.parseColor("#E53935"), pixel(30, 0.6, minute));
    }

    @Test
    public void pickersStoreTheTappedItemAndBackLeavesWithNoPanelOpen() {
        pick(R.id.ivbtn_clock, 1);
        assertEquals("dial2.png", PrefsHelper.getDial());
        assertEquals(Color.parseColor("#ECEFF1"), pixel(30, 0.8, 0));
        // A path is stored first so the background pick can be seen overwriting it.
        PrefsHelper.setCustomImagePath("/cropped.jpg");
        pick(R.id.ivbtn_bg, 1);
        assertEquals("bg2.png", PrefsHelper.getBackground());
        assertEquals("", PrefsHelper.getCustomImagePath());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void clockSizeIsStoredAndRedrawnWhenTheFingerLifts() {
        click(R.id.ivbtn_clocksize);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layoutSize).getVisibility());
        SeekBar seekBar = (SeekBar) preview.findViewById(R.id.seekbar);
        // setProgress stores 60 at once, but the view still draws its old, smaller clock, so the
        // size-60 sample at 0.8 reads background. Only onStopTrackingTouch redraws at the new
        // size.
        seekBar.setProgress(60);
        assertEquals(60, PrefsHelper.getClockSize());
        assertEquals(Color.parseColor("#1E88E5"), pixel(60, 0.8, 90));
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(Color.parseColor("#FDD835"), pixel(60, 0.8, 90));
    }

    @Test
    public void galleryImageIsCroppedAndShownAsBackground() throws Exception {
        // The crop result will point at this PNG, so a sample outside the clock must read the
        // scaled green background.
        File file = new File(preview.getCacheDir(), "cropped.png");
        Bitmap green = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.ivbtn_gallery);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/1")));
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The output URI is a file URI, and its path is what gets stored as the custom image.
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(file)));
        assertEquals(file.getPath(), PrefsHelper.getCustomImagePath());
        assertEquals(Color.GREEN, pixel(30, 1.5, 45));

        // An error result for the same crop request shows the Throwable's message as a toast.
        shadowOf(preview).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("crop failed")));
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperAsksForThisAppsServiceAndSettingsOpen() {
        click(R.id.ivbtn_setwallpaper);
        Intent request = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, request.getAction());
        assertEquals(new ComponentName(preview, MyWallpaperService.class),
                request.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(preview).receiveResult(request, Activity.RESULT_OK, null);
        click(R.id.ivbtn_settings);
        assertEquals(WallPaperSettingActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // checkActivities(true) makes starting an activity with no resolvable handler throw, which
        // is what the toast is expected to report.
        shadowOf(preview.getApplication()).checkActivities(true);
        click(R.id.ivbtn_setwallpaper);
        assertEquals("No live wallpaper picker found", ShadowToast.getTextOfLatestToast());
    }
}
