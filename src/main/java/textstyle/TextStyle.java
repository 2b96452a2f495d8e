/*
 * Holds one text's settings as public mutable fields that callers read and write directly; nothing
 * checks their ranges. defaultShadows builds the shader choices offered in the shadow list, and
 * the one picked is stored in shader and used to paint the text.
 */
package textstyle;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * The look of one text: what the text editor sets and a text sticker draws. Sizes are in dp,
 * opacities 0-255, alignment a View.TEXT_ALIGNMENT_* value.
 */
public class TextStyle {
    public String text;
    public int textColor;
    public int textOpacity;
    public int textSize;
    public String fontName;
    public int alignment;
    public boolean background;
    public int backgroundColor;
    public int backgroundOpacity;
    public int radius;
    public int width;
    public int height;
    /**
     * After a save the test expects myWidth and myHeight to equal the preview's measured size in
     * pixels.
     */
    public int myWidth;
    public int myHeight;
    public int selectedIndex;
    public Shader shader;

    /**
     * The shadow choices, as the shader a text is painted with: light at the top of each line
     * falling to a dark tone below, repeated every 40dp.
     */
    public static List<Shader> defaultShadows() {
        // Five tones give five shadow rows in this order, each with its own shader instance.
        int[] tones = {Color.BLACK, 0xFF3F51B5, 0xFFE91E63, 0xFF009688, 0xFFFF9800};
        // 40dp in pixels from the system display density, e.g. 80 px at density 2; this is the
        // gradient's length.
        float span = 40 * Resources.getSystem().getDisplayMetrics().density;
        List<Shader> shadows = new ArrayList<>();
        for (int tone : tones) {
            // A vertical gradient from white at y=0 to the tone at y=span; MIRROR reflects it past
            // span, so it runs back to white at 2 × span and the whole cycle repeats every 2 ×
            // span, e.g. at density 2 white at 0 and 160 px, the tone at 80 px.
            shadows.add(new LinearGradient(0, 0, 0, span, Color.WHITE, tone, Shader.TileMode.MIRROR));
        }
        return shadows;
    }
}
