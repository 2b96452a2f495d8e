/*
 * Applies a successful segmentation to the cut-out canvas as one undoable step: the current
 * picture is recorded, redo history is dropped, the buttons are refreshed and the foreground is
 * set last.
 */
package editor;

import android.graphics.Bitmap;
import android.util.Pair;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.DrawView;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

/**
 * Auto clear's result: the foreground replaces drawView's picture. The old picture goes on
 * undoStack as Pair(null, bitmap), so undo brings it back.
 */
public final class ResultHandler implements OnSuccessListener<MLImageSegmentation> {
    public final CutOutActivity activity;

    public ResultHandler(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MLImageSegmentation segmentation) {
        DrawView drawView = activity.drawView;
        Bitmap old = drawView.getCurrentBitmap();
        // The null first element marks a whole-picture step, which ToolClickListener.move swaps
        // rather than moves like a stroke.
        drawView.undoStack.push(new Pair<>(null, old));
        // A new step makes older redo steps stale, so redo is emptied and disabled.
        drawView.redoStack.clear();
        drawView.undoButton.setEnabled(true);
        drawView.redoButton.setEnabled(false);
        drawView.setBitmap(segmentation.getForeground());
    }
}
