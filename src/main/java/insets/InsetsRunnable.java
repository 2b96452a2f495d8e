/*
 * One class implements three callback interfaces, and kind picks which of them acts: every method
 * switches on kind and does nothing for the other kinds. target is cast to the type that kind's
 * branch needs, so a mismatched pair fails with ClassCastException only when that callback fires.
 */
package insets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.textedit.TextFragment;

import colorpicker.ColorPickerDialog;

import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import ads.LoadCallback;

import e.BannerAdListener;

/**
 * One callback class for several screens, told apart by kind: 14 = the editor's colour picker,
 * whose colour becomes the background; 15 = the more screen's banner; 17 = the text editor's
 * window-insets listener, which stores the keyboard height as "height_of_keyboard" in "APP_EDITOR".
 */
public final class InsetsRunnable implements OnApplyWindowInsetsListener, LoadCallback, ColorPickerDialog.OnColorPickedListener {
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
                // The bottom IME inset is taken as the keyboard height, in pixels.
                int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                // 0 while the keyboard is closed: the last open height stays.
                if (height > 0) {
                    ((TextFragment) target).requireContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit().putInt("height_of_keyboard", height).apply();
                }
                break;
        }
        // The insets go on unchanged to the view's default handling, so this listener only reads
        // them.
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    @Override // ads.LoadCallback
    public final void onStatus(String message) {
        switch (kind) {
            case 15:
                // The more screen's banner, told as the other screens' banners are.
                new BannerAdListener(15, (Activity) target).onStatus(message);
                break;
        }
    }

    @Override // ads.LoadCallback
    public final void onComplete() {
        switch (kind) {
            case 15:
                // Each call builds a new BannerAdListener with kind 15 and the activity; nothing
                // is kept here between onStatus and onComplete.
                new BannerAdListener(15, (Activity) target).onComplete();
                break;
        }
    }

    @Override // colorpicker.ColorPickerDialog.OnColorPickedListener
    public final void onColorPicked(int color) {
        switch (kind) {
            case 14:
                // The editor's colour picker: the colour becomes the background.
                ((MainActivity) target).mainImage.setImageDrawable(new ColorDrawable(color));
                break;
        }
    }
}
