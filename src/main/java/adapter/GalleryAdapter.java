/*
 * Binds the album grid: each cell decodes its picture file at reduced size, and a tap starts the
 * saved-image screen with the file's path under "link_photo_es". The public activity and images
 * fields must be set before the RecyclerView first asks for a count or a cell.
 */
package adapter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.SaveActivity;

import java.util.ArrayList;

import gallery.GalleryImage;

/** The album's cells: each saved picture as a thumbnail; a tap opens it on the saved-image screen. */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {
    public SaveActivity activity;
    public ArrayList<GalleryImage> images;

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            this.image = view.findViewById(R.id.img_album_item);
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        // The click lambda captures this path, so a recycled cell opens the picture it was last
        // bound to.
        String path = images.get(position).path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A quarter of each side is plenty for a cell of a two-column grid.
        options.inSampleSize = 4;
        // With the sample size of 4, a 4000 by 3000 photo decodes as 1000 by 750. decodeFile
        // returns null for an unreadable file, which leaves the cell blank.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        holder.itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, ImageSaveActivity.class).putExtra("link_photo_es", path)));
    }

    @Override
    public final int getItemCount() {
        // images must not be null; its size is the number of cells.
        return images.size();
    }
}
