/*
 * Picks a view-utility implementation once, from the SDK level: ViewUtilsApi29 on API 29 (Q) and
 * later, ViewUtilsImpl before that. setLeftTopRightBottom passes all four edges of a view to that
 * implementation in one call.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static final ViewUtilsImpl IMPL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new ViewUtilsApi29() : new ViewUtilsImpl();
    public static final ViewProperty TRANSLATION_ALPHA = new ViewProperty("translationAlpha", 5, Float.class);

    static {
        new ViewProperty("clipBounds", 6, Rect.class);
    }

    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        IMPL.setLeftTopRightBottom(view, i, i2, i3, i4);
    }
}
