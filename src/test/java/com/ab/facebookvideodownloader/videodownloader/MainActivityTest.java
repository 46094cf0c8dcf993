/*
 * Drives MainActivity under Robolectric and reads each button's outcome from what the shadows
 * record: started intents, toasts, dialogs and loaded URLs. No other app actually runs. Before
 * every test a fresh local TokenService starts, and Glob.GSM_link is pointed at it, so a launch's
 * token upload lands in that service's received queue. A connection is faked by swapping the
 * ConnectivityManager's active NetworkInfo between the one captured at construction and null.
 * Storage permission is either granted on the application shadow or, when absent, answered through
 * Dexter's own request activity.
 */
package com.ab.facebookvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ab.facebookvideodownloader.videodownloader.splashData.HomeActivity;
import com.ab.facebookvideodownloader.videodownloader.splashData.ThankYouActivity;
import com.ab.facebookvideodownloader.videodownloader.splashData.WebActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tokenservice.TokenService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured while the default shadow still reports a connection, so setOnline(true) can restore
     * this same object after setOnline(false) has cleared it. JUnit builds a new instance for each
     * test, so the capture happens again every time.
     */
    private final NetworkInfo connected = cm.getActiveNetworkInfo();
    private TokenService tokenService;

    @Before
    public void pointAtTokenService() throws Exception {
        // Port 0 lets the system pick any free port; port() reads back the one actually bound.
        tokenService = new TokenService(0);
        // This must run before any launch(), because SendAppToken reads this static field when it
        // sends.
        Glob.GSM_link = "http://localhost:" + tokenService.port() + "/service/storeGCM/app";
    }

    @After
    public void stopTokenService() {
        // Stops the server that the constructor started, so each test's port is released.
        tokenService.stop();
    }

    private void setOnline(boolean online) {
        shadowOf(cm).setActiveNetworkInfo(online ? connected : null);
    }

    private MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so onCreate's layout and
        // token logic have already run when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test starts asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantStorage() {
        // With both permissions already held, the start path goes straight on to HomeActivity, as
        // the next test expects.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void mainScreenShowsNativeCardOnlineAndBannerOffline() {
        MainActivity activity = launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardNative).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cardbanner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.desc).getVisibility());

        // The offline state only affects activities launched after this point, so a second
        // activity is launched to see the offline layout.
        setOnline(false);
        activity = launch();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cardNative).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardbanner).getVisibility());
    }

    @Test
    public void startOpensHomeWhenStorageIsGranted() {
        grantStorage();
        MainActivity activity = launch();
        click(activity, R.id.ivStart);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startDoesNothingWhenStorageIsDenied() {
        MainActivity activity = launch();
        click(activity, R.id.ivStart);
        // Dexter's request activity is recorded on the application shadow, not on the MainActivity
        // shadow.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());

        // The user denies Dexter's request; that also ends it, so later checks may start.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Drops any starts already queued, so the final assertNull covers only what follows the
        // denial.
        shadowOf(app).clearNextStartedActivities();
        // The results array holds one DENIED code for each of the two requested storage
        // permissions.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dexter.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareSendsBannerFromMediaStoreWithAppLink() {
        grantStorage();
        // The test expects the shadow resolver to hand out row 1 for the first MediaStore insert
        // and row 2 for the second. Registering a stream here captures the JPEG the app writes.
        Uri stored = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(stored, jpeg);
        MainActivity activity = launch();
        click(activity, R.id.ivShare);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Glob.app_name + "\nCreated By : " + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty stream shows the banner image was actually encoded and written, not merely
        // that an empty row was inserted.
        assertTrue(jpeg.size() > 0);

        // Storage full: the media store insert fails and the text is shared alone.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        // Every write calls close, and close always throws, so the app's first
                        // written byte fails the save, as a full disk would.
                        close();
                    }

                    @Override
                    public void close() throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        // This is the same activity clicked again, so the insert lands on row 2, which now has the
        // failing stream.
        click(activity, R.id.ivShare);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Glob.app_name + "\nCreated By : " + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateOpensStoreOrSaysThereIsNone() {
        MainActivity activity = launch();
        click(activity, R.id.ivRate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), market.getData());
        // Equality with exactly these two flags means any extra flag set by the app also fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, market.getFlags());

        // With activity checking on, startActivity throws when no activity resolves the market
        // intent. The toast that follows is the app's handling of that throw.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.ivRate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyShowsPolicyInWebView() {
        MainActivity activity = launch();
        click(activity, R.id.ivPrivacy);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // WebActivity sets the WebView itself as the content view, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Glob.privacy_link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        MainActivity activity = launch();
        click(activity, R.id.ivMore);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(Glob.acc_link), more.getData());
    }

    @Test
    public void privacyAndMoreAppsSayWhenOffline() {
        MainActivity activity = launch();
        // The connection goes away only after launch, which shows the check happens at click time,
        // unlike the ad cards that onCreate sets.
        setOnline(false);
        for (int id : new int[]{R.id.ivPrivacy, R.id.ivMore}) {
            // Clears the previous toast, so the text read back comes from this click and not from
            // the button before it.
            ShadowToast.reset();
            click(activity, id);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void backAsksBeforeExitingToThankYou() {
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog is not cancelable, back or an outside touch cannot close it; only its
        // two buttons can.
        assertFalse(shadowOf(dialog).isCancelable());
        // Cancel only dismisses the dialog. The next back press builds a new dialog, which is
        // fetched again through getLatestDialog.
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ThankYouActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Exit both starts ThankYouActivity and finishes MainActivity, so it leaves the back
        // stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstOnlineLaunchSendsTokenOnce() throws Exception {
        launch();
        // The wait is long because the POST comes from a background thread. poll returns null on
        // timeout, which would fail at sent.get.
        Map<String, String> sent = tokenService.received.poll(10, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.app_name), sent.get("app_name"));
        // app_id carries Glob.appID, so this assertion pins that field's value.
        assertEquals("555", sent.get("app_id"));
        // A "gm" value of "1" in the package-named preferences marks the token as sent. The second
        // launch reads it and skips the upload.
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));

        launch();
        // A null poll after one second shows the second launch posted nothing.
        assertNull(tokenService.received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void offlineLaunchLeavesTokenForNextOnlineLaunch() throws Exception {
        setOnline(false);
        launch();
        // An offline launch stores "0" and sends nothing, so the upload is still pending.
        assertEquals("0", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));
        assertNull(tokenService.received.poll(1, TimeUnit.SECONDS));

        setOnline(true);
        // Back online, the next launch finds "0" and sends, so a token skipped while offline is
        // delivered at the next online launch.
        launch();
        assertEquals("555", tokenService.received.poll(10, TimeUnit.SECONDS).get("app_id"));
    }
}
