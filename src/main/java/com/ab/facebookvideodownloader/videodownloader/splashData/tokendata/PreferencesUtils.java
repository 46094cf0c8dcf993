/*
 * Creates one shared instance lazily on the first getInstance call and returns that same instance
 * afterwards. The instance has no fields, and the Context argument is never used.
 */
package com.ab.facebookvideodownloader.videodownloader.splashData.tokendata;

import android.content.Context;

public class PreferencesUtils {

    private static PreferencesUtils instance;

    private PreferencesUtils() {
    }

    public static PreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtils();
        }
        return instance;
    }
}
