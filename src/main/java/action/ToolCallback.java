/*
 * Icon action with both move and lift parts: PhotoEditorVieww calls onMove for each move of a
 * touch that began on the icon and onUp when it lifts. Only kind 3 reacts to moves, and only kinds
 * 1 and 2 react to the lift.
 */
package action;

import android.view.MotionEvent;

import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;

import editor.ToolItem;

/**
 * An icon action: 1 centres the handled sticker across the view, 2 hands it to the view's
 * operationListener to edit, 3 scales and turns it as the icon is dragged.
 */
public class ToolCallback implements ToolItem.Action {
    private final int kind;

    public ToolCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMove(PhotoEditorVieww view, MotionEvent event) {
        if (kind == 3) {
            view.scaleAndTurnHandlingSticker(event);
        }
    }

    @Override
    public void onUp(PhotoEditorVieww view) {
        if (kind == 1) {
            view.centreHandlingSticker();
        } else if (kind == 2) {
            view.editHandlingSticker();
        }
    }
}
