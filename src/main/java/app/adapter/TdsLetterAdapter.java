/*
 * Lists letter records by year, and each row offers to download or open a PDF kept in the "TDS
 * Exemption Letter" subfolder of the app's external Documents folder, named
 * "<year>_<customerId>.pdf". Binding checks whether that file already exists and shows either the
 * download icon or the open icon. A download click sends an authorized request and hands a
 * FileDownloadCallback the progress dialog, the ids and both icons. saveDocument writes
 * "<name>.pdf" into the same folder, so its caller must pass "<year>_<customerId>" for bind and
 * open to find the file. An open click builds a FileProvider URI for the file and starts a PDF
 * viewer.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.model.TdsRecord;
import app.util.ApiClient;
import app.util.DialogHelper;
import app.util.SessionManager;

import common.helper.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class TdsLetterAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, not copied. Holder positions index straight into this list, so changes to
     * it need a matching notify call.
     */
    public ArrayList<TdsRecord> items;

    /**
     * Subfolder under the external Documents directory used by bind, open and saveDocument, so
     * renaming it hides letters saved earlier.
     */
    public String folderName = "TDS Exemption Letter";

    public TdsLetterAdapter(ArrayList<TdsRecord> list1, Context con1) {
        this.items = list1;
        this.context = con1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.tds_exemption_letter_recycler_adapter_layout, parent, false);

        return new TdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final TdsViewHolder viewHolder = (TdsViewHolder) holder;

        // A null or empty year shows as blank text instead of failing, since TextUtils.isEmpty
        // accepts null.
        if (!TextUtils.isEmpty(items.get(position).year) && !items.get(position).year.equalsIgnoreCase(null)) {
            viewHolder.getOnyView().setText(items.get(position).year);
        } else {
            viewHolder.getOnyView().setText("");
        }
        try {
            // For year "Y1" and customer id "42", the file looked up is <Documents>/TDS Exemption
            // Letter/Y1_42.pdf. A null part becomes the text "null" in the name.
            String fileName = items.get(position).year+"_"+items.get(position).customerId;

            File file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName + ".pdf");
            } else {
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName + ".pdf");
            }

            System.out.println("file...:" + file.toString());
            System.out.println("file...exists:" + String.valueOf(file.exists()));
            // Both icons are set in each branch because holders are recycled, so a row reused from
            // a downloaded letter would otherwise keep the open icon.
            if (file.exists()) {
                viewHolder.getDownloadImageView().setVisibility(View.GONE);
                viewHolder.getOpenImagView().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getDownloadImageView().setVisibility(View.VISIBLE);
                viewHolder.getOpenImagView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any error, such as getExternalFilesDir returning null when shared storage is
            // unavailable, leaves the icons as they were and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView downloadImg;
        public AppCompatImageView openImg;
        public AppCompatTextView onyView;

        public CardView cardView;

        public TdsViewHolder(View itemView) {
            super(itemView);

            downloadImg = itemView.findViewById(R.id.ivTdsExemptionLetterDownload);
            openImg = itemView.findViewById(R.id.ivTdsExemptionLetterOpen);
            onyView = itemView.findViewById(R.id.tvTdsExemptionLetterTitle);


            cardView = itemView.findViewById(R.id.cvTdsExemptionLetterMain);
            // The card is registered as a click target, but onClick has no case for its id, so
            // tapping the card itself does nothing.
            cardView.setOnClickListener(this);

            downloadImg.setOnClickListener(this);
            openImg.setOnClickListener(this);
        }

        public AppCompatImageView getDownloadImageView() {
            return downloadImg;
        }

        public AppCompatImageView getOpenImagView() {
            return openImg;
        }

        public AppCompatTextView getOnyView() {
            return onyView;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // A holder that is being removed or is not yet laid out has no position, and ignoring
            // the click avoids indexing the list with -1.
            if (pos == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.ivTdsExemptionLetterDownload:
                    String year = items.get(pos).year;
                    String customerId = items.get(pos).customerId;
                    downloadDocument(year, customerId, downloadImg, openImg);
                    break;
                case R.id.ivTdsExemptionLetterOpen:
                    try {
                        String fileName = items.get(pos).year+"_"+items.get(pos).customerId;
                        File file;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName + ".pdf");
                        } else {
                            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), folderName + "/" + fileName + ".pdf");
                        }
                        System.out.println("file...:" + file.toString());
                        System.out.println("file...exists:" + String.valueOf(file.exists()));
                        Uri file_url;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The authority is the package name plus ".provider", which must match
                            // a FileProvider declared for the app, and the file must lie in a path
                            // that provider shares. Otherwise getUriForFile throws
                            // IllegalArgumentException and the outer catch shows the generic
                            // toast.
                            file_url = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        } else {
                            file_url = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        }
                        String image_url = file_url.toString();
                        // For a URI ending in "/Y1_42.pdf" this returns "pdf". The result is
                        // already lower-case, so the first comparison below decides.
                        String extension = TdsLetterAdapter.getFileExtension(TdsLetterAdapter.this, image_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        System.out.println("file...file_url:" + file_url.toString());
                        if (file.exists()) {
                            // Data and type are set only for a PDF extension. The MIME type lets
                            // the system offer PDF viewers.
                            if (extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("PDF")) {
                                intent.setDataAndType(Uri.parse(image_url), "application/pdf");
                            }
                            // The grant flags let the chosen viewer open the content URI, which it
                            // could not read otherwise.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, context.getResources().getString(R.string.No_handler_msg),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A file removed since the row was bound still shows the open icon, so
                            // the missing file is reported here instead.
                            Toast.makeText(context, context.getResources().getString(R.string.Something_went_wrong_Try_later),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(context, R.string.Something_went_wrong_Try_later, context, 0);
                    }
                    break;
            }
        }
    }

    // Lower-case extension of a URL, ignoring any query string and trailing path or encoded part
    public static String getFileExtension(TdsLetterAdapter adapter, String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

    private void downloadDocument(String year, String customerId, AppCompatImageView downloadImg, AppCompatImageView openImg) {

        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        // Shown before the request and passed to the callback. If setup fails, the catch below
        // hides it.
        AppUtils.showProgressDialog(context, R.string.Please_Wait___, mProgressDialog, false);

        try {
            new SessionManager(context);
            HashMap<String, String> mHeaders = new HashMap<>();
            // The bearer token is read from SessionManager's static getter after an instance is
            // created with this context.
            mHeaders.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mParams = new HashMap<>();
            // The year and customer id are appended as they are, with no encoding, and
            // TDS_LETTER_ID_PARAM sits between them.
            String mURL = ApiUrls.TDS_LETTER_URL +year+ApiUrls.TDS_LETTER_ID_PARAM+customerId;

            System.out.println("mURL_tds:" + mURL);

            // The request is asynchronous, and the result, the icons and the dialog are left to
            // FileDownloadCallback. This method therefore returns with the dialog still showing.
            ApiClient.sendRequest(context, mURL, 0, "", mParams, mHeaders,
                    new FileDownloadCallback(this, mProgressDialog, year, customerId, downloadImg, openImg));
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error),
                    context.getResources().getString(R.string.something_wrong), 0);
            mProgressDialog.hide();
        }
    }

    // Decodes a Base64 PDF into the letters folder; returns the saved path, or "" on failure
    public static String saveDocument(TdsLetterAdapter adapter, String documentData, String name) {

        String documentPath = "";
        try {
            // Flag 0 is Base64.DEFAULT. Input that is not valid Base64 throws
            // IllegalArgumentException, which the outer catch turns into an "" result.
            byte[] pdfAsBytes = Base64.decode(documentData, 0);
            File filePath = new File(adapter.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
            // mkdirs creates any missing parents. Its result is not checked, so a failure only
            // surfaces when the output stream is opened.
            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            File pdfFolder = new File(filePath, adapter.folderName);
            System.out.println("filePath:" + filePath.getPath().toString());
            System.out.println("dir:" + pdfFolder.getPath().toString());


            if (!pdfFolder.exists()) {
                pdfFolder.mkdirs();
            }

            // An existing file with the same name is replaced, because FileOutputStream truncates
            // it.
            File document = new File(pdfFolder, name + ".pdf");
            System.out.println("document:" + document.getPath().toString());
            OutputStream os = new FileOutputStream(document);
            try {
                os.write(pdfAsBytes);
                os.close();
            } catch (Exception e) {
                // On a write or close failure the stream is closed quietly and the partial file is
                // deleted, so binding will not treat it as downloaded. The error is then rethrown
                // to the outer catch.
                try {
                    os.close();
                } catch (Exception ignored) {
                }
                document.delete();
                throw e;
            }
            documentPath = document.getPath().toString();
            System.out.println("filepath2:" + documentPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return documentPath;
    }
}
