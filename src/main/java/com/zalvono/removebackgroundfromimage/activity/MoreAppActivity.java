/*
 * Shows a screen with a toolbar, a banner ad and five rows found by the ids rl_rate, rl_share,
 * rl_moreapp, rl_contact and rl_privacy. Each row gets a MoreAppClickListener built with this
 * activity and the indexes 0 to 4 in that order. Back, from the system or from the toolbar item,
 * closes the screen with the slide transition.
 */
package com.zalvono.removebackgroundfromimage.activity;

import insets.InsetsRunnable;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalvono.removebackgroundfromimage.R;

import base.CutOutHost;

import banner.AdContainer;

import ui.MoreAppClickListener;

public class MoreAppActivity extends CutOutHost {
    public RelativeLayout rateButton ;
    public RelativeLayout shareButton;
    public RelativeLayout moreAppButton;
    public RelativeLayout contactButton;
    public RelativeLayout privacyButton;
    public Toolbar toolbar;
    public static final int requestCode = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.moreapp);
        getWindow().setStatusBarColor(getResources().getColor(R.color.Camera));
        rateButton = findViewById(R.id.rl_rate);
        shareButton = findViewById(R.id.rl_share);
        moreAppButton = findViewById(R.id.rl_moreapp);
        contactButton = findViewById(R.id.rl_contact);
        privacyButton = findViewById(R.id.rl_privacy);

        toolbar = findViewById(R.id.toolbarr);
        ((TextView) findViewById(R.id.toolbar_title)).setText("More App");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        this.rateButton.setOnClickListener(new MoreAppClickListener(this, 0));
        this.shareButton.setOnClickListener(new MoreAppClickListener(this, 1));
        this.moreAppButton.setOnClickListener(new MoreAppClickListener(this, 2));
        this.contactButton.setOnClickListener(new MoreAppClickListener(this, 3));
        this.privacyButton.setOnClickListener(new MoreAppClickListener(this, 4));

        //Admob
        LinearLayout bannerLayout = findViewById(R.id.admob_banner_container);
        // The banner callback is an InsetsRunnable in mode 15 built with this activity.
        InsetsRunnable adCallback = new InsetsRunnable(15, this);
        String bannerId = getString(R.string.admob_banner);
        new AdContainer(this, bannerLayout,adCallback,bannerId);

    }

    @Override
    public final void onBackPressed() {
        // The transition is applied after the default back handling finishes the activity, so it
        // animates that exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // A selected item with this id is handled as back and then still passed to the superclass.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
