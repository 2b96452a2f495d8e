/*
 * Runs the editing screen where the cut-out bitmap from MyApplication.instance becomes the first
 * StickerView on frameMain, laid over a background ImageView. onCreate wires everything: a
 * six-entry tool list for photoEditorView, the default background from assets, and every bundled
 * background and sticker decoded into memory for the two horizontal lists. It also attaches
 * ClickListener, ItemClickListener and SeekBarListener helpers built with this activity and a mode
 * number. Stickers share one edit focus through the static currentSticker, handed over by
 * addSticker and setCurrentSticker. onActivityResult turns a picked image into a square crop that
 * replaces the background, and saveBitmap writes images into the gallery.
 */
package com.zalvono.removebackgroundfromimage.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import com.zalvono.removebackgroundfromimage.MyApplication;
import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;
import com.zalvono.removebackgroundfromimage.View.HorizontalListView;
import com.google.android.gms.internal.measurement.CutOutStickerListener;

import e.BannerAdListener;
import base.CutOutHost;

import action.ToolAction;
import action.ToolCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import editor.ToolItem;

import sticker.StickerView;

import transition.ImageLoader;

import banner.AdContainer;

import app.ui.ClickListener;
import app.ui.GalleryAdapter;
import app.ui.ItemClickListener;
import app.ui.SeekBarListener;
import app.ui.StickerCallbacks;

/**
 * Editor screen. The cut-out held by MyApplication.instance is placed as the first sticker over a
 * background image, with background, sticker, opacity and text tools.
 */
public class MainActivity extends CutOutHost {
   public Toolbar toolbar;
   public PhotoEditorVieww photoEditorView;

    public final int defaultColor = -5491902;
    public String text = "";
    public ImageView mainImage;
    public AssetManager assets;


    public RelativeLayout frameMain ;

    public RelativeLayout frameMainFinal ;
    public ImageView saveButton ;

    public SeekBar brightnessSeekBar ;

    public RelativeLayout mainDialog ;

    /**
     * Every sticker placed on frameMain by onCreate or addSticker, in the order added.
     */
    public ArrayList<StickerView> stickerViews;

    public MediaScannerConnection mediaScanner;
    /**
     * Static, so the sticker holding edit focus is shared by every instance and outlives a
     * finished activity. addSticker, onCreate and setCurrentSticker each take edit mode off the
     * old sticker before giving it to the new one.
     */
    public static StickerView currentSticker;




    /**
     * Decoded once in onCreate from the Background assets folder, in listing order, and all are
     * kept in memory.
     */
    public ArrayList<Bitmap> backgroundBitmaps;
    public ArrayList<Bitmap> stickerBitmaps;
    /**
     * Set by the first back press. A second press while it is still set leaves the screen.
     */
    public boolean exitPending = false;
    /**
     * Both adapters take this activity with mode 0 for backgrounds and 1 for stickers, the same
     * numbers given to the matching ItemClickListener.
     */
    public final GalleryAdapter backgroundAdapter = new GalleryAdapter(this, 0);
    public final GalleryAdapter stickerAdapter = new GalleryAdapter(this, 1);
    public HorizontalListView stickerList;
    public HorizontalListView backgroundList;

   public RelativeLayout textButton ;
   public RelativeLayout backgroundButton;
   public RelativeLayout opacityButton ;
   public RelativeLayout stickerButton ;


   public ImageView backgroundIcon ;
   public ImageView opacityIcon ;
   public ImageView stickerIcon ;
   public TextView backgroundLabel ;
   public TextView opacityLabel;
   public TextView stickerLabel;

    /**
     * The three layouts are paired in order with the three drawable ids.
     */
    public static void setBackgrounds(MainActivity mainActivity, RelativeLayout relativeLayout, int i, RelativeLayout relativeLayout2, int i2, RelativeLayout relativeLayout3, int i3) {
        relativeLayout.setBackground(ContextCompat.getDrawable(mainActivity, i));
        relativeLayout2.setBackground(ContextCompat.getDrawable(mainActivity, i2));
        relativeLayout3.setBackground(ContextCompat.getDrawable(mainActivity, i3));
    }


    /**
     * Adds a sticker that fills frameMain and moves edit focus to it. The previous currentSticker
     * leaves edit mode first when there is one, so a null currentSticker on the first sticker is
     * handled.
     */
    public final void addSticker(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);

