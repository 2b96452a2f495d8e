/*
 * Handles a cut-out dialog button chosen by action: 0 only dismisses the dialog, and any other
 * value exports the current drawing and opens MainActivity.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.zalvono.removebackgroundfromimage.MyApplication;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import base.CutOutHost;

import imaging.BorderUtils;

public final class CutOutDialogClickListener implements View.OnClickListener {

    public final int action;
    public final CutOutHost host;
    public final Dialog dialog;

    public CutOutDialogClickListener(CutOutHost host, Dialog dialog, int action) {
        this.action = action;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (action) {

            case 0:
                dialog.dismiss();
                break;
            default:
                // This path needs host to be a CutOutActivity and dialog to be an AlertDialog, or
                // the casts throw ClassCastException.
                Intent intent = new Intent((CutOutActivity)host, MainActivity.class);
                // -1 is also the default for an absent extra, so a border is added only for a
                // supplied colour other than -1.
                int borderColor = ((CutOutActivity)host).getIntent().getIntExtra("CUTOUT_EXTRA_BORDER_COLOR", -1);
                Bitmap bitmap;
                if (borderColor != -1) {
                    bitmap = BorderUtils.addBorder(((CutOutActivity)host).drawView.getDrawingCache(), borderColor);
                } else {
                    bitmap = ((CutOutActivity)host).drawView.getDrawingCache();
                }

                // The bitmap goes through the shared application instance, not the intent, and it
                // is stored before startActivity is called.
                MyApplication.instance.bitmap = bitmap;

                ((CutOutActivity)host).startActivity(intent);
                ((AlertDialog)dialog).dismiss();
        }
    }
}
