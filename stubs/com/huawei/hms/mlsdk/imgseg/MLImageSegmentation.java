// Stand-in for Huawei's ML kit (not served here): a segmentation result.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public final class MLImageSegmentation {
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The picture with its background transparent. */
    public Bitmap getForeground() {
        return foreground;
    }
}
