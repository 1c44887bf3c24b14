/*
 * Shows the parent fee page in a WebView. onCreate binds the views, reads the company id from
 * preferences, places it into the URL template and opens the page. The page loads with JavaScript
 * enabled only if the connection check passes; otherwise a toast appears. Links followed inside
 * the page stay in the same WebView.
 */
package com.prirenix.schoolapp.Fee;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirenix.schoolapp.HelperMethods;
import com.prirenix.schoolapp.R;

public class FeesNewActivity extends AppCompatActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.logo)
    TextView logo;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.webview)
    WebView webview;
     /**
      * String.format's %S upper-cases its argument, so the company id is inserted in capitals. The
      * fallback "No name defined" becomes "NO NAME DEFINED".
      */
     String url = "https://school.portal.example/UI/indexParentLoginFee.php?company_id=%S";
    SharedPreferences sharedpreferences;

    private String company_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);
        // Binding must happen before openWebview, because it is what sets the webview field.
        ButterKnife.bind(this);
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        company_ID = sharedpreferences.getString("company_id", "No name defined");
        url = String.format(url,company_ID);
        openWebview();
    }

    private void openWebview() {
        // If the check fails, nothing retries, and the page stays empty until the activity is
        // started again.
        if (HelperMethods.isInternetConnectionWorking(FeesNewActivity.this)) {
            webview.setWebViewClient(new FeesNewActivity.MyWebViewClient());
            webview.setWebChromeClient(new WebChromeClient());
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webview.setScrollbarFadingEnabled(false);
            webview.loadUrl(url);

        } else {
            HelperMethods.showToast_S(FeesNewActivity.this, "Internet is not working");
        }
    }


    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        // The back icon simply finishes the activity.
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the new URL in the same view and returning true keeps every link navigation
            // inside this WebView.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

}
