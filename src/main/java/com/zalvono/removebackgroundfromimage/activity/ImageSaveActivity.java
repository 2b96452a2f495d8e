/*
 * Shows an image file whose path arrives in the launching intent's "link_photo_es" extra and
 * offers ways to pass it on. Share taps go through onClick into shareImage, which re-reads the
 * file, puts a copy in the device gallery and sends it with an ACTION_SEND chooser, narrowed to
 * one app package for the named targets. A tap on the img_save button instead opens
 * TextEditFragment over the layout with the same path. onCreate also starts a native ad and an
 * interstitial load behind a progress dialog. Back always leads to StartActivity.
 */
package com.zalvono.removebackgroundfromimage.activity;

import textedit.TextEditFragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.StickerAndNativeAdListener;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvono.removebackgroundfromimage.R;

import common.ActionClickListener;
import base.CutOutHost;

import tools.AdLoadCallback;

import pl.droidsonroids.gif.GifImageView;

import ads.AdLoader;

public class ImageSaveActivity extends CutOutHost implements View.OnClickListener {

    /**
     * Holds the image decoded from imagePath by the latest shareImage call and is replaced on each
     * share.
     */
    public Bitmap bitmap;

    public GifImageView loadingGif;
    /**
     * Path read once in onCreate and used by the preview, the share flow and the text editor's
     * arguments.
     */
    public String imagePath;
    public ImageView saveButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView whatsappButton;
    public ImageView shareButton;

    public Toolbar toolbar;

    public AdLoader interstitialAd;



    public final void shareImage(String str) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            // insertImage writes a new gallery entry titled "temp" on every call and returns its
            // uri as a string, which becomes the EXTRA_STREAM content.
            Uri parse = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "temp", null));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, parse);
            // Only "instagram", "whatsapp" and "facebook" pin the intent to a package. Any other
            // name, such as "share", leaves it open, so the chooser lists every app that takes
            // image/png. Any exception thrown here or above ends the method without starting an
            // activity.
            if (str.equals("instagram")) {
                intent.setPackage("com.instagram.android");
            } else if (str.equals("whatsapp")) {
                intent.setPackage("com.whatsapp");
            } else if (str.equals("facebook")) {
                intent.setPackage("com.facebook.katana");
            }
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        String str ;
        if (view.getId() == R.id.rl_facebook) {
            str = "facebook";
        } else if (view.getId() == R.id.rl_intagram) {
            str = "instagram";
        } else if (view.getId() == R.id.rl_whatsapp) {
            str = "whatsapp";
        } else if (view.getId() == R.id.rl_share) {
            str = "share";
        } else {
            // Ids other than the four share rows reach here. Only img_save acts, and the return
            // keeps every non-share id away from shareImage.
            if (view.getId() == R.id.img_save) {

                TextEditFragment textEditFragment = new TextEditFragment();
                String str2 = imagePath;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", str2);
                    textEditFragment.setArguments(bundle);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The fragment is added over contain_layout rather than replacing its content,
                    // and it is put on the back stack under its class name.
                    transaction.add(R.id.contain_layout, textEditFragment);
                    transaction.addToBackStack(TextEditFragment.class.getName());
                    transaction.commit();
                } catch (Exception e) {
                }
            }
            return;
        }
        shareImage(str);

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_save_activity);

        saveButton = findViewById(R.id.img_save);
        facebookButton = findViewById(R.id.rl_facebook);
        instagramButton = findViewById(R.id.rl_intagram);
        whatsappButton = findViewById(R.id.rl_whatsapp);
        shareButton = findViewById(R.id.rl_share);

        toolbar = findViewById(R.id.ltoolbar);
        loadingGif = findViewById(R.id.imgcreation);
        loadingGif.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Saved Image");
        imagePath = getIntent().getStringExtra("link_photo_es");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The saved file is shown as the image of the img_save button, so the button also serves
        // as the preview.
        saveButton.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // An empty VmPolicy has no checks enabled, so StrictMode VM violations are neither
        // detected nor reported for the rest of the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        try {
            FrameLayout native_ad_layout = findViewById(R.id.fl_adplaceholder);
            new StickerAndNativeAdListener(this, native_ad_layout);
        }catch (Exception e)
        {

        }
        loadingGif.setOnClickListener(new ActionClickListener(1, this));


        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ad Loading..");
        progressDialog.show();
        // The dialog shown just before is handed to the callback, which is the only other holder
        // of it in this class.
        interstitialAd = new AdLoader(this, this, new AdLoadCallback(this,4,progressDialog));
        interstitialAd.loadAd(getString(R.string.admob_interstitial));




    }


    @Override
    public final void onBackPressed() {


        // Back never returns to the previous screen directly. It starts StartActivity with
        // CLEAR_TOP and NEW_TASK, finishes this activity and plays the slide transition before the
        // default handling runs.
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

        super.onBackPressed();


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
