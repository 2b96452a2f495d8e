/*
 * Routes taps on the start menu by action. Values 0 to 2 record a pending choice and, when
 * permissions are held, load an interstitial with the same index. 3 opens MoreAppActivity, 4 opens
 * the app's own store page, and any other value finishes the activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvono.removebackgroundfromimage.activity.MoreAppActivity;
import com.zalvono.removebackgroundfromimage.activity.StartActivity;

public final class StartMenuClickListener implements View.OnClickListener{

    public final int action;
    public final StartActivity activity;

    public StartMenuClickListener(StartActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (action) {

            case 0:
                // pendingAction is set even when permissions are missing, so the choice is kept
                // after the check fails.
                activity.pendingAction = "gallery";
                if (activity.hasRequiredPermissions())
                    StartActivity.loadInterstitial(activity, 0);
                break;

            case 1:
                activity.pendingAction = "save";
                if (activity.hasRequiredPermissions())
                    StartActivity.loadInterstitial(activity, 1);
                break;

            case 2:
                activity.pendingAction = "camera";
                if (activity.hasRequiredPermissions())
                    StartActivity.loadInterstitial(activity, 2);
                break;

            case 3:

                activity.startActivity(new Intent(activity, MoreAppActivity.class));

                break;

            case 4: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme needs an installed app that handles it; without one,
                // startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
                break;
            }

            default:
                activity.finish();
                break;
        }
    }
}
