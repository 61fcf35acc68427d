package app.adapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.DownloadItem;

/**
 * Lists downloadable files. Each file is stored as <app external Documents dir>/Download
 * Center/<last URL segment>. A row shows Open when that file exists and Download otherwise. Bind,
 * open and download must all build this same path, or a downloaded file will not be found.
 */
public class DownloadCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<DownloadItem> items;
    public Context context;
    /**
     * Part of the storage path used in three places. Renaming it hides files already saved under
     * the old folder.
     */
    public String folderName = "Download Center";


    public DownloadCenterAdapter(ArrayList<DownloadItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;

        if (!TextUtils.isEmpty(items.get(position).title)) {
            // capitalise the first letter of each word
            StringBuffer sb = new StringBuffer();
            // Letters only. "hello WORLD-file" becomes "Hello World-File", and "abc2def" becomes
            // "Abc2Def" because the digit splits the word.
            Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(items.get(position).title);

            while (m.find()) {
                m.appendReplacement(sb,
                        m.group(1).toUpperCase() + m.group(2).toLowerCase());
            }
            viewHolder.titleView.setText(m.appendTail(sb).toString());
        } else {
            viewHolder.titleView.setText("");
        }
            // A null fileUrl or an unavailable external files dir throws here. The buttons then
            // keep the visibility from the holder's previous bind.
            try {
                String url = items.get(position).fileUrl;

                Log.d("FILLL", url);


                // Everything after the last '/' is the name: ".../files/guide.pdf" gives
                // "guide.pdf". A query string stays in the name, so ".../a.pdf?x=1" gives
                // "a.pdf?x=1".
                String fileName_Download_center=url.substring(url.lastIndexOf('/') + 1, url.length());

                System.out.println("Download_center_fileName:" +fileName_Download_center);
                File file = null;
                // Both branches build the same path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName_Download_center);
                } else {

                    file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName_Download_center);
                }
                System.out.println("file...:" + file.toString());



                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FileProvider.getUriForFile(context, context.getPackageName()+".provider", file);
                } else {
                    Uri.fromFile(file);
                }
                if (file.exists()) {
                    viewHolder.openButton.setVisibility(View.VISIBLE);
                    viewHolder.downloadButton.setVisibility(View.GONE);
                } else {
                    viewHolder.openButton.setVisibility(View.GONE);
                    viewHolder.downloadButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = c.b.a.a.a_2.X0(parent, R.layout.download_center_banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView titleView;
        public AppCompatImageView openButton, downloadButton;

        public BannerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvDownloadCenterBannerTitle);
            CardView cardView = itemView.findViewById(R.id.cvDownloadCenterBanner);
            openButton = itemView.findViewById(R.id.ivDownloadCenterBannerOpen);
            downloadButton = itemView.findViewById(R.id.ivDownloadCenterBannerDownload);

            openButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        /**
         * Drops any query string, takes the text after the last '.', cuts at the first '%' or '/',
         * and lowercases. "report.PDF?v=2" gives "pdf", "x.tar%20gz" gives "tar", "host.com/file"
         * gives "com". Returns null when there is no '.'.
         */
        public final String getFileExtension(String url) {
            int lastIndex;
            if (url.indexOf("?") > -1) {
                url = url.substring(0, url.indexOf("?"));
            }
            lastIndex = url.lastIndexOf(".");

            if (lastIndex == -1) {
                return null;
            } else {
                String ext = url.substring(lastIndex + 1);
                lastIndex = ext.indexOf("%");

                if (lastIndex > -1) {
                    ext = ext.substring(0, lastIndex);
                }
                lastIndex = ext.indexOf("/");
                if (lastIndex > -1) {
                    ext = ext.substring(0, lastIndex);
                }
                return ext.toLowerCase();
            }
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            int id = view.getId();
            if (id == R.id.ivDownloadCenterBannerOpen) {
                String url = items.get(pos).fileUrl;

                try {
                    Log.d("FILLL", url);


                    String fileName_Download_center = url.substring(url.lastIndexOf('/') + 1, url.length());

                    File file = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName_Download_center);
                    } else {

                        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName_Download_center);
                    }
                    System.out.println("file...:" + file.toString());



                    // On API 23 and later the file is shared through a content URI from the app's
                    // FileProvider, whose authority is the package name plus ".provider". Older
                    // versions use a file URI. The extension is read from this URI string.
                    Uri outPutFile = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        outPutFile = FileProvider.getUriForFile(context, context.getPackageName()+".provider", file);
                    } else {
                        outPutFile = Uri.fromFile(file);
                    }
                    String extFileLink = outPutFile.toString();
                    if (file.exists()) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // A name without '.' gives null here. The call on it below then throws,
                        // and the outer catch only prints the stack trace.
                        String fileExtension = getFileExtension(extFileLink);

                        if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg")) {
                            install.setDataAndType(Uri.parse(extFileLink), "image/*");
                        } else if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("PDF")) {
                            install.setDataAndType(Uri.parse(extFileLink), "application/pdf");
                        } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                            install.setDataAndType(Uri.parse(extFileLink), "application/msword");
                        } else if (fileExtension.equalsIgnoreCase("pptx") || fileExtension.equalsIgnoreCase("ppt") ||
                                extFileLink.contains(".ppt") || extFileLink.contains(".pptx")) {
                            install.setDataAndType(Uri.parse(extFileLink), "application/vnd.ms-powerpoint");
                        } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equals("xlsx")) {
                            install.setDataAndType(Uri.parse(extFileLink), "application/vnd.ms-excel");
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.No_handler_msg), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The read and write grants let the receiving app open the content URI,
                        // which it could not read otherwise.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        try {
                            context.startActivity(install);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, context.getResources().getString(R.string.No_handler_msg), Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {

                        Toast.makeText(context, context.getResources().getString(R.string.File_not_found), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (id == R.id.ivDownloadCenterBannerDownload) {
                String url = items.get(pos).fileUrl;
                try {
                    if (c.i.e.x0.d.h_2.b1(context)) {
                        // The task holds this holder's two buttons and switches them when it
                        // finishes.
                        new FileDownloadTask(downloadButton, openButton).execute(new String[]{url});
                    } else {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Streams the URL into the download folder, publishes progress as a percent string and
         * returns a message for the user.
         */
        public class FileDownloadTask extends AsyncTask {

            public String fileName;
            public ProgressDialog progressDialog;
            public AppCompatImageView downloadButton, openButton;

            public FileDownloadTask(AppCompatImageView downloadButton, AppCompatImageView openButton) {
                this.downloadButton = downloadButton;
                this.openButton = openButton;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(DownloadCenterAdapter.this.context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so the dialog stays until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public Object doInBackground(Object[] objects) {
                String[] f_url = (String[])objects;
                int count;
                String message;
                InputStream input = null;
                OutputStream output = null;
                File output_file = null;

                try {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    // getContentLength() is -1 when the server sends no length and 0 for an empty
                    // body. The progress sums below divide by it.
                    connection.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lenghtOfFile = connection.getContentLength();

                    // download the file
                    input = new BufferedInputStream(url.openStream(), 8192);

                    // Must match the name that bind and open derive from the same URL.
                    fileName = f_url[0].substring( f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                    File direcctory = null;

                    // Both branches end at the same Download Center folder under the app's
                    // Documents dir.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        File documentsDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());

                        if (!documentsDir.exists()) {
                            documentsDir.mkdirs();
                        }

                        direcctory = new File(documentsDir, folderName);

                        System.out.println("dir_document:" + documentsDir.getPath().toString());

                        System.out.println("dir_document_document:" + direcctory.getPath().toString());
                    } else {

                        direcctory = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName);

                        System.out.println("dir_document_document:" + direcctory.getPath().toString());
                    }

                    Log.d("TAG","direcctory: : "+direcctory);
                    Log.d("TAG","f_url[0]: : "+f_url[0]);
                    if (!direcctory.exists()) {
                        direcctory.mkdirs();
                    }

                    output_file = new File(direcctory, fileName);
                    // A file with the same name is overwritten.
                    output = new FileOutputStream(output_file);
                    Log.d("TAG","output_file_Absolute_path: : "+output_file.getAbsolutePath());

                    byte data[] = new byte[1024];
                    long total = 0;
                    // total is a long, so total*100 cannot overflow past about 21 MB. For 4096 of
                    // 16384 bytes: 4096*100/16384 = 25.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        if (lenghtOfFile > 0) {
                            publishProgress(new String[]{""+(int)((total*100)/lenghtOfFile)});
                            Log.d("TAG","Progress: "+(int)((total*100)/lenghtOfFile));
                        }
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                    // Registers the saved file with the media scanner; the listener gets the
                    // completion callback.
                    MediaScannerConnection.scanFile(context.getApplicationContext(),
                            new String[] { output_file.getAbsolutePath() },
                            null,
                            new app.util.DownloadScanListener(this));

                    message=context.getResources().getString(R.string.Downloaded_at_colon_space)+output_file.getAbsolutePath();

                } catch (Exception ex) {
                   // The failure result is the something_wrong string, and onPostExecute passes
                   // that same resource id along with the result.
                   Log.e(context.getResources().getString(R.string.Error_colon),ex.getMessage());
                    message = context.getResources().getString(R.string.something_wrong);
                    if (output != null) {
                        output_file.delete();
                    }
                } finally {
                    try { if (output != null) output.close(); } catch (Exception ignored) { }
                    try { if (input != null) input.close(); } catch (Exception ignored) { }
                }

                return message;
            }

            @Override
            public void onProgressUpdate(Object[] values) {
                String[] progress = (String[])values;
                // Progress arrives as a string and is parsed back to an int percent.
                progressDialog.setProgress(Integer.parseInt(progress[0]));
            }

            @Override
            public void onPostExecute(Object result) {
                String message = (String)result;
                if (!c.b.a.a.a_2.H0(context, R.string.something_wrong, message)) {
                    downloadButton.setVisibility(View.GONE);
                    openButton.setVisibility(View.VISIBLE);
                }

                // The dialog is dismissed whatever the outcome.
                progressDialog.dismiss();
            }
        }
    }
}
