/*
 * Finds the edited sticker by scanning for editable false rather than holding a reference to it;
 * every sticker so marked gets the new style.
 */
package base;

import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;

import app.textedit.TextEditCallback;
import app.ui.StickerCallbacks;
import sticker.Sticker;
import sticker.TextSticker;
import textstyle.TextStyle;

/**
 * Kind 11: the text editor's result for a text sticker already on the editor, the one
 * StickerCallbacks marked not editable when it opened the editor. A saved style replaces that
 * sticker's; a discard leaves it as it was. Either way it is editable again.
 */
public final class CallbackAdapter implements TextEditCallback {
    public final int kind;
    public final StickerCallbacks target;

    public CallbackAdapter(int kind, StickerCallbacks target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSave(TextStyle textStyle) {
        PhotoEditorVieww view = target.activity.photoEditorView;
        for (Sticker sticker : view.getStickers()) {
            if (!sticker.editable) {
                ((TextSticker) sticker).style = textStyle;
                sticker.editable = true;
            }
        }
        // Redraws so the new style shows; onDiscard changes nothing that is drawn and does not
        // redraw.
        view.invalidate();
    }

    @Override
    public void onDiscard() {
        for (Sticker sticker : target.activity.photoEditorView.getStickers()) {
            sticker.editable = true;
        }
    }
}
