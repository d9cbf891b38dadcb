/*
 * Runs the clock wallpaper preview screen: a square area holding a DrawView, buttons that open
 * picker grids for dials, digits, hands and backgrounds, a clock-size slider, and a button that
 * hands off to the system live wallpaper preview. Choices from the slider and the crop flow are
 * saved through PrefsHelper, and drawView.refresh() is then called to update the preview. A
 * gallery pick goes out through openGalleryPicker, comes back in onActivityResult, is sent to
 * UCrop, and the cropped file's path is stored as the custom image. The picker grid, the size
 * panel and the overlay are shown by onClick and hidden by onBackPressed before the activity
 * itself is left.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.R;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter.BackgroundAdapter;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter.DialAdapter;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter.DigitAdapter;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.adapter.HandsAdapter;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.AdManager;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.AppController;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.AppUtils;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.MyWallpaperService;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.view.CustomTextView;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.view.DrawView;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the gallery chooser; onActivityResult matches it to send the picked image
     * on to the crop step. It must differ from UCrop.REQUEST_CROP and wallpaperRequestCode,
     * because all three results arrive in the same method.
     */
    private final int galleryRequestCode = 11;
    /**
     * Request code for the wallpaper preview; a result carrying it, OK or cancelled, makes
     * onActivityResult show an interstitial and load the next one.
     */
    private final int wallpaperRequestCode = 101;
    DrawView drawView;
    CustomTextView titleView;
    SeekBar seekBar;

    // Returns null when the asset folder is empty or cannot be read.
    private ArrayList<String> listAssets(String path) {
        ArrayList<String> assetList = new ArrayList<>();
        try {
            // list gives bare file names directly under the folder, not paths prefixed with it, so
            // callers get entries relative to "dial", "digit", "hands" or "bg".
            String[] names = getAssets().list(path);
            if (names == null || names.length <= 0) {
                return null;
            }
            Collections.addAll(assetList, names);
            return assetList;
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Stores only the local path of UCrop's output file. Every crop writes to the same cache file
     * name, so a new crop replaces the previous image on disk while the stored path stays the
     * same.
     */
    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            PrefsHelper.setCustomImagePath(resultUri.getPath() + "");
            drawView.refresh();
        } else {
            Toast.makeText(PreviewActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached for any RESULT_ERROR result whatever the request code; it shows UCrop's error
     * message when one is supplied and a generic string otherwise.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(PreviewActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(PreviewActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void openGalleryPicker() {
        Intent intent = new Intent();
        // CATEGORY_OPENABLE asks only for content that can be opened as a stream; the chooser
        // wrapper makes the user pick the source app each time, and the result returns under
        // galleryRequestCode.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
    }

    /**
     * The four show methods share one RecyclerView. Each call installs a fresh two-column grid, a
     * new adapter and the asset list for its folder, then reveals the grid and overlay and sets
     * the header. They differ only in adapter type, asset folder and title, and onBackPressed
     * hides the grid again.
     */
    void showClockItems() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DialAdapter dialAdapter = new DialAdapter(this);
        recyclerView.setAdapter(dialAdapter);
        dialAdapter.setItems(listAssets("dial"));
        recyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Clock");
    }

    /**
     * Same flow as showClockItems, using DigitAdapter over the "digit" asset folder.
     */
    void showDigitItems() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DigitAdapter digitAdapter = new DigitAdapter(this);
        recyclerView.setAdapter(digitAdapter);
        digitAdapter.setItems(listAssets("digit"));
        recyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Digit");
    }

    /**
     * Same flow as showClockItems, using HandsAdapter over the "hands" asset folder.
     */
    void showHandItems() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        HandsAdapter handsAdapter = new HandsAdapter(this);
        recyclerView.setAdapter(handsAdapter);
        handsAdapter.setItems(listAssets("hands"));
        recyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Hands");
    }

    /**
     * Same flow as showClockItems, using BackgroundAdapter over the "bg" asset folder.
     */
    void showBackgroundItems() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this);
        recyclerView.setAdapter(backgroundAdapter);
        backgroundAdapter.setItems(listAssets("bg"));
        recyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleView.setText("Background");
    }

    /**
     * Refreshes the preview before going back, so the current saved choices are drawn as the layer
     * closes. onBackPressed then closes the open grid or panel, or leaves the activity.
     */
    public void goBack() {
        drawView.refresh();
        onBackPressed();
    }

    /**
     * Tries to open the system preview for this app's own wallpaper service; if no activity
     * handles that intent, it builds a fallback, which on old platforms opens the generic live
     * wallpaper chooser. If that fails too, a toast says so.
     */
    void requestWallpaperChange() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, MyWallpaperService.class));
            startActivityForResult(intent, wallpaperRequestCode);

        } catch (ActivityNotFoundException e) {
            // The fallback names the service by package name and canonical class name instead of
            // by Context. Before JELLY_BEAN the targeted preview action is not used, so the
            // general live wallpaper chooser opens and the user must find this wallpaper in its
            // list.
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(getPackageName(),
                                MyWallpaperService.class.getCanonicalName()));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            try {
                startActivityForResult(intent, wallpaperRequestCode);
            } catch (ActivityNotFoundException notFound) {
                Toast.makeText(this, "No live wallpaper picker found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and crop results are acted on only when OK, so a cancelled pick or crop does
        // nothing here.
        if (resultCode == RESULT_OK) {

            if (requestCode == galleryRequestCode) {
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    // The picked image is cropped into a fixed cache file at the aspect ratio from
                    // AppUtils. UCrop.start opens the crop screen, whose result comes back under
                    // UCrop.REQUEST_CROP to the branch below.
                    File cropFile = new File(getCacheDir(), "sample_image.jpg");
                    UCrop.of(selectedUri, Uri.fromFile(cropFile))
                            .withAspectRatio(AppUtils.getAspectRatioX(), AppUtils.getAspectRatioY())
                            .start(PreviewActivity.this);
                } else {
                    Toast.makeText(PreviewActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }

        // This check sits outside the result-code branch, so the ad runs whether the user applied
        // the wallpaper or backed out of the preview. The interstitial is then loaded again for
        // its next use.
        if (requestCode == wallpaperRequestCode) {
            AdManager.showInterstitialAd();
            AdManager.loadInterstitialAd(AppController.instance);
        }
    }

    /**
     * Back closes one layer at a time: an open picker grid first, then the clock-size panel. Only
     * when neither is visible does it leave the activity and show an interstitial. Each close
     * restores the settings button and the back-arrow icon, hides the overlay and resets the
     * header to the preview title.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.recyclerview).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            titleView.setText(getResources().getString(R.string.title_preview));
        } else if (findViewById(R.id.layoutSize).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.layoutSize).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            titleView.setText(getResources().getString(R.string.title_preview));
        } else {
            super.onBackPressed();
            AdManager.showInterstitialAd();
        }
    }

    @Override
    public void onClick(View view) {
        // Every button on this screen is routed here by view id. The four picker buttons and the
        // size button hide settings and turn the back icon into a clear icon, and onBackPressed
        // reverses that when the layer closes.
        switch (view.getId()) {
            case R.id.ivbtn_back: {
                onBackPressed();
                break;
            }

            case R.id.ivbtn_setwallpaper: {
                requestWallpaperChange();
                break;
            }
            case R.id.ivbtn_settings: {
                Intent intent = new Intent(PreviewActivity.this, WallPaperSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ivbtn_gallery: {
                openGalleryPicker();
                break;
            }
            case R.id.ivbtn_bg: {
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showBackgroundItems();
                break;
            }
            case R.id.ivbtn_clock: {
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showClockItems();
                break;
            }
            case R.id.ivbtn_digit: {
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showDigitItems();
                break;
            }
            case R.id.ivbtn_hands: {
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showHandItems();
                break;
            }
            // The size panel reuses the seek bar set up in onCreate. It does not refresh the
            // preview itself, because the slider does that when a drag ends.
            case R.id.ivbtn_clocksize: {
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                titleView.setText("Clock Size");
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                findViewById(R.id.layoutSize).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // All sizes come from the screen width. rl_middle becomes a width×width square, and the
        // clock frame inside it is two thirds as wide and full height. For example, a 1080 px
        // screen gives a 1080×1080 box holding a 720×1080 frame.
        int width = metrics.widthPixels;
        titleView = (CustomTextView) findViewById(R.id.tv_header);
        findViewById(R.id.ivbtn_back).setOnClickListener(this);
        findViewById(R.id.ivbtn_setwallpaper).setOnClickListener(this);
        findViewById(R.id.ivbtn_settings).setOnClickListener(this);
        findViewById(R.id.ivbtn_gallery).setOnClickListener(this);
        findViewById(R.id.ivbtn_bg).setOnClickListener(this);
        findViewById(R.id.ivbtn_clock).setOnClickListener(this);
        findViewById(R.id.ivbtn_digit).setOnClickListener(this);
        findViewById(R.id.ivbtn_hands).setOnClickListener(this);
        findViewById(R.id.ivbtn_clocksize).setOnClickListener(this);
        drawView = (DrawView) findViewById(R.id.drawview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        findViewById(R.id.rl_middle).setLayoutParams(params);
        // The preview area is two thirds of the screen width wide, centered in a square box.
        int clockWidth = (int) (width * 0.6666667f);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(clockWidth, width);
        clockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.fl_drawview).setLayoutParams(clockParams);
        // DrawView is given the same size that was just set on its frame, and refresh draws the
        // first preview.
        drawView.setDrawSize(clockWidth, width);
        drawView.refresh();
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The slider starts at the stored clock size, with 60 as the top of its range.
        seekBar.setProgress(PrefsHelper.getClockSize());
        seekBar.setMax(60);
        // Each progress step is saved at once, but the preview is refreshed only when the drag
        // ends, so it redraws once per gesture instead of on every step.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.setClockSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                drawView.refresh();
            }
        });
        titleView.setText(getResources().getString(R.string.title_preview));
        // The banner loads now and the interstitial is preloaded, so one is ready for the
        // wallpaper result or the final back press.
        AdManager.loadBannerAd((AdView) findViewById(R.id.adView));
        AdManager.loadInterstitialAd(AppController.instance);
    }
}
