/*
 * One class with two roles, chosen by constructor. The MainActivity constructor fills the sticker
 * fields and leaves placeholder and loader null; the ImageSaveActivity constructor does the
 * reverse and starts the ad load at once. Each role's methods need the fields that only its own
 * constructor sets.
 */
package androidx.activity.result;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import ads.VideoEventHandler;
import adsdk.AdListener;
import adsdk.AdRequest;
import adsdk.NativeAdLoader;
import requests.RequestBuilder;
import sticker.StickerView;

/**
 * Two uses. Kind 10: operations on an image sticker added in the editor (delete takes it off
 * frame_main and stickerViews, edit makes it the current sticker, top brings it in front).
 * Otherwise: the saved-image screen's native ad, loaded into its placeholder; with no fill the
 * placeholder stays empty.
 */
public final class StickerAndNativeAdListener extends AdListener implements StickerView.OperationListener {
    public final int kind;
    public final MainActivity activity;
    public final StickerView stickerView;
    public final Bitmap bitmap;
    public final FrameLayout placeholder;
    public final NativeAdLoader loader;

    public StickerAndNativeAdListener(MainActivity activity, StickerView stickerView, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.stickerView = stickerView;
        this.bitmap = bitmap;
        this.placeholder = null;
        this.loader = null;
    }

    /**
     * Loading starts inside the constructor with this as the load listener. loader is assigned
     * before loadAd, so it is set by the time onAdLoaded reads it; placeholder must be non-null.
     */
    public StickerAndNativeAdListener(ImageSaveActivity activity, FrameLayout placeholder) {
        this.kind = 0;
        this.activity = null;
        this.stickerView = null;
        this.bitmap = null;
        this.placeholder = placeholder;
        this.loader = new NativeAdLoader(activity, activity.getString(R.string.admob_native));
        loader.setVideoListener(new VideoEventHandler(this));
        loader.loadAd(new AdRequest(new RequestBuilder(19)), this);
    }

    @Override
    public void onAdLoaded() {
        // Any earlier content is dropped, so only the new ad view shows.
        placeholder.removeAllViews();
        placeholder.addView(loader.adView);
    }

    @Override
    public void onDeleteClick() {
        // The view goes from both the layout and the list, so later passes over stickerViews no
        // longer see it.
        activity.frameMain.removeView(stickerView);
        activity.stickerViews.remove(stickerView);
    }

    @Override
    public void onEdit(StickerView stickerView) {
        MainActivity.setCurrentSticker(stickerView);
    }

    @Override
    public void onTop(StickerView stickerView) {
        stickerView.bringToFront();
    }
}
