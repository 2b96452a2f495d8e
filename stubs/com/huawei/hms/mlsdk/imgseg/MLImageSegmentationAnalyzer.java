// Stand-in for Huawei's ML kit image segmentation (not served here). Instead of the kit's model it
// uses a plain rule: the background is what is close to the average colour of the picture's edge.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public final class MLImageSegmentationAnalyzer {
    /** Largest sum of the three channel differences that still counts as background. */
    private static final int TOLERANCE = 90;

    /**
     * Works on the calling thread and returns a finished task; the kit analyses in the background.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bitmap = frame.readBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Average of the edge pixels that are not transparent already (a letterboxed picture has
        // transparent rows at the top and bottom).
        long r = 0, g = 0, b = 0, n = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && Color.alpha(pixels[i]) != 0) {
                r += Color.red(pixels[i]);
                g += Color.green(pixels[i]);
                b += Color.blue(pixels[i]);
                n++;
            }
        }
        if (n > 0) {
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                if (Math.abs(Color.red(p) - r / n) + Math.abs(Color.green(p) - g / n)
                        + Math.abs(Color.blue(p) - b / n) <= TOLERANCE) {
                    pixels[i] = Color.TRANSPARENT;
                }
            }
        }
        Bitmap foreground = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, w, 0, 0, w, h);
        return new Task<>(new MLImageSegmentation(foreground));
    }

    /**
     * Releases nothing; the kit's stop frees the analyzer's resources.
     */
    public void stop() throws IOException {
    }
}
