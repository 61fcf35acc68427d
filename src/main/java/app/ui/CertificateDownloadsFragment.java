/*
 * Shows one downloadable certificate, with a file-type icon and either a download or an open
 * button. onCreateView binds the views, hides the error panel and sends an authorized request
 * whose reply goes to CertificateCallback; if setting up that request throws, the panel is shown
 * with a warning instead. refreshDocumentView takes a file URL and maps its name to a path under
 * the app's external Documents folder. It sets the icon from the extension and shows the download
 * button when that file is absent, or the open button when it exists. The click listeners and the
 * callback are each built with this fragment and use its public fields.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;
import app.data.Certificate;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CertificateDownloadsFragment extends BaseFragment {

    public Context context;

    public String fileUrl = "";
    /**
     * Subfolder of the app's external Documents directory where refreshDocumentView looks for the
     * downloaded file.
     */
    public String folderName = "Certificate";

    public ArrayList<Certificate> certificates = new ArrayList<>();

    public LinearLayout errorLayout;
    public AppCompatImageView docImage, downloadButton, openButton;

    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_certificate_downloads, container, false);

        errorLayout = view.findViewById(R.id.ll_error);

        docImage = view.findViewById(R.id.ivCertificateDownloadDocImage);
        downloadButton = view.findViewById(R.id.ivCertificateDownloadDownload);
        openButton = view.findViewById(R.id.ivCertificateDownloadOpen);

        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        // The error panel stays hidden unless setting up the request fails.
        errorLayout.setVisibility(View.GONE);

        try {
            SessionManager sessionManager = new SessionManager(context);

            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + sessionManager.getToken());

            HashMap<String, String> postData = new HashMap<>();

            String mURL = ApiUrls.CERTIFICATE_DOWNLOAD;

            System.out.println("mURL_certificate:" + mURL);
            // Exceptions thrown while building or sending the request reach the catch below; what
            // the server returns is handled by CertificateCallback.
            ApiClient.sendRequest(context, mURL, 0, "", postData, header, new CertificateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            errorLayout.setVisibility(View.VISIBLE);
            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));


        }

        // Both listeners are built with this fragment, so they reach its views and fields
        // directly.
        downloadButton.setOnClickListener(new DocumentDownloadClick(this));
        openButton.setOnClickListener(new FileOpenClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

    }


    /**
     * Static, so callers pass the fragment explicitly. Any exception, including one from a null
     * external files directory, is printed and leaves the icon and buttons as they were.
     */
    public static void refreshDocumentView(CertificateDownloadsFragment fragment, String url) {
        try {
            Log.d("FILLL", url);
            // The file name is the text after the last '/', e.g. ".../docs/cert_12.pdf" gives
            // "cert_12.pdf"; a URL with no '/' is used whole.
            String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());

            File file;

            // Both branches build the same path: <external
            // files>/Documents/Certificate/<fileName>.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fragment.folderName + "/" + fileName);
            } else {
                file = new File(fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), fragment.folderName + "/" + fileName);
            }

            System.out.println("file...:" + file.toString());

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(fragment.context, fragment.context.getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }


            String fileExtension = fragment.getFileExtension(uri.toString());

            // Any extension not listed below falls back to the PDF icon.
            if (fileExtension.equalsIgnoreCase("pdf") || fileExtension.equalsIgnoreCase("PDF")) {
                fragment.docImage.setImageResource(R.drawable.ic_pdf);
            } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                fragment.docImage.setImageResource(R.drawable.ic_doc_file);
            } else if (fileExtension.equalsIgnoreCase("pptx") || fileExtension.equalsIgnoreCase("ppt")) {
                fragment.docImage.setImageResource(R.drawable.ic_ppt_file);
            } else if (fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")) {
                fragment.docImage.setImageResource(R.drawable.ic_xls_file);
            } else if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg")) {
                fragment.docImage.setImageResource(R.drawable.ic_image_line);
            } else {
                fragment.docImage.setImageResource(R.drawable.ic_pdf);
            }


            // Exactly one of the two buttons is visible: download while the local file is missing,
            // open once it exists.
            if (file.exists()) {
                fragment.downloadButton.setVisibility(View.GONE);
                fragment.openButton.setVisibility(View.VISIBLE);
            } else {
                fragment.downloadButton.setVisibility(View.VISIBLE);
                fragment.openButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the query string, takes the text after the last dot, cuts it at the first '%' or '/',
     * and lowercases it. For example, "a/b.PDF?x=1" gives "pdf" and "a/v1.2/file" gives "2". It
     * returns null when no dot is left after the query is removed.
     */
    public final String getFileExtension(String url) {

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

    /**
     * Only fills the panel's icon and texts, and uses the context saved in onAttach; callers must
     * make errorLayout visible themselves.
     */
    public final void showError(Drawable icon, String title, String subTitle) {
        Glide.with(context)
                .load(icon)
                .into(errorImage);

        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

}
