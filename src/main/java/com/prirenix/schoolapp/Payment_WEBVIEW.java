/*
 * Loads the "url" extra in an in-app WebView with JavaScript on, and closes with a fade from
 * either the back image or the system Back.
 */
package com.prirenix.schoolapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Payment_WEBVIEW extends AppCompatActivity {
    ImageView backa_btn;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);

        webview = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link and redirect navigation inside this WebView instead of
        // passing it to an outside browser, so multi-step pages stay on this screen.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getIntent().getStringExtra("url"));

        backa_btn = (ImageView) findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
