/*
 * Runs a media scan for one saved file. Once the scanner connection is established, the file at
 * path is scanned; once that scan completes, the connection is closed. scanFile is called from the
 * connected callback because the scanner accepts requests only after the connection is up. Mode 0
 * uses MainActivity's mediaScanner and any other mode uses CutOutActivity's, so the host passed in
 * must be of the matching type.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.zalvono.removebackgroundfromimage.activity.MainActivity;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import base.CutOutHost;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public final CutOutHost host;
    public final int mode;
    public final String path;

    public MediaScanListener(CutOutHost cutOutHost, String str, int i) {
        this.mode = i;
        this.host = cutOutHost;
        this.path = str;
    }

    @Override
    public final void onMediaScannerConnected() {
        switch (this.mode) {
            case 0:
                ((MainActivity) host).mediaScanner.scanFile(path, null);
                Log.i("msClient obj", "connection established");
                return;
            default:
                ((CutOutActivity) host).mediaScanner.scanFile(path, null);
                Log.i("msClient obj", "connection established");
                return;
        }
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.mode) {
            case 0:
                ((MainActivity) host).mediaScanner.disconnect();
                Log.i("msClient obj", "scan completed");
                return;
            default:
                ((CutOutActivity) host).mediaScanner.disconnect();
                Log.i("msClient obj", "scan completed");
                return;
        }
    }
}
