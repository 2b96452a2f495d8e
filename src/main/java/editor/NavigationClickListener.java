/*
 * Handles a click on a cut-out screen navigation button, branching on the action fixed at
 * construction.
 */
package editor;

import android.view.View;

import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import tutorial.IntroGuide;

/** The cut-out screen's tutorial (0) and back (1) buttons. */
public final class NavigationClickListener implements View.OnClickListener {
    public final CutOutActivity activity;
    public final int action;

    public NavigationClickListener(CutOutActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            IntroGuide.show(activity, activity.getWindow().getDecorView().getRootView());
        } else {
            // Any action other than 0 lands here, so an unexpected value also behaves like the
            // back key.
            activity.onBackPressed();
        }
    }
}
