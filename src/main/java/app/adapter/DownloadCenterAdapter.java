/*
 * Lists downloadable files as cards, each with a title that has every word capitalised and either
 * an open or a download icon, chosen by whether the file is already stored on the device. Binding
 * and clicks derive the same local path from an item's URL: the text after its last slash, placed
 * in the folderName subfolder of the app's external Documents directory. The download icon hands
 * the URL to a background task, and the open icon wraps the stored file in a URI and launches a
 * viewer chosen by the file's extension. The holder reads items by position at click time.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.DownloadItem;
import app.util.AppUtils;
import app.network.NetworkUtils;

public class DownloadCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; the holder indexes it with the live adapter position on every click, so it
     * must stay in step with what the adapter was last told about.
     */
    public ArrayList<DownloadItem> items;
    public Context context;
    /**
     * Subfolder name used when checking for a stored file, when opening it and when starting a
     * download, so changing it moves where all three look and write.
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

        // An empty or null title clears the text below, so a recycled row never shows a previous
        // item's title.
        if (!TextUtils.isEmpty(items.get(position).title)) {
            // capitalise the first letter of each word
            StringBuffer sb = new StringBuffer();
            // Each match is a run of ASCII letters; its first letter is upper-cased and the rest
            // lower-cased, leaving digits and punctuation alone, e.g. "annual REPORT 2023 e-form"
            // becomes "Annual Report 2023 E-Form".
            Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(items.get(position).title);

            while (m.find()) {
                m.appendReplacement(sb,
                        m.group(1).toUpperCase() + m.group(2).toLowerCase());
            }
            // appendTail copies whatever follows the last match, such as a trailing number, before
            // the result is shown.
            viewHolder.titleView.setText(m.appendTail(sb).toString());
        } else {
            viewHolder.titleView.setText("");
        }
            try {
                String url = items.get(position).fileUrl;

                Log.d("FILLL", url);


                String fileName_Download_center=url.substring(url.lastIndexOf('/') + 1, url.length());

                System.out.println("Download_center_fileName:" +fileName_Download_center);
                File file = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // Resolves to the external files Documents directory plus folderName and the
                    // name, the same path onClick builds, so a file found here is the one the open
                    // icon launches.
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
                // Both icons are set in each branch because holders are recycled; exactly one of
                // open or download ends up visible for a row.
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
        View view = AppUtils.inflate(parent, R.layout.download_center_banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Holds one card's views and serves both icons with a single listener that branches on the
     * clicked view's id.
     */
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
            // NO_POSITION means the row no longer maps to an item, for example while it is being
            // removed, so the click is ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            int id = view.getId();
            if (id == R.id.ivDownloadCenterBannerOpen) {
                String url = items.get(pos).fileUrl;

                try {
                    Log.d("FILLL", url);


                    // Rebuilds the name and path exactly as onBindViewHolder does, so the file
                    // opened is the one whose presence made this icon visible.
                    String fileName_Download_center = url.substring(url.lastIndexOf('/') + 1, url.length());

                    File file = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName_Download_center);
                    } else {

                        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName_Download_center);
                    }
                    System.out.println("file...:" + file.toString());



                    Uri outPutFile = null;
                    // From API 23 the file is exposed as a FileProvider content URI under the
                    // authority of the package name plus ".provider"; older versions use a plain
                    // file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        outPutFile = FileProvider.getUriForFile(context, context.getPackageName()+".provider", file);
                    } else {
                        outPutFile = Uri.fromFile(file);
                    }
                    String extFileLink = outPutFile.toString();
                    if (file.exists()) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // The extension is read from the URI string, which works because both URI
                        // forms end with the file name.
                        String fileExtension = getFileExtension(extFileLink);

                        // Only image, PDF, Word, PowerPoint and Excel extensions get a MIME type;
                        // anything else shows the no-handler message and returns before any
                        // activity starts. The PowerPoint case also matches when ".ppt" appears
                        // anywhere in the URI.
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

                        // The grant flags let the receiving viewer read the content URI without
                        // holding storage permission of its own.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        try {
                            // If no installed app handles the type, ActivityNotFoundException is
                            // caught and the same no-handler message is shown.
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
                    // When offline only a message is shown and no task is started.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // The task gets the URL, the same folderName used to look files up, and
                        // both icons of this card.
                        new app.util.FileDownloadTask(context, folderName, downloadButton, openButton).execute(url);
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
    }
}
