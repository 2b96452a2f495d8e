/*
 * Supplies the square tiles for two grids backed by MainActivity's bitmap lists: mode 0 shows
 * backgrounds and any other mode shows stickers. getCount returns the size of the matching list.
 * getView inflates a new viewitem_square tile on each call and fills it from the list at that
 * position. ItemClickListener resolves clicks by the same positions, so the two classes must agree
 * on the layout of the lists.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;

public final class GalleryAdapter extends BaseAdapter {
    public final MainActivity activity;
    public final int mode;

    public GalleryAdapter(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final int getCount() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                return mainActivity.backgroundBitmaps.size();
            default:
                return mainActivity.stickerBitmaps.size();
        }
    }

    /**
     * No item objects or ids are exposed. Clicks are resolved by position against the activity's
     * lists instead.
     */
    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // A fresh tile is inflated on every call, and the view passed in is not reused.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewitem_square, (ViewGroup) null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.imageFrame);
                // Positions 0 and 1 show the gallery and colour icons, so the backgroundBitmaps
                // entries at indices 0 and 1 are never shown. From position 2 onward the index
                // matches the list, e.g. position 2 shows backgroundBitmaps.get(2).
                if (i == 0) {
                    imageView.setImageResource(R.drawable.select_gallery);
                } else if (i != 1) {
                    imageView.setImageBitmap(mainActivity.backgroundBitmaps.get(i));
                    imageView.setId(i);
                } else {
                    imageView.setImageResource(R.drawable.select_color);
                }
                return inflate;
            default:
                View stickerTile = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewitem_square, (ViewGroup) null);
                ImageView stickerImage = (ImageView) stickerTile.findViewById(R.id.imageFrame);
                ((CardView) stickerTile.findViewById(R.id.cardview)).setCardBackgroundColor(mainActivity.getResources().getColor(R.color.whitesmoke));
                stickerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                stickerImage.setImageBitmap(mainActivity.stickerBitmaps.get(i));
                stickerImage.setId(i);
                return stickerTile;
        }
    }
}
