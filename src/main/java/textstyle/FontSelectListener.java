/*
 * StyleOptionAdapter calls onFontSelected with the asset name and row position, and
 * onShadowSelected with the row's Shader.
 */
package textstyle;

import android.graphics.Shader;

/**
 * Told by a StyleOptionAdapter which font (type 0) or shadow (type 1) was tapped.
 */
public interface FontSelectListener {
    void onFontSelected(String fontName, int position);

    void onShadowSelected(Shader shader);
}
