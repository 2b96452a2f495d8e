/*
 * Leaves the given screen for the start screen; the activity serves both as the intent's context
 * and as the screen that is finished.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalvono.removebackgroundfromimage.activity.StartActivity;

/**
 * Kind 1: the saved-image screen's "new picture" button; the start screen opens for another
 * picture and this screen closes.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActionClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, StartActivity.class);
        // NEW_TASK | CLEAR_TOP, as the screens' back does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finished after the start so this screen is not left behind.
        activity.finish();
    }
}
