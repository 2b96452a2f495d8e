/*
 * Drives the app's entry screens under Robolectric: the splash delay, the start screen's gallery,
 * camera, album, more and exit paths, launch extras, the saved-picture album, the more-apps rows
 * and banner logging. Each test builds its activity with setup(), then clicks buttons or delivers
 * results. It then reads what the shadows recorded: started activities, permission requests,
 * dialogs and toasts. Work posted to the main looper runs only when a test idles it, so the
 * asserts before and after an idle show what waits on it. Permissions granted or denied on the
 * application shadow, and resolve infos registered through handles, hold for the rest of that
 * test.
 */
package com.zalvono.removebackgroundfromimage;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.MoreAppActivity;
import com.zalvono.removebackgroundfromimage.activity.SaveActivity;
import com.zalvono.removebackgroundfromimage.activity.SplashActivity;
import com.zalvono.removebackgroundfromimage.activity.StartActivity;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * The application Robolectric builds for each test; its resolver is the media provider that
     * savePicture and the camera test write into.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Order matters: the gallery test compares the requested array to this one element by element.
     */
    private static final String[] MEDIA = {READ_MEDIA_IMAGES, CAMERA};
    private static final String LISTING = "https://play.google.com/store/apps/details?id=";

    /**
     * Granting on the application shadow makes later permission checks from any activity succeed,
     * so a test that calls this before building an activity skips the request flow.
     */
    private void grant() {
        shadowOf(app).grantPermissions(MEDIA);
    }

    /**
     * Opaque red ARGB_8888 bitmap. Callers pick distinct sizes such as 6x4, so a decoded copy can
     * be matched to its source by width and height.
     */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF0000);
        return bitmap;
    }

    private static String started(Activity activity) {
        // Pops one entry from the shadow's queue of startActivity calls, so two calls see two
        // successive starts. With nothing queued, getNextStartedActivity gives null and this
        // throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Another app answers this intent. */
    private void handles(String uri) {
        // Once checkActivities(true) is on, Robolectric lets startActivity through only for
        // intents with a registered match. Registering an ACTION_VIEW for this uri makes that one
        // launch resolvable.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /**
     * Inserts a MediaStore row under DCIM/<app name> with the given DATE_TAKEN, then writes an 8x8
     * PNG into it through the returned uri.
     */
    private Uri savePicture(String name, long takenAt) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + app.getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DATE_TAKEN, takenAt);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            picture(8, 8).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    @Test
    public void splashOpensStartAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms of virtual time is just short of the splash delay, so nothing has started yet.
        // The next 100 ms reaches 3000 and releases the StartActivity launch.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(StartActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void galleryAsksThenPicksAPictureForCutOut() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without the permissions held, the click only asks for both with request code 1. No ad
        // loading dialog appears until they are granted.
        start.galleryButton.performClick();
        PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(MEDIA, request.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());

        grant();
        // Each 0 is PackageManager.PERMISSION_GRANTED. The test calls the callback itself because
        // Robolectric records permission requests without answering them.
        start.onRequestPermissionsResult(1, MEDIA, new int[]{0, 0});
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Ad Loading..", shadowOf((android.app.ProgressDialog) loading).getMessage().toString());
        // Idling runs what the start screen posted to the main looper. Afterwards the loading
        // dialog is dismissed and the ACTION_PICK picker has been started for result with request
        // code 1.
        shadowOf(getMainLooper()).idle();
        assertFalse(loading.isShowing());
        IntentForResult picker = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        File file = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture(6, 4).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult pairs the result with the picker intent's request code 1 and calls
        // onActivityResult. That call must launch the cut-out screen for result with its crop and
        // intro flags set.
        shadowOf(start).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent cutOut = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(CutOutActivity.class.getName(), cutOut.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), cutOut.getParcelableExtra("CUTOUT_EXTRA_SOURCE"));
        assertTrue(cutOut.getBooleanExtra("CUTOUT_EXTRA_CROP", false));
        assertTrue(cutOut.getBooleanExtra("CUTOUT_EXTRA_INTRO", false));
    }

    @Test
    public void cameraPhotoGoesToTheMediaStoreAndCutOut() throws Exception {
        // Granted up front, so the camera click goes straight to the capture intent with no
        // permission round.
        grant();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.cameraButton.performClick();
        // The capture intent starts only after idling. It carries request code 0 and, as
        // EXTRA_OUTPUT, the uri the activity keeps in imageUri.
        shadowOf(getMainLooper()).idle();
        IntentForResult capture = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(0, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(start.imageUri, output);

        // The camera app writes its photo to the given uri.
        try (OutputStream out = resolver.openOutputStream(output)) {
            picture(6, 4).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with null data: the activity must find the photo at its own imageUri, not in
        // the result intent.
        shadowOf(start).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent cutOut = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(CutOutActivity.class.getName(), cutOut.getComponent().getClassName());
        Uri photo = cutOut.getParcelableExtra("CUTOUT_EXTRA_SOURCE");
        // The cut-out source is a new MediaStore uri, not the capture uri, and its bytes decode to
        // the 6x4 picture. So the photo was copied into the media store before cut-out starts.
        assertEquals(MediaStore.AUTHORITY, photo.getAuthority());
        assertFalse(output.equals(photo));
        Bitmap stored = BitmapFactory.decodeStream(resolver.openInputStream(photo));
        assertEquals(6, stored.getWidth());
        assertEquals(4, stored.getHeight());

        // A cancelled capture, its file opened but left empty, goes nowhere.
        start.cameraButton.performClick();
        shadowOf(getMainLooper()).idle();
        capture = shadowOf(start).getNextStartedActivityForResult();
        // Opening and closing the stream at once leaves the target with zero bytes, so the cancel
        // path meets an existing but empty file.
        resolver.openOutputStream(start.imageUri).close();
        shadowOf(start).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivityForResult());
    }

    @Test
    public void recentOpensTheAlbumAndMoreOpensMoreApps() {
        grant();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The album launch waits on the main looper, so the test idles before reading it; the more
        // button starts MoreAppActivity at once.
        start.recentButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SaveActivity.class.getName(), started(start));
        start.moreButton.performClick();
        assertEquals(MoreAppActivity.class.getName(), started(start));
    }

    @Test
    public void exitDialogClosesRatesOrFinishes() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each back press shows a fresh dialog, read as the latest one. txt_no only dismisses it
        // and leaves the activity running.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Rate starts the market uri for this package; txt_yes on the same dialog then finishes
        // the activity.
        dialog.findViewById(R.id.txt_rateus).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(start).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.txt_yes).performClick();
        assertTrue(start.isFinishing());
    }

    /**
     * Builds a fresh StartActivity whose launch intent carries one extra. Returns the first
     * activity it started during setup, or null if it started none.
     */
    private Intent launchWith(String key, String value) {
        Intent intent = new Intent(app, StartActivity.class).putExtra(key, value);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void launchExtrasOpenTheirAppOrItsFallback() {
        // From here startActivity succeeds only for intents registered through handles.
        // Registrations pile up, so each pair of launches shows the fallback first, then the
        // preferred target once that also resolves.
        shadowOf(app).checkActivities(true);
        handles(LISTING + "some.app");
        // With only the web listing resolvable, package_name opens it; once market is also
        // registered, the market uri wins.
        assertEquals(LISTING + "some.app", launchWith("package_name", "some.app").getDataString());
        handles("market://details?id=some.app");
        assertEquals("market://details?id=some.app", launchWith("package_name", "some.app").getDataString());

        // No handler for the link yet: nothing is started, and a toast mentioning webbrowser is
        // shown instead.
        assertNull(launchWith("browser_link", "https://example.org/"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("webbrowser"));
        handles("https://example.org/");
        assertEquals("https://example.org/", launchWith("browser_link", "https://example.org/").getDataString());

        handles("http://www.youtube.com/watch?v=abc");
        // youtube_id abc opens the web watch url while only that resolves, and vnd.youtube:abc
        // once the app scheme does.
        assertEquals("http://www.youtube.com/watch?v=abc", launchWith("youtube_id", "abc").getDataString());
        handles("vnd.youtube:abc");
        assertEquals("vnd.youtube:abc", launchWith("youtube_id", "abc").getDataString());
    }

    @Test
    public void albumListsSavedPicturesOldestFirst() throws Exception {
        grant();
        // With permissions held and no pictures saved, the album shows zero items and its
        // empty-state text.
        SaveActivity empty = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, empty.adapter.getItemCount());
        assertEquals("Opps! No Item Found", empty.dataText.getText().toString());

        // Denying before the second album makes it ask with request code 1 and stay empty, even
        // though two pictures now exist.
        shadowOf(app).denyPermissions(MEDIA);
        // Saved newer first, so insertion order and DATE_TAKEN order disagree: the album must sort
        // by DATE_TAKEN, putting 1000 before 2000.
        Uri newer = savePicture("newer.png", 2000L);
        Uri older = savePicture("older.png", 1000L);
        SaveActivity album = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shadowOf(album).getLastRequestedPermission().requestCode);
        assertEquals(0, album.adapter.getItemCount());
        assertEquals("Opps! No Item Found", album.dataText.getText().toString());

        grant();
        // Delivering the grant reloads the list after an idle. There are then two items and the
        // empty text is cleared. Each item's path is the one ImageLoader.getPath resolves for its
        // uri.
        album.onRequestPermissionsResult(1, MEDIA, new int[]{0, 0});
        shadowOf(getMainLooper()).idle();
        assertEquals(2, album.adapter.getItemCount());
        assertEquals("", album.dataText.getText().toString());
        String olderPath = transition.ImageLoader.getPath(app, older);
        assertEquals(olderPath, album.adapter.images.get(0).path);
        assertEquals(transition.ImageLoader.getPath(app, newer), album.adapter.images.get(1).path);

        RecyclerView grid = album.recyclerView;
        // A RecyclerView binds no view holders until it is measured and laid out; exactly 800x1200
        // gives room for the first cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1200);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        ImageView thumbnail = cell.findViewById(R.id.img_album_item);
        // The saved picture is 8 pixels wide but the cell's bitmap is 2, so thumbnails are decoded
        // reduced, not at full size.
        assertEquals(2, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        // Tapping the first cell opens ImageSaveActivity with that picture's path under
        // link_photo_es.
        cell.performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageSaveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(olderPath, open.getStringExtra("link_photo_es"));
    }

    @Test
    public void moreAppRowsStartTheirIntents() {
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        String pkg = app.getPackageName();
        more.rateButton.performClick();
        // Without checkActivities, the store uri is started whether or not anything handles it.
        assertEquals("market://details?id=" + pkg, shadowOf(more).getNextStartedActivity().getDataString());

        more.shareButton.performClick();
        // Share wraps an ACTION_SEND in a chooser, and the shared text ends with this package's
        // web listing.
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(LISTING + pkg));

        more.moreAppButton.performClick();
        // More apps, contact and privacy take the developer name, mail address and policy url from
        // string resources, so these asserts follow the resources.
        assertEquals("market://search?q=pub:" + app.getString(R.string.more_developer),
                shadowOf(more).getNextStartedActivity().getDataString());
        more.contactButton.performClick();
        Intent mail = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.more_contact_email), mail.getDataString());
        more.privacyButton.performClick();
        assertEquals(app.getString(R.string.more_privacy_url), shadowOf(more).getNextStartedActivity().getDataString());

        // Without a store app the rate row opens the web listing.
        shadowOf(app).checkActivities(true);
        handles(LISTING + pkg);
        more.rateButton.performClick();
        assertEquals(LISTING + pkg, shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannersWithNoFillReachTheirCallbacks() {
        grant();
        Robolectric.buildActivity(StartActivity.class).setup();
        Robolectric.buildActivity(SaveActivity.class).setup();
        Robolectric.buildActivity(MoreAppActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BannerAd")) {
            logs.append(item.msg).append('\n');
        }
        // Each of the three screens must log, under BannerAd, a line with its class name, a number
        // and "no banner". The joined log is the failure message, so a miss shows everything that
        // was logged.
        assertTrue(logs.toString(), logs.indexOf("StartActivity 14: no banner") >= 0);
        assertTrue(logs.toString(), logs.indexOf("SaveActivity 13: no banner") >= 0);
        assertTrue(logs.toString(), logs.indexOf("MoreAppActivity 15: no banner") >= 0);
    }
}
