/*
 * Inflates the guide layout onto the given root view and wires its close button to remove the
 * overlay and save the preference flag. root must be a ViewGroup, since it is cast before use.
 */
package tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

/**
 * The cut-out screen's guide: an overlay on root that names the three tools. Closing it stores
 * IS_FIST=false in "ZalvoNo", so displayIntro shows it only on the first run.
 */
public final class IntroGuide {

    public static void show(CutOutActivity activity, View root) {
        ViewGroup parent = (ViewGroup) root;
        // Inflated without attaching so the root's layout params apply, then added once at the
        // end.
        View guide = LayoutInflater.from(activity).inflate(R.layout.intro_guide, parent, false);
        guide.findViewById(R.id.guideClose).setOnClickListener(v -> {
            parent.removeView(guide);
            // Written on every close, including for a guide opened again later, and saved in the
            // background through apply().
            activity.getSharedPreferences("ZalvoNo", Context.MODE_PRIVATE).edit().putBoolean("IS_FIST", false).apply();
        });
        parent.addView(guide);
    }
}
