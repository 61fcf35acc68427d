/*
 * Full-screen dialog that shows a cash collection's amount, transaction ID, pay mode and remarks,
 * and lets the user attach a proof image. showPictureOptions offers camera or gallery, and each
 * launch passes a digit to AppUtils.buildRequestCode: 1 for camera, 2 for gallery, 3 for crop.
 * onActivityResult branches on that digit. Camera and gallery images are sent to ImageCropScreen,
 * and the cropped file is loaded into documentImage and recorded in imagePath and imageSelected.
 * selectedFile survives recreation through saved state, and each dismissal fires the constructor's
 * callback.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.material.appbar.MaterialToolbar;

import app.listener.ClickCallback;

import app.model.CashCollectionItem;

import common.helper.AppUtils;

import app.util.ImageUtils;
import app.util.UiUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class UploadProofFragment extends DialogFragment {

    public String TAG = UploadProofFragment.class.getSimpleName();
    public CardView documentCard;
    public ImageView documentImage;
    public Button uploadButton;
    public MaterialToolbar toolbar;
    /**
     * The image file being worked on: the camera's output target before launch, and later the
     * copied or cropped image. It is kept across recreation under the SelectedFile state key.
     */
    public File selectedFile;
    public Context context;
    public Activity activity;
    public TextView transactionIdText, paymodeText;
    public TextView amountText, remarksText;
    public CashCollectionItem product;
    public ProgressBar progressBar;
    public int requestCode = 977;
    /**
     * Set to true, along with imagePath, only in the crop branch of onActivityResult.
     */
    public boolean imageSelected = false;
    public String imagePath;
    public ClickCallback callback;

    public UploadProofFragment(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Used when the framework recreates this dialog. No callback is set in that case.
     */
    public UploadProofFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Switch on the shared compat flag before the dialog style is applied.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        // Restores the camera's target file, so the camera branch of onActivityResult still has it
        // if the fragment was recreated while another activity was open.
        if (savedInstanceState != null && savedInstanceState.containsKey("SelectedFile")) {
            selectedFile = new File(savedInstanceState.getString("SelectedFile"));
        }
        // setStyle has to run in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_proof, container, false);
        context = getContext();
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("Product")) {
                // Product is optional; without it the text views keep their layout text.
                product = arguments.getParcelable("Product");
            }
        }

        amountText = view.findViewById(R.id.tvAmount);
        transactionIdText = view.findViewById(R.id.tvTransactionID);
        paymodeText = view.findViewById(R.id.tvPaymode);
        amountText = view.findViewById(R.id.tvAmount);
        remarksText = view.findViewById(R.id.tvRemarks);
        documentImage = view.findViewById(R.id.imgDocumentPic);
        documentCard = view.findViewById(R.id.cvDocument);
        uploadButton = view.findViewById(R.id.btnUpload);
        progressBar = view.findViewById(R.id.pbProgress);

        documentCard.setOnClickListener(new DocumentCardClickListener(this));
        uploadButton.setOnClickListener(new UploadClickListener(this));

        if (product != null){
            // The amount uses Java's double formatting, so an amount of 250 appears as "250.0".
            amountText.setText(Double.toString(product.amount));
            if (product.transactionId != null) {
                transactionIdText.setText(product.transactionId);
            }
            if (product.paymode != null) {
                paymodeText.setText(product.paymode);
            }
            if (product.remarks != null) {
                remarksText.setText(product.remarks);
            }
        }
        UiUtils.toggleKeyboard(getActivity());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // getRequestType is compared with 3, 1 and 2, the digits passed to buildRequestCode by
            // openImageCropper, dispatchCameraIntent and dispatchGalleryIntent. Any other value
            // does nothing.
            if (AppUtils.getRequestType(requestCode, 0, 1) == 3) {
                if (data != null) {
                    // This result names the cropped file in its cropPath extra. The file goes
                    // through saveResizedImage onto itself and becomes selectedFile.
                    selectedFile = new File(data.getStringExtra("cropPath"));
                    ImageUtils.saveResizedImage(context, selectedFile, selectedFile.getAbsolutePath());
                    Log.e(TAG, AppUtils.newStringBuilder("onActivityResult Crop: ").append(selectedFile.getAbsolutePath()).toString());
                    String mSelectedImagePath = selectedFile.getAbsolutePath();
                    if (mSelectedImagePath != null) {
                        imagePath = mSelectedImagePath;
                        imageSelected = true;
                        // Cross-fades the cropped image into documentImage, and ImageLoadListener
                        // receives the load outcome.
                        Glide.with(context).asDrawable()
                                .load(mSelectedImagePath)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .listener(new ImageLoadListener(this))
                                .into(documentImage);
                    }
                }
            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 1) {
                // This branch reads no intent data. The photo is in selectedFile, which was set
                // before launch or restored from saved state, and it goes through saveResizedImage
                // onto itself.
                Log.e(TAG, AppUtils.newStringBuilder("onActivityResult Camera: ").append(selectedFile.getAbsolutePath()).toString());
                ImageUtils.saveResizedImage(context, selectedFile, selectedFile.getAbsolutePath());

                String rCode = Integer.toString(requestCode);
                // Drops the first decimal digit of the request code and uses the rest as the base
                // for the crop request. For example, 1977 becomes 977, which openImageCropper then
                // tags with 3.
                int cropRequest = Integer.parseInt(rCode.substring(1, rCode.length()));
                openImageCropper(cropRequest, selectedFile.getAbsolutePath(), selectedFile.getAbsolutePath());
            } else if (AppUtils.getRequestType(requestCode, 0, 1) == 2) {
                if (data != null) {
                    try {
                        Uri mSelectedUri = data.getData();
                        DocumentFile mInfo = DocumentFile.fromSingleUri(context, mSelectedUri);
                        Log.e(TAG, "onActivityResult: " + mInfo.getName());
                        Log.e(TAG, "onActivityResult: " + mInfo.getType());
                        Log.e(TAG, "onActivityResult: " + mInfo.getUri());
                        Log.e(TAG, "onActivityResult: " + mInfo.length());

                        // The picked image is copied into the app's external Pictures folder under
                        // its display name. fileInFolder rejects any name that would resolve
                        // outside that folder.
                        InputStream inputStream = context.getContentResolver().openInputStream(mSelectedUri);
                        File file = fileInFolder(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), mInfo.getName());
                        copyStream(inputStream, file);

                        String filePath = file.getAbsolutePath();
                        selectedFile = new File(filePath);
                        // The processed copy goes to a new file from createImageFile, and that one
                        // path is both the source and the destination for the cropper.
                        String cropPath = ImageUtils.createImageFile(context).getAbsolutePath();
                        ImageUtils.saveResizedImage(context, selectedFile, cropPath);
                        String rCode = Integer.toString(requestCode);
                        int cropRequest = Integer.parseInt(rCode.substring(1, rCode.length()));
                        openImageCropper(cropRequest, cropPath, cropPath);
                    } catch (Exception e) {
                        // Any failure while reading, copying or processing ends with the generic
                        // error toast, and the cropper is not opened.
                        e.printStackTrace();
                        AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);
                    }
                }
            }
        } else {
            // Every other result code, including a cancelled camera or picker, also shows the
            // generic error toast.
            AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; onCreate rebuilds the File from it.
        if (selectedFile != null) {
            outState.putString("SelectedFile", selectedFile.getAbsolutePath());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window can only be sized once the dialog exists, so this happens here. It fills
            // the screen and uses AppTheme_Slide for its enter and exit animations.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(TAG, "onDismiss: UploadProofFragment");
        // Runs on every dismissal, whatever closed the dialog, as long as a callback was given.
        if (callback != null) {
            Log.e(TAG, "onDismiss: Callback");
            callback.onCallback();
        }
    }

    /**
     * Builds a status dialog from transaction_status_dialog. Tag 1 shows a happy icon, 0 a sad one
     * and 2 a warning one; any other tag leaves the layout's image. The title is applied through
     * AppUtils.setDialogContent, and the Okay button gets a DialogCloseClickListener that holds
     * host and this dialog.
     */
    public static void showStatusDialog(UploadProofFragment host, Context context, String title, String desc, int tag) {
        View alertLayout = LayoutInflater.from(context).inflate(R.layout.transaction_status_dialog, null);
        TextView mTitle = alertLayout.findViewById(R.id.tvDialogTitle);
        TextView mDesc = alertLayout.findViewById(R.id.tvDialogDesc);
        ImageView mImage = alertLayout.findViewById(R.id.imgStatusIcon);
        Button mOkayButton = alertLayout.findViewById(R.id.btnHome);
        AppUtils.setButtonLabel(host.context, R.string.Okay, mOkayButton);

        switch (tag) {
            case 1:
                mImage.setImageResource(R.drawable.ic_happy_face);
                break;
            case 0:
                mImage.setImageResource(R.drawable.ic_sad_face);
                break;
            case 2:
                mImage.setImageResource(R.drawable.ic_warning_face);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(alertLayout);
        // Not cancelable, so back presses and outside taps do not close it; only the Okay button's
        // listener is wired.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        AppUtils.setDialogContent(0, dialog.getWindow(), dialog, mTitle, title);
        mDesc.setText(desc);

        mOkayButton.setOnClickListener(new DialogCloseClickListener(host, dialog));
    }

    /**
     * Offers the add_picture_options list. Item 0 opens the camera and item 1 the gallery, both
     * with the same base requestCode; any other item does nothing.
     */
    public void showPictureOptions(int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(getResources().getStringArray(R.array.add_picture_options), (dialog, which) -> {
            switch (which) {
                case 0:
                    dispatchCameraIntent(requestCode);
                    break;
                case 1:
                    dispatchGalleryIntent(requestCode);
                    break;
            }
        });

        builder.create().show();
    }

    /**
     * Launches only if some app handles image capture and a file could be created; otherwise
     * nothing happens. The photo is written through a FileProvider URI whose authority, the
     * package name plus ".provider", must match a provider declared in the manifest.
     */
    void dispatchCameraIntent(int requestCode) {
        requestCode = AppUtils.buildRequestCode(requestCode, new StringBuilder().append("1"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = ImageUtils.createImageFile(context);
                Log.e(TAG, "openCamera: " + imageFile.getAbsolutePath());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (imageFile != null) {
                Uri photoURI = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider",
                        imageFile);
                // Set before launch because the camera result is handled without intent data;
                // onActivityResult reads the photo from this file.
                selectedFile = imageFile;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, requestCode);
            }
        }
    }

    void dispatchGalleryIntent(int requestCode) {
        // Tagged with 2 so the result takes the gallery branch, which reads the picked image's
        // content URI from the result data.
        requestCode = AppUtils.buildRequestCode(requestCode, new StringBuilder().append("2"));
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    public final void openImageCropper(int requestCode, String filePath, String cropPath) {
        // Tagged with 3 so the result takes the crop branch. The tagged code also reaches the crop
        // screen in the RequestCode extra.
        requestCode = AppUtils.buildRequestCode(requestCode, AppUtils.newStringBuilder("3"));
        Intent imageCropIntent = new Intent(context, ImageCropScreen.class);
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", requestCode);
        bundle.putString("SourcePath", filePath);
        bundle.putString("DestinationPath", cropPath);
        imageCropIntent.putExtras(bundle);
        startActivityForResult(imageCropIntent, requestCode);
    }

    /**
     * Keeps only the last path segment of name, so "../x.jpg" becomes "x.jpg". It then throws
     * unless the result's canonical path starts with the folder's canonical path plus a separator.
     * A null name becomes the file name "null", and a null folder is checked against the current
     * directory.
     */
    private static File fileInFolder(File folder, String name) throws IOException {
        File file = new File(folder, new File(String.valueOf(name)).getName());
        File base = folder != null ? folder : new File("");
        String basePath = base.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Copies the stream into the file and closes both. Errors go to the caller, so it does not go
     * on with a partial file.
     */
    public final void copyStream(InputStream input, File file) throws IOException {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;

            // Copies in 1 KB chunks; the loop ends when read returns -1 at the end of the stream.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } finally {
            // Close errors are printed rather than thrown, so only errors from opening, reading or
            // writing reach the caller.
            try {
                if (output != null)
                    output.close();
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
