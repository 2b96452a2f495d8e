package transition;

import android.view.View;

/** Stand-in for the transition library's view helper before API 29. */
public class ViewUtilsImpl {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Sets each side in turn, so width and height pass through in-between values; the library
        // sets all four in one call.
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
