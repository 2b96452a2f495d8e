/*
 * An auto-complete text field that also owns a ListPopupWindow anchored to itself. setAdapter
 * gives the same adapter to the built-in suggestion list and to this popup, so both show the same
 * items. Clicks on popup items go to an ItemClickListener built with this field and mode 2.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import app.ui.ItemClickListener;

/**
 * A drop-down text field: its popup lists the adapter's items, and a picked item becomes the
 * field's text (ItemClickListener's default mode).
 */
public class AppSpinner extends AppCompatAutoCompleteTextView {
    public final ListPopupWindow popup;

    public AppSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new ItemClickListener(this, 2));
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // The popup gets the same adapter instance, so both lists show its current items.
        popup.setAdapter(adapter);
    }

    public static void selectItem(AppSpinner appSpinner, Object item) {
        // Converts the item with the field's own conversion and sets the text with filtering off,
        // so setting it does not refilter the suggestions.
        appSpinner.setText(appSpinner.convertSelectionToString(item), false);
    }
}
