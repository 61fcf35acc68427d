/*
 * Collects seller registration details through a form of text fields and four image slots, each of
 * which can be filled from the camera or the gallery. showPickerDialog lets the user pick a source
 * for a given request code, and openCamera, openGallery and startImageCrop each launch an activity
 * under that code tagged with a type digit (1, 2 or 3). onActivityResult reads the digit back,
 * sends camera and gallery images through resizing into the crop screen, and sends the cropped
 * result to showSelectedImage. showSelectedImage places the image in whichever slot's pending flag
 * is set and records its path. The photoFile field carries the current image file between these
 * steps.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;

import app.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RegisterFragment extends BaseFragment {

    /**
     * View references are bound in onViewCreated, so they are null before that and any method
     * touching them must run afterwards.
     */
    public EditText nameField;
    public EditText emailField;
    public EditText mobileField;
    public EditText gstNumberField;
    public EditText shopCategoryField;
    public EditText shopAccountNameField;
    public EditText ifscField;
    public EditText shopBankField;
    public EditText accountNumberField;
    public EditText panField;
    public Button registerButton;
    public ScrollView scrollView;
    public AppCompatImageView panImage;
    public AppCompatImageView gstImage;
    public AppCompatImageView outsideShopImage;
    public AppCompatImageView insideShopImage;
    public ProgressBar progressBar;
    public ImageView clearBankButton;
    /**
     * Set by openCamera before the camera launches and read back when its result arrives, then
     * replaced by the copied or cropped file in the gallery and crop branches.
     */
    public File photoFile;


    public String test = RegisterFragment.class.getSimpleName();
    public String tag = test, logTag = test;
    public static final int noFlags = 0;
    public Gson gson = new Gson();

    /**
     * An empty string means no image is held for that slot; showSelectedImage fills these, and
     * clearForm resets them to empty.
     */
    public String panImagePath = "";
    public String gstImagePath = "";
    public String outsideShopImagePath = "";
    public String insideShopImagePath = "";

    /**
     * showSelectedImage tests these in the order pan, GST, outside shop, inside shop, so if more
     * than one is true only the first gets the image.
     */
    public boolean panPickPending = false;
    public boolean gstPickPending = false;
    public boolean outsideShopPickPending = false;
    public boolean insideShopPickPending = false;
    public int requestCodeBase = 977;
    public int panRequestCount = 0;
    public int gstRequestCount = 0;
    public int outsideShopRequestCount = 0;
    public int insideShopRequestCount = 0;
    public Context context;
    public Activity activity;

    public RegisterFragment() {
        // Required empty public constructor
    }


    /**
     * Keeps the attached context and activity in fields, because the picker, toasts, Glide and the
     * FileProvider call all use the stored context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_online_seller_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameField = (EditText) view.findViewById(R.id.online_seller_name);

        shopAccountNameField = (EditText) view.findViewById(R.id.online_seller_shop_account_name);

        mobileField = (EditText) view.findViewById(R.id.online_seller_mobile);

        emailField = (EditText) view.findViewById(R.id.online_seller_email);

        panField = (EditText) view.findViewById(R.id.online_seller_pan);
        gstNumberField = (EditText) view.findViewById(R.id.online_seller_gstNumber);
        shopCategoryField = (EditText) view.findViewById(R.id.online_seller_shop_category);
        ifscField = (EditText) view.findViewById(R.id.online_seller_shop_ifsc);
        shopBankField = (EditText) view.findViewById(R.id.online_seller_shop_bank);
        accountNumberField = (EditText) view.findViewById(R.id.online_seller_shop_account_number);

        registerButton = (Button) view.findViewById(R.id.btnResgister);
        scrollView = (ScrollView) view.findViewById(R.id.rootLayout);
        clearBankButton = (ImageView) view.findViewById(R.id.clearBankText);
        panImage = (AppCompatImageView) view.findViewById(R.id.ivPanUpload);
        gstImage = (AppCompatImageView) view.findViewById(R.id.ivGstUpload);
        outsideShopImage = (AppCompatImageView) view.findViewById(R.id.ivShopOutSideUpload);
        insideShopImage = (AppCompatImageView) view.findViewById(R.id.ivShopInsideUpload);
        progressBar = (ProgressBar) view.findViewById(R.id.pbOnlineSeller);
        clearBankButton.setVisibility(View.GONE);

        // Text, clear, upload and submit handling is delegated to helper listener objects that
        // each receive this fragment.
        shopBankField.addTextChangedListener(new BankTextWatcher(this));
        clearBankButton.setOnClickListener(new ClearBankClickListener(this));
        panImage.setOnClickListener(new PanUploadClickListener(this));
        gstImage.setOnClickListener(new GstUploadClickListener(this));
        outsideShopImage.setOnClickListener(new OutsideShopUploadClickListener(this));
        insideShopImage.setOnClickListener(new InsideShopUploadClickListener(this));
        registerButton.setOnClickListener(new MerchantSubmitClickListener(this));

        // Only the name and account-name fields get the letters/digits/spaces filter; the other
        // fields accept any input.
        nameField.setFilters(new InputFilter[]{alphanumericFilter});
        shopAccountNameField.setFilters(new InputFilter[]{alphanumericFilter});
    }

    // Rejects any input that contains characters other than letters, digits and spaces
    public InputFilter alphanumericFilter = new InputFilter() {
        // Returning "" drops the whole inserted chunk, and returning null keeps it unchanged. For
        // example, pasting "ab-c" inserts nothing at all, because '-' fails both checks.
        // isSpaceChar accepts any Unicode space separator, not only the ASCII space.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Anchored to scrollView, so it only works once onViewCreated has bound the views. The OK
     * action uses a shared listener instance instead of creating a new one per snackbar.
     */
    public final void showSnackbar(String message){

        final Snackbar snackbar = Snackbar.make(scrollView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.ok), SnackbarActionListener.INSTANCE);
        snackbar.show();
    }

    /**
     * Static, so it operates on the fragment passed in. It clears every text field, the four image
     * views and the four paths, and hides the clear-bank button. The pending flags, request
     * counters and photoFile keep their values.
     */
    public static void clearForm(RegisterFragment registerFragment) {
        registerFragment.clearBankButton.setVisibility(View.GONE);
        registerFragment.shopBankField.getText().clear();
        registerFragment.accountNumberField.getText().clear();
        registerFragment.shopAccountNameField.getText().clear();
        registerFragment.ifscField.getText().clear();
        registerFragment.shopCategoryField.getText().clear();
        registerFragment.panField.getText().clear();
        registerFragment.gstNumberField.getText().clear();
        registerFragment.emailField.getText().clear();
        registerFragment.nameField.getText().clear();
        registerFragment.mobileField.getText().clear();

        registerFragment.gstImage.setImageDrawable(null);
        registerFragment.panImage.setImageDrawable(null);
        registerFragment.outsideShopImage.setImageDrawable(null);
        registerFragment.insideShopImage.setImageDrawable(null);
        registerFragment.outsideShopImagePath = "";
        registerFragment.insideShopImagePath = "";
        registerFragment.gstImagePath = "";
        registerFragment.panImagePath = "";
    }

    /**
     * Tags the code with "3" for the crop step. The same value is put in the bundle and used as
     * the activity request code, so onActivityResult can recognise the crop result by type 3.
     */
    public final void startImageCrop(int requestCode, String sourcePath, String destinationPath) {
        int requestCodeCrop = AppUtils.buildRequestCode(requestCode, AppUtils.newBuilder("3"));

        Intent intent = new Intent(context, ImageCropScreen.class);

        Bundle bundle = new Bundle();
        // The crop screen gets source and destination paths as extras; callers in this class pass
        // the same path for both.
        bundle.putInt("RequestCode", requestCodeCrop);
        bundle.putString("SourcePath", sourcePath);
        bundle.putString("DestinationPath", destinationPath);
        intent.putExtras(bundle);

        startActivityForResult(intent, requestCodeCrop);
    }

    /**
     * Option index 0 opens the camera and 1 opens the gallery; any other index does nothing. The
     * labels come from the add_picture_options array, so their order must stay camera first,
     * gallery second.
     */
    public void showPickerDialog(final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String[] options = getResources().getStringArray(R.array.add_picture_options);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCamera(requestCode);
                        break;
                    case 1:
                        openGallery(requestCode);
                        break;
                }
            }
        };

        builder.setItems(options, onClickListener);

        builder.create().show();
    }

    void openCamera(int requestCode) {


        // Tag "1" marks camera results; onActivityResult compares the type it reads back against
        // this value.
        int requestCodeNew = AppUtils.buildRequestCode(requestCode, new StringBuilder().append("1"));
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // If file creation fails, a toast is shown and photoFile stays null, so no camera
            // launch follows.
            try {
                photoFile = ImageUtils.createImageFile(context);
                Log.e(test, "openCamera: " + photoFile.getAbsolutePath());
            } catch (IOException ex) {
                ex.printStackTrace();
                // Error occurred while creating the File
                AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for this app, otherwise getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
                // Saved in the field only after a URI has been made, because the camera writes
                // into this file and the result handler reads it from the field.
                this.photoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCodeNew);
            }
        }
    }

    void openGallery(int requestCode) {


        // Tag "2" marks gallery results. The picker returns a content URI rather than a file path,
        // which onActivityResult copies into a local file.
        int requestCodeNew = AppUtils.buildRequestCode(requestCode, new StringBuilder().append("2"));

        Intent android4UriIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        android4UriIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(android4UriIntent, requestCodeNew);


    }

    /**
     * Dispatches on the type read with getRequestType(requestCode, 0, 1): 3 means crop, 1 camera,
     * 2 gallery. Any result that is not RESULT_OK, including a user cancel, shows the generic
     * error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (AppUtils.getRequestType(requestCode, 0, 1) == 3) {
                if (data != null) {

                    // The crop screen returns its output path in the "cropPath" extra. The file
                    // there is resized in place, since the same path is used as source and
                    // destination, and then displayed.
                    String croppedPath = data.getStringExtra("cropPath");
                    photoFile = new File(croppedPath);

                    System.out.println(AppUtils.newBuilder("mPhotoFile:").append(photoFile).toString());
                    ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                    Log.e(test, AppUtils.newBuilder("onActivityResult Crop: ").append(photoFile.getAbsolutePath()).toString());
                    showSelectedImage(photoFile.getAbsolutePath());
                }

            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 1) {

                // The camera writes into the file created by openCamera, so this branch relies on
                // photoFile still holding that file when the result comes back.
                Log.e(test, AppUtils.newBuilder("onActivityResult Camera: ").append(photoFile.getAbsolutePath()).toString());
                ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                // Drops the first decimal digit of the incoming code before tagging it for
                // cropping. For example, 1977 becomes "977" and then 977, which startImageCrop
                // tags again with "3".
                startImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), photoFile.getAbsolutePath(), photoFile.getAbsolutePath());

            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 2) {
                if(data != null) {
                    try {
                        Uri uri = data.getData();
                        // DocumentFile is used here to read the display name of the picked content
                        // URI; the log lines that follow only trace its metadata.
                        DocumentFile galleryImageInfo = DocumentFile.fromSingleUri(context, uri);
                        Log.e(test, "onActivityResult: On Gallery");
                        Log.e(test, "onActivityResult: " + galleryImageInfo.getName());
                        Log.e(test, "onActivityResult: " + galleryImageInfo.getType());
                        Log.e(test, "onActivityResult: " + galleryImageInfo.getUri());
                        Log.e(test, "onActivityResult: " + galleryImageInfo.length());
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        // Wrapping the name in File and taking getName keeps only the last path
                        // segment, so a name with directory parts cannot place the copy outside
                        // the pictures folder. A null name becomes the text "null" through
                        // String.valueOf.
                        String fileName = new File(String.valueOf(galleryImageInfo.getName())).getName();
                        // Empty, "." and ".." are rejected because they would resolve to the
                        // folder itself or its parent rather than a file inside it.
                        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                            throw new IOException("Invalid file name: " + fileName);
                        }
                        // The copy goes to the app-specific external pictures directory, so
                        // reading it later does not depend on a grant for the original URI.
                        File outputFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/" + fileName);
                        copyStream(inputStream, outputFile);
                        String path = outputFile.getAbsolutePath();
                        photoFile = new File(path);

                        //saving the resized image in a new file for cropping
                        String realPathNew = ImageUtils.createImageFile(context).getAbsolutePath();
                        // The resized image goes to a new file from createImageFile, and that file
                        // is both the crop source and destination, which leaves the gallery copy
                        // untouched.
                        ImageUtils.saveResizedImage(context, photoFile, realPathNew);
                        startImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), realPathNew, realPathNew);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);
                    }
                }
            }
        } else {
            AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);
        }
    }

    /**
     * A null path does nothing. Otherwise the path and image go to the first slot whose pending
     * flag is true; if no flag is set, the path is only printed.
     */
    public final void showSelectedImage(String selectedImagePath) {

        if (selectedImagePath != null) {

            if (panPickPending) {
                panImagePath = selectedImagePath;
                Glide.with(context)
                        .load(panImagePath)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener() {

                            // Both callbacks return false, so Glide keeps its default handling and
                            // sets the image or error itself.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(panImage);
            } else if (gstPickPending) {
                gstImagePath = selectedImagePath;
                Glide.with(context)
                        .load(gstImagePath)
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
                        .into(gstImage);
            } else if (outsideShopPickPending) {
                outsideShopImagePath = selectedImagePath;
                Glide.with(context)
                        .load(outsideShopImagePath)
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
                        .into(outsideShopImage);
            } else if (insideShopPickPending) {
                insideShopImagePath = selectedImagePath;
                Glide.with(context)
                        .load(insideShopImagePath)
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
                        .into(insideShopImage);
            }

            // Printed for every non-null path, whether or not a slot took it.
            AppUtils.printLabeled("selectedImagePath:", selectedImagePath, System.out);

        }
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1. Any failure is rethrown as a
     * RuntimeException, so callers must catch it.
     */
    public final void copyStream(InputStream input, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed whether or not the copy succeeded, and the input is closed
            // even when the output file could not be opened. An exception while closing is only
            // printed.
            try {
                if (out != null) {
                    out.close();
                }
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
