/*
 * Makes an outlined copy of a cut-out, WIDTH larger on every side, with the original drawn
 * unchanged in the middle.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A coloured outline round a cut-out, following its opaque pixels. */
public final class BorderUtils {
    private static final int WIDTH = 8;

    public static Bitmap addBorder(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * WIDTH, bitmap.getHeight() + 2 * WIDTH,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The shape's alpha, drawn in the colour at offsets (every second pixel) within the width.
        Bitmap shape = bitmap.extractAlpha();
        // Offsets run from 0 to 16 in steps of 2 and keep only those within 8 of (8, 8), e.g. (0,
        // 8) and (16, 8) but not (0, 0). Together the stamps make a band about 8 pixels wide
        // around the shape.
        for (int dx = 0; dx <= 2 * WIDTH; dx += 2) {
            for (int dy = 0; dy <= 2 * WIDTH; dy += 2) {
                if ((dx - WIDTH) * (dx - WIDTH) + (dy - WIDTH) * (dy - WIDTH) <= WIDTH * WIDTH) {
                    canvas.drawBitmap(shape, dx, dy, paint);
                }
            }
        }
        canvas.drawBitmap(bitmap, WIDTH, WIDTH, null);
        return result;
    }
}
