/*
 * Lets the user pick, crop and upload three photos, for the Front, Side and Interior slots. On
 * creation it requests the already uploaded documents, with the reply handed to
 * ProductImagesCallback, and it sets click listeners on each image, each cancel icon and the
 * submit button. A picked image goes from the camera or the gallery to the crop screen and then to
 * onActivityResult, which shows it in its slot and calls uploadFile; request codes carry both the
 * source and the slot. Upload results are recorded in the static uploadedDocuments list, which all
 * instances share and which nothing in this class clears.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.button.MaterialButton;

import app.adapter.ImageLoadListener;
import app.config.ApiUrls;
import app.data.Attachment;
import app.data.DocumentEntry;
import app.data.DocumentItem;

import app.util.ApiClient;
import app.util.ImageUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadsFragment extends Fragment {

    public static final String TAG = UploadsFragment.class.getSimpleName();

    public Context context;
    public Activity activity;

    public AppCompatImageView frontCancel;
    public AppCompatImageView sideCancel;
    public AppCompatImageView interiorCancel;
    public AppCompatImageView ivFront;
    public AppCompatImageView ivSide;
    public AppCompatImageView ivInterior;

    public MaterialButton submitButton;

    public ArrayList<DocumentEntry> documentList = new ArrayList<>();
    public static ArrayList<Attachment> uploadedItems = new ArrayList<>();
    /**
     * Static, so its entries outlive any one fragment instance; uploadFile adds at most one entry
     * per slot name, and getDocumentNames reads it.
     */
    public static ArrayList<DocumentItem> uploadedDocuments = new ArrayList<>();
    public String lastLabel = "";
    public String lastTitle = "";
    public String lastValue = "";

    /**
     * Links the camera launch to its result and the gallery copy to its resize; it is saved across
     * recreation through onSaveInstanceState.
     */
    public File photoFile;

    public int cameraRequestCode = 1;
    public int galleryRequestCode = 2;
    public int cropRequestCode = 3;

    public int pendingRequest = 0;
    public int retryCount = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView and every helper build toasts, sessions and requests
        // from this context.
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved below, so a camera result that arrives after
        // recreation can still find its file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app runs in front of this screen, so the fragment may be rebuilt before the
        // result comes back; without the saved path, photoFile would be null in the camera branch.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_uploads_downloads, container, false);

        frontCancel = (AppCompatImageView) view.findViewById(R.id.ivUploadsFrontCancel);
        sideCancel = (AppCompatImageView) view.findViewById(R.id.ivUploadsSideCancel);
        interiorCancel = (AppCompatImageView) view.findViewById(R.id.ivUploadsInteriorCancel);
        ivFront = (AppCompatImageView) view.findViewById(R.id.ivUploadsFront);
        ivSide = (AppCompatImageView) view.findViewById(R.id.ivUploadsSide);
        ivInterior = (AppCompatImageView) view.findViewById(R.id.ivUploadsInterior);
        submitButton = (MaterialButton) view.findViewById(R.id.btUploadDownloadSubmit);

        try {

            // The stored session token goes in as a Bearer header on the listing request.
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> mapHead = new HashMap<>();
            mapHead.put("Authorization", "Bearer " + sessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.UPLOADED_DOCUMENTS_URL;
            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(context)) {

                // The reply goes to ProductImagesCallback, which is handed this fragment.
                ApiClient.sendRequest(context, mURL, 0, "", params, mapHead, new ProductImagesCallback(this));
            } else {
                // Offline, the listing is skipped, but the click listeners below are still set.
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred_colon_space) + getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }

        // Each listener is given this fragment so it can act on its views and fields.
        frontCancel.setOnClickListener(new FrontCancelClickListener(this));

        sideCancel.setOnClickListener(new SideCancelClickListener(this));

        interiorCancel.setOnClickListener(new InteriorCancelClickListener(this));

        submitButton.setOnClickListener(new DocumentSubmitClickListener(this));

        ivFront.setOnClickListener(new FrontImageClickListener(this));

        ivSide.setOnClickListener(new SideImageClickListener(this));

        ivInterior.setOnClickListener(new InteriorImageClickListener(this));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, including the user backing out of the camera, gallery or crop screen,
        // ends in the retry toast at the bottom.
        if (resultCode == Activity.RESULT_OK) {
            // The first digit of the request code tells the source, the rest the image slot.
            if (AppUtils.parseDigits(requestCode, 0, 1) == 3) {
                // For a crop result, the crop screen returns the path it wrote as "cropPath"; that
                // image is resized in place before it is shown and uploaded.
                if (data != null) {
                    String stringCropPath = data.getStringExtra("cropPath");

                    photoFile = new File(stringCropPath);
                    ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());

                    Log.e(TAG, "onActivityResult Crop: " + photoFile.getAbsolutePath());

                    String filePath = photoFile.getAbsolutePath();
                    if (filePath != null) {
                        String requestCodeStr = Integer.toString(requestCode);
                        // Everything after the first digit is the slot; for example, a code of 32
                        // gives "2", which is slot 2, the Side image.
                        int requestIdStr = Integer.parseInt(requestCodeStr.substring(1, requestCodeStr.length()));
                        Log.e(TAG, "filterRequestCode: " + requestIdStr);
                        // Slots 1, 2 and 3 map to ivFront, ivSide and ivInterior; any other slot
                        // is neither shown nor uploaded.
                        if (requestIdStr == 1) {

                            Glide.with(context)
                                    .asDrawable()
                                    .load(filePath)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .listener(new ImageLoadListener(UploadsFragment.this))
                                    .into(ivFront);

                            // The upload starts once Glide has been asked to load the image,
                            // without waiting for it to appear.
                            uploadFile(filePath, requestIdStr);
                        } else if (requestIdStr == 2) {

                            Glide.with(context)
                                    .asDrawable()
                                    .load(filePath)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .listener(new ImageLoadListener(UploadsFragment.this))
                                    .into(ivSide);

                            uploadFile(filePath, requestIdStr);
                        } else if (requestIdStr == 3) {

                            Glide.with(context)
                                    .asDrawable()
                                    .load(filePath)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .listener(new ImageLoadListener(UploadsFragment.this))
                                    .into(ivInterior);

                            uploadFile(filePath, requestIdStr);
                        }
                    }
                }
            } else if (AppUtils.parseDigits(requestCode, 0, 1) == 1) {
                // For a camera result, the camera wrote into photoFile, which was set when it was
                // launched, so data is not read. The photo is resized in place and then cropped
                // over the same path, with the slot digits passed on.
                Log.e(TAG, "onActivityResult Camera: " + photoFile.getAbsolutePath());
                ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                startCropActivity(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), photoFile.getAbsolutePath(), photoFile.getAbsolutePath());
            } else if (AppUtils.parseDigits(requestCode, 0, 1) == 2) {

                // For a gallery result, the picked content URI is copied into the app's pictures
                // folder under its display name. That copy is resized into a new file from
                // ImageUtils.createImageFile, and the resized file is then cropped in place.
                if (data != null) {

                    try {
                        Uri selectedImage = data.getData();
                        DocumentFile galleryImageInfo = DocumentFile.fromSingleUri(context, selectedImage);

                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.getName());
                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.getType());
                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.getUri());
                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.length());

                        InputStream inputStream = context.getContentResolver().openInputStream(selectedImage);

                        // Wrapping the name in a File and taking getName drops any directory part;
                        // a null name becomes the text "null".
                        String displayName = new File(String.valueOf(galleryImageInfo.getName())).getName();
                        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/" + displayName);
                        copyStream(inputStream, file);
                        String absoluteFilePath = file.getAbsolutePath();

                        photoFile = new File(absoluteFilePath);
                        File resizedFile = ImageUtils.createImageFile(context);
                        String resizeFileAbsolutePath = resizedFile.getAbsolutePath();
                        ImageUtils.saveResizedImage(context, photoFile, resizeFileAbsolutePath);
                        startCropActivity(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), resizeFileAbsolutePath, resizeFileAbsolutePath);

                    } catch (Exception e) {
                        // Failures while copying, resizing or starting the crop are only printed,
                        // so the user sees no message.
                        e.printStackTrace();
                    }

                }
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.Something_went_wrong_Please_try_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These overrides only call through to Fragment; nothing is released on stop or destroy, so
     * uploadedDocuments keeps its entries.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Opens ImageCropScreen for one slot. The slot is combined with "3" by
     * AppUtils.appendAndParse, and the result is both passed as the RequestCode extra and used as
     * the activity request code, so onActivityResult decodes the crop result from it. Callers pass
     * the same path as source and destination, so the crop overwrites that file.
     */
    public final void startCropActivity(int requestCode, String getPath, String fileName) {
        Intent intent = new Intent(context, ImageCropScreen.class);
        Bundle bundle = new Bundle();
        requestCode = AppUtils.appendAndParse(requestCode, AppUtils.newBuilder("3"));
        bundle.putInt("RequestCode", requestCode);
        bundle.putString("SourcePath", getPath);
        bundle.putString("DestinationPath", fileName);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the add-picture options for a slot. Position 0 starts the camera and position 1 the
     * gallery, each under a code that AppUtils.appendAndParse builds from the slot and "1" or "2".
     */
    public void showPickerDialog(final int requestCode) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setItems(getResources().getStringArray(R.array.add_picture_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        int cameraCode = AppUtils.appendAndParse(requestCode, new StringBuilder().append("1"));
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Nothing happens when no installed activity can handle the capture
                        // intent.
                        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                // If the file cannot be created, the IOException is printed and
                                // the camera is not started.
                                photoFile = ImageUtils.createImageFile(context);
                                Log.e(TAG, "openCamera: " + photoFile.getAbsolutePath());
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The camera app writes through a content URI from the app's
                                // FileProvider, under the package name plus ".provider".
                                Uri photoURI = FileProvider.getUriForFile(context,
                                        context.getPackageName() + ".provider",
                                        photoFile);
                                // The local variable shadows the field; this line stores it so the
                                // camera branch of onActivityResult and onSaveInstanceState can
                                // find the file.
                                UploadsFragment.this.photoFile = photoFile;
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, cameraCode);
                            }
                        }
                        break;
                    case 1:
                        int galleryCode = AppUtils.appendAndParse(requestCode, new StringBuilder().append("2"));
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(galleryIntent, galleryCode);
                        break;
                    default:
                        break;
                }

            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Uploads one image file as the "fileItem" part with the Bearer token, then records the
     * server's file id in uploadedDocuments against the slot named by requestType (1 Front, 2
     * Side, 3 Interior). Without network, only a toast is shown.
     */
    public final void uploadFile(final String filePath, final int requestType) {
        try {
            HashMap<String, String> mapHead = new HashMap<>();

            SessionManager sessionManager = new SessionManager(context);
            mapHead.put("Authorization", "Bearer " + sessionManager.getToken());

            File file = new File(filePath);
            long fileLength = file.length();
            Log.e(TAG, "uploadDocumentFile Length: " + fileLength);

            String mURL = ApiUrls.UPLOAD_DOCUMENT_URL;
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient requestCallToServer = new ApiClient();
                requestCallToServer.uploadFile(context, mURL, file, fileLength, "fileItem", mapHead, new ResponseCallback() {
                    @Override
                    public void onSuccess(String successString) {
                        try {
                            Log.e("onSuccessResponse: ", successString);

                            if (ResponseParser.isSuccess(successString)) {
                                // The file id from a success reply is what later marks the slot as
                                // uploaded.
                                int fileID = ResponseParser.getFileId(successString);

                                // An entry is added only when none with that slot name exists, so
                                // uploading the same slot twice reuses one entry and overwrites
                                // its file id.
                                if (requestType == 1 && !getDocumentNames(UploadsFragment.this).contains("Front")) {
                                    DocumentItem documentItem = new DocumentItem("", "Front", "", "", "", "false", 0, "false");
                                    uploadedDocuments.add(documentItem);

                                } if (requestType == 2 && !getDocumentNames(UploadsFragment.this).contains("Side")) {
                                    DocumentItem documentItem = new DocumentItem("", "Side", "", "", "", "false", 0, "false");
                                    uploadedDocuments.add(documentItem);

                                } if (requestType == 3 && !getDocumentNames(UploadsFragment.this).contains("Interior")) {
                                    DocumentItem documentItem = new DocumentItem("", "Interior", "", "", "", "false", 0, "false");
                                    uploadedDocuments.add(documentItem);

                                }

                                // Each entry's imageId is set from its name: Front becomes 1, Side
                                // 2 and Interior 3, so the loop below can match entries by slot
                                // number.
                                for (int i = 0; i < uploadedDocuments.size(); i++) {
                                    if (uploadedDocuments.get(i).materialName.equalsIgnoreCase("Front")) {
                                        uploadedDocuments.get(i).imageId = "1";
                                    } if (uploadedDocuments.get(i).materialName.equalsIgnoreCase("Side")) {
                                        uploadedDocuments.get(i).imageId = "2";
                                    } if (uploadedDocuments.get(i).materialName.equalsIgnoreCase("Interior")) {
                                        uploadedDocuments.get(i).imageId = "3";
                                    }
                                }

                                // Each entry's imageId must parse as a number by now, or parseInt
                                // throws and the catch shows the message toast. For example,
                                // requestType 2 with fileID 57 sets documentTypeId 57, isUpload
                                // "true" and isCancel "false" on the Side entry.
                                for (int i = 0; i < uploadedDocuments.size(); i++) {
                                    if (Integer.parseInt(uploadedDocuments.get(i).imageId) == requestType) {
                                        uploadedDocuments.get(i).documentTypeId = fileID;
                                        uploadedDocuments.get(i).isUpload = "true";
                                        uploadedDocuments.get(i).isCancel = "false";
                                    }
                                }
                                // Prints each entry to standard output; the state is not changed.
                                for (int i = 0; i < uploadedDocuments.size(); i++) {
                                    System.out.println("arrayListDownloadTemp_getImageId:" + uploadedDocuments.get(i).imageId);
                                    System.out.println("arrayListDownloadTemp_getDocumentTypeId:" + uploadedDocuments.get(i).documentTypeId);
                                    System.out.println("arrayListDownloadTemp_getMaterialName:" + uploadedDocuments.get(i).materialName);
                                    System.out.println("arrayListDownloadTemp_getIsUpload:" + uploadedDocuments.get(i).isUpload);
                                    System.out.println("arrayListDownloadTemp_getIsCancel:" + uploadedDocuments.get(i).isCancel);

                                }
                            } else {
                                String msg = ResponseParser.getErrorMessage(successString);
                                // A failure reply without a message shows no toast.
                                if (msg != null)
                                    Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred_space) + msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred_space) + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String errorString) {
                        Log.e(TAG, "onErrorResponse: " + errorString);

                        Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred) + errorString, Toast.LENGTH_SHORT).show();


                    }
                });
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the materialName of each entry in the static uploadedDocuments list, in list order;
     * uploadFile checks this list to avoid a second entry for the same slot.
     */
    public static ArrayList getDocumentNames(UploadsFragment fragment) {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < uploadedDocuments.size(); i++) {
            list.add(uploadedDocuments.get(i).materialName);
        }

        return list;
    }
    /**
     * Copies until read returns zero or less. Both streams are closed even when the copy fails.
     * Errors during the copy go to the caller, so it does not go on with a partial file.
     */
    public final void copyStream(InputStream input, File file) throws IOException {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                // The input stream from the picked content is closed here as well, so callers must
                // not read from it afterwards.
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
