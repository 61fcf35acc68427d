/*
 * Offline wallet top-up form that sends an amount, a bank name, a date, an account type and a
 * remark as a deposit request to the deposit URL, and lets the user attach a photo or PDF shown in
 * a preview. Field taps are handed to small listener classes that each receive this fragment, and
 * submitDeposit builds the body from bankInfo, transferInfo and the static text fields before
 * ApiClient sends it. Attachments go through startActivityForResult: a camera or gallery pick,
 * then a crop screen for images or a PDF viewer for PDFs. onActivityResult routes each result by a
 * type digit folded into the request code, and photoFile and imagePath carry the shared state
 * between steps.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.listener.DepositModeListener;
import app.listener.WalletPresenter;
import app.network.NetworkUtils;

import app.api.ApiUrls;
import app.model.AmountItem;
import app.model.WalletAccount;
import app.util.ApiClient;
import app.util.DebouncedClickListener;
import app.util.ImageUtils;
import app.util.SessionManager;
import app.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;
import in.lorvitor.app.activity.ShowPdfActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * fragment to show offline add top up form
 */

public class TopUpFragment extends BaseFragment {


    //UI
    public ConstraintLayout rootLayout;
    /**
     * Static, so these hold the views of the most recently created instance; resetForm and
     * submitDeposit read them directly rather than through the fragment passed in.
     */
    public static TextInputEditText amountField, bankField, transferModeField, dateTimeField, remarkField;
    public Button proceedButton;
    public TextInputLayout bankLayout, transferModeLayout, dateTimeLayout;

    //Utils
    public Context context;
    /**
     * Built in onViewCreated; submitDeposit dismisses it when building the request fails.
     */
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    private ArrayList<WalletAccount> bankList = new ArrayList<>();
    public static final String TAG = WalletNetBankingFragment.class.getSimpleName();
    public Gson gson = new Gson();
    /**
     * Its bankName goes into the deposit body; resetForm sets it to null, and submitDeposit needs
     * it set.
     */
    public WalletAccount bankInfo;
    /**
     * Its name is sent as the account type in the deposit body; it follows the same null rules as
     * bankInfo.
     */
    public AmountItem transferInfo;

    //Image PDF
    public ImageView imagePreview;
    /**
     * Local path of the attached image or PDF; empty means nothing is attached.
     */
    public String imagePath = "";

    public WalletPresenter photoPickerCallback;
    /**
     * The file that the camera writes to and that later steps resize and crop; it survives
     * recreation through the photoFile key in the saved state.
     */
    public File photoFile;
    public DepositModeListener imagePickerCallback;

    /**
     * Base request code. buildRequestCode is given a digit for camera (1), gallery (2) or crop
     * (3), and onActivityResult compares getRequestType of the returned code with those same
     * digits.
     */
    public int requestCodeBase = 977;
    /**
     * Passed as the first argument to buildBankDepositBody.
     */
    public int walletType = 0;


