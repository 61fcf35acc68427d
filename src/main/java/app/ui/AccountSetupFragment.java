/*
 * Lists KYC documents in a two-column grid and lets the user attach a cropped photo to each one,
 * either from the camera or from the gallery. Once the view exists, the document list is requested
 * with a bearer token, and listener objects holding this fragment handle the response, submit,
 * back and item taps. `showImagePicker` takes a document's request code and prefixes it with 1
 * (camera), 2 (gallery) or 3 (crop). `onActivityResult` reads that first digit to route each
 * result, so camera and gallery results both go through the cropper. When the crop returns, the
 * chosen path is stored on the matching `KycDocument`. The `imageFile` field carries the current
 * picture between launching an activity and handling its result, and it is kept across recreation
 * through the saved state.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;

import app.adapter.UploadDocumentAdapter;
import app.config.ApiUrls;
import app.model.B2bUser;
import app.model.KycDocument;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.GridSpacingDecoration;
import app.util.ImageUtils;
import app.util.ItemClickSupport;
import app.util.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The public fields are shared with the listener objects, which receive this fragment as their
 * constructor argument.
 */
public class AccountSetupFragment extends Fragment {

    public Context context;
    public Activity activity;
    public RecyclerView documentList;
    public ProgressBar progressBar;
    public MaterialButton submitButton, backButton;
    public UploadDocumentAdapter adapter;
    /**
     * This same list is handed to `adapter.documents` after a crop, so changes made here show in
     * the grid once the adapter is notified.
     */
    public ArrayList<KycDocument> documents = new ArrayList<>();
    public B2bUser b2bUser = new B2bUser();
    /**
     * Holds the camera target or picked copy between `startActivityForResult` and
     * `onActivityResult`; the camera branch reads it without a null check.
     */
    public File imageFile;
    public boolean kycRejected = false;
    public static boolean sUploadLocked;

