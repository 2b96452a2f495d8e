/*
 * Runs the home screen, whose four buttons and two exit-dialog choices all use
 * StartMenuClickListener, told apart by an index. On creation it attaches a banner ad and, if the
 * launch intent carries a package name, a web link or a video id, opens it right away, the first
 * non-empty one in that order. hasRequiredPermissions checks the storage or media and camera
 * permissions for the running Android version and, if they are missing, asks for them under
 * request code 1. When they are granted, onRequestPermissionsResult clicks the button named by
 * pendingAction again. Images picked from the gallery or taken with the camera come back through
 * onActivityResult and are passed to CutOutActivity with its crop and intro extras.
 */
package com.zalvono.removebackgroundfromimage.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import b0.AdLoadListener;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import base.CutOutHost;
import e.BannerAdListener;

import banner.AdContainer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.ui.CutOutDialogClickListener;
import app.ui.StartMenuClickListener;

import ads.AdLoader;

import androidx.core.app.ActivityCompat;

public class StartActivity extends CutOutHost {
    /**
     * Request codes: 0 marks the result that reads the image at imageUri, 1 marks a gallery pick,
     * and requestCrop marks the launch of CutOutActivity.
     */
    public static final int defaultRequestCode = 0x00;
    private static final int requestGallery = 0x01;
    private static final int requestCrop = 0x170;

    public LinearLayout galleryButton;
    public LinearLayout cameraButton;
    public LinearLayout recentButton;
    public LinearLayout moreButton;
    public Uri imageUri;

    public String packageName = null;
    public String browserLink = null;
    public String youtubeId = null;

    public AdLoader interstitialAd;
    public String pendingAction;

