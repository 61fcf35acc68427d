package app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** The media scanner's answer about a file FileDownloadTask saved: logged. */
public class DownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final FileDownloadTask task;

    public DownloadScanListener(FileDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("FileDownloadTask", "scanned " + path + ": " + uri);
    }
}
