/*
 * Shows the stored profile of the signed-in user in editable fields, sends OTP requests for a new
 * mobile number or email, and runs a profile-photo flow. The photo flow goes from
 * showImagePickerDialog to the camera or gallery, then through onActivityResult, which resizes the
 * image and opens ImageCropScreen, and back through onActivityResult to loadSelectedImage. Each
 * step tags its request code with a source digit that onActivityResult reads back. mPhotoFile
 * carries the working image between steps and across recreation. The static OTP senders need a
 * fragment whose mContext and OTP sheets were already set by onAttach and onViewCreated.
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
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.B2bUser;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.ImageUtils;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class ProfileDetailsFragment extends BaseFragment {
    /**
     * Log tag used by the Log.e calls below.
     */
    public static final String TAG = ProfileDetailsFragment.class.getSimpleName();

    public TextInputEditText mEtFirstName, mEtLastName, mEtPanNumber, mEtAddress, mEtPincode, mEtCity, mEtState, mEtCountry, mEtDateOfBirth;
    /**
     * These are static, so they hold the views of whichever instance last ran onViewCreated and
     * stay reachable without a fragment reference.
     */
    public static TextInputEditText mEtMobileNo, mEtEmail;
    public static MaterialButton mBtMobileNoEdit, mBtMobileNoSave, mBtEmailEdit, mBtEmailSave;

    public int mRequestCode = 977;

    public Context mContext;

    public Activity mActivity;
    public Gson mGson = new Gson();
    public CoordinatorLayout mRootCoordinatorLayout;

    /**
     * The image being worked on: the camera's output file, the gallery copy, or the cropped
     * result. Its path is saved under photoFilePath and restored in onCreate.
     */
    public File mPhotoFile;
    public String mSelectedImagePath;

    public AppCompatImageView imageView;
    public Button button;

    public ProgressBar mProgressBar;

    /**
     * Full values from the profile; mEmail differs from the email field's text when that text was
     * shortened.
     */
    public String mMobileNumber = "", mEmail = "";

    /**
     * Created in onViewCreated; the static OTP senders hand them to their response callbacks.
     */
    public MobileOtpSheet mobileOtpSheet;
    public EmailOtpSheet emailOtpSheet;

    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);
        // mContext and mActivity are set only here, so the static senders and the picker dialog
        // need the fragment attached.
        mContext = pContext;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the path lets the camera branch of onActivityResult find its file when the
        // fragment was recreated while the camera app was open.
        if (savedInstanceState != null && savedInstanceState.getString("photoFilePath") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photoFilePath"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photoFilePath", mPhotoFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = pInflater.inflate(R.layout.fragment_personal_details_profile, pContainer, false);
        return rootView;
    }

    /**
     * This and the following lifecycle overrides only call the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }


    @Override
    public void onViewCreated(View pView, Bundle pSavedInstanceState) {
        super.onViewCreated(pView, pSavedInstanceState);
        mEtFirstName = pView.findViewById(R.id.etPersonalDetailsFirstName);
        mEtLastName = pView.findViewById(R.id.etPersonalDetailsLastName);
        mEtPanNumber = pView.findViewById(R.id.etPersonalDetailsPan);
        mEtAddress = pView.findViewById(R.id.etPersonalDetailsAddress);
        mEtPincode = pView.findViewById(R.id.etPersonalDetailsPinCode);
        mEtCity = pView.findViewById(R.id.etPersonalDetailsCity);
        mEtState = pView.findViewById(R.id.etPersonalDetailsState);
        mEtCountry = pView.findViewById(R.id.etPersonalDetailsCountry);
        mEtDateOfBirth = pView.findViewById(R.id.etPersonalDetailsDateOfBirth);
        mEtMobileNo = pView.findViewById(R.id.etPersonalDetailsMobileNo);
        mEtEmail = pView.findViewById(R.id.etPersonalDetailsEmail);
        mBtMobileNoEdit = pView.findViewById(R.id.btPersonalDetailsMobileNoEdit);
        mBtMobileNoSave = pView.findViewById(R.id.btPersonalDetailsMobileNoSave);
        mBtEmailEdit = pView.findViewById(R.id.btPersonalDetailsEmailEdit);
        mBtEmailSave = pView.findViewById(R.id.btPersonalDetailsEmailSave);
        // New sheets are made on every view creation, replacing any from an earlier view.
        mobileOtpSheet = new MobileOtpSheet();
        emailOtpSheet = new EmailOtpSheet();

        imageView = (AppCompatImageView) pView.findViewById(R.id.ivProfilePhotoUpload);
        button = (Button) pView.findViewById(R.id.btnUpdateProfilePic);
        mRootCoordinatorLayout = (CoordinatorLayout) pView.findViewById(R.id.rootCoordinatorLayout);

        mProgressBar = (ProgressBar) pView.findViewById(R.id.pbProfilePic);
        imageView.setOnClickListener(new PhotoClickListener(this));
        button.setOnClickListener(new ProfilePictureClickListener(this));

        ProfileRepository profileRepository = new ProfileRepository(mContext);
        // getProfile must return a non-null user here, since the result is dereferenced at once.
        B2bUser userDetails = profileRepository.getProfile();
        System.out.println("Details_userDetails:" + userDetails.toString());
        mEtFirstName.setText(userDetails.firstName);
        mEtLastName.setText(userDetails.lastName);
        // Each optional field is filled only when the stored value is non-null, non-empty and not
        // the text null in any case, so such values leave the field blank. The pincode also skips
        // 0.
        if (userDetails.panNumber != null && !userDetails.panNumber.equalsIgnoreCase("") && !userDetails.panNumber.equalsIgnoreCase("null")) {
            mEtPanNumber.setText(userDetails.panNumber);
        }
        if (userDetails.address != null && !userDetails.address.equalsIgnoreCase("") && !userDetails.address.equalsIgnoreCase("null")) {
            mEtAddress.setText(userDetails.address);
        }
        if (userDetails.pincode != null && !userDetails.pincode.equalsIgnoreCase("") && !userDetails.pincode.equalsIgnoreCase("0") && !userDetails.pincode.equalsIgnoreCase("null")) {
            mEtPincode.setText(userDetails.pincode);
        }
        if (userDetails.city != null && !userDetails.city.equalsIgnoreCase("") && !userDetails.city.equalsIgnoreCase("null")) {
            mEtCity.setText(userDetails.city);
        }
        if (userDetails.state != null && !userDetails.state.equalsIgnoreCase("") && !userDetails.state.equalsIgnoreCase("null")) {
            mEtState.setText(userDetails.state);
        }
        if (userDetails.country != null && !userDetails.country.equalsIgnoreCase("") && !userDetails.country.equalsIgnoreCase("null") ) {
            mEtCountry.setText(userDetails.country);
        }
        if (userDetails.dateOfBirth != null && !userDetails.dateOfBirth.equalsIgnoreCase("") && !userDetails.dateOfBirth.equalsIgnoreCase("null")) {
            mEtDateOfBirth.setText(userDetails.dateOfBirth);
        }
        // The mobile number is set without that filtering.
        mEtMobileNo.setText(userDetails.mobileNo);
        String email = userDetails.email != null ? userDetails.email : "";
        // Emails over 20 characters show their first 20 plus an ellipsis, so a 25-character
        // address becomes 23 characters of text. Shorter ones pass through truncate unchanged, and
        // a null email shows as empty.
        if (email.length() > 20) {
            mEtEmail.setText(truncate(email, 20));
            email = mEtEmail.getText().toString() + "...";
            mEtEmail.setText(email);
        } else {
            mEtEmail.setText(truncate(email, 20));
        }
        // toString on a String returns the same value; these keep the full, unshortened values.
        mMobileNumber = userDetails.mobileNo != null ? userDetails.mobileNo.toString() : "";
        mEmail = userDetails.email != null ? userDetails.email.toString() : "";
        System.out.println("Details_getPanNumber:" + userDetails.panNumber);
        System.out.println("Details_getAddress:" + userDetails.address);
        System.out.println("Details_getPincode:" + userDetails.pincode);
        System.out.println("Details_getCity:" + userDetails.city);
        System.out.println("Details_getState:" + userDetails.state);
        System.out.println("Details_getCountry:" + userDetails.country);

        mBtMobileNoEdit.setOnClickListener(new MobileEditClickListener(this));

        mBtMobileNoSave.setOnClickListener(new MobileNumberClickListener(this));

        mBtEmailEdit.setOnClickListener(new EmailEditClickListener(this));

        mBtEmailSave.setOnClickListener(new EmailUpdateClickListener(this));
        // Names and address accept only letters, digits and spaces
        mEtFirstName.setFilters(new InputFilter[]{nameFilter});
        mEtLastName.setFilters(new InputFilter[]{nameFilter});
        // The address shares nameFilter, so punctuation such as commas, hyphens or slashes cannot
        // be typed into it.
        mEtAddress.setFilters(new InputFilter[]{nameFilter});
    }

    /**
     * Built during construction, before onViewCreated uses it. Returning an empty string drops the
     * whole inserted range, so pasting Ann-Marie inserts nothing because of the hyphen; returning
     * null keeps the input unchanged. isSpaceChar accepts Unicode space separators but not tabs or
     * line breaks.
     */
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                // Only permit letters, digits or spaces
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            // Otherwise, return null to accept the input
            return null;
        }
    };

    /**
     * Returns the text unchanged when it is null, empty or shorter than length, otherwise its
     * first length characters. For example, truncate("abcdef", 4) gives abcd, and a text exactly
     * length long comes back whole through substring.
     */
    public String truncate(final String text, final int length) {
        final String truncated = (TextUtils.isEmpty(text)) || text.length() < length ? text : text.substring(0, length);
        return truncated;
    }

    /**
     * Asks for a code to confirm a new mobile number, and the reply goes to the sheet's MobileNoVerifyCallback. A
     * SessionManager is built from the fragment's context just before the static token read, and
     * the instance is then dropped. Any exception is printed and swallowed, so the callback never
     * runs.
     */
    public static void sendMobileChangeOtp(ProfileDetailsFragment fragment, String pMobileNo) {
        try {
            new SessionManager(fragment.mContext);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            String mURL = ApiUrls.OTP_URL;
            // The params map is sent empty; the number travels only in the request body built
            // next.
            HashMap<String, String> mParams = new HashMap<String, String>();
            String mRequestBody = NetworkUtils.mobileOtpRequestBody(pMobileNo, "MobileChangeOTP");
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(fragment.mContext, mURL, 1, mRequestBody, mParams, headers, new MobileNoVerifyCallback(fragment.mobileOtpSheet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as sendMobileChangeOtp, but for a new email address, with the reply going to
     * the sheet's EmailVerifyResponseHandler.
     */
    public static void sendEmailChangeOtp(ProfileDetailsFragment fragment, String pEmail) {
        try {
            new SessionManager(fragment.mContext);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            String mURL = ApiUrls.OTP_URL;
            HashMap<String, String> mParams = new HashMap<String, String>();
            String mRequestBody = NetworkUtils.emailOtpRequestBody(pEmail, "EmailChangeOTP");
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(fragment.mContext, mURL, 1, mRequestBody, mParams, headers, new EmailVerifyResponseHandler(fragment.emailOtpSheet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Option index 0 opens the camera and 1 the gallery, following the order of the
     * add_picture_options array; any other index does nothing. pRequestCode is passed on as the
     * base that each source tags with its own digit.
     */
    public void showImagePickerDialog(int pRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(getResources().getStringArray(R.array.add_picture_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dispatchTakePictureIntent(pRequestCode);
                        break;
                    case 1:
                        openGallery(pRequestCode);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private void openGallery(int pRequestCode) {
        // The 2 marks the gallery source that onActivityResult reads back from the request code.
        int requestCode = AppUtils.buildRequestCode(pRequestCode, new StringBuilder().append("2"));
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto, requestCode);
    }

    private void dispatchTakePictureIntent(int pRequestCode) {
        // The 1 marks the camera source for onActivityResult.
        int requestCode = AppUtils.buildRequestCode(pRequestCode, new StringBuilder().append("1"));

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = ImageUtils.createImageFile(mContext);
                Log.e(TAG, "openCamera: " + photoFile.getAbsolutePath());
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared for this package with that
                // suffix, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".provider",
                        photoFile);
                // Stored before launch because the camera writes only to EXTRA_OUTPUT and returns
                // no path; the camera branch of onActivityResult reads this field. When no camera
                // app resolves or the file cannot be created, nothing is launched and no message
                // is shown.
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a user cancelling the camera, gallery or cropper, ends in
        // the error toast.
        if (resultCode == Activity.RESULT_OK) {
            // The first digit of the request code tells the source: 1 camera, 2 gallery, 3 cropper
            if (AppUtils.getRequestType(requestCode, 0, 1) == 3) {
                if (data != null) {
                    // ImageCropScreen must return the cropped file's path in cropPath. The image
                    // is resized in place and then displayed.
                    mPhotoFile = new File(data.getStringExtra("cropPath"));
                    System.out.println("mPhotoFile:" + mPhotoFile);
                    ImageUtils.saveResizedImage(mContext, mPhotoFile, mPhotoFile.getAbsolutePath());

                    Log.e(TAG, "onActivityResult Crop: " + mPhotoFile.getAbsolutePath());
                    loadSelectedImage(mPhotoFile.getAbsolutePath());
                }
            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 1) {

                // The returned intent is not used. This branch relies on mPhotoFile, set in
                // dispatchTakePictureIntent or restored in onCreate.
                Log.e(TAG, "onActivityResult Camera: " + mPhotoFile.getAbsolutePath());

                ImageUtils.saveResizedImage(mContext, mPhotoFile, mPhotoFile.getAbsolutePath());
                // Dropping the first digit recovers the base code: a requestCode of 1977 gives the
                // string 977 and the number 977, which openImageCropper then tags with 3. Leading
                // zeros left after the dropped digit are lost in parsing.
                int requestType1 = Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length()));
                // The same path is used as source and destination, so the crop overwrites the
                // resized camera file.
                openImageCropper(requestType1, mPhotoFile.getAbsolutePath(), mPhotoFile.getAbsolutePath());
            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 2) {
                if (data == null) return;
                try {
                    Uri uri = data.getData();
                    DocumentFile imageInfo = DocumentFile.fromSingleUri(mContext, uri);
                    Log.e(TAG, "onActivityResult: On Gallery");
                    Log.e(TAG, "onActivityResult: " + imageInfo.getName());
                    Log.e(TAG, "onActivityResult: " + imageInfo.getType());
                    Log.e(TAG, "onActivityResult: " + imageInfo.getUri());
                    Log.e(TAG, "onActivityResult: " + imageInfo.length());
                    // Only the last path segment of the provider's display name is kept, so the
                    // copy lands directly in the app's Pictures directory; a null name becomes the
                    // text null. Empty, dot and dot-dot names are rejected, and the catch below
                    // turns that into the error toast.
                    String displayName = new File(String.valueOf(imageInfo.getName())).getName();
                    if (displayName.isEmpty() || ".".equals(displayName) || "..".equals(displayName)) {
                        throw new IOException("Invalid file name: " + displayName);
                    }
                    File imageFilePath = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/" + displayName);
                    // copyStreamToFile closes this stream.
                    InputStream input = mContext.getContentResolver().openInputStream(uri);
                    copyStreamToFile(input, imageFilePath);
                    String srcPath = imageFilePath.getAbsolutePath();
                    mPhotoFile = new File(srcPath);
                    // The resized image goes to a new file from createImageFile, so the copied
                    // original stays as it was and the cropper works on the new file in place.
                    String destImagePath = ImageUtils.createImageFile(mContext).getAbsolutePath();
                    ImageUtils.saveResizedImage(mContext, mPhotoFile, destImagePath);

                    openImageCropper(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), destImagePath, destImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToastLong(mContext, R.string.Something_went_wrong_Please_try_again, mContext, 1);
                }
            }

        } else {
            AppUtils.showToastLong(mContext, R.string.Something_went_wrong_Please_try_again, mContext, 1);
        }
    }

    public final void openImageCropper(int pRequestType, String pOutputPath, String pFilePath) {
        // The 3 makes the crop result take the first branch of onActivityResult.
        int requestCode = AppUtils.buildRequestCode(pRequestType, new StringBuilder("3"));
        Intent intent = new Intent(mContext, ImageCropScreen.class);
        Bundle b = new Bundle();
        b.putInt("RequestCode", requestCode);
        // pOutputPath goes to SourcePath and pFilePath to DestinationPath; every caller here
        // passes the same path for both.
        b.putString("SourcePath", pOutputPath);
        b.putString("DestinationPath", pFilePath);

        intent.putExtras(b);
        startActivityForResult(intent, requestCode);
    }

    public final void loadSelectedImage(final String pPath) {
        // A null path is ignored and leaves mSelectedImagePath unchanged.
        if (pPath != null) {
            mSelectedImagePath = pPath;
            Glide
                    .with(mContext)
                    .asDrawable()
                    .load(pPath)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
            AppUtils.printLabeled("selectedImagePath:", pPath, System.out);
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Errors are printed and rethrown unchecked, so
     * the caller does not carry on with a partial or empty file. Both streams are closed here.
     */
    public final void copyStreamToFile(InputStream in, File outputFile) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Errors while closing are printed only and do not reach the caller.
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
