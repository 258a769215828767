/*
 * A single screen whose WebView loads the address held in the privacy_policy_url string resource,
 * with no other logic.
 */
package com.valteren.bgchanger.SplashExit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.valteren.bgchanger.R;

/**
 * Shows the privacy policy.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
