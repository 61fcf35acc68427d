package app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** The media scanner's answer about a file a download task (FileDownloadTask, the Amazon download centre's) saved: logged. */
public class DownloadScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final android.os.AsyncTask<?, ?, ?> task;

    public DownloadScanListener(android.os.AsyncTask<?, ?, ?> task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("FileDownloadTask", "scanned " + path + ": " + uri);
    }
}