        stickerView.setImageBitmap(bitmap);
        stickerView.setOperationListener(new androidx.activity.result.StickerAndNativeAdListener(this,stickerView,bitmap,10));
        frameMain.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(stickerView);
        StickerView stickerView2 = currentSticker;
        if (stickerView2 != null) {
            stickerView2.setInEdit(false);
        }
        currentSticker = stickerView;
        stickerView.setInEdit(true);
    }



    /** A touched sticker takes over the edit frame from the current one. */
    public static void setCurrentSticker(StickerView stickerView) {
        // currentSticker must already be set here because it is used without a null check.
        // onCreate sets it when the cut-out sticker is added.
        currentSticker.setInEdit(false);
        currentSticker = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The bundle is emptied after the superclass writes to it, so a recreated activity gets no
        // saved view or fragment state and rebuilds from onCreate alone.
        super.onSaveInstanceState(bundle);
        bundle.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            boolean isbubble = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("com.tai.cutout.bubble_id.true", false);
        } catch (Exception e) {

        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 with RESULT_OK is a picked image. It is sent straight on to cropping at a
        // 1:1 ratio.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The picked image's uri is passed on unchanged as the crop source.
            Uri data = intent.getData();
            Log.d("URI VAL", "selectedImageUri = " + data.toString());

            CropImageOptions o = new CropImageOptions();
            o.aspectRatioX = 1;
            o.aspectRatioY = 1;
            o.fixAspectRatio = true;
            o.guidelines = CropImageView.Guidelines.ON;
            // The crop is written to a file, whose path the result's uri carries.
            o.customOutputUri = Uri.fromFile(new File(getCacheDir(), "crop_background.jpg"));

            // Request code 203 routes the cropper's answer back into this method's second branch.
            startActivityForResult(new CropImageContract().createIntent(MainActivity.this, new CropImageContractOptions(data, o)), 203);

        }

        if (requestCode == 203) {
            // The crop result is read from the "CROP_IMAGE_EXTRA_RESULT" parcelable extra, or left
            // null when no intent comes back.
            CropImage.ActivityResult cropResult = intent != null ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == RESULT_OK) {
                Uri uri = cropResult.getUriContent();
                String str = "";

                // The file path is looked up through the _data column. When the resolver returns
                // no cursor, the uri's own path is used, which for the file uri set as
                // customOutputUri is the cache file itself.
                Cursor query = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (query == null) {
                    str = uri.getPath();
                } else {
                    query.moveToFirst();
                    str = query.getString(query.getColumnIndexOrThrow("_data"));
                    query.close();
                }
                // The crop is already square, so scaling it to 600 by 600 keeps its shape. Passing
                // false skips bilinear filtering.
                mainImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(str), 600, 600, false));
            } else if (resultCode != CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            } else {
                cropResult.getClass();
            }
        }

    }

    /**
     * Writes the bitmap as PNG into DCIM/<app name>: on API 29 and above into a new MediaStore row
     * named str, below that into the file str there. The returned value is the file path that
     * ImageLoader resolves for the new uri. The saved-image screen's text editor saves through it too.
     */
    public  static String saveBitmap(Context mainActivity, Bitmap bitmap, String str) throws IOException {
        OutputStream outputStream;
        Uri uri = null;
        // From API 29 the image goes through MediaStore with a relative path, so DCIM is never
        // opened as a file. Older versions create the folder and write the file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver mediaStoreUri = mainActivity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str);
            contentValues.put("mime_type", "image/png");
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM + File.separator + mainActivity.getResources().getString(R.string.app_name));
            uri = mediaStoreUri.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            outputStream = mediaStoreUri.openOutputStream(uri);
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), mainActivity.getResources().getString(R.string.app_name));
            dir.mkdirs();
            // On this branch str is the file name inside the app folder, so saving the same name
            // twice overwrites the same file.
            uri = Uri.fromFile(new File(dir, str));
            outputStream = new FileOutputStream(uri.getPath());
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // The stream is flushed and closed first so the file is complete before its path is
        // resolved.
        outputStream.flush();
        outputStream.close();
        return  ImageLoader.getRealPath(mainActivity, uri);
    }

    /**
     * Pairs each of the three image views, in order, with the colour resource after it and tints
     * it with that single colour.
     */
    public static void tintIcons(MainActivity mainActivity, ImageView imageView, int i, ImageView imageView2, int i2, ImageView imageView3, int i3) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(mainActivity, i)));
        ImageViewCompat.setImageTintList(imageView2, ColorStateList.valueOf(ContextCompat.getColor(mainActivity, i2)));
        ImageViewCompat.setImageTintList(imageView3, ColorStateList.valueOf(ContextCompat.getColor(mainActivity, i3)));
    }

    @Override
    public final void onBackPressed() {
        // Any fragment on the back stack is popped first. The exit logic below runs only when no
        // back stack entries remain.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();

        } else if (exitPending) {

            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            // Exiting also deletes a temporary image in the public Downloads folder if one is
            // there.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/temporary_new_cut_out_text_tai.png");
            if (file.exists()) {
                file.delete();
            }
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        }else {
            // On the first press the flag is raised, a hint is shown, and a DelayedScreenStep with
            // mode 9 is posted to run 2000 ms later on the current thread's looper with this
            // activity.
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new androidx.activity.DelayedScreenStep(9, this), 2000);

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);

        this.backgroundBitmaps = new ArrayList<>();
        this.stickerBitmaps = new ArrayList<>();

        this.assets = getAssets();

        this.backgroundList = findViewById(R.id.listview);
        this.stickerList = findViewById(R.id.listSticker);

        this.frameMain = findViewById(R.id.frame_main);
        this.frameMainFinal = findViewById(R.id.frame_main_final);
        this.saveButton = findViewById(R.id.btn_save);
        this.brightnessSeekBar = findViewById(R.id.seek_brightness);

        this.mainDialog = findViewById(R.id.main_dialog);
        this.textButton = findViewById(R.id.rl_text);
        this.backgroundButton = findViewById(R.id.rl_background);
        this.opacityButton = findViewById(R.id.rl_opacity);
        this.stickerButton = findViewById(R.id.rl_sticker);

        this.backgroundIcon = findViewById(R.id.imgBackground);
        this.opacityIcon = findViewById(R.id.imgOpacity);
        this.stickerIcon = findViewById(R.id.imgSticker);

        this.backgroundLabel = findViewById(R.id.txtBackground);
        this.opacityLabel = findViewById(R.id.txtOpacity);
        this.stickerLabel = findViewById(R.id.txtSticker);

        this.toolbar = findViewById(R.id.llltoolbar);

        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.app_name));

        this.saveButton.setVisibility(View.VISIBLE);


        photoEditorView = findViewById(R.id.photo_editor_view);

        Context context = this;
        // Slots are filled out of build order. ROTATE is created fourth but stored at index 4
        // after EDIT at index 3, so the editor receives REMOVE, ZOOM, FLIP, EDIT, ROTATE,
        // ALIGN_HORIZONTALLY in that list order.
        ToolItem[] toolItems = new ToolItem[6];



        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_outline_close);
        ToolItem toolItemzzz = new ToolItem(drawable, 0 , "REMOVE");
        // REMOVE and FLIP get a ToolAction as their action. The other four get a ToolCallback with
        // the mode number passed to it.
        ToolAction toolAction = new ToolAction( 2, null);
        toolItemzzz.action = (toolAction);
        toolItems[0] = toolItemzzz;

        Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.ic_outline_scale);
        ToolItem toolItemRW = new ToolItem(drawable3, 3, "ZOOM");
        ToolCallback callbackaz = new ToolCallback(3);
        toolItemRW.action = (callbackaz);
        toolItems[1] = toolItemRW;

        Drawable drawable4 = ContextCompat.getDrawable(context, R.drawable.ic_outline_flip);
        ToolItem toolItemRPL = new ToolItem(drawable4, 1, "FLIP");
        ToolAction toolActioazn = new ToolAction( 3);
        toolItemRPL.action = (toolActioazn);
        toolItems[2] = toolItemRPL;

        Drawable drawable5 = ContextCompat.getDrawable(context, R.drawable.ic_outline_rotate);
        ToolItem toolItemaKJ = new ToolItem(drawable5, 3, "ROTATE");
        ToolCallback toolCallbackAxc = new ToolCallback(3);
        toolItemaKJ.action = toolCallbackAxc;



        Drawable drawable6 = ContextCompat.getDrawable(context, R.drawable.ic_outline_edit);
        ToolItem toolItemQwz = new ToolItem(drawable6, 1, "EDIT");
        ToolCallback toolCallbackzxX = new ToolCallback( 2);
        toolItemQwz.action = (toolCallbackzxX);
        toolItems[3] = toolItemQwz;

        toolItems[4] = toolItemaKJ;

        Drawable drawable75 = ContextCompat.getDrawable(context, R.drawable.ic_outline_center);
        ToolItem toolItemnawa = new ToolItem(drawable75, 2 , "ALIGN_HORIZONTALLY");
        ToolCallback toolCallbackxzzdx = new ToolCallback(1);
        toolItemnawa.action = (toolCallbackxzzdx);
        toolItems[5] = toolItemnawa;



        try {
            // Any failure while applying the icons or the locked and constrained flags is shown as
            // a toast with its message, and onCreate carries on.
            this.photoEditorView.setIcons(Arrays.asList(toolItems));
            PhotoEditorVieww editorView = photoEditorView;
            editorView.locked = false;
            editorView.invalidate();
            photoEditorView.constrained = true;
            photoEditorView.postInvalidate();

        } catch (Exception unused) {
            Toast.makeText(this, "" + unused.getMessage(), Toast.LENGTH_SHORT).show();
        }




       photoEditorView.operationListener = (new StickerCallbacks(this));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getWidth();
        defaultDisplay.getHeight();
        // stickerViews is created only here, so addSticker can work only after onCreate has passed
        // this point.
        stickerViews = new ArrayList<>();
        mainImage = findViewById(R.id.img_main);
        Bitmap decodeStream = null;
        try {
            // b8.jpg is the default background. If it cannot be read, the bitmap stays null and
            // the image view shows nothing.
            InputStream in = getAssets().open("Background/b8.jpg");
            decodeStream = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException unused) {
        }
        mainImage.setImageBitmap(decodeStream);

        // Mode 0 is on the background image. Modes 1 to 5 below go, in order, to the save,
        // background, opacity, sticker and text buttons.
        this.mainImage.setOnClickListener(new ClickListener(this, 0));
        try {
            // The cut-out kept in MyApplication.instance becomes the first sticker. It is added
            // the way addSticker does it, but with the bitmap as its tag and a
            // CutOutStickerListener. A failure is only logged and onCreate goes on.
            Bitmap sticker = MyApplication.instance.bitmap;
            StickerView sticker2 = new StickerView(this);
            sticker2.setImageBitmap(sticker);
            sticker2.setTag(sticker);
            sticker2.setOperationListener(new CutOutStickerListener(this, sticker, 4));
            this.frameMain.addView(sticker2, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            stickerViews.add(sticker2);
            StickerView stickerView2 = currentSticker;
            if (stickerView2 != null) {
                stickerView2.setInEdit(false);
            }
            currentSticker = sticker2;
            sticker2.setInEdit(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

            try {
                // All files in Background are decoded in listing order. An exception stops the
                // loop but keeps the bitmaps already added.
                String[] list = this.assets.list("Background");
                for (int i2 = 0; i2 < list.length; i2++) {
                    InputStream in = this.assets.open("Background/" + list[i2]);
                    Bitmap decodeStream2 = BitmapFactory.decodeStream(in);
                    in.close();
                    this.backgroundBitmaps.add(decodeStream2);
                }
            } catch (Exception e2) {
                Log.d("err", e2.getMessage());
            }
            try {
                // Stickers load the same way into stickerBitmaps.
                String[] list2 = this.assets.list("Sticker");
                for (int i3 = 0; i3 < list2.length; i3++) {
                    InputStream in = this.assets.open("Sticker/" + list2[i3]);
                    Bitmap decodeStream3 = BitmapFactory.decodeStream(in);
                    in.close();
                    this.stickerBitmaps.add(decodeStream3);
                }
            } catch (Exception e7) {
                Log.d("err", e7.getMessage());
            }

            // The background list starts visible and the sticker list hidden.
            this.backgroundList.setOnItemClickListener(new ItemClickListener(this, 0));

            this.backgroundList.setAdapter(this.backgroundAdapter);
            this.backgroundList.setVisibility(View.VISIBLE);
            this.stickerList.setOnItemClickListener(new ItemClickListener(this,1));
            this.stickerList.setAdapter(this.stickerAdapter);
            this.stickerList.setVisibility(View.GONE);
            this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
            this.saveButton.setOnClickListener(new ClickListener(this, 1));
            this.backgroundButton.setOnClickListener(new ClickListener(this, 2));
            this.opacityButton.setOnClickListener(new ClickListener(this, 3));
            this.stickerButton.setOnClickListener(new ClickListener(this, 4));
            this.textButton.setOnClickListener(new ClickListener(this, 5));

            // Tapping the background button from code runs its ClickListener just as a user tap
            // would, so the screen opens in the background tool's state.
            this.backgroundButton.performClick();





        //Admob
        LinearLayout bannerLayout = findViewById(R.id.admob_banner_container);
        // A banner ad is loaded into admob_banner_container with a BannerAdListener in mode 12.
        BannerAdListener adCallback = new BannerAdListener(12, this);
        String bannerId = getString(R.string.admob_banner);
        new AdContainer(this, bannerLayout,adCallback,bannerId);

    }

}
