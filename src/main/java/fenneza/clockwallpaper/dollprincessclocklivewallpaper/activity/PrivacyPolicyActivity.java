/*
 * Shows the privacy policy in a WebView. It loads the online page when AppUtils reports a network
 * and the copy bundled in assets otherwise. A progress dialog is shown before either load and
 * dismissed when the page finishes or loadUrl throws, and load errors appear as a toast with the
 * WebView's description.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import fenneza.clockwallpaper.dollprincessclocklivewallpaper.R;
import fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils.AppUtils;

public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        final Activity activity = this;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);

        final WebView webView = (WebView) findViewById(R.id.webView1);
        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Setting a WebViewClient also keeps link navigation inside this WebView instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });

        if (AppUtils.isNetworkAvailable()) {
            progressDialog.show();
            try {
                webView.loadUrl("https://policy.example/privacy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        } else {
            // Offline, the bundled asset page is shown and a toast asks the user to connect.
            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();
        }
    }
}
