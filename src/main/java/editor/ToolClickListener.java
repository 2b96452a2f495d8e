/*
 * Runs the cut-out screen's tool buttons by action. Undo and redo share one move method with the
 * two stacks swapped, so a step taken from one side always lands on the other.
 */
package editor;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;
import android.view.View;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.DrawView;

import java.io.IOException;
import java.util.Stack;

import app.ui.CutOutDialogClickListener;

/** The cut-out screen's tools: 0 done, 1 undo, 2 redo. */
public final class ToolClickListener implements View.OnClickListener {
    public final CutOutActivity activity;
    public final int action;

    public ToolClickListener(CutOutActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        DrawView drawView = activity.drawView;
        switch (action) {
            case 0:
                Bitmap cutOut = drawView.getDrawingCache();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        // From Android Q (API 29) the picture goes through saveToGallery,
                        // otherwise through saveBitmapToFile. The name is the current time in
                        // milliseconds plus .png, e.g. a time of 1234 gives 1234.png.
                        CutOutActivity.saveToGallery(activity, cutOut, System.currentTimeMillis() + ".png");
                    } catch (IOException e) {
                        // A failed save is only printed, and the saved dialog below still appears.
                        e.printStackTrace();
                    }
                } else {
                    activity.saveBitmapToFile(cutOut);
                }
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(R.layout.cutout_saved_dialog).create();
                // The dialog is shown before findViewById so that its layout is inflated. Action 1
                // on savedEdit and 0 on savedClose select CutOutDialogClickListener's branch.
                dialog.show();
                dialog.findViewById(R.id.savedEdit).setOnClickListener(new CutOutDialogClickListener(activity, dialog, 1));
                dialog.findViewById(R.id.savedClose).setOnClickListener(new CutOutDialogClickListener(activity, dialog, 0));
                return;
            case 1:
                move(drawView, drawView.undoStack, drawView.redoStack);
                return;
            default:
                // Every action other than 0 and 1 is treated as redo.
                move(drawView, drawView.redoStack, drawView.undoStack);
        }
    }

    /**
     * Moves the last step from one stack to the other. A stroke just moves; a replaced picture
     * (Pair(null, bitmap)) is swapped with the current one.
     */
    private static void move(DrawView drawView, Stack from, Stack to) {
        // With nothing to move, the buttons and the view are left as they are.
        if (from.isEmpty()) {
            return;
        }
        Pair step = (Pair) from.pop();
        // A picture step holds the bitmap to bring back; the bitmap it displaces goes to the other
        // stack as a new Pair(null, current), so undoing then redoing an auto clear shows the
        // foreground again.
        if (step.first == null) {
            Bitmap current = drawView.bitmap;
            drawView.bitmap = (Bitmap) step.second;
            step = new Pair<>(null, current);
        }
        to.push(step);
        // Both buttons follow both stacks after every move, e.g. undoing the only step disables
        // undo and enables redo.
        drawView.undoButton.setEnabled(!drawView.undoStack.isEmpty());
        drawView.redoButton.setEnabled(!drawView.redoStack.isEmpty());
        drawView.invalidate();
    }
}
