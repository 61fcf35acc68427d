/*
 * Shows and edits a business profile: company code, name, PAN, address, GST number, pin code, city
 * and state, plus three document images (logo, GSTN, PAN). onCreateView fills the fields from the
 * stored profile and wires each button and image to a listener class that receives this fragment.
 * Each image passes camera or gallery, then an in-place resize, then ImageCropScreen, and the
 * cropped path is kept per slot and shown with Glide. onActivityResult tells these stages apart by
 * request codes built through AppUtils, whose leading digit is dropped to recover the slot. The
 * static helpers send the profile API calls through ApiClient, reading the fragment's held
 * context.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

import app.adapter.ImageLoadListener;
import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.B2bUser;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.ImageUtils;
import app.util.SessionManager;

import common.helpers.AppUtils;

public class PanRegisterFragment extends BaseFragment
{
    /**
     * Log tag for this fragment; the static network helpers also log under it.
     */
    public static final String TAG = PanRegisterFragment.class.getSimpleName();

    /**
     * Set in onAttach; the static helpers read this field directly instead of calling
     * getContext().
     */
    public Context context;
    public Activity activity;

    public TextInputEditText compCodeField;
    public TextInputEditText businessNameField;
    public TextInputEditText panField;
    public TextInputEditText addressField;
    public TextInputEditText gstNoField;
    public TextInputEditText pinCodeField;
    public TextInputEditText cityField;
    public TextInputEditText stateField;

    public MaterialButton uploadLogoButton;
    public MaterialButton gstnUploadButton;
    public MaterialButton panUploadButton;
    public MaterialButton panEditButton;
    public MaterialButton panSaveButton;
    public MaterialButton gstNoEditButton;
    public MaterialButton gstNoSaveButton;

    public AppCompatImageView logoImage;
    public AppCompatImageView gstnImage;
    public AppCompatImageView panImage;

    /**
     * Read once per onCreateView; later edits to the stored profile do not refresh the fields
     * here.
     */
    public ProfileRepository userDetailsStore;
    public B2bUser userDetails;

    /**
     * Slot numbers passed to showImagePickerDialog; onActivityResult compares the recovered slot
     * with the literals 1, 2 and 3, not with these fields.
     */
    public int logoRequestCode = 1;
    public int gstnRequestCode = 2;
    public int panRequestCode  = 3;

    /**
     * Holds the camera output file before the camera starts, then the crop or gallery-copy result;
     * it is saved across recreation because the camera branch of onActivityResult reads it instead
     * of the result intent.
     */
    public File photoFile;

    /**
     * Per-slot paths of the last cropped image; they stay "" until a crop for that slot returns.
     */
    public String logoPath = "";
    public String gstnPath = "";
    public String panPath  = "";

    /**
     * Rejects a whole inserted chunk if any char in it is not a letter, digit or space: pasting
     * "A&B" inserts nothing, while typing "AB 12" is kept.
     */
    public InputFilter letterFilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++)
            {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i)))
                {
                    // Returning "" drops the whole source range start..end, not just the bad char.
                    return "";
                }
            }
            // null tells the framework to accept the source unchanged.
            return null;
        }
    };

    @Override
    public void onAttach(Context context_)
    {
        super.onAttach(context_);
        this.context = context_;
        // Held alongside context because the static helpers and dialogs use these fields after
        // callbacks return.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file when the activity is recreated while the camera app is
        // in front.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null)
        {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (photoFile != null)
        {
            // Only the path is saved; the File is rebuilt from it in onCreate.
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_business_detail_profile, container, false);

        logoImage = view.findViewById(R.id.ivBusinessDetailsUploadLogo);
        gstnImage = view.findViewById(R.id.ivBusinessDetailsBusinessGstn);
        panImage = view.findViewById(R.id.ivBusinessDetailsBusinessPan);

        businessNameField = view.findViewById(R.id.etBusinessDetailsBusinessName);
        compCodeField = view.findViewById(R.id.etBusinessDetailsCompCode);
        panField = view.findViewById(R.id.etBusinessDetailsBusinessPan);
        addressField = view.findViewById(R.id.etBusinessDetailsBusinessAddress);
        gstNoField = view.findViewById(R.id.etBusinessDetailsGstNo);
        pinCodeField = view.findViewById(R.id.etBusinessDetailsPinCode);
        cityField = view.findViewById(R.id.etBusinessDetailsCity);
        stateField = view.findViewById(R.id.etBusinessDetailsState);

        uploadLogoButton = view.findViewById(R.id.btBusinessDetailsUploadLogoUpload);
        gstnUploadButton = view.findViewById(R.id.btBusinessDetailsBusinessGstnUpload);
        panUploadButton = view.findViewById(R.id.btBusinessDetailsBusinessPanUpload);
        panEditButton = view.findViewById(R.id.btBusinessDetailsBusinessPanEdit);
        panSaveButton = view.findViewById(R.id.btBusinessDetailsBusinessPanSave);
        gstNoEditButton = view.findViewById(R.id.btBusinessDetailsGstNoEdit);
        gstNoSaveButton = view.findViewById(R.id.btBusinessDetailsGstNoSave);

        userDetailsStore = new ProfileRepository(context);
        userDetails = userDetailsStore.getUserDetails();

        System.out.println("Details_userDetails:"+userDetails);

        if (userDetails != null)
        {
            // Company code is set even when empty or null, unlike the fields below.
            compCodeField.setText(userDetails.companyCode);

            // Each field below is filled only when its value is non-null, not empty and not the
            // text "null" in any case; "".equalsIgnoreCase(null) is false, so a null value passes
            // this test and is caught by the inner null check.
            if (!"".equalsIgnoreCase(userDetails.businessName) &&
                    !"null".equalsIgnoreCase(userDetails.businessName)) {
                if (userDetails.businessName != null) {
                    businessNameField.setText(userDetails.businessName);
                }
            }

            if (!"".equalsIgnoreCase(userDetails.panNumber) &&
                    !"null".equalsIgnoreCase(userDetails.panNumber)) {
                if (userDetails.panNumber != null) {
                    panField.setText(userDetails.panNumber);
                }
            }

            if (!"".equalsIgnoreCase(userDetails.address) &&
                    !"null".equalsIgnoreCase(userDetails.address)) {
                if (userDetails.address != null) {
                    addressField.setText(userDetails.address);
                }
            }

            if (!"".equalsIgnoreCase(userDetails.gstNumber) &&
                    !"null".equalsIgnoreCase(userDetails.gstNumber)) {
                if (userDetails.gstNumber != null) {
                    gstNoField.setText(userDetails.gstNumber);
                }
            }

            if (!"".equalsIgnoreCase(userDetails.pinCode) &&
                    !"null".equalsIgnoreCase(userDetails.pinCode)) {
                // A pin code of "0" is treated as unset and leaves the field empty.
                if (userDetails.pinCode != null && !userDetails.pinCode.equalsIgnoreCase("0")) {
                    pinCodeField.setText(userDetails.pinCode);
                }
            }

            if (!"".equalsIgnoreCase(userDetails.city) &&
                    !"null".equalsIgnoreCase(userDetails.city)) {
                if (userDetails.city != null) {
                    cityField.setText(userDetails.city);
                }
            }

            if (!"".equalsIgnoreCase(userDetails.state) &&
                    !"null".equalsIgnoreCase(userDetails.state)) {
                if (userDetails.state != null) {
                    stateField.setText(userDetails.state);
                }
            }
        }

        // Each listener gets this fragment so it can read the fields and call the static helpers
        // below.
        panEditButton.setOnClickListener(new PanEditClickListener(this));

        panSaveButton.setOnClickListener(new BusinessPanClickListener2(this));

        gstNoEditButton.setOnClickListener(new GstNoEditClickListener(this));

        gstNoSaveButton.setOnClickListener(new GstValidateClick(this));

        logoImage.setOnClickListener(new LogoImageClickListener(this));

        gstnImage.setOnClickListener(new GstnImageClickListener(this));

        panImage.setOnClickListener(new PanImageClickListener(this));

        uploadLogoButton.setOnClickListener(new LogoClickListener(this));

        gstnUploadButton.setOnClickListener(new GstnClickListener(this));

        panUploadButton.setOnClickListener(new BusinessPanClickListener(this));

        // setFilters replaces the field's whole filter array, so only letterFilter applies to
        // these two fields.
        businessNameField.setFilters(new InputFilter[]{letterFilter});
        addressField.setFilters(new InputFilter[]{letterFilter});

        return view;
    }

    /**
     * Shows the add-picture options; item 0 opens the camera and item 1 the gallery, each tagged
     * with a request code built from the slot and a marker digit ("1" camera, "2" gallery).
     */
    public void showImagePickerDialog(final int requestCode)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(getResources().getStringArray(R.array.add_picture_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        int cameraRequestCode = AppUtils.buildRequestCode(requestCode, new StringBuilder().append("1"));
                        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // If no camera app resolves the intent, the dialog closes and nothing is
                        // launched.
                        if (takePicture.resolveActivity(context.getPackageManager()) != null) {
                            File file = null;
                            try {
                                file = ImageUtils.createImageFile(context);
                                Log.e(TAG, "openCamera: " + file.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The camera result carries no path, so photoFile must point at the
                            // output file before the camera starts; if creating the file failed,
                            // nothing is launched.
                            if (file != null) {
                                // The content URI comes from the app's ".provider" FileProvider
                                // authority so the camera app can write to the file.
                                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                                photoFile = file;
                                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(takePicture, cameraRequestCode);
                            }
                        }
                        break;
                    case 1:
                        Intent pickPhoto = new Intent( Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
                        // Adds the read-grant flag to the pick intent.
                        pickPhoto.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                        startActivityForResult( pickPhoto, AppUtils.buildRequestCode(requestCode, new StringBuilder().append("2")));
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Routes results by the type AppUtils.getRequestType reads from the code: 3 is a finished
     * crop, 1 a camera shot and 2 a gallery pick; the first two feed the crop step, which then
     * comes back as type 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        File photoFileNew = null;
        if (resultCode == Activity.RESULT_OK)
        {
            // Crop finished: the path comes from the "cropPath" extra and is shown in the slot the
            // code names.
            if(AppUtils.getRequestType(requestCode, 0, 1) == 3)
            {
                if (data != null)
                {
                    photoFileNew = new File(data.getStringExtra("cropPath"));
                    photoFile = photoFileNew;

                    // Source and destination are the same path, so the image is resized in place.
                    ImageUtils.saveResizedImage(context, photoFileNew, photoFileNew.getAbsolutePath());
                    Log.e(TAG, AppUtils.newStringBuilder("onActivityResult Crop: ").append(photoFileNew.getAbsolutePath()).toString());

                    String path1 = photoFileNew.getAbsolutePath();

                    if (path1 != null){

                        String requestCodeString1 = Integer.toString(requestCode);
                        // The slot is the code with its first decimal digit removed: a code of 31
                        // gives "1", the logo slot.
                        int filterRequestCode = Integer.parseInt(requestCodeString1.substring(1, requestCodeString1.length()));

                        AppUtils.logInt("filterRequestCode: ",filterRequestCode, TAG);

                        // 1 logo, 2 GSTN, 3 PAN; any other value leaves every path and image
                        // unchanged.
                        if (filterRequestCode == 1)
                        {
                            logoPath = path1;

                            Glide.with(context)
                                    .load(logoPath)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .listener(new ImageLoadListener(this))
                                    .into(logoImage);
                        }
                        else if (filterRequestCode == 2)
                        {
                            gstnPath = path1;

                            Glide.with(context)
                                    .load(gstnPath)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .listener(new ImageLoadListener(this))
                                    .into(gstnImage);
                        }
                        else if (filterRequestCode == 3)
                        {
                            panPath = path1;

                            Glide.with(context)
                                    .load(panPath)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .listener(new ImageLoadListener(this))
                                    .into(panImage);
                        }
                    }
                }
            }
            else if(AppUtils.getRequestType(requestCode, 0, 1) == 1)
            {
                // The camera wrote to the file set before launch, so the path comes from the
                // field, not from data.
                photoFileNew = photoFile;
                Log.e(TAG, AppUtils.newStringBuilder("onActivityResult Camera: ").append(photoFileNew.getAbsolutePath()).toString());

                ImageUtils.saveResizedImage(context, photoFileNew, photoFileNew.getAbsolutePath());

                String requestCodeString = Integer.toString(requestCode);
                // The same path is source and destination, so the crop overwrites the camera file;
                // the slot passed on is the request code without its leading digit.
                startImageCrop(Integer.parseInt(requestCodeString.substring(1, requestCodeString.length())),
                        photoFileNew.getAbsolutePath(), photoFileNew.getAbsolutePath());
            }
            else if (AppUtils.getRequestType(requestCode, 0, 1) == 2)
            {
                try
                {
                    if (data != null)
                    {
                        // Gallery pick: the picked content is copied into the app's external
                        // Pictures dir, then resized into a new image file, then cropped.
                        Uri selectedFileUri = data.getData();
                        DocumentFile imageDetail = DocumentFile.fromSingleUri(context, selectedFileUri);

                        Log.e(TAG, "onActivityResult: "+imageDetail.getName());
                        Log.e(TAG, "onActivityResult: "+imageDetail.getType());
                        Log.e(TAG, "onActivityResult: "+imageDetail.getUri());
                        Log.e(TAG, "onActivityResult: "+imageDetail.length());

                        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // Only the last name part is kept; String.valueOf turns a null name into
                        // the text "null".
                        String fileName = new File(String.valueOf(imageDetail.getName())).getName();
                        File filePath = new File(picturesDir, "/" + fileName);
                        // Throws if the resolved path is not inside picturesDir; the check runs
                        // only when picturesDir is non-null, and the catch below turns the throw
                        // into an error toast.
                        if (picturesDir != null && !filePath.getCanonicalPath()
                                .startsWith(picturesDir.getCanonicalPath() + File.separator))
                        {
                            throw new IOException("Invalid file name: " + fileName);
                        }

                        InputStream iStream = context.getContentResolver().openInputStream(selectedFileUri);
                        copyStreamToFile(iStream, filePath);

                        String path = filePath.getAbsolutePath();
                        // Sets the field to the copied file; the local declared next shadows it,
                        // so the following call reads the field through this.
                        photoFile = new File(path);

                        File photoFile = ImageUtils.createImageFile(context);
                        String photoPath = photoFile.getAbsolutePath();

                        // Resizes from the copied gallery file into the newly created file, which
                        // is then both crop source and destination.
                        ImageUtils.saveResizedImage(context, this.photoFile, photoPath);
                        startImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())),
                                photoPath, photoPath);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);
                }
            }
        }
        else
        {
            // Any non-OK result, a user cancel included, shows the generic error toast.
            AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * Copies in 1 KB chunks. It closes both streams even when the copy fails. Errors are printed
     * and rethrown unchecked, so the caller does not go on with a partial or empty file.
     */
    public final void copyStreamToFile(InputStream in, File outFile) {
        OutputStream out = null;
        try {
            // write the inputStream to a FileOutputStream
            out = new FileOutputStream(outFile);
            int read;
            byte[] bytes = new byte[1024];
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(bytes)) > 0)
            {
                out.write(bytes, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (out != null)
                {
                    out.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu()
    {
        super.onDestroyOptionsMenu();
    }

    /**
     * Starts ImageCropScreen for a slot; the request code is built with marker "3" so the result
     * comes back as a crop in onActivityResult.
     */
    public final void startImageCrop(int requestCode, String sourcePath, String destinationPath)
    {
        int filterRequestCode = AppUtils.buildRequestCode(requestCode, AppUtils.newStringBuilder("3"));

        Intent intent = new Intent(context, ImageCropScreen.class);
        Bundle bundle = new Bundle();

        // The same code goes both in the extras and to startActivityForResult.
        bundle.putInt("RequestCode", filterRequestCode);
        bundle.putString("SourcePath", sourcePath);
        bundle.putString("DestinationPath", destinationPath);

        intent.putExtras(bundle);

        startActivityForResult(intent, filterRequestCode);
    }

    /**
     * Sends the PAN lookup to the fetch-document URL with the PAN appended; the result goes to
     * PanCheckCallback with the number.
     */
    public static void fetchDocument(PanRegisterFragment fragment, String panNumber)
    {
        Context context = fragment.context;
        try
        {
            // Unlike the other helpers, this call sends an empty header map with no bearer token.
            HashMap mApiHeaders = new HashMap<String, String>();
            HashMap<String, String> mApiParams = new HashMap<>();

            String mURL = ApiUrls.FETCH_DOCUMENT_URL+panNumber;
            Log.e(TAG, "mURL: " + mURL);

            boolean netEnabled = NetworkUtils.isNetworkAvailable(context);
            if (netEnabled)
            {
                // Method code 0 with an empty body and no params.
                ApiClient.send(context,
                        mURL,
                        0,
                        "",
                        mApiParams,
                        mApiHeaders,
                        new PanCheckCallback(fragment, panNumber));
            }
            else
            {
                // Offline only shows a short toast; no request is made.
                Toast.makeText(context, context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the document type and id as a JSON body, with a blocking progress dialog.
     */
    public static void submitDocumentDetails(PanRegisterFragment fragment, String documentType,
                                              String documentId, String uploadLocation, String fileName)
    {
        Context context = fragment.context;
        String TAG = fragment.TAG;

        // The dialog is shown before any work, so each failure path below dismisses it itself.
        ProgressDialog progressDialogNew = new ProgressDialog(context, 0);
        progressDialogNew.setMessage(context.getResources().getString(R.string.Processing___));
        progressDialogNew.show();
        try
        {
            SessionManager sessionManager = new SessionManager(context);
            HashMap mApiHeaders = new HashMap<String, String>();
            mApiHeaders.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mApiParams = new HashMap<>();

            String mRequestBody = "";
            // If building the JSON fails, the body stays "" and the request is still sent.
            try
            {
                JSONObject mParam = new JSONObject();
                mParam.put("document_type", documentType);
                mParam.put("document_id", documentId);
                mRequestBody = mParam.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            boolean netEnabled = NetworkUtils.isNetworkAvailable(context);
            if (netEnabled)
            {
                String mURL = ApiUrls.SUBMIT_DOCUMENT_URL;
                Log.e(TAG, "mURL: " + mURL);

                // On this path the dialog is handed to LogoUploadCallback along with
                // uploadLocation and fileName, and nothing here dismisses it.
                ApiClient.send(context,
                        mURL,
                        1,
                        mRequestBody,
                        mApiParams,
                        mApiHeaders,
                        new LogoUploadCallback(
                                fragment,
                                progressDialogNew,
                                uploadLocation,
                                fileName));
            }
            else
            {
                // Offline: the dialog is closed before the no-internet status dialog opens.
                progressDialogNew.dismiss();
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.No_Internet_Connection),
                        context.getResources().getString(R.string.no_internet), 0);
            }

        } catch (Exception e)
        {
            progressDialogNew.dismiss();

            e.printStackTrace();

            DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error),
                    context.getResources().getString(R.string.something_wrong), 0);
        }
    }

    /**
     * Sends a request for business info with the GST number appended to the URL; GstUpdateCallback
     * receives the number.
     */
    public static void fetchBusinessInfo(PanRegisterFragment fragment, String gstNumber)
    {

        Context context = fragment.context;
        String TAG = fragment.TAG;

        try
        {
            SessionManager sessionManager = new SessionManager(context);
            HashMap mApiHeaders = new HashMap<String, String>();
            mApiHeaders.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mApiParams = new HashMap<>();

            // The body is empty; the number travels only in the URL.
            String mRequestBody = "";

            String mURL = ApiUrls.FETCH_BUSINESS_INFO_URL+gstNumber;
            Log.e(TAG, "mURL: " + mURL);

            boolean netEnabled = NetworkUtils.isNetworkAvailable(context);
            if (netEnabled)
            {
                ApiClient.send(context,
                        mURL,
                        1,
                        mRequestBody,
                        mApiParams,
                        mApiHeaders,
                        new GstUpdateCallback(fragment, gstNumber));

            }
            else
            {
                // Uses the context the fragment held, which stays set once the fragment is
                // detached.
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.showErrorAlert(context, R.string.something_wrong, context,context.getResources().getString(R.string.Error), 0);
        }
    }

    /**
     * Sends a request for GST details with the business PAN appended to the URL; PanUpdateCallback
     * receives the PAN.
     */
    public static void fetchGstDetails(PanRegisterFragment fragment, String businessPan)
    {
        Context context = fragment.context;
        String TAG = fragment.TAG;

        try
        {
            SessionManager sessionManager = new SessionManager(context);

            HashMap mApiHeaders = new HashMap<String, String>();
            mApiHeaders.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mApiParams = new HashMap<>();

            String mRequestBody = "";

            String mURL = ApiUrls.FETCH_GST_DETAILS_URL+businessPan;
            Log.e(TAG, "mURL: " + mURL);

            boolean netEnabled = NetworkUtils.isNetworkAvailable(context);
            if (netEnabled)
            {
                ApiClient.send(context,
                        mURL,
                        1,
                        mRequestBody,
                        mApiParams,
                        mApiHeaders,
                        new PanUpdateCallback(fragment, businessPan));
            }
            else
            {
                DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Network_Error),
                        context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.showErrorAlert(context, R.string.something_wrong, context,context.getResources().getString(R.string.Error), 0);
        }
    }

    /**
     * Uploads the file at documentPath as the "fileItem" part with a bearer token;
     * KycUploadCallback receives the type and path.
     */
    public static void uploadDocumentFile(PanRegisterFragment fragment, String documentPath,
                                           int documentType)
    {
        Context context = fragment.context;
        try
        {
            HashMap mApiHeaders = new HashMap<String, String>();

            SessionManager sessionManager = new SessionManager(context);
            mApiHeaders.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            File requestFile = new File(documentPath);
            // File.length gives 0 for a missing file, and that 0 is passed on as the upload
            // length.
            long fileLength = requestFile.length();
            Log.e(TAG,"uploadDocumentFile Length: "+fileLength);
            String mURL = ApiUrls.UPLOAD_DOCUMENT_URL;

            boolean conn = NetworkUtils.isNetworkAvailable(context);
            if (conn)
            {
                ApiClient apiClient = new ApiClient();
                apiClient.uploadFile(
                        context,
                        mURL,
                        requestFile,
                        fileLength,
                        "fileItem",
                        mApiHeaders,
                        new KycUploadCallback(fragment, documentType, documentPath));
            }
            else
            {
                // Offline only shows a short toast; no upload is started.
                Toast.makeText(context, fragment.getResources().getString(R.string.no_internet),
                        Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The toast joins the error label and the exception message.
            Toast.makeText(context, context.getResources().getString(R.string.Error_Occurred)+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