    public AccountSetupFragment() {
        new ArrayList<>();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context= context;
        activity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // allow vector drawables to be loaded from resources
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        // Restores the pending image path if the fragment was recreated while the camera or
        // cropper was open, so the camera branch still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("imageFilePath") != null) {
            imageFile = new File(savedInstanceState.getString("imageFilePath"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("imageFilePath", imageFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_e_kycdocument, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both arguments are optional; without them `b2bUser` stays a fresh empty instance and
            // `kycRejected` stays false.
            if (bundle.containsKey("B2BUser")) {
                b2bUser = bundle.getParcelable("B2BUser");
            }
            if (bundle.containsKey("isKycRejected")) {
                kycRejected = bundle.getBoolean("isKycRejected",false);
            }


        }
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatTextView tvDocTitle = (AppCompatTextView) view.findViewById(R.id.doc_details_txt_title);
        documentList =  view.findViewById(R.id.rv_kyc_documents);
        progressBar = view.findViewById(R.id.pbDocumentProgress);
        submitButton = (MaterialButton) view.findViewById(R.id.btn_upload_doc_submit);
        backButton = (MaterialButton) view.findViewById(R.id.btn_upload_doc_back);

        // Two columns; `GridSpacingDecoration` gets 16dp between items and 4dp at the edges.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        documentList.setLayoutManager(layoutManager);

        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_16dp);
        int edgeSpacing = getResources().getDimensionPixelSize(R.dimen.margin_4dp);
        documentList.addItemDecoration(new GridSpacingDecoration(spacing, edgeSpacing));

        // Failures while building or sending the request are only printed, so the screen still
        // shows with buttons wired but no documents.
        try {
            HashMap<String, String> headers = new HashMap<>();
            new SessionManager(context);
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL_kyc_doc = ApiUrls.KYC_DOCUMENTS;
            Log.e("REGISTRATION", "mURL_kyc_doc: " + mURL_kyc_doc);
            ApiClient.sendRequest(context, mURL_kyc_doc, 0, "", params, headers, new KycDocumentsResponseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        submitButton.setOnClickListener(new KycDocumentUploadClickListener(this));
        backButton.setOnClickListener(new KycDocumentBackStackClickListener(this));
        // Item taps are routed through `ItemClickSupport` rather than the adapter, to a listener
        // that holds this fragment.
        ItemClickSupport.attach(documentList).onItemClickListener = new DocumentItemClickListener(this);

        AppUtils.toggleKeyboard(getActivity());


        // The progress bar is made visible after the request is sent; nothing in this class hides
        // it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showImagePicker(int documentRequestCode) {

        final AlertDialog.Builder pictureAlertDialogBuilder = new AlertDialog.Builder(context);
        pictureAlertDialogBuilder.setItems(getResources().getStringArray(R.array.add_picture_options),
                (dialog, which) -> {

                    // Index 0 of the options array opens the camera and 1 opens the gallery; any
                    // other index does nothing.
                    switch (which) {
                        case 0:
                            openCamera(documentRequestCode);
                            break;

                        case 1:
                            openGallery(documentRequestCode);
                            break;
                    }
                });

        pictureAlertDialogBuilder.create().show();

    }


    private void openCamera(int requestCode) {
        // determine request code
        requestCode = Integer.parseInt("1" + requestCode);

        File f = null;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {

            try {
                f = ImageUtils.createImageFile(context);
                Log.e("REGISTRATION", "openCamera: " + f.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Continue only if the File was successfully created
            if (f != null) {
                Uri photoURI = FileProvider.getUriForFile(
                        context,
                        "in.litepe.login.provider",
                        f);
                // Set before launch because the camera writes the full-size photo to this file
                // through the content URI instead of returning it in the result intent.
                imageFile = f;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    private void openGallery(int requestCode) {
        // determine request code
        requestCode = Integer.parseInt("2" + requestCode);

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, requestCode);
    }

    public final void startImageCrop(int requestCode, String source, String destination) {
        // determine request code
        requestCode = Integer.parseInt("3" + requestCode);

        Intent intent = new Intent(context, ImageCropScreen.class);
        Bundle extras = new Bundle();
        extras.putInt("RequestCode", requestCode);
        extras.putString("SourcePath", source);
        extras.putString("DestinationPath", destination);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // [START - CropAndResult Image]
            if (Integer.parseInt(Integer.toString(requestCode).substring(0, 1)) == 3) {
                String path = null;
                if (data != null) {
                    // The cropper returns its output path in the `cropPath` extra; that file is
                    // resized in place before it is recorded.
                    imageFile = new File(data.getStringExtra("cropPath"));
                    ImageUtils.saveResizedImage(context, imageFile, imageFile.getAbsolutePath());
                    // Do something with the saved path
                    Log.e("REGISTRATION", "onActivityResult Crop: " + imageFile.getAbsolutePath());
                    path = imageFile.getAbsolutePath();
                    // determine request code
                    for (int i=0; i<documents.size(); i++) {
                        String requestCodeString = Integer.toString(requestCode);
                        // Drops the leading 3 to get the document code, for example 35 becomes 5,
                        // then matches it against each document's `requestCode`.
                        int filterRequestCode = Integer.parseInt(requestCodeString.substring(1, requestCodeString.length()));
                        Log.e("REGISTRATION", "filterRequestCode: " + filterRequestCode);
                        if (documents.get(i).requestCode == filterRequestCode) {
                            if (path != null) {
                                documents.get(i).imagePath = path;
                                documents.get(i).imageSelected = true;
                            }
                            // The adapter is pointed at the fragment's own list and fully
                            // refreshed for each matching document.
                            adapter.documents = new ArrayList<>();
                            adapter.documents = documents;
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
            // [END- Crop And Result Image]

            // [START - Result from Camera]
            else if (Integer.parseInt(Integer.toString(requestCode).substring(0, 1)) == 1) {
                // The photo was written to `imageFile` by the camera app. It is resized in place,
                // then cropped with the same path as source and destination, passing the
                // unprefixed code (15 becomes 5).
                Log.e("REGISTRATION", "onActivityResult Camera: " + imageFile.getAbsolutePath());
                ImageUtils.saveResizedImage(context, imageFile, imageFile.getAbsolutePath());
                startImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), imageFile.getAbsolutePath(), imageFile.getAbsolutePath());
            }
            // [END - Result from Camera]

            // [START - Result from Gallery]
            else if (Integer.parseInt(Integer.toString(requestCode).substring(0, 1)) == 2) {
                if (data != null) {
                    try {
                        Uri imageUri = data.getData();
                        // The picked item's display name is used as the name of a local copy.
                        DocumentFile imageInfo = DocumentFile.fromSingleUri(context, imageUri);
                        Log.e("REGISTRATION", "onActivityResult: " + imageInfo.getName());
                        Log.e("REGISTRATION", "onActivityResult: " + imageInfo.getType());
                        Log.e("REGISTRATION", "onActivityResult: " + imageInfo.getUri());
                        Log.e("REGISTRATION", "onActivityResult: " + imageInfo.length());
                        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File f = new File(picturesDir, "/" + imageInfo.getName());
                        // Rejects display names that would resolve outside the app's pictures
                        // directory, for example ones containing path segments, by comparing
                        // canonical paths.
                        if (!f.getCanonicalPath().startsWith(picturesDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Invalid file name: " + imageInfo.getName());
                        }
                        // `copyStreamToFile` closes this stream, so it is not closed here.
                        InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                        copyStreamToFile(inputStream, f);
                        String photoPath = f.getAbsolutePath();
                        imageFile = new File(photoPath);
                        // The resized image goes to a new image file, which then serves as both
                        // source and destination for the crop; the raw copy in the pictures
                        // directory is kept.
                        String destinationPath = ImageUtils.createImageFile(context).getAbsolutePath();
                        ImageUtils.saveResizedImage(context, imageFile, destinationPath);
                        // determine request code
                        startImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), destinationPath, destinationPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // [END - Result from Gallery]

        } else {
            // Any non-OK result, including a cancelled camera, gallery or crop, shows the generic
            // error toast, and document state is left unchanged.
            Toast.makeText(context, context.getString(R.string.Something_went_wrong_Please_try_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes ownership of both streams: the input is closed along with the output whether or not
     * the copy succeeds.
     */
    public final void copyStreamToFile(InputStream in, File outFile) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks and stops when `read` returns -1 at end of stream; a
            // zero-length read would also stop the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            // Errors are logged and rethrown unchecked, so the caller does not carry on with a
            // partly written file.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally {
            //Close resources
            try {
                if (out != null) {
                    out.close();
                }
                // Closing errors are only printed, so a close failure after a successful copy is
                // not reported to the caller.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
