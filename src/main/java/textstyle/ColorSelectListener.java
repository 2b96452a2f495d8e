/*
 * Receives the ARGB entry of ColorAdapter.COLORS at the tapped position.
 */
package textstyle;

/**
 * Told the text colour a ColorAdapter swatch gives.
 */
public interface ColorSelectListener {
    void onColorSelected(int color);
}
