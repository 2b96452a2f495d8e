package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.textedit.TextFragment;

/**
 * One callback class for several screens, told apart by kind: 17 = the text editor's window-insets
 * listener, which stores the keyboard height as "height_of_keyboard" in "APP_EDITOR".
 */
public final class InsetsRunnable implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public InsetsRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 17:
                int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                // 0 while the keyboard is closed: the last open height stays.
                if (height > 0) {
                    ((TextFragment) target).requireContext().getSharedPreferences("APP_EDITOR", 0).edit().putInt("height_of_keyboard", height).apply();
                }
                break;
        }
        return ViewCompat.onApplyWindowInsets(view, insets);
    }
}
