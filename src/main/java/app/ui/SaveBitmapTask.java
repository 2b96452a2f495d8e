/*
 * Writes a bitmap to a PNG file in the background and reports the outcome through activity.text,
 * which doInBackground sets and onPostExecute reads. On Android 10 and later the work is handed to
 * MainActivity.saveBitmap. Earlier versions write into the DCIM folder named after the app and
 * start a media scan for the new file.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves the bitmap as a PNG named by timestamp, stores the saved path in activity.text, then
 * replaces the editor with ImageSaveActivity; a failed save ("" path) leaves the editor open. The
 * progress dialog is shown in the constructor, so construct the task on the UI thread.
 */
public final class SaveBitmapTask extends AsyncTask<Void, Void, Void> {

    public final Bitmap bitmap;
    public final MainActivity activity;
    public final boolean cancelled;
    public final ProgressDialog progressDialog;

    public SaveBitmapTask(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
        cancelled = false;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Saving..");
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Void voidP) {
        super.onPostExecute(voidP);

        progressDialog.dismiss();

        // An empty path means the save failed: the editor stays open and says so.
        if (activity.text.equals("") || cancelled) {
            Toast.makeText(activity, "Saving failed", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(activity, ImageSaveActivity.class);
        intent.putExtra("link_photo_es", activity.text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK with NEW_TASK clears the existing task before ImageSaveActivity starts, and
        // finish then closes this editor as well.
        activity.startActivityForResult(intent, 2000);
        activity.finish();
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The pattern yields names of the form yyyyMMdd_HHmmss.png, so two saves within the
            // same second pass the same name.
            String strFormat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            try {
                activity.text = MainActivity.saveBitmap(activity,bitmap, strFormat + ".png");
            } catch (IOException e) {
                e.printStackTrace();
                // Resetting to empty is what onPostExecute treats as a failed save.
                activity.text = "";
            }
        }
        else {

            // str stays empty unless every step below succeeds, so any exception reaches
            // onPostExecute as a failed save.
            String str = "";

            final String strFormat = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(System.currentTimeMillis());
            final String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/" + activity.getString(R.string.app_name);
            final File dirPath = new File(filePath);

            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }

            try {
                // createTempFile inserts random characters between the timestamp prefix and .png,
                // so names differ even within one second.
                final File file = File.createTempFile(strFormat, ".png", dirPath);

                try {
                    FileOutputStream  fileOutputStream = new FileOutputStream(file);

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    final String scanPath = file.toString();

                    // The scan starts only after the stream is flushed and closed, so the file is
                    // complete when it is scanned.
                    activity.mediaScanner = new MediaScannerConnection(activity, new MediaScanListener(activity, scanPath, 0));
                    activity.mediaScanner.connect();

                    str = file.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            activity.text = str;
        }

        return null;
    }
}
