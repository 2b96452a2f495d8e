/*
 * Lift-time icon action: PhotoEditorVieww calls onUp when a touch that began on this icon ends,
 * and the kind picks removal or mirroring of the handling sticker; other kinds do nothing.
 */
package action;

import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;

import editor.ToolItem;

/** An icon action done when the touch on the icon ends: 2 removes the handled sticker, 3 mirrors it. */
public class ToolAction implements ToolItem.Action {
    private final int kind;

    public ToolAction(int kind) {
        this.kind = kind;
    }

    /** The second value is the callers' and not needed here. */
    public ToolAction(int kind, Object unused) {
        this(kind);
    }

    @Override
    public void onUp(PhotoEditorVieww view) {
        if (kind == 2) {
            view.removeHandlingSticker();
        } else if (kind == 3) {
            view.flipHandlingSticker();
        }
    }
}
