/*
 * Adds only the XML-inflation constructor to the framework Gallery, which supplies the scrolling,
 * the selection and the item clicks.
 */
package com.zalvono.removebackgroundfromimage.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's horizontal row of tiles (backgrounds, stickers): an AdapterView whose item clicks
 * go to its OnItemClickListener.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
