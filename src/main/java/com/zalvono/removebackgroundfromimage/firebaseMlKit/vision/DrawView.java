/*
 * Shows a bitmap fitted to the view's width and erases parts of it along finger strokes. In
 * MANUAL_CLEAR mode, touches build a smoothed Path drawn with a CLEAR-mode paint. Lifting the
 * finger pushes the path and its paint onto undoStack, and onDraw redraws the bitmap, every
 * stacked stroke and the stroke in progress. The hosting activity sets the action, stroke width
 * and undo/redo buttons, and clears pendingList under lock before loading a bitmap.
 */
package com.zalvono.removebackgroundfromimage.firebaseMlKit.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Stack;

import editor.DrawAction;

public class DrawView extends View {

    public final float widthScaleValue = 1.0f;
    public final float heightScaleValue = 1.0f;
    /**
     * Entries are Pair(Pair(Path, Paint), null); onDraw draws them from bottom to top, so later
     * strokes go over earlier ones.
     */
    public final Stack undoStack = new Stack();
    public final Stack redoStack = new Stack();
    /**
     * Guards pendingList, which the activity clears from outside while onDraw reads it.
     */
    public final Object lock = new Object();
    public Bitmap bitmap;
    /**
     * Last accepted touch point; ACTION_MOVE only extends the path once the finger has moved at
     * least 4 pixels on either axis from it.
     */
    public float lastX, lastY;
    public DrawAction action;
    public ImageView undoButton;
    public ImageView redoButton;
    public final ArrayList pendingList = new ArrayList();
    public Path currentPath = new Path();
    /**
     * setStrokeWidth swaps in a copy, so strokes already on undoStack keep the width they were
     * drawn with.
     */
    public Paint paint;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.TRANSPARENT);
        // CLEAR makes stroked pixels fully transparent instead of painting a color; round joins
        // and caps give smooth stroke ends.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    public int getCameraFacing() {
        return 0;
    }

    public Bitmap getCurrentBitmap() {
        return bitmap;
    }

    public void setAction(DrawAction action) {
        this.action = action;
    }

    public float getHeightScaleValue() {
        return heightScaleValue;
    }

    public float getWidthScaleValue() {
        return widthScaleValue;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        synchronized (lock) {
            // Pending items are not supported; any entry is rejected
            for (Object o : pendingList) {
                throw new ClassCastException();
            }
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);

            for (Object o : undoStack) {
                Pair item = (Pair) o;

                if (item.first != null) {
                    Pair pathPair = (Pair) item.first;
                    canvas.drawPath((Path) pathPair.first, (Paint) pathPair.second);
                }
            }

            if (action == DrawAction.MANUAL_CLEAR) {
                canvas.drawPath(currentPath, paint);
            }
        }

        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        scaleBitmap(w, h);
    }

    /**
     * Fits the bitmap to width w and centers it vertically in a new w x h transparent bitmap. A
     * 2000x1000 image in a 1000x1500 view gives ratio 0.5, scaled height 500 and top offset
     * (1500-500)/2 = 500. It does nothing until both a size and a bitmap exist, which is why
     * onSizeChanged calls it again.
     */
    public final void scaleBitmap(int w, int h) {
        if (w > 0 && h > 0 && bitmap != null) {
            Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            float widthOrg = bitmap.getWidth();
            float heightOrg = bitmap.getHeight();

            Canvas canvas = new Canvas(newBitmap);

            float ratio = w / widthOrg;

            Matrix matrix = new Matrix();
            matrix.postTranslate(0, (h - ratio * heightOrg) / 2);
            // preScale puts the scale before the translation already set, so the offset is in view
            // pixels, not image pixels.
            matrix.preScale(ratio, ratio);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);

            canvas.drawBitmap(bitmap, matrix, paint);

            // The scaled copy replaces the field, so each call rescales the previous result, not
            // the decoded original.
            bitmap = newBitmap;
            bitmap.setHasAlpha(true);

            invalidate();
        }
    }

    public void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;

        scaleBitmap(getWidth(), getHeight());
    }

    public void setStrokeWidth(int width) {
        paint = new Paint(paint);
        paint.setStrokeWidth(width);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (bitmap == null || action == DrawAction.ZOOM) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastX = x;
                lastY = y;

                redoStack.clear();
                redoButton.setEnabled(false);

                currentPath.moveTo(x, y);
                invalidate();

                return true;
            case MotionEvent.ACTION_UP:

                if (action == DrawAction.MANUAL_CLEAR) {
                    // quadTo only reaches the midpoint between points, so this lineTo closes the
                    // gap to the last accepted point.
                    currentPath.lineTo(lastX, lastY);

                    // A fresh Path is started so the stacked stroke is not extended by the next
                    // touch.
                    undoStack.push(new Pair<>(new Pair<>(currentPath, paint), null));
                    currentPath = new Path();

                    undoButton.setEnabled(true);
                }

                invalidate();

                return true;
            case MotionEvent.ACTION_MOVE:
                if (action == DrawAction.MANUAL_CLEAR) {

                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);

                    // From (100,100), a move to (103,102) is ignored, while one to (105,101) adds
                    // a curve with control point (100,100) that ends at the midpoint
                    // (102.5,100.5).
                    if (dx >= 4 || dy >= 4) {
                        currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                }

                invalidate();

                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

}
