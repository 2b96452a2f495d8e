/*
 * onCreateView decodes and shows the picture with textsView layered over it. Add opens a
 * TextFragment whose callback is this fragment, and onSave adds each confirmed style as a sticker.
 * Save draws textsView onto a copy of the picture, stores the path and the bitmap in the
 * ImageSaveActivity, then pops the back stack.
 */
package textedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;
import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.textedit.TextEditCallback;
import app.textedit.TextFragment;
import sticker.TextSticker;
import textstyle.TextStyle;

/**
 * Text over a saved picture (argument "PATH"): each text from the text editor becomes a text
 * sticker over the picture. Save writes the picture with its texts, at the picture's own size, as
 * a new PNG into DCIM/<app name> and makes it the saved-image screen's picture.
 */
public class TextEditFragment extends Fragment implements View.OnClickListener, TextEditCallback {
    public Bitmap picture;
    public PhotoEditorVieww textsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_edit, container, false);
        picture = BitmapFactory.decodeFile(requireArguments().getString("PATH"));
        ((ImageView) view.findViewById(R.id.text_edit_picture)).setImageBitmap(picture);
        textsView = view.findViewById(R.id.text_edit_stickers);
        view.findViewById(R.id.text_edit_add).setOnClickListener(this);
        view.findViewById(R.id.text_edit_save).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_edit_add) {
            TextFragment textFragment = new TextFragment();
            textFragment.show(getChildFragmentManager(), "TextFragment");
            // callback is set after show; show only schedules the dialog's transaction, so it is
            // in place before the dialog can report.
            textFragment.callback = this;
            return;
        }
        // The texts view lies exactly over the shown picture: scaled to the picture's size.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        // copy with mutable true gives a bitmap a Canvas can draw on; the decoded picture stays
        // unchanged.
        Canvas canvas = new Canvas(result);
        // For example, a 3000x2000 picture shown in a 1080x720 view is scaled by about 2.78 both
        // ways, so the texts land on the same spots.
        canvas.scale(result.getWidth() / (float) textsView.getWidth(), result.getHeight() / (float) textsView.getHeight());
        textsView.snapshotMode = true;
        textsView.draw(canvas);
        ImageSaveActivity activity = (ImageSaveActivity) requireActivity();
        try {
            // The name is the local time as yyyyMMdd_HHmmss plus .png, so it changes only once per
            // second.
            activity.imagePath = MainActivity.saveBitmap(activity, result, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
        } catch (IOException e) {
            // On failure the message is shown and the screen stays; "" + turns a null message into
            // the text "null".
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The bitmap and imagePath are handed over before the fragment is popped, so the activity
        // shows the saved result.
        activity.saveButton.setImageBitmap(result);
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onSave(TextStyle textStyle) {
        // Each confirmed text becomes a new TextSticker that keeps this same TextStyle object.
        textsView.addSticker(new TextSticker(requireContext(), textStyle), 1);
    }

    @Override
    public void onDiscard() {
        // No text: nothing is added.
    }
}
