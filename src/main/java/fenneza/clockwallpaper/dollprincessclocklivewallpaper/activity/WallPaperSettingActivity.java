/*
 * Lets the user set the clock size and two seconds-hand options, writing each change straight to
 * PrefsHelper. The seek bar saves every progress step, and the two rows act as checkboxes that
 * flip the stored flag and swap the checkbox image to match. On start it marks the settings screen
 * as opened, sets the first checkbox images from the stored flags, and loads a banner ad.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.R;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.AdManager;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.PrefsHelper;

public class WallPaperSettingActivity extends AppCompatActivity {
    SeekBar seekBar;
    ImageView secondAnimationView;
    ImageView showSecondView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Records that the settings screen has been opened. This class only writes the flag and
        // never reads it.
        PrefsHelper.setSettingsOpened(true);
        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallPaperSettingActivity.this.onBackPressed();
            }
        });
        this.seekBar = (SeekBar) findViewById(R.id.seekbar);
        // Shares the 0–60 range and the clock-size preference with the preview screen's slider. No
        // redraw happens here because this screen shows no preview.
        this.seekBar.setProgress(PrefsHelper.getClockSize());
        this.seekBar.setMax(60);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.setClockSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.showSecondView = (ImageView) findViewById(R.id.imgShowSecond);
        this.secondAnimationView = (ImageView) findViewById(R.id.imgSecondAnimation);
        findViewById(R.id.layoutShowSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is decided from the stored flag rather than the image, so the
                // image always follows the preference. For example, a stored true becomes false
                // and shows an unchecked box.
                if (PrefsHelper.isShowSecond()) {
                    PrefsHelper.setShowSecond(false);
                    WallPaperSettingActivity.this.showSecondView.setImageResource(R.drawable.checkbox_unchecked);
                    return;
                }
                PrefsHelper.setShowSecond(true);
                WallPaperSettingActivity.this.showSecondView.setImageResource(R.drawable.checkbox_checked);
            }
        });
        findViewById(R.id.layoutSecondAnimation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the show-seconds row, applied to the second-animation
                // flag.
                if (PrefsHelper.isSecondAnimation()) {
                    PrefsHelper.setSecondAnimation(false);
                    WallPaperSettingActivity.this.secondAnimationView.setImageResource(R.drawable.checkbox_unchecked);
                    return;
                }
                PrefsHelper.setSecondAnimation(true);
                WallPaperSettingActivity.this.secondAnimationView.setImageResource(R.drawable.checkbox_checked);
            }
        });
        // The first images come from the stored flags, because the click listeners update the
        // images only after a tap.
        if (PrefsHelper.isShowSecond()) {
            this.showSecondView.setImageResource(R.drawable.checkbox_checked);
        } else {
            this.showSecondView.setImageResource(R.drawable.checkbox_unchecked);
        }
        if (PrefsHelper.isSecondAnimation()) {
            this.secondAnimationView.setImageResource(R.drawable.checkbox_checked);
        } else {
            this.secondAnimationView.setImageResource(R.drawable.checkbox_unchecked);
        }
        AdManager.loadBannerAd((AdView) findViewById(R.id.adView));
    }
}
