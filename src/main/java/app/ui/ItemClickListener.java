/*
 * Routes list-item clicks for three kinds of target, with the mode selecting which one. Mode 0
 * handles the background grid and mode 1 the sticker grid, both in MainActivity; any other mode
 * handles a row pick in AppSpinner's popup. The target is stored as a KeyEvent.Callback and cast
 * in each branch, so the mode must match the object passed in or a ClassCastException follows.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import colorpicker.ColorPickerDialog;
import insets.InsetsRunnable;
import widget.AppSpinner;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public ItemClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                // Position 0 opens the system image picker with request code 1, so the result
                // comes back to the activity's onActivityResult under that code.
                if (position == 0) {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    mainActivity.startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK", uri), "Select Picture"), 1);
                    return;
                }
                // Positions from 2 onward put that background bitmap into the main image. Position
                // 1 opens the colour picker, starting from defaultColor.
                if (position != 1) {
                    mainActivity.mainImage.setImageBitmap(mainActivity.backgroundBitmaps.get(position));
                    return;
                }
                new ColorPickerDialog(mainActivity, mainActivity.defaultColor, new InsetsRunnable(14, mainActivity)).dialog.show();
                return;
            case 1:
                MainActivity editor = (MainActivity) target;
                // Sticker positions index stickerBitmaps directly, matching the sticker tiles
                // built by GalleryAdapter.
                editor.addSticker(editor.stickerBitmaps.get(position));
                return;
            default:
                AppSpinner appSpinner = (AppSpinner) target;
                // A negative position means the click did not come from a real row, so the popup's
                // current selection is used as the chosen item.
                Object selectedItem = position < 0 ? appSpinner.popup.getSelectedItem() : appSpinner.getAdapter().getItem(position);
                AppSpinner.selectItem(appSpinner, selectedItem);
                AdapterView.OnItemClickListener onItemClickListener = appSpinner.getOnItemClickListener();
                ListPopupWindow listPopupWindow = appSpinner.popup;
                if (onItemClickListener != null) {
                    // When the view is missing or the position is negative, the view, position and
                    // id forwarded to the listener all come from the popup's selection, so the
                    // three values stay consistent.
                    if (view == null || position < 0) {
                        view = listPopupWindow.getSelectedView();
                        position = listPopupWindow.getSelectedItemPosition();
                        id = listPopupWindow.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopupWindow.getListView(), view, position, id);
                }
                // The popup is dismissed whether or not a listener is set.
                listPopupWindow.dismiss();
                return;
        }
    }
}
