/*
 * Builds a WebView in code instead of inflating a layout, and makes that view the entire content.
 * It then starts loading whatever URL the static Glob field holds at the moment onCreate runs.
 */
package com.ab.facebookvideodownloader.videodownloader.splashData;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ab.facebookvideodownloader.videodownloader.Glob;

// Shows the privacy policy at Glob.privacy_link.
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Glob.privacy_link);
    }
}
