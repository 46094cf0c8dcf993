/*
 * Does its work off the main thread. doInBackground builds a form body from its first argument and
 * Glob.appID, writes it to the URL read from Glob.GSM_link at that moment, logs the reply status
 * and disconnects. Every exception is caught and logged, from encoding through connection failure,
 * and the task always returns null. So a failed send never reaches the caller, and nothing is
 * retried. The constructor discards its Context.
 */
package com.ab.facebookvideodownloader.videodownloader.splashData.tokendata;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ab.facebookvideodownloader.videodownloader.Glob;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

// Posts the app's name and Glob.appID to the token service at Glob.GSM_link.
public class SendAppToken extends AsyncTask<String, Void, Void> {

    public SendAppToken(Context context) {
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            // The call needs at least one argument: with none, appName[0] throws, and the catch
            // below only logs it.
            String form = "app_name=" + URLEncoder.encode(appName[0], "UTF-8") + "&app_id=" + Glob.appID;
            HttpURLConnection connection = (HttpURLConnection) new URL(Glob.GSM_link).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // Reading the response code makes the request complete and waits for the server's
            // answer; that status is only logged and never checked.
            Log.d("SendAppToken", "token service answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.e("SendAppToken", "could not send the app token", e);
        }
        return null;
    }
}
