/*
 * Downloads one URL into an app-specific Documents subfolder off the main thread, showing the
 * percentage in a horizontal progress dialog. onPreExecute creates the dialog, and doInBackground
 * streams the bytes to a file while publishing percentages that onProgressUpdate applies.
 * onPostExecute compares the returned text with the something_wrong string to choose between
 * errorIcon and successIcon, then dismisses the dialog. After a complete write, the file is handed
 * to MediaScannerConnection.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import in.lorvitor.app.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<String, String, String> {

  /**
   * The dialog is created in onPreExecute and later used by onProgressUpdate and onPostExecute, so
   * the task only works when started through execute.
   */
  public ProgressDialog progressDialog;
  public String fileName;
  public Context context;
  public String directoryName;
  public AppCompatImageView errorIcon;
  public AppCompatImageView successIcon;

  public FileDownloadTask(Context context, String directoryName, AppCompatImageView errorIcon, AppCompatImageView successIcon) {
    this.context = context;
    this.directoryName = directoryName;
    this.errorIcon = errorIcon;
    this.successIcon = successIcon;
  }

  @Override
  public String doInBackground(String... params) {
    InputStream input = null;
    OutputStream output = null;
    File output_file = null;

    try {

      URL url = new URL(params[0]);
      // This first connection only supplies the content length. The bytes are read through
      // url.openStream, which opens a connection of its own.
      URLConnection connection = url.openConnection();
      connection.connect();

      // The length is -1 when the server sends none. In that case the progress block in the loop
      // is skipped and the dialog stays at zero.
      int fileLength = connection.getContentLength();

      input = new BufferedInputStream(url.openStream(), 8192);

      fileName = params[0].substring(params[0].lastIndexOf('/') + 1, params[0].length());

      File directory = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        File dir_document = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
        if (!dir_document.exists()) {
          dir_document.mkdirs();
        }
        directory = new File(dir_document, directoryName);
        System.out.println("dir_document:"+dir_document.getPath().toString());
        System.out.println("dir_document_document:"+directory.getPath().toString());
      } else {
          directory = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(),directoryName);
          System.out.println("dir_document_document:"+directory.getPath().toString());
      }

      Log.d("TAG", "direcctory: : " + directory);

      if (!directory.exists()) {
        directory.mkdirs();
      }

      output_file = new File(directory, fileName);
      // An existing file with the same name is overwritten.
      output = new FileOutputStream(output_file);
      Log.d("TAG", "output_file_Absolute_path: : " + output_file.getAbsolutePath());

      byte data[] = new byte[1024];

      long total = 0;

      int count;

      while ((count = input.read(data)) != -1) {

        total += count;
        if (fileLength > 0) {
          // Because total is a long, total*100 cannot overflow an int. For example, 512 of 2048
          // bytes gives 25.
          publishProgress("" + (int) ((total * 100) / fileLength));
          Log.d("TAG", "Progress: " + (int) ((total * 100) / fileLength));
        }
        output.write(data, 0, count);
      }

      output.flush();
      output.close();
      // Setting output to null means that if the scan call throws, the catch will not delete the
      // finished file and the finally will not close the stream a second time.
      output = null;
      input.close();
      MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{output_file.getAbsolutePath()}, null,
        new DownloadScanListener(this));
      return context.getResources().getString(R.string.Downloaded_at_colon_space) + output_file.getAbsolutePath();


    } catch (Exception e) {
      Log.e("Error: ", String.valueOf(e.getMessage()));
      // A partial file is deleted only if its stream was opened; a failure before that point
      // leaves nothing on disk.
      if (output != null) {
        output_file.delete();
      }
    } finally {
      try { if (output != null) output.close(); } catch (Exception ignored) { }
      try { if (input != null) input.close(); } catch (Exception ignored) { }
    }
    // Any exception ends here with the something_wrong text. onPostExecute passes that text and
    // resource to AppUtils.equalsResourceString to pick the icons.
    return context.getResources().getString(R.string.something_wrong);

  }

  @Override
  public void onPostExecute(String status) {
    if (AppUtils.equalsResourceString(context,R.string.something_wrong,status)) {

      errorIcon.setVisibility(View.VISIBLE);
      successIcon.setVisibility(View.GONE);
    } else {

      errorIcon.setVisibility(View.GONE);
      successIcon.setVisibility(View.VISIBLE);
    }
    progressDialog.dismiss();
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();

    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  @Override
  public void onProgressUpdate(String... progress) {

    progressDialog.setProgress(Integer.parseInt(progress[0]));
  }
}
