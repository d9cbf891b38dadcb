/*
 * Shows a splash layout, makes sure write-external-storage permission is held, then opens
 * MainActivity after a three-second delay and finishes itself. On M and later a missing permission
 * is requested first, and the delayed launch is scheduled from onRequestPermissionsResult only
 * once it is granted; a refusal closes the splash. Back and onDestroy both cancel the pending
 * launch, so MainActivity does not open after the splash is gone.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.R;

public class SplashActivity extends AppCompatActivity {
    Handler handler = new Handler();
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {

            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
    };

    public void scheduleLaunch() {
        // Posts to the main-thread Handler with a 3000 ms delay. onBackPressed and onDestroy
        // remove it using this same handler and Runnable.
        handler.postDelayed(launchRunnable, 3000);
    }

    /**
     * Returns true when the permission is held or the platform is below M. Otherwise it starts a
     * request with code 201 and returns false, leaving the launch to onRequestPermissionsResult.
     */
    boolean hasStoragePermission() {
        boolean notGranted = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            notGranted = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notGranted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            this.handler.removeCallbacks(this.launchRunnable);
        } catch (Exception ignored) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A recreated splash schedules its own launch, so this one's must not fire.
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (hasStoragePermission()) {
            scheduleLaunch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201:
                // An empty grantResults array, which occurs when the request is interrupted,
                // counts as a refusal.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else {
                    scheduleLaunch();
                    return;
                }
            default:
                return;
        }
    }
}
