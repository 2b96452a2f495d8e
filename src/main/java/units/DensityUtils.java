/*
 * Converts dp to pixels with the context's display density, rounded to the nearest pixel, e.g.
 * 36dp at density 1.5 gives 54.
 */
package units;

import android.content.Context;

public final class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
