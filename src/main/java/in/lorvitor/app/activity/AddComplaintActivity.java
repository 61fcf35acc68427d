/*
 * Lets the user raise a complaint by reading the complaint type, service flag, transaction id,
 * help-centre flag and an optional screenshot path from the launching intent, wiring the form's
 * inputs to handler objects, and loading two lookup lists from the server. An attached image comes
 * from the camera or the gallery, is resized, passed through ImageCropScreen and then shown in the
 * upload view. onActivityResult tells those three returns apart by the request type encoded in
 * each request code. Submission takes two steps: uploadDocument sends the file, and on success it
 * passes the returned document id to submitComplaint, which posts the JSON complaint and shows the
 * result. Several inputs and selection values are static, so they can be reached without an
 * instance and keep their values between launches.
 */
package in.lorvitor.app.activity;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import app.ui.ComplaintTypeBottomSheet;
import app.ui.HelpSupportIssueTypeBottomSheet;
import app.config.ApiUrls;
import app.ui.handlers.AddComplaintFocusListener;
import app.ui.handlers.AddComplaintResponseListener;
import app.ui.handlers.AddComplaintSubmitListener;
import app.ui.handlers.CommentTextWatcher;
import app.ui.handlers.CommentsFocusListener;
import app.ui.handlers.ComplaintTypeClickListener;
import app.ui.handlers.ComplaintTypeEndIconListener;
import app.ui.handlers.ComplaintTypeTextWatcher;
import app.ui.handlers.DismissClickListener;
import app.ui.handlers.IssueClickListener;
import app.ui.handlers.IssueEndIconListener;
import app.ui.handlers.IssueTextWatcher;
import app.ui.handlers.IssueTypeFocusListener;
import app.ui.handlers.StatusDialogButtonListener;
import app.ui.handlers.ToolbarNavigationListener;
import app.ui.handlers.TransactionIdTextWatcher;
import app.ui.handlers.UploadClickListener;
import app.main.core.model.ComplaintType2;
import app.main.core.model.IssueType;
import app.util.ApiClient;
import app.util.ImageUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.main.core.util.UiUtils;

import app.util.AppUtils;
import app.network.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Screen that owns the complaint form. Its public fields and methods are the state and entry
 * points used by the listener objects attached in onCreate, and it also handles the results of the
 * camera, gallery and crop activities it starts.
 */
public class AddComplaintActivity extends AppCompatActivity {
    public static final String TAG = AddComplaintActivity.class.getSimpleName();
    /**
     * Static, so it holds the view from the most recently created instance of this screen.
     */
    public static TextInputEditText complaintTypeInput;
    public AppCompatImageView documentUploadImage;
    public TextInputLayout complaintTypeLayout, issueTypeLayout, transactionIdLayout, commentLayout;
    public static TextInputEditText issueTypeInput;
    public TextInputEditText transactionIdInput, commentInput;
    public MaterialButton dismissButton;
    public MaterialButton raiseComplaintButton;
    public MaterialToolbar toolbar;
    public AlertDialog alertDialog;
    public Context context;
    /**
     * selectedImagePath is set only by showSelectedImage, so it holds the last image that was
     * actually displayed after cropping.
     */
    public String transactionId, selectedImagePath;
    /**
     * Entries are matched against complaintType in filterComplaintTypes. In this class the list is
     * only read there, or cleared when complaintType is empty.
     */
    public ArrayList<IssueType> complaintTypes = new ArrayList<>();
    /**
     * complaintType is overwritten only when the launching intent carries the extra. A launch
     * without that extra therefore keeps the value from an earlier launch.
     */
    public static String selectedIssueName, serviceName, complaintType;
    public static String selectedComplaintName;
    /**
     * Like complaintType, these keep their previous value when the next intent lacks the matching
     * extra, because they are static and assigned only inside the containsKey checks.
     * filterComplaintTypes also rewrites isService.
     */
    public static boolean isHelpCenter = false, isService;
    /**
     * Starts as "" so that the check before the Glide preview load can skip the preview when no
     * screenshot was passed in.
     */
    public String screenshotPath = "";

