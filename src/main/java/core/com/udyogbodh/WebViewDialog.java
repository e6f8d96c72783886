/*
 * Shows one web address, received under ShowProfile.EXTRA_MESSAGE, in a WebView with a loading
 * dialog while each page loads. When the device is offline nothing is loaded. The back key steps
 * back through the WebView's history before it leaves the activity.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import core.com.udyogbodh.utils.NetworkUtility;

public class WebViewDialog  extends AppCompatActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_dialog);
        setTitle("SAMPLE SOFTWARE CO");
        webview = (WebView) findViewById(R.id.wbForRefer);
        // Overview mode together with a wide viewport scales the page to fit the screen width, and
        // the built-in controls allow pinch zoom.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        if (NetworkUtility.isOnline(getApplicationContext())) {
            Intent intent = getIntent();
            String loadUrl = intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            // Each variable read from here on uses the same key as loadUrl, so each holds the same
            // string and every non-empty check calls startWebView with it again.
            String ILE_Link= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!ILE_Link.isEmpty()){
                startWebView(ILE_Link);
            }
            String ctpmLink= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!ctpmLink.isEmpty()){
                startWebView(ctpmLink);
            }
            String qmobile= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!qmobile.isEmpty()){
                startWebView(qmobile);
            }
            String prepare= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!prepare.isEmpty()){
                startWebView(prepare);
            }
            String TALEnline= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!TALEnline.isEmpty()){
                startWebView(TALEnline);
            }
            String NSCT= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!NSCT.isEmpty()){
                startWebView(NSCT);
            }
            String sample_mode= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!sample_mode.isEmpty()){
                startWebView(sample_mode);
            }

            String Enline_NS= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!Enline_NS.isEmpty()){
                startWebView(Enline_NS);
            }
            String Gos= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!Gos.isEmpty()){
                startWebView(Gos);
            }
            String S_Shot= intent.getStringExtra(ShowProfile.EXTRA_MESSAGE);
            if(!S_Shot.isEmpty()){
                startWebView(S_Shot);
            }


            if (!loadUrl.isEmpty()) {
                startWebView(loadUrl);
            }
        } else {
            // Offline, the page stays blank and only this toast is shown.
            Toast.makeText(getApplicationContext(),"No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Installs a fresh client on each call, then enables JavaScript and loads url; the client
     * shows one dialog per page load.
     */
    private void startWebView(String url) {

        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webview.setWebViewClient(new WebViewClient() {
            // Held by this client only, so a client set by a later call keeps its own dialog
            // reference.
            ProgressDialog progressDialog;

            //Show loader on url load
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // then show progress  Dialog
                if (progressDialog == null) {
                    // The null check stops a second onPageStarted, arriving before the page
                    // finishes, from opening a second dialog.
                    progressDialog = new ProgressDialog(WebViewDialog.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            // Called when all page resources loaded
            public void onPageFinished(WebView view, String url) {

                // onPageFinished can arrive when no dialog exists, and the resulting exception is
                // caught and printed here.
                try {
                    // Close progressDialog
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // Clearing the reference lets the next page load show a new dialog.
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        // Javascript enabled on webview
        webview.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webview.loadUrl(url);


    }
    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the WebView; only when none are left does it
        // close the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
