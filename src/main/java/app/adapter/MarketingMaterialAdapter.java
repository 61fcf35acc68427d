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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DocumentItem2;
import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Lists documents. Each row offers "open" when its file already sits in the app's
 * Documents/Marketing Material folder, and "download" otherwise.
 */
public class MarketingMaterialAdapter extends RecyclerView.Adapter {

   public ArrayList<DocumentItem2> documents ;
   public Context context;
    /**
     * This subfolder name is used in onBind, in onClick and in DownloadTask. All three must build
     * the same path, or a downloaded file will not be found again.
     */
    public String folderName="Marketing Material";


    public MarketingMaterialAdapter(ArrayList<DocumentItem2> documents, Context context) {
        this.documents = documents;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent,R.layout.marketing_material_recycler_adapter_layout,parent,false);
        return new MarketingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MarketingViewHolder Holder = (MarketingViewHolder) holder;

        if (!TextUtils.isEmpty(documents.get(position).title)){
            Holder.titleView.setText(documents.get(position).title);
        }
        else Holder.titleView.setText("");

        try{

            String urls = documents.get(position).url;
            Log.d("FILLL", urls);
            // The local name is the URL text after its last '/', so two URLs that end in the same
            // name share one local file.
            String fileName = urls.substring(urls.lastIndexOf('/') + 1, urls.length());
            File file;
            // Both branches build the same path, so the version check does not change where the
            // file is looked for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // file from Android R
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);
            }
            else file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);
            System.out.println("file...:"+file.toString());

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The authority must match this app's FileProvider declaration. getUriForFile
                // throws IllegalArgumentException for an unmatched authority or an uncovered path,
                // and the catch below then leaves the row as it was last bound.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            }
            else uri = Uri.fromFile(file);

            String mUrl = uri.toString();
            // The content URI ends with the file name, so this yields the file's own extension. A
            // name without a dot gives null, and the comparison below then throws into the catch.
            String fileType = getFileExtension(mUrl);

            if(fileType.equalsIgnoreCase("PDF")|| fileType.equalsIgnoreCase("pdf")){
                Holder.thumbnailView.setImageResource(R.drawable.ic_pdf);
            }
            else if(fileType.equalsIgnoreCase("docx")|| fileType.equalsIgnoreCase("doc")){
                Holder.thumbnailView.setImageResource(R.drawable.ic_doc_file);
            }
            else if(fileType.equalsIgnoreCase("pptx")|| fileType.equalsIgnoreCase("ppt")){
                Holder.thumbnailView.setImageResource(R.drawable.ic_ppt_file);
            }
            else if(fileType.equalsIgnoreCase("xls")|| fileType.equalsIgnoreCase("xlsx")){
                Holder.thumbnailView.setImageResource(R.drawable.ic_xls_file);
            }
            else if(fileType.equalsIgnoreCase("jpg")|| fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpeg")){
                Holder.thumbnailView.setImageResource(R.drawable.ic_image_line);
            }
            else {
                // Any extension not listed above falls back to the PDF icon.
                Holder.thumbnailView.setImageResource(R.drawable.ic_pdf);

            }

            // Both buttons are set in each branch because holders are recycled. Leaving one unset
            // would keep the previous row's state.
            if(file.exists()) {
                Holder.openButton.setVisibility(View.VISIBLE);
                Holder.downloadButton.setVisibility(View.GONE);
            }

            else {
                Holder.openButton.setVisibility(View.GONE);
                Holder.downloadButton.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            // On failure the thumbnail and buttons keep whatever the recycled holder last showed.
            e.printStackTrace();
        }

    }

    /**
     * Strips any query, takes the text after the last dot, cuts it at '%' or '/', and lowercases
     * it. Example: "x/Brochure.PDF?v=2" gives "pdf", and "x/a.b/file" gives "b". Returns null when
     * there is no dot.
     */
    public final String getFileExtension(String mUrl) {
        if(mUrl.indexOf("?") > -1) {
            mUrl = mUrl.substring(0, mUrl.indexOf("?"));
        }
        if(mUrl.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = mUrl.substring(mUrl.lastIndexOf(".") + 1);
            // Example: "pdf%20v2" becomes "pdf".
            if(ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if(ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class MarketingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView titleView;
        public AppCompatImageView openButton;
        public AppCompatImageView downloadButton;
        public AppCompatImageView thumbnailView;


        public MarketingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvMarketingMaterialRecyclerTitle);
            openButton = itemView.findViewById(R.id.ivMarketingMaterialeOpen);
            downloadButton = itemView.findViewById(R.id.ivMarketingMaterialeDownload);
            thumbnailView = itemView.findViewById(R.id.ivMarketingMaterialeDocImage);
            CardView cardView = itemView.findViewById(R.id.cvMarketingMaterialRecycler);

            openButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the row's current place in
            // documents.
            int postion = getAdapterPosition();
            if (postion == RecyclerView.NO_POSITION) return;
            switch (v.getId()){
                case R.id.ivMarketingMaterialeDownload: {

                    String urls = documents.get(postion).url;
                    String title = documents.get(postion).title;

                    try{


                        Log.d("FILLL", urls);
                        String fileName = urls.substring(urls.lastIndexOf('/') + 1, urls.length());
                        File file;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // file from Android R
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);

                        }
                        else file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);
                        System.out.println("file...:"+file.toString());

                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                             uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        }
                        else uri = Uri.fromFile(file);

                        String mUrl = uri.toString();

                        if(!file.exists()) {
                            // A download starts only when the file is missing and a network is
                            // available. Otherwise a toast explains why.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                // A new task runs per click. It flips the icons of this holder,
                                // not of a fixed position.
                                DownloadTask downloadTask = new DownloadTask(downloadButton, openButton);
                                downloadTask.execute(urls);
                            } else
                                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                        else Toast.makeText(context, context.getResources().getString(R.string.File_already_available), Toast.LENGTH_SHORT).show();
                      }
                    catch (Exception e){
                        e.printStackTrace();
                        AppUtils.showToast(context,R.string.Something_went_wrong_Try_later,context,0);
                    }

                    break;
                }
                case R.id.ivMarketingMaterialeOpen: {
                    String url = documents.get(postion).url;
                    String titles = documents.get(postion).title;

                    try{

                        Log.d("FILLL",url);
                        String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());

                        File file;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // file from Android R
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);
                        }
                        else file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);
                        System.out.println("file...:"+file.toString());


                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        }
                        else uri = Uri.fromFile(file);

                        String mUrl = uri.toString();

                        if(file.exists()){
                            Intent webIntent = new Intent(Intent.ACTION_VIEW);
                            String type = getFileExtension(mUrl);
                            if(type.equalsIgnoreCase("jpg")|| type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpeg")){
                                webIntent.setDataAndType(Uri.parse(mUrl), "image/*");
                            }
                            else if(type.equalsIgnoreCase("pdf")|| type.equalsIgnoreCase("PDF")) {
                                webIntent.setDataAndType(Uri.parse(mUrl), "application/pdf");
                            }
                            else if(type.equalsIgnoreCase("doc")||type.equalsIgnoreCase("docx")){
                                webIntent.setDataAndType(Uri.parse(mUrl), "application/msword");
                            }
                            else if(type.equalsIgnoreCase("pptx")||type.equalsIgnoreCase("ppt")||mUrl.contains(".ppt")||mUrl.contains(".pptx")){
                                webIntent.setDataAndType(Uri.parse(mUrl), "application/vnd.ms-powerpoint");
                            }
                            else if(type.equalsIgnoreCase("xls")||type.equals("xlsx")){
                                webIntent.setDataAndType(Uri.parse(mUrl), "application/vnd.ms-excel");
                            }
                            else {
                                Toast.makeText(context,context.getResources().getString(R.string.No_handler_msg), Toast.LENGTH_LONG).show();
                                break;
                            }

                            // The read grant lets the receiving app open the FileProvider content
                            // URI.
                            webIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            try {
                                context.startActivity(webIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, context.getResources().getString(R.string.No_handler_msg), Toast.LENGTH_LONG).show();
                            }
                        }
                        else Toast.makeText(context,context.getResources().getString(R.string.Something_went_wrong_Try_later), Toast.LENGTH_SHORT).show();

                    }
                    catch (Exception e){
                        e.printStackTrace();
                        AppUtils.showToast(context,R.string.Something_went_wrong_Try_later,context,0);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Downloads params[0] into the Marketing Material folder while showing a horizontal progress
     * dialog. The returned string tells onPostExecute whether to switch the row to "open".
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        public AppCompatImageView downloadIcon;
        public AppCompatImageView openIcon;
        public String pFileNAme;
        public ProgressDialog progressDialog;

        public DownloadTask(AppCompatImageView downloadIcon,AppCompatImageView openIcon){
            this.downloadIcon =downloadIcon;
            this.openIcon = openIcon;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be dismissed by the user. Only onPostExecute closes it, after
            // success or failure.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File output_file = null;

            try {
                URL url = new URL(params[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                // This uses the same naming rule as onBind and onClick, so the row finds the file
                // afterwards.
                pFileNAme = params[0].substring(params[0].lastIndexOf('/') + 1, params[0].length());
                File direcctory;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File dir_document = new File((context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()));
                    if(!dir_document.exists()){
                        dir_document.mkdirs();
                    }
                    File dir_document_document = new File(dir_document, folderName);
                    System.out.println("dir_document:"+dir_document.getPath().toString());
                    System.out.println("dir_document_document:"+dir_document_document.getPath().toString());
                    direcctory =  dir_document_document;
                }
                else {
                    direcctory = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName);
                    System.out.println("dir_document_document:"+direcctory.getPath().toString());
                }



                Log.d("TAG", "direcctory: : " + direcctory);
                // mkdirs also creates the parent Documents directory when it is missing.
                if (!direcctory.exists())
                    direcctory.mkdirs();
                output_file = new File(direcctory, pFileNAme);
                output = new FileOutputStream(output_file);
                Log.d("TAG", "output_file_Absolute_path: : " + output_file.getAbsolutePath());
                byte data[] = new byte[1024];

                long total = 0;
                // Progress is a whole percent. Example: 500,000 of 2,000,000 bytes gives 25. A
                // content length of -1 (unknown) gives negative values, and a length of 0 throws
                // ArithmeticException into the catch below.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publish the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    Log.d("TAG", "Progress: " + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                output = null;
                input.close();

                // Registers the new file with the media scanner. The completion callback does
                // nothing.
                MediaScannerConnection.scanFile(context.getApplicationContext(),
                        new String[] { output_file.getAbsolutePath() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {



                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

                // Any text other than the something_wrong string counts as success in
                // onPostExecute.
                return context.getResources().getString(R.string.Downloaded_at_colon_space) + direcctory + pFileNAme;

            } catch (Exception e) {
                Log.e(context.getResources().getString(R.string.Error_colon), e.getMessage());
                try { if (input != null) input.close(); } catch (Exception ignored) { }
                if (output != null) {
                    try { output.close(); } catch (Exception ignored) { }
                    output_file.delete();
                }
            }

            // Reached only after an exception. onPostExecute compares against this exact resource
            // text.
            return context.getResources().getString(R.string.something_wrong);
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // The value was published as a decimal string, so it is parsed back here.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            if (!AppUtils.equalsResourceString(context,R.string.something_wrong,message)) {
                // The icons switch only on success. The dialog is dismissed in every case.
                downloadIcon.setVisibility(View.GONE);
                openIcon.setVisibility(View.VISIBLE);
            }
            progressDialog.dismiss();

        }
    }

}
