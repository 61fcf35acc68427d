/*
 * Lists marketing documents, each with a title, an icon chosen by file extension, and either an
 * open or a download button depending on whether the document is already on the device. A
 * document's local file is the part of its URL after the last '/', placed under folderName inside
 * the app's external Documents directory. onBindViewHolder and both click branches rebuild that
 * path the same way. Download passes the URL, folderName and both buttons to FileDownloadTask when
 * the network is up. Open turns the file into a FileProvider content URI and starts an ACTION_VIEW
 * intent whose MIME type comes from the extension.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import app.model.MarketingDocument;
import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.util.ArrayList;

public class MarketingMaterialAdapter extends RecyclerView.Adapter {

   /**
    * Held by reference: the row count and every position lookup, including those in click
    * handlers, read this list directly.
    */
   public ArrayList<MarketingDocument> documents ;
   public Context context;
    /**
     * This subfolder name is used in onBind, in onClick and by FileDownloadTask. All three must build
     * the same path, or a downloaded file will not be found again.
     */
    public String folderName="Marketing Material";


    public MarketingMaterialAdapter(ArrayList<MarketingDocument> documents, Context context) {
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

        // An empty or null title still sets empty text, so a recycled row does not keep the
        // previous document's title.
        if (!TextUtils.isEmpty(documents.get(position).title)){
            Holder.titleView.setText(documents.get(position).title);
        }
        else Holder.titleView.setText("");

        // Any exception here, such as from a null url or unavailable storage, is only printed. The
        // icon and buttons then keep whatever state the recycled row last had.
        try{

            String urls = documents.get(position).url;
            Log.d("FILLL", urls);
            // Takes the text after the last '/', so "docs/brochure.pdf" gives "brochure.pdf". With
            // no '/' the index is -1, so the whole URL becomes the name, and a query such as
            // "?v=2" stays part of it.
            String fileName = urls.substring(urls.lastIndexOf('/') + 1, urls.length());
            File file;
            // Both branches build the same path,
            // getExternalFilesDir(DIRECTORY_DOCUMENTS)/folderName/fileName. getExternalFilesDir
            // can return null when shared storage is unavailable, and that throws into the catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // file from Android R
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);
            }
            else file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+fileName);
            System.out.println("file...:"+file.toString());

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The authority must match a FileProvider declared as the package name plus
                // ".provider". getUriForFile throws IllegalArgumentException for a file outside
                // the provider's configured paths, and the catch absorbs it.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            }
            else uri = Uri.fromFile(file);

            String mUrl = uri.toString();
            // The extension is read from the URI string, whose last segment is the file name.
            // getFileExtension returns null only for a string with no dot at all, and the
            // comparisons below then throw into the catch.
            String fileType = getFileExtension(mUrl);

            // The extension is already lowercase, so each doubled check matches the same values.
            // Any extension not listed falls through to the PDF icon.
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
                Holder.thumbnailView.setImageResource(R.drawable.ic_pdf);

            }

            // Exactly one of the two buttons is visible: open when the file is on disk, download
            // otherwise.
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
            e.printStackTrace();
        }

    }

    /**
     * Strips any query, takes the text after the last '.', cuts it at the first '%' and then at
     * the first '/', and lowercases it, so "report.PDF?v=2" gives "pdf". When the name has no dot,
     * an earlier dot can be picked up: "a.b/c%20d/e" becomes "b/c%20d/e", then "b/c", then "b".
     */
    public final String getFileExtension(String mUrl) {
        if(mUrl.indexOf("?") > -1) {
            mUrl = mUrl.substring(0, mUrl.indexOf("?"));
        }
        if(mUrl.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = mUrl.substring(mUrl.lastIndexOf(".") + 1);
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

    /**
     * Handles taps on the open and download buttons itself, reading the adapter's documents,
     * context and folderName, so it works only as an inner instance of this adapter.
     */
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
            // NO_POSITION comes back when the row's item has been removed or the adapter is
            // waiting on a layout after a data change. The tap is then ignored instead of indexing
            // the list with -1.
            int postion = getAdapterPosition();
            if (postion == RecyclerView.NO_POSITION) return;
            switch (v.getId()){
                case R.id.ivMarketingMaterialeDownload: {

                    String urls = documents.get(postion).url;
                    String title = documents.get(postion).title;

                    try{


                        Log.d("FILLL", urls);
                        // Rebuilds the same file name as onBindViewHolder from the same URL, so
                        // the existence check here agrees with the button that bind made visible.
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

                        // A download starts only when the file is absent and the network is
                        // reachable; otherwise one of two toasts explains why nothing happened.
                        if(!file.exists()) {
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                // A new task is created on each tap and given the raw URL, along
                                // with the same two buttons that bind toggles.
                                new app.util.FileDownloadTask(context, folderName, downloadButton, openButton).execute(urls);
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

                        // A file that is missing at tap time, such as one deleted after binding,
                        // shows an error toast instead of starting a download.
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
                                // Leaves the whole switch, so any other extension, for example
                                // "txt", shows the toast and starts no activity.
                                break;
                            }

                            // Without these grants the viewing app could not read the content URI
                            // served by this app's FileProvider.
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
}
