package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ListPopupWindow;

import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import colorpicker.ColorPickerDialog;
import insets.InsetsRunnable;
import widget.AppSpinner;

/**
 * Shared item-click handler. Mode 0 serves the background grid, 1 the sticker grid, and any other
 * mode an AppSpinner popup.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public ItemClickListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            case 0:
                // Position 0 opens the system image picker with request code 1.
                if (i == 0) {
                    ComponentActivity componentActivity = (MainActivity) callback;
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    componentActivity.startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK", uri), "Select Picture"), 1);
                    return;
                }
                MainActivity mainActivity2 = (MainActivity) callback;
                // Positions from 2 upward set the background bitmap at the same index, matching
                // GalleryAdapter's layout. Position 1 opens the colour picker.
                if (i != 1) {
                    mainActivity2.mainImage.setImageBitmap(mainActivity2.backgroundBitmaps.get(i));
                    return;
                }
                // The colour picker opens preset to defaultColor.
                new ColorPickerDialog(mainActivity2, mainActivity2.defaultColor, new InsetsRunnable(14, mainActivity2)).dialog.show();
                return;
            case 1:
                MainActivity mainActivity3 = (MainActivity) callback;
                mainActivity3.addSticker(mainActivity3.stickerBitmaps.get(i));
                return;
            default:
                AppSpinner appSpinner = (AppSpinner) callback;
                // A negative position means no item was given, so the popup's current selection is
                // used instead.
                Object selectedItem = i < 0 ? appSpinner.popup.getSelectedItem() : appSpinner.getAdapter().getItem(i);
                AppSpinner.selectItem(appSpinner, selectedItem);
                AdapterView.OnItemClickListener onItemClickListener = appSpinner.getOnItemClickListener();
                ListPopupWindow listPopupWindow = appSpinner.popup;
                if (onItemClickListener != null) {
                    // When the view is missing or the position is negative, the popup's selected
                    // view, position and id are forwarded.
                    if (view == null || i < 0) {
                        view = listPopupWindow.getSelectedView();
                        i = listPopupWindow.getSelectedItemPosition();
                        j = listPopupWindow.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopupWindow.getListView(), view, i, j);
                }
                // The popup is dismissed whether or not a listener is set.
                listPopupWindow.dismiss();
                return;
        }
    }
}
