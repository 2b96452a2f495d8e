package textstyle;

import android.graphics.Shader;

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
    public int myWidth;
    public int myHeight;
    public int selectedIndex;
    public Shader shader;
}
