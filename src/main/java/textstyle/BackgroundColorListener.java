/*
 * Called with the ARGB entry of ColorAdapter.COLORS at the tapped position.
 */
package textstyle;

/**
 * Told the background colour a ColorAdapter swatch gives.
 */
public interface BackgroundColorListener {
    void onBackgroundColorSelected(int color);
}
