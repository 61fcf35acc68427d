/*
 * Opens a locally stored file with an external viewer app when the attached view is clicked. The
 * handler takes the last path segment of the holder's fileUrl and looks for that name under the
 * holder's folderName inside the app's external Documents directory. It wraps the file in a
 * FileProvider content URI and starts an ACTION_VIEW intent whose MIME type follows the file
 * extension. The holder fragment supplies the URL, the folder, the context and the extension
 * parsing, so these must be set before a click arrives.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.lorvitor.app.R;

import java.io.File;

import common.util.AppUtils;

public class FileOpenClickListener implements View.OnClickListener{
    public final CertificateDownloadsFragment holder;

    public FileOpenClickListener(CertificateDownloadsFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            Log.d("FILLL",holder.fileUrl);
            String strName = holder.fileUrl;
            // Everything after the last '/' is the file name, e.g. "a/b/cert.pdf" gives
            // "cert.pdf". A URL without any '/' makes lastIndexOf return -1, so the start index is
            // 0 and the whole string is used.
            String fileName = strName.substring(strName.lastIndexOf('/') + 1, strName.length());

            File file;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                // Resolves to <external files dir>/Documents/<folderName>/<fileName>. If
                // getExternalFilesDir returns null, the NullPointerException ends in the outer
                // catch's error toast.
                file = new File(holder.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), holder.folderName +"/"+ fileName);
            }else{
                file = new File(holder.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), holder.folderName +"/"+ fileName);
            }
            System.out.println("file...:"+file.toString());
            Uri uri = null;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // The authority is the package name plus ".provider". getUriForFile throws
                    // IllegalArgumentException when the file lies outside the provider's
                    // configured paths, and that also ends in the outer catch.
                    uri = FileProvider.getUriForFile(
                            holder.context,
                            holder.context.getPackageName() + ".provider", file);
                }else{
                    uri = FileProvider.getUriForFile(
                            holder.context,
                            holder.context.getPackageName() + ".provider", file);
                }
            String url = uri.toString();
            // The URI is built before this check, so a file that is absent still gets a URI. In
            // that case only a short failure toast is shown and nothing is launched.
            if (file.exists()) {//check if file already exists then open it
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The extension is read from the content URI string, not from the File, and it
                // selects the MIME type below, e.g. "docx" maps to application/msword.
                String extension = holder.getFileExtension(url);

                if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg")) {
                    intent.setDataAndType(Uri.parse(url), "image/*");
                } else if (extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("PDF")) {
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    intent.setDataAndType(Uri.parse(url), "application/msword");
                } else if (extension.equalsIgnoreCase("pptx") || extension.equalsIgnoreCase("ppt") || url.contains(".ppt") || url.contains(".pptx")) {
                    intent.setDataAndType(Uri.parse(url), "application/vnd.ms-powerpoint");
                } else if (extension.equalsIgnoreCase("xls") || extension.equals("xlsx")) {
                    intent.setDataAndType(Uri.parse(url), "application/vnd.ms-excel");
                } else {
                    // Unrecognised extensions stop here, and no viewer is started.
                    Toast.makeText(holder.context, holder.context.getResources().getString(R.string.No_handler_msg), Toast.LENGTH_LONG).show();
                    return;
                }
                // Gives the receiving viewer temporary read and write access to the content URI;
                // without the read grant it could not open a FileProvider URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    holder.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(holder.context, holder.context.getResources().getString(R.string.No_handler_msg),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(holder.context, holder.context.getResources().getString(R.string.Something_went_wrong_Try_later), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other failure while building the path or the URI lands here and shows the
            // generic error toast.
            e.printStackTrace();
            Context context = holder.context;
            AppUtils.showErrorToast(context, R.string.Something_went_wrong_Try_later, context, 0);
        }
    }
}
