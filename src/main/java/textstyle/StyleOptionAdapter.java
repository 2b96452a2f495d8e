/*
 * Shows one "Aa" row per item, each drawn in that item's style, and keeps one row marked. The type
 * field fixes how every item in the untyped list is read, as a font asset name for 0 and as a
 * Shader otherwise, both when binding and when reporting a tap. A tap stores the position, rebinds
 * all rows so only that row has the selected background, then calls the listener.
 */
package textstyle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvono.removebackgroundfromimage.R;

import java.util.List;

import units.DensityUtils;

/**
 * A grid of "Aa" samples: type 0 lists fonts (asset names), type 1 shadows (Shaders). The tapped
 * one is marked and handed to the listener.
 */
public class StyleOptionAdapter extends RecyclerView.Adapter<StyleOptionAdapter.Holder> {
    public final Context context;
    /**
     * Every element must be a String when type is 0 and a Shader otherwise, or the casts in
     * binding and clicking fail.
     */
    public final List items;
    public final int type;
    /**
     * Not set by the constructor; it must be assigned before the first tap, because onClick calls
     * it without a null check.
     */
    public FontSelectListener listener;
    /**
     * Starts at 0, so the first row is marked before anything is tapped.
     */
    public int selectedPosition;

    public StyleOptionAdapter(Context context, List items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row shows the same sample text, white at 22sp in a 48dp row; only the font or
        // shader applied while binding differs.
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48)));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22.0f);
        view.setTextColor(Color.WHITE);
        view.setText("Aa");
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // type is fixed for the whole adapter, so every row goes down the same branch and a row
        // gets either a font or a shader, never both.
        if (type == 0) {
            FontUtils.applyFont(context, view, (String) items.get(position));
        } else {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.getPaint().setShader((Shader) items.get(position));
        }
        // Every bind sets the background again, which is how the old mark goes away after
        // notifyDataSetChanged.
        view.setBackgroundResource(position == selectedPosition ? R.drawable.background_selected : R.drawable.background_unslelected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Holder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Stored before the rebind so onBindViewHolder sees the new mark.
            selectedPosition = position;
            // Rebinds every row, because the position marked before is not kept anywhere.
            notifyDataSetChanged();
            if (type == 0) {
                listener.onFontSelected((String) items.get(position), position);
            } else {
                listener.onShadowSelected((Shader) items.get(position));
            }
        }
    }
}
