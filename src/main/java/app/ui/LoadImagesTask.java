/*
 * Fills the save screen's gallery, off the UI thread, with images found under the DCIM folder
 * named by the app_name string. onPreExecute shows a blocking progress dialog. doInBackground
 * rebuilds activity.fileList and the application-wide allGaleryImagesForFaceRemove list in the
 * same order, reading MediaStore on Android 10 and later and the directory itself before that.
 * onPostExecute binds fileList to a two-column grid and dismisses the dialog.
 */
package app.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zalvono.removebackgroundfromimage.MyApplication;
import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.activity.SaveActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import adapter.GalleryAdapter;
import gallery.GalleryImage;
import sorting.FileSortComparator;
import transition.ImageLoader;
import androidx.core.app.ActivityCompat;

public final class LoadImagesTask extends AsyncTask<Void, Void, Void> {

    public ProgressDialog progressDialog;
    public final SaveActivity activity;

    public LoadImagesTask(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait...");
        // The dialog is not cancelable, so the user cannot dismiss it before onPostExecute does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... arg0) {
        // Missing permissions end the task early: a request is made and neither list is rebuilt,
        // but onPostExecute still runs with whatever fileList already holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, 1);
                return null;
            }
        }
        else {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1);
                return null;
            }
        }


        // Both lists are replaced, not cleared, so each run starts from empty and entries are not
        // duplicated across runs.
        activity.fileList = new ArrayList<>();
        MyApplication.instance.allGaleryImagesForFaceRemove = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.TITLE,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.RELATIVE_PATH};

            // The relative path is matched with SQL LIKE and wildcards on both ends. With an app
            // name of Foo the argument is %DCIM/Foo%, which matches both DCIM/Foo/ and
            // DCIM/FooBar/.
            String selection = MediaStore.Images.ImageColumns.RELATIVE_PATH + " like ? ";


            String[] selectionArgs = new String[]
                    {"%" + Environment.DIRECTORY_DCIM + File.separator + activity.getResources().getString(R.string.app_name) + "%"};

            // Sorting by DATE_TAKEN with no direction gives ascending order, oldest first.
            String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN;


            Cursor query = activity.getContentResolver().query(externalContentUri, projection, selection, selectionArgs, sortOrder);


            int columnIndexId = query.getColumnIndex(MediaStore.MediaColumns._ID);
            // Fails early when the expected columns are missing
            query.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE);
            query.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.RELATIVE_PATH);


            while (query.moveToNext()) {
                String id = query.getString(columnIndexId);
                // Each image's content URI is the base collection URI with the row id appended;
                // for id 42 it is the base URI followed by /42.
                Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                MyApplication.instance.allGaleryImagesForFaceRemove.add(String.valueOf(contentUri));

                // GalleryImage gets a file path resolved from the content URI, while the shared
                // list keeps the URI string.
                GalleryImage img = new GalleryImage(ImageLoader.getPath(activity, contentUri));

                activity.fileList.add(img);
            }
            query.close();
        }

        else {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + File.separator + activity.getString(R.string.app_name));

            // When the folder does not exist, both lists stay empty and the empty message is
            // shown.
            if (file.isDirectory()) {

                activity.savedFiles = file.listFiles();

                // The order comes from FileSortComparator built with argument 1. Paths are added
                // to both lists in that order, so their indexes line up.
                Arrays.sort(activity.savedFiles, new FileSortComparator(1, this));

                for (int i = 0; i < activity.savedFiles.length; i++) {

                    GalleryImage img = new GalleryImage(activity.savedFiles[i].getAbsolutePath());
                    MyApplication.instance.allGaleryImagesForFaceRemove.add(activity.savedFiles[i].getAbsolutePath());

                    activity.fileList.add(img);

                }
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
        progressDialog.dismiss();

        // A new layout manager and adapter are built on every run, and the adapter is given the
        // same list object as activity.fileList, not a copy.
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        GalleryAdapter galleryAdapter = new GalleryAdapter();
        galleryAdapter.activity = activity;
        galleryAdapter.images = activity.fileList;
        activity.adapter = galleryAdapter;

        activity.recyclerView.setAdapter(activity.adapter);

        activity.adapter.notifyDataSetChanged();

        // The empty message shows only while there is no item.
        if (activity.fileList.size() == 0)
            activity.dataText.setText("Opps! No Item Found");
        else
            activity.dataText.setText("");
    }
}
