/*
 * Click handler that works out where fragment.fileUrl would be stored and checks that location. It
 * starts a FileDownloadTask only when the file is absent and NetworkUtils reports a connection;
 * otherwise a toast says why nothing started. Any exception in these steps ends in one generic
 * error toast.
 */
package app.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.lorvitor.app.R;

import app.network.NetworkUtils;
import app.util.FileDownloadTask;
import app.util.AppUtils;

import java.io.File;

/**
 * Downloads fragment.fileUrl into the app's external Documents folder, under a subfolder named by
 * fragment.folderName. It skips the download if the file is already there.
 */
public class DocumentDownloadClick implements View.OnClickListener {
    public final CertificateDownloadsFragment fragment;

    public DocumentDownloadClick(CertificateDownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {

            Uri mUri = null;
            String fileUrl = fragment.fileUrl;
            Log.d("FILLL",fileUrl);
            String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.length());
            File file;

            // Both branches build the same path; getExternalFilesDir returns null when shared
            // storage is unavailable, and the resulting NullPointerException reaches the catch
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fragment.folderName + "/" +fileName);
            } else {
                file = new File(fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fragment.folderName + "/" + fileName);
            }
            System.out.println("file...:" + file.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for the package's ".provider" authority, which also ends in the
                // catch.
                mUri = FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".provider", file);
            } else {
                mUri = FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".provider", file);
            }
            mUri.toString();
            boolean isAvailable;
            isAvailable = file.exists();
            if (!isAvailable) {
                if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                    // The task gets the folder name and both buttons from the fragment, while the
                    // URL itself is passed to execute.
                    new FileDownloadTask(fragment.context, fragment.folderName, fragment.downloadButton, fragment.openButton).execute(fragment.fileUrl);
                } else {
                    Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.File_already_available), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(fragment.context, R.string.Something_went_wrong_Try_later, fragment.context, 0);
        }
    }

}