    /**
     * Used on the remark field only. Each inserted chunk is accepted or rejected as a whole:
     * typing "a" passes, but pasting "ab-c" is dropped entirely because of the hyphen.
     */
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // Only allow letters, digits, and spaces
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null; // Keep the original character
        }
    };

    public TopUpFragment() {
        // Required empty public constructor
    }

    /*
    Start of Base Fragment Lify cycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once here; every dialog, intent, Glide load and toast below uses it.
        context = getActivity();
        // Restores the camera target so that a camera result arriving after the activity was
        // recreated still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // Only the path is saved; the file itself stays on disk.
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_wallet_offline_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //UI
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_offline_edt_amount);
        bankLayout = view.findViewById(R.id.txt_lyt_offline_edt_bank);
        transferModeLayout = view.findViewById(R.id.txt_lyt_offline_edt_transfer_mode);
        dateTimeLayout = view.findViewById(R.id.txt_lyt_offline_edt_date_time);
        TextInputLayout remarkLayout = view.findViewById(R.id.txt_lyt_offline_edt_remark);
        amountField = view.findViewById(R.id.offline_req_edt_amount);
        bankField = view.findViewById(R.id.offline_req_edt_bank);
        transferModeField = view.findViewById(R.id.offline_req_edt_transfer_mode);
        dateTimeField = view.findViewById(R.id.offline_req_edt_date_time);
        remarkField = view.findViewById(R.id.offline_req_edt_remark);
        imagePreview = view.findViewById(R.id.ivImageUpload);
        CardView cvUpload = view.findViewById(R.id.cvUpload);
        proceedButton = (Button) view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        remarkField.setFilters(new InputFilter[]{alphanumericFilter});

        photoPickerCallback = new TopUpWalletPresenter(this);

        imagePickerCallback = new TopUpDepositModeListener(this);


        // Each control gets a listener built with this fragment. The bank, mode and date layouts
        // get both an end-icon listener and a body click listener, so either tap is handled.
        amountField.addTextChangedListener(new MinAmountWatcher(this));

        bankLayout.setEndIconOnClickListener(new TopUpBankEndIconListener(this));

        bankLayout.setOnClickListener(new TopUpBankClickListener(this));

        transferModeLayout.setEndIconOnClickListener(new TopUpModeEndIconListener(this));

        transferModeLayout.setOnClickListener(new TopUpModeClickListener(this));

        dateTimeLayout.setEndIconOnClickListener(new TopUpDateEndIconListener(this));

        dateTimeLayout.setOnClickListener(new TopUpDateClickListener(this));

        proceedButton.setOnClickListener(new DebouncedClickListener(new SubmitClickListener(this)));

        imagePreview.setOnClickListener(new TopUpImageClickListener(this));

        //Date
        Format formatter = new SimpleDateFormat("dd MMMM yyyy");
        String today = formatter.format(new Date());

        dateTimeField.setText(today);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.Please_Wait___));

    }


    /**
     * Clears both selections, every text field and the attachment. The date field is left empty
     * rather than reset to today, so it no longer holds the default that onViewCreated filled in.
     */
    public static void resetForm(TopUpFragment topUpFragment) {
        topUpFragment.bankInfo = null;
        topUpFragment.transferInfo = null;
        bankField.setText("");
        transferModeField.setText("");
        amountField.setText("");
        dateTimeField.setText("");
        remarkField.setText("");

       topUpFragment.imagePreview.setImageResource(android.R.color.transparent);
        topUpFragment.imagePath = "";
    }


    /**
     * Sends the session token as a Bearer header and hands the response to
     * OfflineRequestDepositCallback. The amount must parse as a whole number and both selections
     * must be set: an amount of "100.50" or a null bankInfo throws, the catch dismisses the
     * progress dialog, and no request is sent.
     */
    public static void submitDeposit(TopUpFragment topUpFragment) {
        try {
            SessionManager sessionManager = new SessionManager(topUpFragment.context);

            HashMap<String, String> headerMap = new HashMap<>();

            headerMap.put("Authorization", "Bearer " + SessionManager.getToken());
            // Left empty; all form data goes into the body.
            HashMap<String, String> paramMap = new HashMap<>();
            int amtAddRequest = Integer.parseInt(amountField.getText().toString().trim());

            String bankName = topUpFragment.bankInfo.bankName;
            String date = dateTimeField.getText().toString().trim();
            String userAccType = topUpFragment.transferInfo.name;
            String remark = remarkField.getText().toString().trim();


            String body = NetworkUtils.buildBankDepositBody(topUpFragment.walletType, amtAddRequest, 4, bankName, date, userAccType, remark);
            Log.e(TAG, "makeDeposit Body: " + body);

            String mUrl = ApiUrls.MAKE_DEPOSIT_URL;

            Log.e(TAG, "mURL: " + mUrl);

            ApiClient.sendRequest(topUpFragment.context, mUrl, 1,
                    body, paramMap, headerMap, new OfflineRequestDepositCallback(topUpFragment));

        } catch (Exception e) {
            topUpFragment.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Anchored to rootLayout, so it works only after onViewCreated has run; the OK action uses one
     * shared listener instance.
     */
    public final void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), SnackbarActionListener.INSTANCE);
        snackbar.show();
    }

    /**
     * Open image crop screen by passing parameters
     *
     * @param requestCode request code for the crop screen
     * @param fromPath    image file path
     * @param toPath      image file path to save to
     */
    public final void openImageCrop(int requestCode, String fromPath, String toPath) {

        // The digit 3 marks a crop request, which onActivityResult matches with getRequestType
        // equal to 3, so callers pass a code without a type digit.
        requestCode = AppUtils.buildRequestCode(requestCode, new StringBuilder("3"));
        Intent intent = new Intent(context, ImageCropScreen.class);
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", requestCode);
        bundle.putString("SourcePath", fromPath);
        bundle.putString("DestinationPath", toPath);
        intent.putExtras(bundle);
        // Started from the fragment, so the crop result comes back to this fragment's
        // onActivityResult under the cropPath extra.
        startActivityForResult(intent, requestCode);
    }


    /**
     * method to show dialog to select image source ie. gallery or camera
     *
     * @param requestCode identification code for selecting source
     */
    public void showImageSourceDialog(final int requestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The item order must match the add_picture_document_options array: index 0 opens the
        // camera, index 1 opens the gallery, and any other index does nothing.
        builder.setItems(getResources().getStringArray(R.array.add_picture_document_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        openCamera(requestCode);
                        break;
                    case 1:
                        openGallery(requestCode);
                        break;
                }
            }
        });
        builder.create().show();
    }


    public void openCamera(int requestCode) {
        // The digit 1 marks a camera request for onActivityResult.
        requestCode = AppUtils.buildRequestCode(requestCode, new StringBuilder().append("1"));

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can take pictures, nothing happens and the user gets no feedback.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = ImageUtils.createImageFile(context);
                Log.e(TAG, "openCamera: " + photoFile.getAbsolutePath());
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider gives the camera app a content URI for the file. The authority is
                // the package name plus ".provider" and must match the declared provider.
                Uri photoURI = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider",
                        photoFile);
                // Kept in the field because the camera returns no data when EXTRA_OUTPUT is set;
                // onActivityResult finds the photo only through this field.
                this.photoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }


    public void openGallery(int requestCode) {

        // The digit 2 marks a gallery request; the result goes to the gallery branch, which copies
        // the content locally before using it.
        requestCode = AppUtils.buildRequestCode(requestCode, new StringBuilder("2"));
        String[] mimeTypes = {"image/*", "application/pdf"};

        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // The type is a wildcard so that EXTRA_MIME_TYPES can narrow the choice to images and PDFs
        // together.
        photoPickerIntent.setType("*/*");
        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(photoPickerIntent, requestCode);

    }

    /**
     * method to show preview image of selected image if its path is not null
     *
     * @param imagePath path of selected image
     */
    public final void showSelectedImage(String imagePath) {
        // A null path leaves the current preview and imagePath unchanged.
        if (imagePath != null) {
            this.imagePath = imagePath;

            Glide.with(context)
                    .asDrawable()
                    .load(imagePath)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        // Both listener methods return false, so Glide still puts the image or its
                        // error state into imagePreview itself.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imagePreview);// Target to load the bitmap
            AppUtils.printLabeled("selectedImagePath:", imagePath, System.out);

        }
    }

    /**
     * Copies in 1 KB chunks and closes both streams, including the input passed in. Errors go to
     * the caller, so it does not carry on with a partial copy.
     */
    public final void copyStreamToFile(InputStream in, File outFile) throws IOException {
        OutputStream out = null;

        try {
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. Only the bytes
            // actually read are written, so the last short chunk is not padded.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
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
        // Any other result code, including the user cancelling, shows the retry toast.
        if (resultCode == Activity.RESULT_OK) {
            if ((AppUtils.getRequestType(requestCode, 0, 1)) == 3) {

                if (data != null) {
                    // The crop screen returns its output path under cropPath; the cropped image is
                    // resized in place before it becomes the preview and the attachment.
                    photoFile = new File(data.getStringExtra("cropPath"));
                    System.out.println("mPhotoFile:" + photoFile);
                    ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                    Log.e(TAG, "onActivityResult Crop: " + photoFile.getAbsolutePath());
                    imagePath = photoFile.getAbsolutePath();
                    showSelectedImage(photoFile.getAbsolutePath());
                }

            } else if (requestCode == 111) {
                if (data != null) {
                    String pdfPath = data.getStringExtra("pdfPath");
                    // A path of "-1" means no PDF came back, and the attachment stays as it was.
                    if (!pdfPath.equals("-1")) {
                        File pdfFile = new File(pdfPath);
                        Log.e(TAG, "onActivityResult Pdf: " + pdfFile.getAbsolutePath());
                        imagePath = pdfFile.getAbsolutePath();
                        Uri selectedFileUri = Uri.fromFile(pdfFile);
                        PdfiumCore pdfiumCore = new PdfiumCore(context);
                        PdfDocument pdfDocument = null;
                        try {
                            pdfDocument = pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(selectedFileUri, "r"), null);
                            // The page is opened before its size is read or it is rendered.
                            pdfiumCore.openPage(pdfDocument, 0);

                            // first page size in points, read under the library's lock
                            int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
                            int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);

                            double doubleWidth = (double) width;
                            double doubleHeight = (double) height;
                            // Renders at half the page size in points: a 595 x 842 page gives
                            // 297.5 x 421, which rounds to a 298 x 421 bitmap.
                            double multiplier = 0.5;

                            int widthUpdated = (int) Math.round(doubleWidth * multiplier);
                            int heightUpdated = (int) Math.round(doubleHeight * multiplier);

                            Bitmap bitmap = Bitmap.createBitmap(widthUpdated, heightUpdated, Bitmap.Config.ARGB_8888);

                            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, 0, 0, 0,
                                    widthUpdated, heightUpdated, false);
                            imagePreview.setImageBitmap(bitmap);
                        } catch (Exception exception) {
                            // imagePath already points at the PDF at this stage, so a failure
                            // leaves it attached while the preview still shows the previous image.
                            exception.printStackTrace();
                        } finally {
                            //never forget to close it
                            if (pdfDocument != null) {
                                // Closed in finally so the native document is released even when
                                // rendering fails.
                                pdfiumCore.closeDocument(pdfDocument);
                            }
                        }
                    }
                }
            } else if ((AppUtils.getRequestType(requestCode, 0, 1)) == 1) {
                // Relies on photoFile having been set by openCamera, or restored from the saved
                // state after recreation. The photo is resized in place. The request code then has
                // its first decimal digit dropped before it is passed to openImageCrop, so 1977
                // becomes 977.
                Log.e(TAG, "onActivityResult Camera: " + photoFile.getAbsolutePath());
                ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                openImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), photoFile.getAbsolutePath(), photoFile.getAbsolutePath());
            } else if ((AppUtils.getRequestType(requestCode, 0, 1)) == 2) {
                if (data != null) {
                    try {
                        Uri selectedFileUri = data.getData();
                        int i = requestCode;
                        String destinationPath;
                        // The picked content is copied into the app's external pictures directory
                        // under the name from galleryImageInfo.getName(), so later steps work on a local
                        // file path.
                        DocumentFile galleryImageInfo = DocumentFile.fromSingleUri(context, selectedFileUri);
                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.getName());
                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.getType());
                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.getUri());
                        Log.e(TAG, "onActivityResult: " + galleryImageInfo.length());
                        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // Wrapping the name in a File and taking getName keeps only the last path
                        // segment, and a null name becomes the file name "null" through
                        // String.valueOf.
                        String displayName = new File(String.valueOf(galleryImageInfo.getName())).getName();
                        File imgFile = new File(picturesDir, displayName);
                        File imgParent = imgFile.getCanonicalFile().getParentFile();
                        // Rejects a name whose canonical location is not directly inside the
                        // pictures directory; for example ".." would resolve to the directory's
                        // parent.
                        if (imgParent == null || !imgParent.equals(picturesDir.getCanonicalFile())) {
                            throw new IOException("Invalid file name: " + displayName);
                        }
                        InputStream inputStream = context.getContentResolver().openInputStream(selectedFileUri);
                        copyStreamToFile(inputStream, imgFile);
                        // From here photoFile points at the local copy and replaces any camera
                        // file it held.
                        photoFile = new File(imgFile.getAbsolutePath());
                        String mSelectedPhotoPath = photoFile.getAbsolutePath();
                        // PDF detection is a case-insensitive substring test on the path. "scan.PDF"
                        // takes the PDF route and so does "a.pdf.jpg".
                        if (mSelectedPhotoPath.toLowerCase().contains(".pdf")) {
                            mSelectedPhotoPath = photoFile.getAbsolutePath();
                            Intent pdfIntent = new Intent(context, ShowPdfActivity.class);
                            pdfIntent.putExtra("path", mSelectedPhotoPath);
                            // A PDF goes to ShowPdfActivity under code 111, and the 111 branch
                            // above handles its result.
                            startActivityForResult(pdfIntent, 111);
                        } else {
                            // Images are resized into a new file, so the copy in the pictures
                            // directory stays as it was picked.
                            destinationPath = ImageUtils.createImageFile(context).getAbsolutePath();
                            ImageUtils.saveResizedImage(context, photoFile, destinationPath);
                            // The leading type digit is dropped before openImageCrop adds the crop
                            // digit, so 2977 becomes 977 and then a crop code.
                            i = Integer.parseInt(Integer.toString(i).substring(1, Integer.toString(i).length()));
                            openImageCrop(i, destinationPath, destinationPath);
                        }
                    } catch (Exception ex) {
                        // Failures such as a rejected name or unreadable content are only logged,
                        // and the user sees no message.
                        ex.printStackTrace();
                    }
                }

            }
        } else {
            AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, 1);
        }
    }

    /**
     * Opens on today's date and caps the picker at the current moment, so future dates cannot be
     * chosen.
     */
    public final void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                try {
                    Calendar calendarSelected = Calendar.getInstance();
                    // The month is zero-based in both DatePicker and Calendar, so it passes
                    // through unchanged; the time of day stays at the current time.
                    calendarSelected.set(year, month, date);
                    String dateServer = "";
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd"); // your current serverdate
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat deviceDateFormat = new SimpleDateFormat("dd MMMM yyyy"); //the dateformat you need
                    dateServer = serverDateFormat.format(calendarSelected.getTime());
                    // This overwrites the server-format string, so the field shows the dd MMMM
                    // yyyy form, which submitDeposit later sends.
                    dateServer = deviceDateFormat.format(calendarSelected.getTime());
                    dateTimeField.setText(dateServer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, year, month, date);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        datePickerDialog.show();
    }
}
