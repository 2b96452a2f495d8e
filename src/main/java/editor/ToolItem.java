/*
 * Holds one touch icon of a sticker editor: its drawable, its corner and the action run while it
 * is touched, plus a position the view writes.
 */
package editor;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;

/**
 * An icon drawn at a corner of the handled sticker on a PhotoEditorVieww. Icons that share a
 * corner are set side by side, outward along the sticker's top or bottom edge.
 */
public class ToolItem {
    /** What a touch on the icon does, called by the view while that touch lasts. */
    public interface Action {
        /**
         * Both callbacks do nothing by default, so an action overrides only the phase it needs.
         */
        default void onMove(PhotoEditorVieww view, MotionEvent event) {
        }

        default void onUp(PhotoEditorVieww view) {
        }
    }

    public final Drawable drawable;
    /** 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
    public final int corner;
    public Action action;
    /** Where the view last placed the icon's centre. */
    public float x, y;

    /** name labels the icon for the reader of the caller only. */
    public ToolItem(Drawable drawable, int corner, String name) {
        // name is not stored.
        this.drawable = drawable;
        this.corner = corner;
    }
}
