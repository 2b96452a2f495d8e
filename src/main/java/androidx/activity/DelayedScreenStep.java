/*
 * Runnable posted with a delay by two screens. The kind chooses the step, and target is the screen
 * it acts on, cast to MainActivity or SplashActivity to match.
 */
package androidx.activity;

import android.content.Intent;

import com.zalvono.removebackgroundfromimage.activity.MainActivity;
import com.zalvono.removebackgroundfromimage.activity.SplashActivity;
import com.zalvono.removebackgroundfromimage.activity.StartActivity;

/**
 * Delayed screen steps: 9 ends the editor's "press back again" window, 10 leaves the splash for
 * the start screen.
 */
public final class DelayedScreenStep implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedScreenStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                ((MainActivity) this.target).exitPending = false;
                return;
            default:
                // Every kind but 9 takes this path, so target must be a SplashActivity or the cast
                // fails.
                SplashActivity splash = (SplashActivity) this.target;
                splash.startActivity(new Intent(splash, StartActivity.class));
                splash.finish();
                return;
        }
    }
}
