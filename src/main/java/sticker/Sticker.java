/*
 * Base for things drawn on a sticker canvas: subclasses give the size and the drawing, while the
 * shared matrix maps content coordinates to the canvas for drawing, hit tests, the frame and
 * handle positions. scaleAndTurn rebuilds a matrix from a saved start on each move, so successive
 * moves do not stack.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Something drawn on a sticker canvas: content of getWidth() x getHeight() placed by matrix
 * (moved, scaled, turned and mirrored by touch).
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    /** False while the text editor has this sticker open. */
    public boolean editable = true;

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // save and restore keep the matrix from affecting whatever is drawn on the canvas after
        // the sticker.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Corners left-top, right-top, left-bottom, right-bottom, then the centre, as x, y pairs on the canvas. */
    public float[] getMappedPoints() {
        float w = getWidth(), h = getHeight();
        float[] points = {0, 0, w, 0, 0, h, w, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        // A matrix that cannot be inverted, e.g. one scaled to 0, hits nothing.
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        // The test runs in content space, so a turned sticker is hit by its turned outline, with
        // the edges counting as inside.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    public void drawFrame(Canvas canvas, Paint paint) {
        float[] p = getMappedPoints();
        // Four segments as x, y, x, y groups (top, right, bottom, left) use corner order 0, 1, 3,
        // 2, so the lines go round the box instead of across it.
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, paint);
    }

    public static void drawIcon(Canvas canvas, Drawable icon, float x, float y, float radius) {
        // The bounds are a square of side 2 * radius centred on (x, y), rounded to whole pixels.
        icon.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        icon.draw(canvas);
    }

    /** Sets matrix to start scaled and turned about (cx, cy) as a touch went from (x0, y0) to (x1, y1). */
    public static void scaleAndTurn(Matrix matrix, Matrix start, float cx, float cy, float x0, float y0, float x1, float y1) {
        // Scale is the ratio of the distances from the centre and angle is the change of
        // direction. For example, centre (0, 0) with a touch from (10, 0) to (0, 20) gives scale 2
        // and angle 90.
        float scale = (float) (Math.hypot(x1 - cx, y1 - cy) / Math.hypot(x0 - cx, y0 - cy));
        float angle = (float) Math.toDegrees(Math.atan2(y1 - cy, x1 - cx) - Math.atan2(y0 - cy, x0 - cx));
        matrix.set(start);
        matrix.postScale(scale, scale, cx, cy);
        matrix.postRotate(angle, cx, cy);
    }
}
