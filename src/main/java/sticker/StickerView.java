/*
 * Shows a single sticker. setImageBitmap wraps the bitmap in an anonymous Sticker, and place()
 * sets its matrix once the view has a size. onDraw draws it with its edit frame, and onTouchEvent
 * picks a mode on the down event that later move and up events follow. The operation listener
 * hears a drag start (onEdit, then onTop) and a finished delete touch.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalvono.removebackgroundfromimage.R;

/**
 * An image sticker that fills its parent. In edit it shows a frame with a delete handle (left-top)
 * and a scale-and-turn handle (right-bottom); a drag on the image moves it. A touch outside the
 * image passes on to the views below.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * mode, chosen at ACTION_DOWN, steers every later event of that gesture.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_TURN = 2, DELETE = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Drawable deleteHandle;
    private final Drawable scaleHandle;
    private final float handleRadius;
    /**
     * Holds the sticker's matrix as it was at the down event; every move is applied to this copy,
     * not to the last position.
     */
    private final Matrix downMatrix = new Matrix();
    private Sticker sticker;
    private OperationListener operationListener;
    private boolean inEdit;
    private int mode;
    private float downX, downY, midX, midY;

    public StickerView(Context context) {
        super(context);
        deleteHandle = ContextCompat.getDrawable(context, R.drawable.ic_outline_close);
        scaleHandle = ContextCompat.getDrawable(context, R.drawable.ic_outline_scale);
        // The handle radius is 14 dp and the frame stroke 2 dp, both turned into pixels by the
        // screen density.
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** A null bitmap throws here, so the caller adds no sticker. */
    public void setImageBitmap(final Bitmap bitmap) {
        final int width = bitmap.getWidth(), height = bitmap.getHeight();
        sticker = new Sticker() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            protected void drawContent(Canvas canvas) {
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
        };
        // Before layout the view is 0 wide, so placing waits for onSizeChanged.
        if (getWidth() > 0) {
            place();
        }
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean edit) {
        inEdit = edit;
        invalidate();
    }

    /** Centred, shrunk to fit the view with room for the handles. */
    private void place() {
        // Scale never exceeds 1, so small images keep their size. For example, a 1080-wide view
        // with a handle radius of 42 and a 2000-wide bitmap gives (1080 - 84) / 2000 = 0.498.
        float scale = Math.min(1, Math.min((getWidth() - 2 * handleRadius) / sticker.getWidth(), (getHeight() - 2 * handleRadius) / sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        // The translation comes after the scale, so it centres the scaled size in the view.
        sticker.matrix.postTranslate((getWidth() - scale * sticker.getWidth()) / 2, (getHeight() - scale * sticker.getHeight()) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size (old width 0) places the sticker, so later size changes keep what
        // the user moved.
        if (oldw == 0 && sticker != null) {
            place();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        sticker.draw(canvas);
        if (inEdit) {
            float[] p = sticker.getMappedPoints();
            sticker.drawFrame(canvas, paint);
            // Delete sits on mapped corner 0 (left-top) and scale on corner 3 (right-bottom,
            // entries 6 and 7), so both follow a turned sticker.
            Sticker.drawIcon(canvas, deleteHandle, p[0], p[1], handleRadius);
            Sticker.drawIcon(canvas, scaleHandle, p[6], p[7], handleRadius);
        }
    }

    private boolean near(float[] p, int i, float x, float y) {
        // i is the index of a corner's x in the mapped points; a touch counts if it lies within
        // handleRadius of that corner.
        return Math.hypot(x - p[i], y - p[i + 1]) <= handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (sticker == null) {
                    return false;
                }
                float[] p = sticker.getMappedPoints();
                // Handles are checked before the body and only in edit, so a touch on a handle
                // that overlaps the image does not start a drag. Delete wins when both handles are
                // in reach.
                mode = inEdit && near(p, 0, x, y) ? DELETE : inEdit && near(p, 6, x, y) ? SCALE_TURN
                        : sticker.contains(x, y) ? DRAG : NONE;
                if (mode == NONE) {
                    // Returning false on down leaves the gesture to the views below, and this view
                    // gets none of its later events.
                    return false;
                }
                downX = x;
                downY = y;
                // Entries 8 and 9 are the sticker's centre, the fixed point for scaling and
                // turning.
                midX = p[8];
                midY = p[9];
                downMatrix.set(sticker.matrix);
                if (mode == DRAG && operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    sticker.matrix.set(downMatrix);
                    // The total offset from the down point is applied to downMatrix. For example,
                    // down at (100, 100) and now at (130, 90) shifts by (30, -10).
                    sticker.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == SCALE_TURN) {
                    Sticker.scaleAndTurn(sticker.matrix, downMatrix, midX, midY, downX, downY, x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Deleted when the touch on the handle ends: the listener takes the view away.
                if (mode == DELETE && operationListener != null) {
                    operationListener.onDeleteClick();
                }
                // mode is reset, so any further moves do nothing until the next down.
                mode = NONE;
                return true;
            default:
                return true;
        }
    }
}