    /**
     * Shows a progress dialog, then creates an AdLoader with an AdLoadListener that receives the
     * dialog and the action index and stores it in interstitialAd before loading. The dialog is
     * not closed here.
     */
    public static void loadInterstitial(StartActivity activity, int action) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Ad Loading..");
        dialog.show();
        activity.interstitialAd = new AdLoader(activity, activity, new AdLoadListener(activity, dialog, action));
        activity.interstitialAd.loadAd(activity.getString(R.string.admob_interstitial));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activitynew);

        galleryButton = (LinearLayout) findViewById(R.id.btn_gallery);
        recentButton = (LinearLayout) findViewById(R.id.btn_recent);
        cameraButton = (LinearLayout) findViewById(R.id.btn_camera);
        moreButton = (LinearLayout) findViewById(R.id.btn_more);

        // Indexes 0 to 3 map to gallery, recent, camera and more; indexes 4 and 5 are used by the
        // exit dialog.
        galleryButton.setOnClickListener(new StartMenuClickListener(this, 0));
        recentButton.setOnClickListener(new StartMenuClickListener(this, 1));
        cameraButton.setOnClickListener(new StartMenuClickListener(this, 2));
        moreButton.setOnClickListener(new StartMenuClickListener(this, 3));

        // Load banner ad
        LinearLayout container = (LinearLayout) findViewById(R.id.admob_banner_container);
        new AdContainer(this, container, new BannerAdListener(14, this), getString(R.string.admob_banner));

        // Handle links passed in the launch intent
        packageName = getIntent().getStringExtra("package_name");
        browserLink = getIntent().getStringExtra("browser_link");
        youtubeId = getIntent().getStringExtra("youtube_id");

        // Checks both null and empty, so an extra with an empty value is skipped and the next
        // extra is tried.
        if (packageName != null && !packageName.equals("")) {
            Log.i("OneSignalExample", "customkey set with value: " + packageName);
            try {
                try {
                    // First tries the store app's market scheme; if no activity handles it, it
                    // falls back to the web store page. The outer catch also absorbs any failure
                    // of that fallback.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException activityNotFoundException) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            } catch (Exception exception) {
                // The message is fetched and discarded, so a failure leaves the user on this
                // screen with no notice.
                exception.getMessage();
            }
        } else if (browserLink != null && !browserLink.equals("")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(browserLink));
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                exception.printStackTrace();
            }
        } else if (youtubeId != null && !youtubeId.equals("")) {
            // Both intents are built up front: the video app scheme is tried first and the web
            // watch page is used if no app handles it.
            Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + youtubeId));
            Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + youtubeId));
            try {
                this.startActivity(appIntent);
            } catch (ActivityNotFoundException e) {
                this.startActivity(webIntent);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // The dialog can be cancelled, so back or a tap outside closes it without choosing.
            // super.onBackPressed is never called, so the activity stays open unless a dialog
            // choice acts.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dailog_1);
            TextView no = (TextView) dialog.findViewById(R.id.txt_no);
            TextView rateUs = (TextView) dialog.findViewById(R.id.txt_rateus);
            TextView yes = (TextView) dialog.findViewById(R.id.txt_yes);

            // The no option uses CutOutDialogClickListener with the dialog; rate and yes reuse
            // StartMenuClickListener with indexes 4 and 5.
            no.setOnClickListener(new CutOutDialogClickListener(this, dialog, 0));
            rateUs.setOnClickListener(new StartMenuClickListener(this, 4));
            yes.setOnClickListener(new StartMenuClickListener(this, 5));

            dialog.show();
        } catch (Exception e) {
            // If building the dialog fails, the error is logged and the back press does nothing.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the needed permissions are already held. Otherwise it requests them
     * and returns false, and the answer arrives later in onRequestPermissionsResult with request
     * code 1. Below Android 13 only READ_EXTERNAL_STORAGE is checked, though three permissions are
     * requested; from 13 on, READ_MEDIA_IMAGES and CAMERA must both be granted.
     */
    public final boolean hasRequiredPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) ==
                    PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.CAMERA}, 1);
                return false;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 1) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, both entries must be granted, in the same order as the
            // two-permission request.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // pendingAction must be non-null here because equals is called on it: "camera" replays
            // the camera button, "gallery" the gallery button, and any other value the recent
            // button. performClick runs that button's listener again, now with the permission
            // held.
            View clickedBtn = (pendingAction.equals("camera")) ? cameraButton :
                    (pendingAction.equals("gallery")) ? galleryButton : recentButton;
            clickedBtn.performClick();
        } else {
            // Below Android 13 only the first result, read storage, has to be granted; the write
            // and camera results are not looked at.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                View clickedBtn = (pendingAction.equals("camera")) ? cameraButton :
                        (pendingAction.equals("gallery")) ? galleryButton : recentButton;
                clickedBtn.performClick();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick carries the image URI in data, which is forwarded as the source for
        // cropping.
        if (resultCode == RESULT_OK && requestCode == requestGallery) {
            Uri selectedImageUri = data.getData();
            Log.d("URI VAL", "selectedImageUri = " + selectedImageUri.toString());

            Intent intent = new Intent();

            intent.setClass(this, CutOutActivity.class);
            intent.putExtra("CUTOUT_EXTRA_SOURCE", selectedImageUri);
            intent.putExtra("CUTOUT_EXTRA_CROP", true);
            intent.putExtra("CUTOUT_EXTRA_INTRO", true);
            // The crop result returns with requestCrop, which matches neither branch here, so this
            // method takes no further action on it.
            startActivityForResult(intent, requestCrop);
        } else {
            if (requestCode == defaultRequestCode && resultCode == RESULT_OK) {
                try {
                    // The camera result is read from imageUri, which must already have been set
                    // before the capture was started.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                            imageUri);

                    Context applicationContext = getApplicationContext();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage saves the bitmap to the shared media store with the title
                    // "Title" and returns its content URI as a string, which is parsed and sent to
                    // CutOutActivity.
                    String path = MediaStore.Images.Media.insertImage(applicationContext
                            .getContentResolver(), bitmap, "Title", null);
                    Uri selectedImageUri = Uri.parse(path);
                    Log.d("URI VAL", "selectedImageUri = " + selectedImageUri.toString());

                    Intent intent = new Intent();
                    intent.setClass(this, CutOutActivity.class);
                    intent.putExtra("CUTOUT_EXTRA_SOURCE", selectedImageUri);
                    intent.putExtra("CUTOUT_EXTRA_CROP", true);
                    intent.putExtra("CUTOUT_EXTRA_INTRO", true);
                    startActivityForResult(intent, requestCrop);
                } catch (IOException e) {
                    // On a read failure the error is only logged and CutOutActivity is not
                    // started.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clears the bundle after super has written to it, so when the activity is recreated no
        // saved view or fragment state comes back.
        bundle.clear();
    }
}
