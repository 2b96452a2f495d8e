/*
 * Holds everything addSticker needs so it can run later on the view's queue. The delay matters for
 * position 1, because addSticker centres the sticker from getWidth and getHeight, which are zero
 * before the view is laid out.
 */
package androidx.activity;

import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;

import sticker.Sticker;

/**
 * Kind 8: adds a text sticker at the given position once the editor view runs its queue, i.e.
 * after it is attached.
 */
public final class AddStickerRunnable implements Runnable {
    public final PhotoEditorVieww view;
    public final Sticker sticker;
    public final int position;
    public final int kind;

    public AddStickerRunnable(PhotoEditorVieww view, Sticker sticker, int position, int kind) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.addSticker(sticker, position);
    }
}
