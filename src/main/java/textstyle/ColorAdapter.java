/*
 * Shows each entry of COLORS as a full-width swatch row and reports the colour of a tapped row.
 * Each constructor sets one of the two listener fields and leaves the other null. The click
 * handler tests colorListener for null to choose which callback gets the colour, so one adapter
 * class serves both the text-colour list and the background-colour list. Item count, binding and
 * clicks all index COLORS by adapter position.
 */
package textstyle;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import units.DensityUtils;

/**
 * Colour swatches. A tap hands the colour to the listener given: the text colour or, with a
 * BackgroundColorListener, the background colour.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    /**
     * Adapter position n shows and reports COLORS[n], so reordering this array changes which
     * colour each row gives; callers, the tests among them, read entries by index.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};
    /**
     * Set only by the ColorSelectListener constructor; while it is non-null it takes every tap,
     * even if backgroundListener is assigned later.
     */
    public ColorSelectListener colorListener;
    public BackgroundColorListener backgroundListener;

    public ColorAdapter(ColorSelectListener colorListener) {
        this.colorListener = colorListener;
    }

    public ColorAdapter(BackgroundColorListener backgroundListener) {
        this.backgroundListener = backgroundListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a bare View: all its colour comes from the background drawable set in
        // onBindViewHolder, and it is 36dp tall by the parent's width with 4dp on every side.
        View view = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(parent.getContext(), 36));
        int margin = DensityUtils.dpToPx(parent.getContext(), 4);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A new drawable on every bind, so a recycled row never keeps the colour of the position
        // it showed before.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(COLORS[position]);
        // A grey edge keeps dark swatches visible on the dark panel.
        swatch.setStroke(DensityUtils.dpToPx(holder.itemView.getContext(), 1), Color.GRAY);
        holder.itemView.setBackground(swatch);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position at tap time picks the COLORS entry, so the reported colour
            // matches what was bound to this row.
            int color = COLORS[getAdapterPosition()];
            // With the BackgroundColorListener constructor this field is null, so the tap goes to
            // the background listener.
            if (colorListener != null) {
                colorListener.onColorSelected(color);
            } else {
                backgroundListener.onBackgroundColorSelected(color);
            }
        }
    }
}
