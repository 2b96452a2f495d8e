/*
 * Builds the album screen that lists saved images in a two-column grid. onCreate sets the status
 * bar colour and layout, adds a spacing decoration to the RecyclerView and sets up the toolbar
 * with an up button. It then starts a LoadImagesTask that receives this activity, and attaches a
 * banner ad. Back returns to StartActivity, and a permission grant under request code 1 starts the
 * task again.
 */
package com.zalvono.removebackgroundfromimage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvono.removebackgroundfromimage.R;

import e.BannerAdListener;
import base.CutOutHost;

import banner.AdContainer;

import java.io.File;
import java.util.ArrayList;

import t2.GridSpacingDecoration;

import app.ui.LoadImagesTask;

import adapter.GalleryAdapter;

public class SaveActivity extends CutOutHost {
    public GalleryAdapter adapter;
    public TextView dataText;
    public RecyclerView recyclerView;

    public final boolean includeEdge = true;

    public File[] savedFiles;

    /**
     * The span count, spacing and includeEdge constants are copied into the grid decoration in
     * onCreate, so they must stay in step with the two-column layout the grid is meant to have.
     */
    public final int spacing = 20;
    public final int spanCount = 2;

    /**
     * A raw list that starts empty on each new instance.
     */
    public ArrayList fileList = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

      getWindow().setStatusBarColor(getResources().getColor(R.color.Camera));
        setContentView(R.layout.save_activity);

        recyclerView = findViewById(R.id.recyclerview);

        dataText = findViewById(R.id.txt_data);

        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.album));

        // The decoration is configured through its public fields rather than a constructor, so all
        // three must be set before it is added to the RecyclerView.
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        decoration.spanCount = spanCount;
        decoration.spacing = spacing;
        decoration.includeEdge = includeEdge;
        recyclerView.addItemDecoration(decoration);

        Toolbar toolbar = this.findViewById(R.id.lltoolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is checked for null before use, even though the toolbar was just
        // installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The task gets the activity itself, so it can reach the public fields and views above; it
        // runs on each creation.
        LoadImagesTask loadImagesTask = new LoadImagesTask(this);
        loadImagesTask.execute();

        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.admob_banner_container);
        new AdContainer(this, bannerContainer, new BannerAdListener(13, this), getString(R.string.admob_banner));
    }

    @Override
    public final void onBackPressed() {

        // With FLAG_ACTIVITY_CLEAR_TOP, if StartActivity is already in the task, the activities
        // above it are removed and that instance is brought forward instead of a new copy being
        // stacked.
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Called after finish so the slide animation applies to this screen's exit.
        this.overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // An item with this fixed id is treated like a back press; super still runs afterwards for
        // every item.
        if (menuItem.getItemId() == 16908332) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Request code 1 is the code StartActivity uses when asking for permissions; any other
        // code is ignored.
        if (i == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later the first two results must both be 0, the granted value,
                // while older versions check only the first result.
                if (iArr.length > 0 && iArr[0] == 0 && iArr[1] == 0) {
                    new LoadImagesTask(this).execute();
                }
            } else if (iArr.length > 0 && iArr[0] == 0) {
                new LoadImagesTask(this).execute();
            }
        }
    }
}
