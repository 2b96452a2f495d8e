/*
 * Connects text editing to the sticker canvas in MainActivity. openTextEditor reopens TextFragment
 * for an existing TextSticker and passes it that sticker's style. onSave builds a new TextSticker
 * from the saved style and adds it to photoEditorView. onDiscard leaves the screen only when no
 * sticker has been placed yet.
 */
package app.ui;

import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import base.CallbackAdapter;

import sticker.Sticker;
import sticker.StickerListener;
import sticker.TextSticker;
import app.textedit.TextEditCallback;
import app.textedit.TextFragment;
import androidx.core.view.ViewCompat;
import textstyle.TextStyle;

public final class StickerCallbacks implements StickerListener, TextEditCallback {
    public final MainActivity activity;

    public StickerCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void openTextEditor(Sticker sticker) {
        // Stickers that are not TextStickers are ignored.
        if (sticker instanceof TextSticker) {
            // The sticker is marked not editable and the view stops handling it before the editor
            // opens on the sticker's current style.
            sticker.editable = false;
            MainActivity mainActivity = this.activity;
            mainActivity.photoEditorView.setHandlingSticker(null);
            TextSticker textSticker = (TextSticker) sticker;
            TextFragment textFragment = new TextFragment();
            textFragment.textStyle = textSticker.style;
            textFragment.show(mainActivity.getSupportFragmentManager(), "TextFragment");
            textFragment.callback = new CallbackAdapter(11, this);
        }
    }

    @Override
    public final void onSave(TextStyle textStyle) {
        MainActivity mainActivity = this.activity;
        PhotoEditorVieww photoEditorVieww = mainActivity.photoEditorView;
        TextSticker textSticker = new TextSticker(mainActivity.getApplicationContext(), textStyle);
        // If the view is not attached to a window yet, the add is posted to the view's queue so
        // that it runs after attachment instead of now.
        if (ViewCompat.isAttachedToWindow(photoEditorVieww)) {
            photoEditorVieww.addSticker(textSticker, 1);
        } else {
            photoEditorVieww.post(new androidx.activity.AddStickerRunnable(photoEditorVieww, textSticker, 1, 8));
        }
    }

    @Override
    public final void onDiscard() {
        MainActivity mainActivity = this.activity;
        // Discarding with an empty canvas backs out of the activity. When stickers are already
        // present, only the text edit is dropped.
        if (mainActivity.photoEditorView.getStickers().isEmpty()) {
            mainActivity.onBackPressed();
        }
    }
}
