/*
 * Robolectric tests of TextFragment's text dialog. Typing updates the style and the preview, each
 * style and adjust control writes its TextStyle field and shows it in the preview, and saving
 * hands the style to the callback or discards an empty text. show() builds one themed host
 * activity per test and opens a new dialog in it, so a second dialog shares the first one's
 * activity and fragment manager. The anonymous callback records the saved style and counts
 * discards.
 */
package app.textedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvono.removebackgroundfromimage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import textstyle.FontUtils;
import textstyle.ColorAdapter;
import textstyle.TextStyle;

@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {
    /**
     * Last style passed to onSave; stays null until a save.
     */
    TextStyle saved;
    /**
     * Number of onDiscard calls, which tells an empty-text save apart from a real one.
     */
    int discards;

    final TextEditCallback callback = new TextEditCallback() {
        @Override
        public void onSave(TextStyle textStyle) {
            saved = textStyle;
        }

        @Override
        public void onDiscard() {
            discards++;
        }
    };

    AppCompatActivity activity;

    TextFragment show() {
        if (activity == null) {
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            // Set before setup creates the activity, so the dialogs opened in it later use
            // AppTheme.
            controller.get().setTheme(R.style.AppTheme);
            // Reused on later calls, so all dialogs in one test share this activity.
            activity = controller.setup().get();
        }
        TextFragment fragment = new TextFragment();
        fragment.callback = callback;
        fragment.show(activity.getSupportFragmentManager(), "TextFragment");
        // Runs the pending fragment transaction so the dialog's views exist on return.
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(RecyclerView list, int position) {
        // Lets the list lay out first; findViewHolderForAdapterPosition finds only rows that are
        // laid out.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static int colorOf(ImageView icon) {
        // Alignment icons hold a GradientDrawable whose fill colour shows whether the button is
        // marked.
        return ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void typingAndEachToolChangeTheStyleAndThePreview() {
        TextFragment f = show();
        f.textEditText.setText("Hello");
        assertEquals("Hello", f.textStyle.text);
        assertEquals("Hello", f.previewText.getText().toString());

        // Style panel: text colour, background, font, shadow
        f.colorButton.performClick();
        f.colorTab.performClick();
        // Position 3 of ColorAdapter.COLORS; the style and the preview must both get that colour.
        tap(f.colorRecyclerView, 3);
        assertEquals(ColorAdapter.COLORS[3], f.textStyle.textColor);
        assertEquals(ColorAdapter.COLORS[3], f.previewText.getCurrentTextColor());

        f.backgroundTab.performClick();
        // The checkbox turns the background on before a colour is picked.
        f.backgroundCheckBox.performClick();
        tap(f.backgroundRecyclerView, 7);
        assertTrue(f.textStyle.background);
        assertEquals(ColorAdapter.COLORS[7], f.textStyle.backgroundColor);
        // radius 8 by default: a rounded drawable in the chosen colour
        GradientDrawable rounded = (GradientDrawable) f.previewText.getBackground();
        assertEquals(ColorAdapter.COLORS[7], rounded.getColor().getDefaultColor());

        f.fontTab.performClick();
        Typeface before = f.previewText.getTypeface();
        // Position 1 is the second name from FontUtils.getFonts, and the preview's typeface must
        // differ from the one it had before.
        tap(f.fontRecyclerView, 1);
        assertEquals(FontUtils.getFonts(f.getContext()).get(1), f.textStyle.fontName);
        assertNotEquals(before, f.previewText.getTypeface());

        f.shadowTab.performClick();
        tap(f.shadowRecyclerView, 2);
        // The preview paints with the very Shader stored in the style, the shadow adapter's item
        // at position 2.
        assertSame(f.textStyle.shader, f.previewText.getPaint().getShader());
        assertEquals(f.shadowAdapter.items.get(2), f.textStyle.shader);

        // Adjust panel: the opacity bars show 255 minus the opacity
        f.adjustButton.performClick();
        // Progress 55 gives opacity 255 - 55 = 200, which is also the alpha of the preview's text
        // colour.
        f.opacitySeekBar.setProgress(55);
        assertEquals(200, f.textStyle.textOpacity);
        assertEquals(200, Color.alpha(f.previewText.getCurrentTextColor()));
        f.textSizeSeekBar.setProgress(40);
        assertEquals(40, f.textStyle.textSize);
        // The size is stored in sp and shown in pixels, 40 × scaledDensity.
        assertEquals(40 * f.getResources().getDisplayMetrics().scaledDensity, f.previewText.getTextSize(), 0.01f);
        // At radius 0 the background is a plain ColorDrawable, not a rounded one.
        f.radiusSeekBar.setProgress(0);
        f.backgroundOpacitySeekBar.setProgress(55);
        assertEquals(200, f.textStyle.backgroundOpacity);
        // COLORS[7], 0xFF2196F3, with its alpha replaced by the background opacity 200.
        assertEquals(Color.argb(200, 0x21, 0x96, 0xF3), ((ColorDrawable) f.previewText.getBackground()).getColor());
        f.radiusSeekBar.setProgress(20);
        assertEquals(20, f.textStyle.radius);
        rounded = (GradientDrawable) f.previewText.getBackground();
        // The radius is stored in dp, and the corner is 20 × density pixels, still in the colour
        // with alpha 200.
        assertEquals(20 * f.getResources().getDisplayMetrics().density, rounded.getCornerRadius(), 0.01f);
        assertEquals(Color.argb(200, 0x21, 0x96, 0xF3), rounded.getColor().getDefaultColor());
        f.backgroundCheckBox.setChecked(false);
        // Unchecking removes the background whatever the radius and colour.
        assertNull(f.previewText.getBackground());

        // Alignment: the style, the preview and the marked button
        int selected = f.getResources().getColor(R.color.mainColor);
        ImageView[] buttons = {f.alignLeftButton, f.alignRightButton, f.alignCenterButton};
        int[] alignments = {View.TEXT_ALIGNMENT_TEXT_START, View.TEXT_ALIGNMENT_TEXT_END, View.TEXT_ALIGNMENT_CENTER};
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals(alignments[i], f.textStyle.alignment);
            assertEquals(alignments[i], f.previewText.getTextAlignment());
            for (ImageView button : buttons) {
                // Only the button clicked last has the mainColor fill.
                assertEquals(button == buttons[i], colorOf(button) == selected);
            }
        }
    }

    @Test
    public void saveHandsTheStyleOnAndAnEmptyTextDiscards() {
        TextFragment f = show();
        // The keyboard's height, seen through the window insets, sizes the next dialog's panels.
        WindowInsetsCompat keyboard = new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build();
        // Sent to the decor view before saving, so the fragment sees a keyboard 300 px high.
        ViewCompat.dispatchApplyWindowInsets(f.getDialog().getWindow().getDecorView(), keyboard);
        f.textEditText.setText("Hi");
        idle();
        f.saveButton.performClick();
        idle();
        // The callback gets the fragment's own TextStyle object, not a copy.
        assertSame(f.textStyle, saved);
        assertEquals("Hi", saved.text);
        // myWidth and myHeight hold the preview's measured pixel size at save time.
        assertTrue(saved.myWidth > 0 && saved.myWidth == f.previewText.getMeasuredWidth());
        assertEquals(f.previewText.getMeasuredHeight(), saved.myHeight);
        assertEquals(0, discards);
        // A save also dismisses the dialog, so no fragment is left under its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TextFragment"));

        TextFragment empty = show();
        // Both panels take exactly the 300 px inset height, with no density conversion.
        assertEquals(300, empty.colorAdjustScroll.getLayoutParams().height);
        assertEquals(300, empty.fontLayoutScroll.getLayoutParams().height);
        // Saving with nothing typed discards instead, so the count goes to 1 and saved is not
        // updated.
        empty.saveButton.performClick();
        idle();
        assertEquals(1, discards);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TextFragment"));
    }
}
