/*
 * Builds the main menu from the activity_main layout and wires its two buttons. Each button starts
 * one other screen with an explicit intent. The activity keeps no state and does not finish
 * itself.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.R;

/** The main menu, opened by the splash: one button opens the preview, one the privacy policy. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls, or neither button can be found.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PreviewActivity.class));
            }
        });
        findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }
}
