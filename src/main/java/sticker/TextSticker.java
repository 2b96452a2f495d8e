/*
 * build() turns the current style into paint settings and a StaticLayout as wide as the widest
 * line, then adds padding to give the sticker's size. drawContent calls it first, so getWidth and
 * getHeight reflect the style as of construction or the last draw. The typeface is looked up again
 * only when fontName changes.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Objects;

import textstyle.FontUtils;
import textstyle.TextStyle;

/**
 * A text sticker drawn as the text editor's preview shows it. The editor changes style in place,
 * so the text is laid out again on each draw.
 */
public class TextSticker extends Sticker {
    public TextStyle style;
    private final Context context;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;
    /**
     * Starts null, so a null fontName at construction skips the lookup and keeps the default
     * typeface.
     */
    private String loadedFont;
    private int width;
    private int height;
    private int paddingX;
    private int paddingY;

    public TextSticker(Context context, TextStyle textStyle) {
        this.context = context;
        this.style = textStyle;
        build();
    }

    private void build() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.textSize, metrics));
        textPaint.setColor(style.textColor);
        // setAlpha comes after setColor because setColor also sets alpha; textOpacity wins.
        textPaint.setAlpha(style.textOpacity);
        textPaint.setShader(style.shader);
        if (!Objects.equals(style.fontName, loadedFont)) {
            loadedFont = style.fontName;
            Typeface typeface = null;
            try {
                typeface = FontUtils.getTypeface(context, loadedFont);
            } catch (RuntimeException missing) {
                // No such font in the assets: the default one is kept.
            }
            // After a failed lookup the typeface is null, which sets the default.
            textPaint.setTypeface(typeface);
        }
        String text = style.text == null ? "" : style.text;
        float lineWidth = 0;
        // The layout width is the widest line's measured width, so lines do not wrap. For example,
        // lines measuring 120.3 and 80 px give a layout 121 px wide.
        for (String line : text.split("\n")) {
            lineWidth = Math.max(lineWidth, textPaint.measureText(line));
        }
        // Any other alignment is text start.
        Layout.Alignment alignment = style.alignment == View.TEXT_ALIGNMENT_CENTER ? Layout.Alignment.ALIGN_CENTER
                : style.alignment == View.TEXT_ALIGNMENT_TEXT_END ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        // A spacing multiplier of 1 with no extra spacing keeps plain line spacing, and includepad
        // false adds no font padding above or below.
        layout = new StaticLayout(text, textPaint, (int) Math.ceil(lineWidth), alignment, 1f, 0f, false);
        // As in the preview: width is in dp, height in pixels.
        paddingX = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.width, metrics));
        paddingY = style.height;
        // For example, style.width 8 at density 2 gives paddingX 16, so a 121 px layout becomes
        // 153 px wide.
        width = layout.getWidth() + 2 * paddingX;
        height = layout.getHeight() + 2 * paddingY;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The size can change here, so getWidth read before a draw gives the size from the
        // previous build.
        build();
        if (style.background) {
            int color = style.backgroundColor;
            // The colour's own alpha is replaced by backgroundOpacity, taken as 0 to 255.
            backgroundPaint.setColor(Color.argb(style.backgroundOpacity, Color.red(color), Color.green(color), Color.blue(color)));
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.radius, context.getResources().getDisplayMetrics());
            canvas.drawRoundRect(0, 0, width, height, radius, radius, backgroundPaint);
        }
        // The background fills the padded box, and the text starts inside the padding.
        canvas.translate(paddingX, paddingY);
        layout.draw(canvas);
    }
}
