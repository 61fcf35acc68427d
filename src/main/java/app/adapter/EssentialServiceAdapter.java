/*
 * Lists downloadable documents, each row showing a title, a file-type icon and either a download
 * or an open button. Binding and both click paths each rebuild the same local path: the app's
 * external Documents folder, then folderName, then the last path segment of fileUrl. The download
 * button hands the URL to FileDownloadTask when that file is missing and the network is up. The
 * open button sends an ACTION_VIEW intent through a FileProvider URI, with a MIME type chosen from
 * the file extension.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import app.entity.EssentialDownloadItem;
import app.helper.AppUtils;
import app.network.NetworkUtils;
import app.util.FileDownloadTask;

import java.io.File;
import java.util.ArrayList;

public class EssentialServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the file paths, the FileProvider authority, toasts and startActivity, so it must
     * stay valid while rows are bound or clicked.
     */
    public Context context;
    public ArrayList<EssentialDownloadItem> items;
    /**
     * Subfolder under the external Documents directory, also handed to FileDownloadTask. Binding
     * and both click paths read this one field, so they always agree on where a file lives.
     */
    public String folderName = "Essential service";

    public EssentialServiceAdapter(ArrayList<EssentialDownloadItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    // Lower-case extension of a URI, ignoring the query and anything after '%' or '/'
    public final String getFileExtension(String mUri) {
        String extension = null;
        // Worked example: "report.Docx?v=2" loses its query to become "report.Docx", the text
        // after the last dot is "Docx", and the result is "docx".
        if(mUri.indexOf("?") > -1) {
            mUri = mUri.substring(0,mUri.indexOf("?"));
        }
        // Returns null when no dot remains once the query is removed.
        if (mUri.lastIndexOf(".") == -1) {
            return null;
        } else {
            extension = mUri.substring(mUri.lastIndexOf(".") + 1);
            // "a.pdf%20b" is cut at '%' to give "pdf". A '/' cut works the same way, so only the
            // run of characters straight after the last dot is kept.
            if (extension.indexOf("%") > -1) {
                extension = extension.substring(0, extension.indexOf("%"));
            }

            if (extension.indexOf("/") > -1) {
                extension = extension.substring(0, extension.indexOf("/"));
            }
            return extension.toLowerCase();
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null here, since its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates EssentialServiceViewHolder.
        EssentialServiceViewHolder essentialServiceViewHolder = (EssentialServiceViewHolder) holder;

        // Recycled rows keep their old text, so an empty title is set to "" rather than left
        // alone.
        if (!TextUtils.isEmpty(items.get(position).title)) {
            essentialServiceViewHolder.titleView.setText(items.get(position).title);
        } else {
            essentialServiceViewHolder.titleView.setText("");
        }

        try {
            String uri = items.get(position).fileUrl;

            File file;

            Log.d("FILLL",uri);
            // The local file name is everything after the last '/', query included. For example,
            // ".../docs/form.pdf" gives "form.pdf".
            String res = uri.substring(uri.lastIndexOf('/') + 1,uri.length());

            // The resulting path is <external files Documents dir>/Essential service/<name> on
            // every SDK level.
            if(Build.VERSION.SDK_INT>=30) {
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+res);
            } else{
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(),folderName+"/"+res);
            }

            System.out.println("file...:"+file.toString());


            Uri fileUri;
            // From API 23 this is a content URI from this app's FileProvider, with the package
            // name plus ".provider" as authority; older levels use a file URI. getUriForFile
            // throws IllegalArgumentException for a file outside the provider's configured paths,
            // and the catch below absorbs it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }

            // The extension is read from the URI string, which ends with the same file name as the
            // local path.
            String fileExtension = getFileExtension(fileUri.toString());
            // getFileExtension already lower-cases the extension, and the comparisons ignore case
            // as well. Any extension not listed falls through to the PDF icon.
            if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("PDF")) {
                essentialServiceViewHolder.docImage.setImageResource(R.drawable.ic_pdf);
            } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                essentialServiceViewHolder.docImage.setImageResource(R.drawable.ic_doc_file);
            } else if (fileExtension.equalsIgnoreCase("pptx") || fileExtension.equalsIgnoreCase("ppt")) {
                essentialServiceViewHolder.docImage.setImageResource(R.drawable.ic_ppt_file);
            } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
                essentialServiceViewHolder.docImage.setImageResource(R.drawable.ic_xls_file);
            } else if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") ||
                    fileExtension.equalsIgnoreCase("jpeg")) {
                essentialServiceViewHolder.docImage.setImageResource(R.drawable.ic_image_line);
            } else {
                essentialServiceViewHolder.docImage.setImageResource(R.drawable.ic_pdf);
            }

            // Exactly one button is visible: open when the local copy exists, download otherwise.
            // Both visibilities are set on every bind because rows are recycled.
            if (file.exists()) {
                essentialServiceViewHolder.downloadButton.setVisibility(View.GONE);
                essentialServiceViewHolder.openButton.setVisibility(View.VISIBLE);
            } else {
                essentialServiceViewHolder.downloadButton.setVisibility(View.VISIBLE);
                essentialServiceViewHolder.openButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.essential_service_recycler_adapter_layout, parent, false);
        return new EssentialServiceViewHolder(view);
    }

    public class EssentialServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView titleView;

        public AppCompatImageView docImage, openButton, downloadButton;

        public EssentialServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            downloadButton = itemView.findViewById(R.id.ivEssentialServiceDownload);
            openButton = itemView.findViewById(R.id.ivEssentialServiceOpen);
            docImage = itemView.findViewById(R.id.ivEssentialServiceDocImage);
            titleView = itemView.findViewById(R.id.tvEssentialServiceRecyclerTitle);

            CardView cardView = itemView.findViewById(R.id.cvEssentialServiceRecyclerMain);

            // Only the download and open buttons get this listener, so taps elsewhere on the row
            // do nothing.
            downloadButton.setOnClickListener(this);
            openButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If the row is no longer in the adapter this is NO_POSITION (-1), and items.get then
            // throws inside the try below, ending in the error toast.
            int position = getAdapterPosition();
            // Two separate switches run in turn. A click matches at most one of them, so each tap
            // triggers a single action.
            switch (v.getId()) {
                case R.id.ivEssentialServiceDownload:
                    try {
                        String uri = items.get(position).fileUrl;
                        String downloadUrl = items.get(position).fileUrl;
                        File file;

                        Log.d("FILLL",downloadUrl);
                        // Derives the name and path by the same rule as binding, so both look at
                        // the same file.
                        String res = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1,downloadUrl.length());

                        if(Build.VERSION.SDK_INT>=30) {
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+res);
                        } else{
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(),folderName+"/"+res);
                        }

                        System.out.println("file...:"+file.toString());

                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        } else {
                            fileUri = Uri.fromFile(file);
                        }
                        String fileUriString = fileUri.toString();

                        // The download starts only when the file is missing and the network is
                        // reachable, and this row's two buttons are passed to the task. An
                        // existing file only produces the already-available toast, and no network
                        // produces the no-internet toast.
                        if (!file.exists()) {
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                FileDownloadTask task = new FileDownloadTask(context, folderName, downloadButton, openButton);
                                task.execute(uri);
                            }else {
                                Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.File_already_available), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        AppUtils.showToast(context, R.string.Something_went_wrong_Try_later, context, Toast.LENGTH_SHORT);
                    }
                    break;
            }

            switch (v.getId()) {
                case R.id.ivEssentialServiceOpen:
                    try {
                        String uri = items.get(position).fileUrl;
                        File file;

                        Log.d("FILLL",uri);
                        // Same name and path rule as binding and the download branch.
                        String res = uri.substring(uri.lastIndexOf('/') + 1,uri.length());

                        if(Build.VERSION.SDK_INT>=30) {
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName+"/"+res);
                        } else{
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(),folderName+"/"+res);
                        }

                        System.out.println("file...:"+file.toString());

                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        } else {
                            fileUri = Uri.fromFile(file);
                        }
                        String fileUriString = fileUri.toString();

                        // Opening needs the local copy. A missing file produces the generic error
                        // toast and does not start a download.
                        if (file.exists()) { //if file exists in storage
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String fileExtension = getFileExtension(fileUriString);

                            if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") ||
                                    fileExtension.equalsIgnoreCase("jpeg")) {
                                intent.setDataAndType(Uri.parse(fileUriString), "image/*");
                            } else if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("PDF")) {
                                intent.setDataAndType(Uri.parse(fileUriString), "application/pdf");
                            } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                                intent.setDataAndType(Uri.parse(fileUriString), "application/msword");
                            } else if (fileExtension.equalsIgnoreCase("pptx") || fileExtension.equalsIgnoreCase("ppt") ||
                                    fileUriString.contains(".ppt") || fileUriString.contains(".pptx")) {
                                intent.setDataAndType(Uri.parse(fileUriString), "application/vnd.ms-powerpoint");
                            } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equals("xlsx")) {
                                intent.setDataAndType(Uri.parse(fileUriString), "application/vnd.ms-excel");
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.No_handler_msg), Toast.LENGTH_LONG).show();
                                // Unsupported types stop here with the no-handler toast, before
                                // any intent is sent.
                                return;
                            }
                            // The grant flags let the receiving app open this app's FileProvider
                            // content URI, which it otherwise has no permission to read.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // If no installed app handles the MIME type, startActivity throws
                            // ActivityNotFoundException, and the user sees the same no-handler
                            // toast.
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, context.getResources().getString(R.string.No_handler_msg), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.Something_went_wrong_Try_later), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        AppUtils.showToast(context, R.string.Something_went_wrong_Try_later, context, Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    }

}
