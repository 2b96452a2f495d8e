/*
 * Runs an editing screen that erases parts of an image by hand. It gets an image URI from the
 * launching intent, from a crop flow or from a picker, decodes it into a bitmap and hands it to
 * the DrawView. onCreate builds the toolbar, the checkerboard backdrop and the listeners, then
 * either starts getting the image through readIntentImage or reloads the URI that
 * onSaveInstanceState stored. onActivityResult sends crop, picker, camera and intro results back
 * into loadSourceBitmap, or ends the screen with a result code. The activity and the DrawView
 * share the view's lock, its pending list and the undo/redo buttons.
 */
package com.zalvono.removebackgroundfromimage.firebaseMlKit.vision;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.ui.MediaScanListener;
import app.ui.SeekBarListener;

import base.CutOutHost;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.zalvono.removebackgroundfromimage.R;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import drawing.PaintDrawable;

import editor.DrawAction;
import editor.ModeClickListener;
import editor.NavigationClickListener;
import editor.PickerCallback;
import editor.ResultHandler;
import editor.ToolClickListener;

import files.PickedFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

import transition.ImageLoader;

import tutorial.IntroGuide;

import util.AppUtils;

public class CutOutActivity extends CutOutHost {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Request code checked in onActivityResult; a RESULT_OK result for it takes the returned data
     * URI as the new image.
     */
    public final int pickImageRequestCode = 2001;
    public final Random random = new Random();
    public GestureFrameLayout gestureView;
    /**
     * Read by loadSourceBitmap to swap the parent's width and height when it fills maxWidth and
     * maxHeight; set from the current configuration in onCreate.
     */
    public boolean isLandscape;
    public DrawView drawView;
    /**
     * The image being edited; saved under KEY_IMAGE_URI so a recreated activity reloads the same
     * picture, and set to null in onDestroy.
     */
    public Uri imageUri;
    public Bitmap cachedBitmap;
    public Bitmap sourceBitmap;
    public MediaScannerConnection mediaScanner;
    /**
     * Null until the first loadSourceBitmap call measures the draw view's parent, then kept;
     * onSaveInstanceState writes each one only when it is not null.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    public String outputPath;
    public LinearLayout manualClearSettingsLayout;
    public AppCompatImageView eraserIcon, zoomIcon, magicIcon;
    public AppCompatTextView eraserText, zoomText, magicText;
    public GifImageView zoomGifView;
    public FrameLayout drawViewLayout;
    public ResultHandler resultHandler;
    /**
     * Stopped in onDestroy when set; a failure to stop is only logged.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    /**
     * On Android 10 (Q) and later, inserts a MediaStore image entry and writes the bitmap into it
     * as PNG, then returns the path ImageLoader resolves for the new URI.
     */
    public static String saveToGallery(CutOutActivity activity, Bitmap bitmap, String name) throws IOException {
        Uri uri = null;
        OutputStream fos = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH files the entry under DCIM in a folder named by the app_name string,
            // so a call with name "a.png" lands at DCIM/<app name>/a.png.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + activity.getResources().getString(R.string.app_name));

            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            fos = resolver.openOutputStream(uri);

        }

        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();

