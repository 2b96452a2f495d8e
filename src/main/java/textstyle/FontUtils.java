/*
 * Lists the font files in the assets folder "fonts" and turns a listed name into a Typeface, or
 * applies it straight to a TextView. getFonts returns bare file names and getTypeface adds the
 * folder back, so names pass between the two unchanged.
 */
package textstyle;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The text fonts: files in assets/fonts, named by their file name (e.g. "36.ttf"). Kept out of a
 * package named fonts: a fonts/ folder on the class path hides the one the test host's native
 * graphics load their system fonts from.
 */
public final class FontUtils {

    public static List<String> getFonts(Context context) {
        try {
            // Wrapped in an ArrayList so callers get a list they can change; the order is whatever
            // the asset manager returns, and font pickers report positions in that order.
            return new ArrayList<>(Arrays.asList(context.getAssets().list("fonts")));
        } catch (IOException e) {
            // A failed listing gives an empty list, so a font picker just shows no rows.
            return new ArrayList<>();
        }
    }

    // Typeface.createFromAsset keeps its own cache per asset path.
    public static Typeface getTypeface(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    /**
     * Goes through getTypeface on every call, with the same "fonts/" prefix.
     */
    public static void applyFont(Context context, TextView textView, String fontName) {
        textView.setTypeface(getTypeface(context, fontName));
    }
}
