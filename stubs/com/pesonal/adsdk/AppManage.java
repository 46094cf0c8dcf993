/*
 * Stand-in for the ad SDK com.pesonal.adsdk, which no registry serves: it shows no ads. With no
 * interstitial to show, show_INTERSTIAL calls its callback at once, so the app goes on.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AppManage {

    public static String ADMOB_I1 = "";
    public static String ADMOB_N1 = "";

    private static final AppManage instance = new AppManage();

    public static AppManage getInstance(Context context) {
        return instance;
    }

    public void loadintertialads(Activity activity, String admobId, String facebookId) {
    }

    public void show_NATIVE(ViewGroup container, String admobId, String facebookId) {
    }

    public void show_INTERSTIAL(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    public interface MyCallback {
        void callbackCall();
    }
}
