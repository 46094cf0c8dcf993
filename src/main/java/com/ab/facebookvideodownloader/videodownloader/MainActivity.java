/*
 * Runs the start screen: it loads an interstitial and a native ad, sends a token once, wires five
 * image buttons to onClick, and shows desc only on Android 9 and later. On Android 6 and later,
 * the start and share buttons first go through Mpermission, which asks for storage read and write
 * and then runs Callnext or ShareApp. The privacy and more-apps buttons first check isOnline. Back
 * opens an exit dialog whose exit button shows an interstitial before ThankYouActivity opens and
 * this screen finishes.
 */
package com.ab.facebookvideodownloader.videodownloader;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ab.facebookvideodownloader.videodownloader.splashData.HomeActivity;
import com.ab.facebookvideodownloader.videodownloader.splashData.ThankYouActivity;
import com.ab.facebookvideodownloader.videodownloader.splashData.WebActivity;
import com.ab.facebookvideodownloader.videodownloader.splashData.tokendata.PreferencesUtils;
import com.ab.facebookvideodownloader.videodownloader.splashData.tokendata.SendAppToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pesonal.adsdk.AppManage;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivMore;
    ImageView ivStart;
    TextView desc;
    ImageView ivRate;
    ImageView ivPrivacy;
    CardView cardbanner;
    CardView cardNative;

    ImageView ivShare;
    PreferencesUtils pref;
    int count = 0;
    public SharedPreferences sp;
    /**
     * Static, so one editor is shared by all instances; the local editor in setStoreToken's
     * first-run branch hides it for that first write.
     */
    static SharedPreferences.Editor editor;
    /**
     * Mirrors the "gm" preference: empty before the first run, "0" while the token is still
     * unsent, "1" once it has been handed to SendAppToken.
     */
    public String gm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Hides the status bar for this window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // Asks AppManage to load an interstitial before the show_INTERSTIAL calls in Callnext and
        // the exit dialog need it.
        AppManage.getInstance(this).loadintertialads(this, AppManage.ADMOB_I1, "");
        desc = findViewById(R.id.desc);

        // Must run after setContentView, since it looks up both cards and native_container in this
        // layout.
        loadNewAdmobNativeAd();

        pref = PreferencesUtils.getInstance(this);
        // The app name string is the message passed on to SendAppToken.
        setStoreToken(this.getResources().getString(R.string.app_name));

        bind();

        // desc is visible from API 28 up; below that it is GONE, so it takes no layout space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            desc.setVisibility(View.VISIBLE);
        } else {

            desc.setVisibility(View.GONE);
        }

    }

    /**
     * Every tap on these five views ends in onClick's switch on the view id.
     */
    private void bind() {

        ivStart = findViewById(R.id.ivStart);
        ivRate = findViewById(R.id.ivRate);
        ivShare = findViewById(R.id.ivShare);
        ivPrivacy = findViewById(R.id.ivPrivacy);
        ivMore = findViewById(R.id.ivMore);
        ivStart.setOnClickListener(this);
        ivRate.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivPrivacy.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }


    /**
     * Asks for storage read and write through Dexter and acts only when both are granted: "1" runs
     * Callnext and "3" runs ShareApp; a denial or any other option does nothing.
     */
    public void Mpermission(final String option) {
        Dexter.withContext(MainActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                if (report.areAllPermissionsGranted()) {
                    if (option.equals("1")) {
                        Callnext();
                    } else if (option.equals("3")) {
                        ShareApp();
                    }

                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Lets the system permission dialog go ahead without showing an explanation first.
                token.continuePermissionRequest();
            }
        }).check();

    }

    /**
     * HomeActivity opens inside the ad callback, so navigation waits until AppManage calls
     * callbackCall.
     */
    private void Callnext() {

        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivStart:
                // Runtime permission requests exist only from API 23; on older versions the action
                // runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Mpermission("1");

                } else {
                    Callnext();
                }
                break;
            case R.id.ivRate:

                RateApp();

                break;


            case R.id.ivShare:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Mpermission("3");
                } else {
                    ShareApp();
                }
                break;

            case R.id.ivPrivacy:

                // The privacy page and the more-apps page need a network; an offline tap only
                // shows a toast.
                if (isOnline()) {
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));

                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivMore:
                if (isOnline()) {
                    MoreApps();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    // Sends the app token once; the "gm" preference tracks whether it was sent
    private void setStoreToken(String message) {
        // The preference file is named after the package, so gm survives restarts until the app's
        // data is cleared.
        sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gm = sp.getString("gm", "");
        // Example: on a fresh install that is online, gm goes from "" to "0", the token is sent,
        // and "1" is stored, so later launches send nothing. If the first run is offline, gm stays
        // "0" and the next online launch sends the token.
        if (count == 0 && gm.equals("")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("gm", "0");
            editor.apply();
            gm = sp.getString("gm", "");
        }
        if (isOnline()) {
            try {
                if (gm.equals("0")) {

                    new SendAppToken(getApplicationContext()).execute(message);


                    // gm becomes "1" as soon as execute returns without throwing.
                    editor = sp.edit();
                    editor.putString("gm", "1");
                    editor.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void RateApp() {
        // The market scheme opens this package's store page; if no app handles it, the toast is
        // shown.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK opens the store page in its own cleared task.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void MoreApps() {
        // Opens the developer page from Glob.acc_link; if no app can open it, the same toast as in
        // RateApp appears.
        Uri uri = Uri.parse(Glob.acc_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void ShareApp() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Each share writes the banner into the device's media store. That needs the storage
        // permission requested through Mpermission("3"). When the insert fails, path is null and
        // the text is shared alone.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bm, "Title", null);
        Uri imageUri = path == null ? null : Uri.parse(path);

        // The text joins the app name, a newline and the store link, and is sent whether or not an
        // image is attached.
        share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + "\nCreated By : " + Glob.app_link);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        // A chooser lets the user pick the target app on every share.
        startActivity(Intent.createChooser(share, "Select"));
    }


    /**
     * Online, the native card is shown and filled while the banner card turns INVISIBLE but still
     * takes its space. Offline, the two cards swap and no ad is requested.
     */
    private void loadNewAdmobNativeAd() {

        cardbanner = findViewById(R.id.cardbanner);

        cardNative = findViewById(R.id.cardNative);

        if (isOnline()) {

            cardbanner.setVisibility(View.INVISIBLE);
            cardNative.setVisibility(View.VISIBLE);

            AppManage.getInstance(MainActivity.this).show_NATIVE(findViewById(R.id.native_container), AppManage.ADMOB_N1, "");

        } else {
            cardNative.setVisibility(View.INVISIBLE);
            cardbanner.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A network counts as online while it is connected or still connecting; no active network
     * means offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; it always opens the exit dialog.
        exitAppDialog();
    }

    private void  exitAppDialog() {
        final Dialog exitAppDialog = new Dialog(this);
        exitAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitAppDialog.setContentView(R.layout.exit_app_dialog);
        // Not cancelable, so back and outside taps leave it open; only the cancel and exit buttons
        // close it.
        exitAppDialog.setCancelable(false);
        exitAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Fills the dialog's own native_container, separate from the one in the main layout.
        AppManage.getInstance(this).show_NATIVE(exitAppDialog.findViewById(R.id.native_container), AppManage.ADMOB_N1, "");


        exitAppDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitAppDialog.dismiss();
            }
        });
        exitAppDialog.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitAppDialog.dismiss();
                // The dialog closes first; ThankYouActivity opens and this activity finishes only
                // when the interstitial callback fires.
                AppManage.getInstance(MainActivity.this).show_INTERSTIAL(MainActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(MainActivity.this, ThankYouActivity.class));
                        finish();

                    }
                });

            }
        });
        exitAppDialog.show();
    }

}