        return ImageLoader.getPath(activity, uri);
    }

    /**
     * Decodes imageUri into sourceBitmap and installs it in the DrawView after dropping pending
     * draw items; with no URI set it returns before changing anything.
     */
    public final void loadSourceBitmap() {
        if (imageUri == null) {
            return;
        }

        // DrawView.onDraw iterates pendingList while holding this same lock, so the list is
        // cleared under it.
        synchronized (drawView.lock) {
            drawView.pendingList.clear();
        }
        // postInvalidate is used because, unlike invalidate, it may be called from any thread.
        drawView.postInvalidate();

        // The parent is measured only once; in landscape its height is taken as the width. A
        // parent that has not been laid out yet reports 0 here.
        if (maxWidth == null) {
            maxWidth = isLandscape ? ((View) drawView.getParent()).getHeight() : ((View) drawView.getParent()).getWidth();
        }

        Integer targetWidth = maxWidth;

        if (maxHeight == null) {
            maxHeight = isLandscape ? ((View) drawView.getParent()).getWidth() : ((View) drawView.getParent()).getHeight();
        }

        Integer targetHeight = maxHeight;

        // Swaps back for landscape. For a parent 1080 wide and 1920 tall in landscape, maxWidth is
        // 1920 and maxHeight is 1080, which gives finalTargetWidth 1080 and finalTargetHeight
        // 1920.
        Integer finalTargetWidth = isLandscape ? targetHeight : targetWidth;
        Integer finalTargetHeight = isLandscape ? targetWidth : targetHeight;

        Log.i("CaptureImageFragment", "height:" + finalTargetHeight + ",width:" + finalTargetWidth);

        Pair<Integer, Integer> targetResolution = new Pair<>(finalTargetWidth, finalTargetHeight);

        // If reading fails, the screen ends with 3680 and the error, as a failed copy does.
        try {
            // The image is decoded at its stored size; DrawView.setBitmap fits it to the view.
            sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(3680, new Intent().putExtra("CUTOUT_EXTRA_RESULT", e));
            finish();
            return;
        }

        Log.i("imageSlicer", "resized image size width:" + sourceBitmap.getWidth() + ",height: " + sourceBitmap.getHeight());

        drawView.setBitmap(sourceBitmap);
    }

    /**
     * Writes the bitmap as PNG into the public DCIM/<app name> folder under a unique name, starts
     * a media scan and returns the path. If any step throws it returns an empty string.
     */
    public final String saveBitmapToFile(Bitmap finalBitmap) {
        // The yyyyMMdd_HHmmss stamp is only a 15-character prefix; createTempFile appends
        // generated characters, so two saves in the same second get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis());
        File fileName = null;
        FileOutputStream out = null;

        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM) + "/" + getString(R.string.app_name));

        boolean isDirectoryCreated = dir.exists();

        // If the folder still cannot be made, createTempFile throws and the catch below turns that
        // into an empty return.
        if (!isDirectoryCreated) {
            dir.mkdirs();
        }

        try {
            fileName = File.createTempFile(timeStamp, ".png", dir);
            out = new FileOutputStream(fileName);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            String filePath = fileName.toString();
            // connect returns at once and the connection reports to the MediaScanListener, which
            // is given the file path; this method does not wait for the scan.
            mediaScanner = new MediaScannerConnection(this, new MediaScanListener(this, filePath, 1));
            mediaScanner.connect();
            return fileName.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write leaves no open stream and no partial file behind.
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (fileName != null) fileName.delete();
        }

        // Only reached after a failure, so callers get an empty string instead of a path.
        return "";
    }

    /**
     * Resolves three color resources and tints each icon with its own color. onCreate gives the
     * eraser R.color.Camera and the other two white, which marks manual erase as the active tool.
     */
    public final void tintIcons(AppCompatImageView imageView1, int group1Res,
                                AppCompatImageView imageView2, int group2Res,
                                AppCompatImageView imageView3, int group3Res) {
        int group1Color = ContextCompat.getColor(this, group1Res);
        ImageViewCompat.setImageTintList(imageView1, ColorStateList.valueOf(group1Color));

        int group2Color = ContextCompat.getColor(this, group2Res);
        ImageViewCompat.setImageTintList(imageView2, ColorStateList.valueOf(group2Color));

        int group3Color = ContextCompat.getColor(this, group3Res);
        ImageViewCompat.setImageTintList(imageView3, ColorStateList.valueOf(group3Color));
    }

    /**
     * Same pattern for button backgrounds, with each drawable resolved through AppUtils. onCreate
     * gives the manual-clear button the white variant and the other two the sky variant.
     */
    public final void setButtonBackgrounds(RelativeLayout button1, int group1Res,
                                           RelativeLayout button2, int group2Res,
                                           RelativeLayout button3, int group3Res) {

        Drawable drawable1 = AppUtils.getDrawable(this, group1Res);
        button1.setBackground(drawable1);

        Drawable drawable2 = AppUtils.getDrawable(this, group2Res);
        button2.setBackground(drawable2);

        Drawable drawable3 = AppUtils.getDrawable(this, group3Res);
        button3.setBackground(drawable3);

    }

    /**
     * Chooses how the image arrives. With CUTOUT_EXTRA_CROP true it opens the cropper (request
     * 203); with a CUTOUT_EXTRA_SOURCE URI it loads that URI directly; otherwise it opens a
     * chooser (request 7460). Both launched routes come back through onActivityResult.
     */
    public final void readIntentImage() {
        Uri source = null;
        if (getIntent().hasExtra("CUTOUT_EXTRA_SOURCE")) {
            source = (Uri) getIntent().getParcelableExtra("CUTOUT_EXTRA_SOURCE");
        }

        if (getIntent().getBooleanExtra("CUTOUT_EXTRA_CROP", false)) {
            CropImageContractOptions crop;
            if (source != null) {
                crop = new CropImageContractOptions(source, new CropImageOptions());
            } else {
                crop = new CropImageContractOptions((Uri) null, new CropImageOptions());
            }

            // Turns on crop guidelines and a black backdrop; every other crop option keeps its
            // default.
            crop.getCropImageOptions().guidelines = CropImageView.Guidelines.ON;
            crop.getCropImageOptions().activityBackgroundColor = Color.BLACK;

            startActivityForResult(new CropImageContract().createIntent(this, crop), 203);

        } else {
            if (source != null) {
                imageUri = source;
                loadSourceBitmap();
            } else {
                String chooserTitle = getString(R.string.image_chooser_message);

                try {
                    // If building the chooser throws, the error is only printed, nothing is
                    // launched and the screen stays without an image.
                    startActivityForResult(AppUtils.createChooserIntent(this, chooserTitle), 7460);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The intro guide is shown when "IS_FIST" is absent or true in the "ZalvoNo"
     * preferences.
     */
    public void displayIntro(View root) {
        SharedPreferences sharedPreferences =
                getSharedPreferences("ZalvoNo", Context.MODE_PRIVATE);
        boolean firstRun = sharedPreferences.getBoolean("IS_FIST", true);
        if (firstRun) {
            IntroGuide.show(this, root);
        }
    }

    /**
     * Dispatches on the request code. The pick code and crop code 203 feed loadSourceBitmap, 4
     * records the intro and restarts image reading, and codes 7457 to 7460 go to a PickerCallback
     * through AppUtils or PickedFiles.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for this code that is not RESULT_OK reaches the final branch, matches none of
        // its codes and is ignored.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            imageUri = data.getData();
            loadSourceBitmap();
        } else if (requestCode == 203) {
            CropImageView.CropResult crop = null;

            if (data != null) {
                crop = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }

            // RESULT_OK takes the cropped image's content URI as the new source.
            if (resultCode == Activity.RESULT_OK) {
                imageUri = crop.getUriContent();
                loadSourceBitmap();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception e = crop.getError();
                Intent resultData = new Intent();
                resultData.putExtra("CUTOUT_EXTRA_RESULT", e);
                setResult(3680, resultData);
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

        } else if (requestCode == 4) {
            // The flag goes into this activity's own preferences from getPreferences, a different
            // file from the "ZalvoNo" preferences that displayIntro reads.
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putBoolean("INTRO_SHOWN", true);
            editor.apply();
            readIntentImage();
        } else {
            // The callback wraps this activity, so picked files, cancellations and finishes all
            // come back to it.
            PickerCallback listener = new PickerCallback(this);

            if (requestCode == 7460
                    || requestCode == 7458
                    || requestCode == 7459
                    || requestCode == 7457) {
                if (resultCode == Activity.RESULT_OK) {
                    // 7457 is always handled as a document result and 7458 is copied to a temp
                    // file first. 7459, or any result without a data URI, is handled as a camera
                    // capture; 7460 with a data URI is handled as a document.
                    if (requestCode == 7457) {
                        AppUtils.handleDocumentResult(data, this, listener);
                    } else if (requestCode == 7458) {
                        try {
                            // The callback receives a local File rather than a content URI; if the
                            // copy fails, the picker state is still cleared and the screen ends
                            // with 3680.
                            File sourceFile = PickedFiles.copyToTempFile(this, data.getData());
                            AppUtils.clearPickerState(this);
                            listener.onImagePicked(sourceFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.clearPickerState(this);
                            listener.activity.setResult(3680, new Intent().putExtra("CUTOUT_EXTRA_RESULT", e));
                            listener.activity.finish();
                        }
                    } else if (requestCode == 7459
                            || data == null
                            || data.getData() == null) {
                        AppUtils.handleCameraResult(this, listener);
                    } else {
                        AppUtils.handleDocumentResult(data, this, listener);
                    }
                } else if (requestCode == 7458) {
                    AppUtils.clearPickerState(this);
                    listener.onCanceled(1);
                } else if (requestCode != 7457
                        && (requestCode == 7459
                        || data == null
                        || data.getData() == null)) {
                    AppUtils.clearPickerState(this);
                    listener.onCanceled(3);
                } else {
                    AppUtils.clearPickerState(this);
                    listener.onCanceled(2);
                }
            }
        }
    }

    /**
     * The order matters: drawView and its undo/redo buttons are wired before readIntentImage or
     * loadSourceBitmap run, because loading clears the view's pending list and sets its bitmap.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);

        zoomGifView = findViewById(R.id.zoomin_out);
        drawViewLayout = findViewById(R.id.drawViewLayout);

        // Checkerboard background behind the transparent areas of the image
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An 80x80 tile holds four 40x40 squares, 0xffc2c2c2 at top-left and bottom-right and
        // 0xfff3f3f3 at the other two; the shader repeats the tile in both directions.
        Bitmap tile = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(tile);
        Rect rect = new Rect(0, 0, 40, 40);

        paint.setColor(0xffc2c2c2);
        canvas.drawRect(rect, paint);

        // offset moves the rect relative to its current place, so each step starts from the square
        // drawn before it.
        rect.offset(40, 40);
        canvas.drawRect(rect, paint);

        paint.setColor(0xfff3f3f3);
        rect.offset(-40, 0);
        canvas.drawRect(rect, paint);

        rect.offset(40, -40);
        canvas.drawRect(rect, paint);
        paintDrawable.paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        drawViewLayout.setBackground(paintDrawable);

        // setStatusBarColor only takes effect with system-bar backgrounds drawn by the window and
        // translucent status cleared.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        SeekBar strokeBar = findViewById(R.id.strokeBar);
        // Stroke width runs from 0 to 30 and starts at 15; the draw view gets the same start
        // value, so the slider and the brush agree before any drag.
        strokeBar.setMax(30);
        strokeBar.setProgress(15);
        gestureView = findViewById(R.id.gestureView);
        drawView = findViewById(R.id.drawView);
        drawView.setDrawingCacheEnabled(true);
        // Its own hardware layer keeps the CLEAR strokes to this view's pixels, so erased areas
        // show the checkerboard behind it.
        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        drawView.setDrawingCacheEnabled(true);
        drawView.setStrokeWidth(strokeBar.getProgress());

        strokeBar.setOnSeekBarChangeListener(new SeekBarListener(CutOutActivity.this, 1));

        manualClearSettingsLayout = findViewById(R.id.manual_clear_settings_layout);
        ImageView undoButton = findViewById(R.id.undo);
        // Both start disabled; DrawView enables undo when a stroke ends and disables redo when a
        // new stroke begins, which is why it is given both buttons below.
        undoButton.setEnabled(false);
        undoButton.setOnClickListener(new ToolClickListener(this, 1));

        ImageView redoButton = findViewById(R.id.redo);
        redoButton.setEnabled(false);
        redoButton.setOnClickListener(new ToolClickListener(this, 2));

        drawView.undoButton = undoButton;
        drawView.redoButton = redoButton;

        RelativeLayout autoClearButton = findViewById(R.id.auto_clear_button);
        RelativeLayout manualClearButton = findViewById(R.id.manual_clear_button);
        RelativeLayout zoomButton = findViewById(R.id.zoom_button);

        magicIcon = findViewById(R.id.imgMagic);
        eraserIcon = findViewById(R.id.imgEraser);
        zoomIcon = findViewById(R.id.imgZoom);
        zoomText = findViewById(R.id.txtZoom);
        eraserText = findViewById(R.id.txtEraser);
        magicText = findViewById(R.id.txtMagic);

        tintIcons(magicIcon, R.color.white,
                eraserIcon, R.color.Camera,
                zoomIcon, R.color.white);

        zoomText.setSelected(false);
        eraserText.setSelected(true);
        magicText.setSelected(false);

        setButtonBackgrounds(autoClearButton, R.drawable.bc_sky_color_bottom,
                manualClearButton, R.drawable.bc_white_color_bottom,
                zoomButton, R.drawable.bc_sky_color_bottom);

        autoClearButton.setActivated(false);
        // Each ModeClickListener gets its own button first and the other two after, plus index 0,
        // 1 or 2 in the order auto-clear, manual-clear, zoom.
        autoClearButton.setOnClickListener(new ModeClickListener(this, autoClearButton, manualClearButton, zoomButton, 0));

        // Manual clear is the starting mode, which matches the eraser tint and the selected text
        // set above.
        manualClearButton.setActivated(true);
        drawView.setAction(DrawAction.MANUAL_CLEAR);
        manualClearButton.setOnClickListener(new ModeClickListener(this, manualClearButton, autoClearButton, zoomButton, 1));

        zoomButton.setActivated(false);
        // Pan, zoom and double tap start off, so drags on the picture are not taken as gestures
        // while erasing.
        Settings gestureSettings = gestureView.getController().getSettings();
        gestureSettings.setPanEnabled(false);
        gestureSettings.setZoomEnabled(false);
        gestureSettings.setDoubleTapEnabled(false);
        zoomButton.setOnClickListener(new ModeClickListener(this, zoomButton, autoClearButton, manualClearButton, 2));

        AppCompatImageView done = findViewById(R.id.done);
        done.setOnClickListener(new ToolClickListener(this, 0));

        // A recreated screen (e.g. after rotation) takes back its picture instead of asking again.
        if (savedInstanceState == null) {
            readIntentImage();
        } else {
            imageUri = savedInstanceState.getParcelable("KEY_IMAGE_URI");
            loadSourceBitmap();
        }

        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        random.nextInt(15);

        displayIntro(getWindow().getDecorView().getRootView());

        findViewById(R.id.tutorial).setOnClickListener(new NavigationClickListener(this, 0));

        findViewById(R.id.imgBack).setOnClickListener(new NavigationClickListener(this, 1));
    }

    /**
     * Stops the segmentation analyzer if one exists, then drops the URI and the view's pending
     * items under its lock; drawView is set to null only after its list is cleared.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                Log.e("CaptureImageFragment", "Stop analyzer failed: " + e.getMessage());
            }
        }

        imageUri = null;

        if (drawView != null) {
            synchronized (drawView.lock) {
                drawView.pendingList.clear();
            }
            drawView.postInvalidate();
            drawView = null;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The slide animations are set after super.onBackPressed has started the finish.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home/up button ends the screen as cancelled instead of going back through the
            // navigation stack.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Only the URI and the measured limits are stored; drawn strokes and undo history are not, so
     * a recreated screen shows the image without earlier erasing.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_IMAGE_URI", imageUri);

        if (maxWidth != null) {
            outState.putInt("KEY_IMAGE_MAX_WIDTH", maxWidth);
        }

        if (maxHeight != null) {
            outState.putInt("KEY_IMAGE_MAX_HEIGHT", maxHeight);
        }
    }
}
