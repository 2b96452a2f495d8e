/*
 * Each instance is bound to one row number and, on click, starts the matching outside activity.
 * The web listing of this package is built on every click and serves both as the rate row's
 * fallback and inside the shared text. When no handler exists for a started intent, including the
 * web fallback inside openStore, the user gets a long toast instead of a crash.
 */
package ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalvono.removebackgroundfromimage.R;

/**
 * The rows of the more screen: 0 rate (this app's store page), 1 share the app, 2 the developer's
 * other apps, 3 contact by e-mail, 4 the privacy policy. Store pages fall back to their web
 * listing when no store app is there.
 */
public final class MoreAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int row;

    public MoreAppClickListener(Activity activity, int row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        String listing = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // The developer name is URL-encoded because it goes inside both a market query and a web
        // query string.
        String developer = Uri.encode(activity.getString(R.string.more_developer));
        try {
            // Any row other than 0 to 3, negative numbers included, opens the privacy policy.
            switch (row) {
                case 0:
                    // The market scheme targets an installed store app; openStore switches to the
                    // web listing when nothing handles it.
                    openStore("market://details?id=" + activity.getPackageName(), listing);
                    break;
                case 1:
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.more_share_text) + " " + listing);
                    activity.startActivity(Intent.createChooser(share, activity.getString(R.string.more_share)));
                    break;
                case 2:
                    openStore("market://search?q=pub:" + developer,
                            "https://play.google.com/store/apps/developer?id=" + developer);
                    break;
                case 3:
                    // SENDTO with a mailto uri leaves only e-mail apps as handlers; the subject is
                    // the app's name.
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + activity.getString(R.string.more_contact_email)))
                            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)));
                    break;
                default:
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(activity.getString(R.string.more_privacy_url))));
                    break;
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No application can handle this request", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tries the app uri first; only that start's ActivityNotFoundException triggers the web uri,
     * and a failure of the second start goes up to the caller.
     */
    private void openStore(String app, String web) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }
}
