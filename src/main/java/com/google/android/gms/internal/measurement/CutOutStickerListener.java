/*
 * Listener passed to the cut-out's StickerView. It does not hold that view, so delete finds it in
 * frame_main by its bitmap tag.
 */
package com.google.android.gms.internal.measurement;

import android.graphics.Bitmap;

import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import sticker.StickerView;

/**
 * Kind 4: operations on the editor's first sticker, the cut-out. Its view is the one tagged with
 * the cut-out bitmap: delete takes it off frame_main and stickerViews, edit makes it the current
 * sticker, top brings it in front of the others.
 */
public final class CutOutStickerListener implements StickerView.OperationListener {
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final int kind;

    public CutOutStickerListener(MainActivity activity, Bitmap bitmap, int kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void onDeleteClick() {
        // The lookup needs the cut-out's view to still carry this bitmap as its tag;
        // findViewWithTag returns the first match under frameMain.
        StickerView stickerView = activity.frameMain.findViewWithTag(bitmap);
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