    /**
     * Filled by fetchComplaintTypes with the ComplaintType2 entries from complaintTypesUrl. The
     * list is cleared at the start of every success callback, so a repeated fetch replaces the
     * entries instead of appending to them.
     */
    public ArrayList<ComplaintType2> issueTypes = new ArrayList<>();
    public int requestCode = 977;
    public ComplaintTypeBottomSheet issueAdapter;
    public HelpSupportIssueTypeBottomSheet complaintTypeAdapter;
    /**
     * Holds the image file across the camera-to-crop round trip. The camera branch of
     * onActivityResult reads it back, so it must be set before the camera intent is started.
     */
    public File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complaint);
        // Every extra is optional. Each one is read only when present, and otherwise the field
        // keeps its default or earlier value.
        Bundle mExtras = getIntent().getExtras();
        context = this;
        if (mExtras != null) {
            if (mExtras.containsKey("complaintType")) {
                complaintType = mExtras.getString("complaintType");
            }
            if (mExtras.containsKey("isService")) {
                isService = mExtras.getBoolean("isService");
            }
            if (mExtras.containsKey("transactionId")) {
                transactionId = mExtras.getString("transactionId");
            }
            if (mExtras.containsKey("IS_HELP_CENTER")) {
                isHelpCenter = mExtras.getBoolean("IS_HELP_CENTER");
            }
            if (mExtras.containsKey("SCREENSHOT_PATH")) {
                screenshotPath = mExtras.getString("SCREENSHOT_PATH");
            }
        }
        System.out.println(AppUtils.toStringBuilder("strScreenshotImagePath:").append(screenshotPath).toString());
        documentUploadImage = findViewById(R.id.ivAddComplaintDocumentUpload);
        complaintTypeLayout = findViewById(R.id.tilAddComplaintComplaintType);
        issueTypeLayout = findViewById(R.id.tilAddComplaintIssueType);
        transactionIdLayout = findViewById(R.id.tilAddComplaintTransactionId);
        commentLayout = findViewById(R.id.tilAddComplaintComment);
        complaintTypeInput = findViewById(R.id.etAddComplaintComplaintType);
        issueTypeInput = findViewById(R.id.etAddComplaintIssueType);
        transactionIdInput = findViewById(R.id.etAddComplaintTransactionId);
        commentInput = findViewById(R.id.etAddComplaintComment);
        raiseComplaintButton = findViewById(R.id.btAddComplaintRaiseComplaint);
        dismissButton = findViewById(R.id.btAddComplaintDismiss);
        // In help-centre mode the first field asks for a service instead of a complaint type. Only
        // the hint text changes.
        if (isHelpCenter) {
            complaintTypeLayout.setHint(context.getResources().getString(R.string.Select_Service));
        }

        documentUploadImage.setOnClickListener(new UploadClickListener(this));
        dismissButton.setOnClickListener(new DismissClickListener(this));
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypeEndIconListener(this));
        complaintTypeInput.setOnClickListener(new ComplaintTypeClickListener(this));
        issueTypeLayout.setEndIconOnClickListener(new IssueEndIconListener(this));
        issueTypeInput.setOnClickListener(new IssueClickListener(this));
        complaintTypeInput.addTextChangedListener(new ComplaintTypeTextWatcher(this));

        complaintTypeInput.setOnFocusChangeListener(new AddComplaintFocusListener(this));

        issueTypeInput.addTextChangedListener(new IssueTextWatcher(this));
        issueTypeInput.setOnFocusChangeListener(new IssueTypeFocusListener(this));
        transactionIdInput.addTextChangedListener(new TransactionIdTextWatcher(this));
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        commentInput.setOnFocusChangeListener(new CommentsFocusListener(this));
        raiseComplaintButton.setOnClickListener(new AddComplaintSubmitListener(this));

        // Requests the issue-type list. The response is handled by AddComplaintResponseListener,
        // which receives this activity so it can write the result back into its fields.
        try {

            new SessionManager(context);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> mParams = new HashMap<String, String>();

            String mRequestBody = "";
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.issueTypesUrl;

            Log.e(TAG, "mURL: " + mURL);

            // The int argument 0 is the request kind this file uses for both lookup fetches, which
            // send an empty body. submitComplaint passes 1 together with a JSON body.
            ApiClient.request(context, mURL, 0, mRequestBody, mParams, mHeaders, new AddComplaintResponseListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }
        // Runs right after the issue-type request is queued. The two responses arrive
        // independently, in no fixed order.
        fetchComplaintTypes();

        //toolbar setup
        toolbar = findViewById(R.id.toolbarAddComplaint);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));

        // A screenshot handed over by the caller is shown in the upload view straight away, so the
        // user starts with an attachment already previewed.
        if (!screenshotPath.equalsIgnoreCase("")) {
            // Both listener methods return false, which lets Glide go on with its normal handling:
            // it sets the image on success and applies its own failure behaviour on error.
            Glide.with(context).load(screenshotPath).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }


            }).into(documentUploadImage);
        }


        // Replaces any earlier filters on the comment field with letterFilter alone, so comments
        // can contain only letters, digits and space characters.
        commentInput.setFilters(new InputFilter[]{
                letterFilter
        });
    }

    /**
     * Builds the result dialog for a submitted complaint. mType picks the icon: 0 for a sad face,
     * 1 for a happy face and 2 for a warning. Any other value leaves the layout's default icon.
     */
    public static void showStatusDialog(AddComplaintActivity addComplaintActivity, Context mContext, String mTitle, String mMessage,
                                        int mType, String plServiceTransactionId) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.transaction_status_dialog, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDescription = dialogView.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = dialogView.findViewById(R.id.imgStatusIcon);
        Button btnHome = dialogView.findViewById(R.id.btnHome);
        AppUtils.setButtonText(addComplaintActivity.context, R.string.Okay, btnHome);
        switch (mType) {
            case 0:
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case 1:
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case 2:
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
        }

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setView(dialogView);
        // The dialog cannot be dismissed with back or an outside tap, so
        // StatusDialogButtonListener, which gets the dialog and the service transaction id, is the
        // only way out of it.
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        AppUtils.setupDialogTitle(0, dialog.getWindow(), dialog, tvDialogTitle, mTitle);
        tvDialogDescription.setText(mMessage);
        btnHome.setOnClickListener(new StatusDialogButtonListener(addComplaintActivity, dialog, plServiceTransactionId));
    }

    /**
     * Loads the complaint-type list into issueTypes. A non-empty success response is parsed into
     * ComplaintType2 objects. A server-reported error, an empty body or a parse exception each
     * shows an error dialog. Transport errors go to onError.
     */
    public final void fetchComplaintTypes() {
        try {

            new SessionManager(context);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> mParams = new HashMap<String, String>();

            String mRequestBody = "";

            String mURL = ApiUrls.complaintTypesUrl;

            Log.e(TAG, "mURL: " + mURL);

            ApiClient.request(context, mURL, 0, mRequestBody, mParams, mHeaders, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before the response is checked, so an error response also leaves the
                    // list empty.
                    issueTypes.clear();
                    try {

                        if (response != null && !response.isEmpty()) {
                            //Success Response
                            Log.e(AddComplaintActivity.TAG + "onSuccessResponse: ", response);
                            if (ResponseParser.isSuccessResponse(response)) {
                                issueTypes.addAll(ResponseParser.list(response, ComplaintType2.class));

                            } else {
                                //Error
                                String errorMessage = ResponseParser.getErrorMessage(response);
                                // When the failed response carries no error message, nothing is
                                // shown to the user and the list stays empty.
                                if (errorMessage != null) {
                                    Log.e(AddComplaintActivity.TAG, "onSuccess: " + errorMessage);
                                    UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), context.getResources().getString(R.string.Error_Occurred), 0);
                                }
                            }
                        } else {
                            //Error Response
                            Log.e(AddComplaintActivity.TAG, "onSuccess: null response");

                            UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.no_data), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AppUtils.logError("onErrorResponse: ", errorMessage, TAG);
                    if (errorMessage != null) {
                        AppUtils.showMessageDialog(context, R.string.Error, context, errorMessage, 0);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }
    }

    /**
     * Builds the list offered for the current complaintType. For each issueTypes entry whose
     * typeName equals complaintType and whose isService equals the static flag, it collects the
     * complaintTypes entries that match the same name. The name is compared with serviceName for
     * service entries and with complaintTypeName otherwise. For example, with complaintType
     * "Recharge", isService true and a matching service entry, every complaintTypes item whose
     * serviceName is "Recharge" is returned. An empty complaintType clears complaintTypes and
     * returns an empty list.
     */
    public final ArrayList<IssueType> filterComplaintTypes() {

        ArrayList<IssueType> temp = new ArrayList<>();

        if (!TextUtils.isEmpty(complaintType)) {
            temp.clear();

            // If several issueTypes entries match, the inner loop runs once for each of them and
            // can add the same complaintTypes item more than once.
            for (int i = 0; i < issueTypes.size(); i++) {
                if (issueTypes.get(i).typeName.equals(complaintType)
                        && issueTypes.get(i).isService.equals(isService)
                ) {

                    if (issueTypes.get(i).isService) {
                        for (int j = 0; j < complaintTypes.size(); j++) {
                            if (complaintTypes.get(j).serviceName.equals(complaintType)) {
                                isService = true;
                                temp.add(complaintTypes.get(j));
                            }
                        }
                    } else {
                        for (int j = 0; j < complaintTypes.size(); j++) {
                            if (complaintTypes.get(j).complaintTypeName.equals(complaintType)) {
                                isService = false;
                                temp.add(complaintTypes.get(j));
                            }
                        }
                    }
                }
            }
        } else {
            complaintTypes.clear();
        }

        return temp;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts ImageCropScreen with the source and destination paths. The request code is built from
     * mRequestTypeCode plus the digit "3", which onActivityResult later reads back as request type
     * 3, the crop return.
     */
    public final void openImageCropper(int mRequestTypeCode, String strPath, String strCropPath) {
        int mRequestCode = AppUtils.buildRequestCode(mRequestTypeCode, AppUtils.toStringBuilder("3"));
        Intent i = new Intent(context, ImageCropScreen.class);
        Bundle b = new Bundle();
        b.putInt("RequestCode", mRequestCode);
        b.putString("SourcePath", strPath);
        b.putString("DestinationPath", strCropPath);
        i.putExtras(b);
        startActivityForResult(i, mRequestCode);
    }


    /**
     * Posts the complaint as JSON and shows the outcome. A progress dialog is shown first, and
     * every exit path closes it: a failure while building the body, the success callback, the
     * error callback and any exception around the request. This method is reached from
     * uploadDocument after the document id is known.
     */
    public final void submitComplaint(int complaintTypeId, boolean isService, int issueId, int serviceName,
                                      String transactionId, String mComment, String strLoginId,
                                      String strUserPassword, String imageId) {

        final ProgressDialog progressDialog = new ProgressDialog(context, 0);
        progressDialog.setMessage(context.getResources().getString(R.string.Processing_dot_dot));
        progressDialog.show();

        try {

            new SessionManager(context);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> mParams = new HashMap<String, String>();

            String mRequestBody = "";

            try {

                // The body carries document_id, service_id, transaction_id and comments at the top
                // level, with the two ids nested as complain_type.complain_type_id and
                // issue_type.issue_id.
                JSONObject jsonParams = new JSONObject();
                // document_id is sent as a number, not a string. If imageId is null or not
                // numeric, the exception is caught below and no request is sent.
                jsonParams.put("document_id", Double.parseDouble(imageId));
                jsonParams.put("service_id", serviceName);
                jsonParams.put("transaction_id", transactionId);
                jsonParams.put("comments", mComment);

                JSONObject jsonObject = new JSONObject().put("complain_type_id", complaintTypeId);
                JSONObject jsonObject2 = new JSONObject().put("issue_id", issueId);
                jsonParams.put("complain_type", jsonObject);
                jsonParams.put("issue_type", jsonObject2);

                mRequestBody = jsonParams.toString();

            } catch (Exception e1) {
                e1.printStackTrace();
                progressDialog.dismiss();
                UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
                return;
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.raiseComplaintUrl;

            // The int argument 1 is the request kind this file uses for the JSON submission, as
            // opposed to 0 for the empty-body lookups.
            ApiClient.request(context, mURL, 1, mRequestBody, mParams, mHeaders, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    progressDialog.dismiss();
                    try {

                        // A blank or whitespace-only body only closes the progress dialog, and no
                        // message is shown to the user.
                        if (response != null && !response.trim().isEmpty()) {
                            //Success Response
                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccessResponse(response)) {

                                // The server's success message is passed to the dialog as the
                                // service transaction id that StatusDialogButtonListener receives.
                                String strServayId = ResponseParser.getSuccessMessage(response);

                                showStatusDialog(AddComplaintActivity.this, context, context.getResources().getString(R.string.Success),
                                        context.getResources().getString(R.string.Your_complaint_successfully_registered_with_us), 1,
                                        strServayId);

                                // The first child of the content frame is the inflated activity
                                // layout. Clearing its inputs lets the user start a fresh
                                // complaint behind the result dialog.
                                ViewGroup container = findViewById(android.R.id.content);
                                ViewGroup rootView = (ViewGroup) container.getChildAt(0);
                                UiUtils.clearInputs(rootView);
                            } else {
                                //Error
                                String errorMessage = ResponseParser.getErrorMessage(response);
                                if (errorMessage != null) {
                                    UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), errorMessage, 0);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AppUtils.logError("onErrorResponse: ", errorMessage, TAG);
                    progressDialog.dismiss();
                    if (errorMessage != null) {
                        AppUtils.showMessageDialog(context, R.string.Error, context, errorMessage, 0);
                    }
                }

            });

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
            UiUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), getResources().getString(R.string.something_wrong), 0);
        }
    }

    // Accepts only letters, digits and spaces
    public InputFilter letterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Offers the items of R.array.add_picture_options, where item 0 opens the camera and item 1
     * opens the gallery. The digits "1" and "2" added to baseRequestCode become the request types
     * that onActivityResult checks.
     */
    public void showImagePickerDialog(final int baseRequestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(getResources().getStringArray(R.array.add_picture_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0: {
                        int mRequestCode = AppUtils.buildRequestCode(baseRequestCode, new StringBuilder().append("1"));
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is launched only if an app can handle the capture intent and
                        // a target file was created. Otherwise the dialog just closes.
                        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                            File photoFile = null;
                            try {
                                photoFile = ImageUtils.createImageFile(context);
                                Log.e(TAG, "openCamera: " + photoFile.getAbsolutePath());
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            if (photoFile != null) {
                                // The camera app writes into this content URI. The authority must
                                // be the package name plus ".provider" for FileProvider to resolve
                                // it.
                                Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
                                // Stored on the activity because the camera result carries no
                                // path. The camera branch of onActivityResult reads this field
                                // instead.
                                AddComplaintActivity.this.photoFile = photoFile;
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(cameraIntent, mRequestCode);
                            }
                        }
                        dialogInterface.dismiss();
                        return;
                    }
                    case 1: {
                        int mRequestCode = AppUtils.buildRequestCode(baseRequestCode, new StringBuilder().append("2"));
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The read grant lets the picked content URI be opened later through the
                        // content resolver in onActivityResult.
                        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(galleryIntent, mRequestCode);
                        dialogInterface.dismiss();
                        return;
                    }
                    default:
                        return;
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the image at the given path in the upload view and records it as selectedImagePath. A
     * null path is ignored and the earlier selection stays.
     */
    public final void showSelectedImage(String strImagePath) {
        if (strImagePath != null) {
            selectedImagePath = strImagePath;
            Glide.with(context).asDrawable().load(strImagePath).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            }).into(documentUploadImage);
            AppUtils.logError("selectedImagePath:", strImagePath, System.out);
        }
    }


    /**
     * First step of submission. It uploads the file at screenshotPath as the "fileItem" part. On a
     * success response it reads the document id and calls submitComplaint with the same form
     * values, so the complaint is only posted after the upload has succeeded. Without a network
     * connection it shows a network error dialog and sends nothing.
     */
    public final void uploadDocument(String screenshotPath, int complaintName, boolean isService, int issueName,
                                     int serviceName, String transactionId, String mComment, String strLoginId,
                                     String strUserPassword) {
        final String strFilePath = screenshotPath;
        try {
            HashMap<String, String> headers = new HashMap<>();
            new SessionManager(context);
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            Log.e(TAG, "Used_file_to_upload: " + strFilePath);
            File mUploadFile = new File(strFilePath);
            // File.length() returns 0 for a missing file, and that size is passed to the upload
            // call as it is.
            long mFileSize = mUploadFile.length();
            Log.e(TAG, "uploadDocumentFile Length: " + mFileSize);

            String mURL = ApiUrls.uploadDocumentUrl;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient ac = new ApiClient();

                ac.upload(context, mURL, mUploadFile, mFileSize, "fileItem",
                        headers, new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Log.e("onSuccessResponse: ", response);
                                if (ResponseParser.isSuccessResponse(response)) {
                                    //Success
                                    String documentID = ResponseParser.getDocumentId(response);
                                    submitComplaint(complaintName, isService, issueName,
                                            serviceName, transactionId, mComment, strLoginId,
                                            strUserPassword, documentID);
                                } else {
                                    //Error
                                    final String strMessage = ResponseParser.getErrorMessage(response);
                                    if (strMessage != null) {
                                        UiUtils.showTransactionStatusDialog(AddComplaintActivity.this, AddComplaintActivity.this.context.getResources().getString(R.string.Error), strMessage, 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                AppUtils.logError("onErrorResponse: ", errorMessage, TAG);
                                AppUtils.showMessageDialog(context, R.string.Error, context, errorMessage, 0);
                            }

                        });
            } else {
                UiUtils.showTransactionStatusDialog(AddComplaintActivity.this, AddComplaintActivity.this.context.getResources().getString(R.string.Network_Error), AddComplaintActivity.this.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showTransactionStatusDialog(AddComplaintActivity.this, AddComplaintActivity.this.context.getResources().getString(R.string.Error), e.toString(), 0);
        }
    }


    /**
     * Resolves name to a file directly inside dir. getName() drops any directory part, so
     * "../x.png" becomes "x.png". The canonical-path check then throws if the result still lies
     * outside dir. A null name becomes the file name "null".
     */
    private static File childFile(File dir, String name) throws IOException {
        File file = new File(dir, new File(String.valueOf(name)).getName());
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Closes both streams, including the caller's in, whether or not the copy succeeded. Read and
     * write errors go to the caller, so it does not go on with a partial outFile.
     * The loop ends when read returns -1 at end of stream.
     */
    public final void copyStreamToFile(InputStream in, File outFile) throws IOException {
        OutputStream out = null;

        try {
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int len;

            // The loop also stops if read returns 0. For a blocking stream that only happens with
            // an empty buffer, and the buffer here is always 1024 bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

        } finally {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (AppUtils.getRequestType(requestCode, 0, 1) == 3) {
                if (data != null) {
                    // ImageCropScreen returns the cropped file path in the "cropPath" extra. The
                    // image is resized in place there before being shown.
                    photoFile = new File(data.getStringExtra("cropPath"));
                    System.out.println(AppUtils.toStringBuilder("mPhotoFile:").append(photoFile).toString());
                    ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                    Log.e(TAG, AppUtils.toStringBuilder("onActivityResult Crop: ").append(this.photoFile.getAbsolutePath()).toString());
                    showSelectedImage(this.photoFile.getAbsolutePath());
                }
            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 1) {
                // Relies on photoFile having been set by showImagePickerDialog before the camera
                // was started.
                Log.e(TAG, AppUtils.toStringBuilder("onActivityResult Camera: ").append(this.photoFile.getAbsolutePath()).toString());
                ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                // Dropping the first digit of the request code gives the base code used to build
                // the crop request. For example, 1977 becomes the string "1977", substring(1)
                // gives "977", and 977 is passed on. Source and destination are the same path, so
                // the crop overwrites the photo.
                openImageCropper(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), this.photoFile.getAbsolutePath(), this.photoFile.getAbsolutePath());
            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 2) {
                if (data != null) {
                    try {

                        Uri uri = data.getData();
                        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
                        Log.e(TAG, "onActivityResult: On Gallery");
                        Log.e(TAG, "onActivityResult: " + documentFile.getName());
                        Log.e(TAG, "onActivityResult: " + documentFile.getType());
                        Log.e(TAG, "onActivityResult: " + documentFile.getUri());
                        Log.e(TAG, "onActivityResult: " + documentFile.length());

                        // Copies the picked image into this app's external Pictures folder under
                        // its display name, so later steps work on a real file path instead of a
                        // content URI. childFile keeps that name from escaping the folder.
                        InputStream in = context.getContentResolver().openInputStream(uri);
                        File extStore = childFile(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), documentFile.getName());
                        copyStreamToFile(in, extStore);

                        String filePath = extStore.getAbsolutePath();
                        photoFile = new File(filePath);
                        // The resized copy goes to a newly created image file, which then serves
                        // as both the crop source and the crop destination.
                        String cropPath = ImageUtils.createImageFile(context).getAbsolutePath();
                        ImageUtils.saveResizedImage(context, photoFile, cropPath);
                        openImageCropper(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), cropPath, cropPath);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            AppUtils.showMessageToast(context, R.string.Something_went_wrong_Please_try_again, context, 1);
        }
    }


}
