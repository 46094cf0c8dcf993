/*
 * Inflates the activity_home layout as this screen's content when the activity is created. It
 * keeps no state and handles no input of its own.
 */
package com.ab.facebookvideodownloader.videodownloader.splashData;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ab.facebookvideodownloader.videodownloader.R;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
