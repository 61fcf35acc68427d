/*
 * Lets the user take or pick a photo, crops and resizes it, and shows the status of an existing
 * request. onCreateView fills the name, mobile and email fields from the stored profile, wires the
 * click listeners and calls loadStatus. When the server returns at least one request, loadStatus
 * overwrites those fields with the first request, locks them and hides the register button. A
 * picture starts in showPickerDialog, which opens the camera or gallery; onActivityResult resizes
 * the result and sends it through startCrop to the crop screen, whose result returns to
 * onActivityResult and is displayed by showImage. photoFile is shared across these steps and saved
 * in the instance state so that it survives recreation of the fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ImageCropScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.config.ApiUrls;
import app.data.ProfileRepository;
import app.model.B2bUser;
import app.model.RequestItem;
import app.util.ApiClient;
import app.util.ImageUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.network.NetworkUtils;
import common.util.AppUtils;

public class ImageUploadFragment extends Fragment {

    public static final String TAG = ImageUploadFragment.class.getSimpleName();
    /**
     * Refilled on every status response; only its first entry drives the screen.
     */
    public ArrayList<RequestItem> requests = new ArrayList<>();
    public int requestCode = 977;
    public Activity activity;
    public Context context;
    public TextInputEditText nameInput;
    public TextInputEditText mobileInput;
    public TextInputEditText emailInput;

    public AppCompatImageView imageView;
    public AppCompatTextView statusText;
    public LinearLayout portalLayout;
    public MaterialButton registerButton;

    /**
     * The path last passed to showImage, set before the image has finished loading.
     */
    public String imagePath;
    public String typeLabel = "";
    public String extraText = "";
    public String remarks = "";
    public String note = "";
    /**
     * The current picture file: set when the camera is launched, replaced by the gallery copy or
     * the crop result, and restored in onCreate from the saved state.
     */
    public File photoFile;

    /**
     * Rejects an entire insertion if any of its characters is neither a letter, a digit nor a
     * space, because the returned "" replaces the whole source range; null keeps the text as
     * typed. For example, pasting "Ab 1" is accepted whole, while pasting "Ab-1" inserts nothing.
     */
    public InputFilter letterFilter = (source, start, end, dest, dStart, dEnd) -> {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };

    /**
     * Fetches the request status with a bearer token from the session. When no network is
     * available, nothing is sent and nothing is shown. Any exception while building or sending the
     * request is only printed.
     */
    public final void loadStatus() {
        try {
            new SessionManager(context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.LOAD_STATUS_URL;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(context)) {

                ApiClient.request(context, mURL, 0, "", params, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The list is cleared at the start of every success callback, so an
                            // empty, failed or unparsable response leaves it empty.
                            requests.clear();
                            Log.e("onSuccessResponse: ", response);
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(TAG, "onSuccess: null response");
                            } else {
                                if (ResponseParser.isSuccess(response)) {
                                    requests.addAll(ResponseParser.parseRequests(response));

                                    // With at least one request, the first one's values replace
                                    // the profile values. After this, the image and the three
                                    // fields no longer respond to input, and the register button
                                    // is gone.
                                    if (requests.size() != 0) {
                                        statusText.setText(requests.get(0).status);
                                        nameInput.setText(requests.get(0).name);
                                        mobileInput.setText(requests.get(0).mobile);
                                        emailInput.setText(requests.get(0).email);
                                        registerButton.setVisibility(View.GONE);
                                        imageView.setEnabled(false);
                                        nameInput.setEnabled(false);
                                        mobileInput.setEnabled(false);
                                        emailInput.setEnabled(false);
                                        // The portal link appears only when showPortal equals "1",
                                        // ignoring case; otherwise its visibility stays as the
                                        // layout set it.
                                        if (requests.get(0).showPortal.equalsIgnoreCase("1"))
                                            portalLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-success response shows the server's error message in a
                                    // long toast and leaves the form editable.
                                    Toast.makeText(context, ResponseParser.getErrorMessage(response), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The source is read from the returned request code: 3 is the crop screen, 1 the
            // camera and 2 the gallery. These match the "3", "1" and "2" that startCrop and
            // showPickerDialog pass to buildRequestCode.
            if (AppUtils.extractRequestSource(requestCode, 0, 1) == 3) {
                if (data != null) {
                    // The crop screen returns the cropped image's path in the "cropPath" extra.
                    // That file becomes photoFile, is resized in place and is then displayed.
                    String ImageCropPath = data.getStringExtra("cropPath");

                    photoFile = new File(ImageCropPath);
                    System.out.println(AppUtils.newBuilder("mPhotoFile:").append(photoFile).toString());

                    ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                    Log.e(TAG, AppUtils.newBuilder("onActivityResult Crop: ").append(photoFile.getAbsolutePath()).toString());
                    showImage(photoFile.getAbsolutePath());
                }
            } else if (AppUtils.extractRequestSource(requestCode, 0, 1) == 1) {
                // The camera wrote to the photoFile set when it was launched, or to the one
                // restored in onCreate after recreation. The file is resized in place, then
                // cropped onto itself.
                Log.e(TAG, AppUtils.newBuilder("onActivityResult Camera: ").append(photoFile.getAbsolutePath()).toString());
                ImageUtils.saveResizedImage(context, photoFile, photoFile.getAbsolutePath());
                // Dropping the first decimal digit of requestCode gives the code handed to
                // startCrop. For example, 1977 becomes "977" and then 977, which startCrop
                // combines with "3".
                startCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), photoFile.getAbsolutePath(), photoFile.getAbsolutePath());
            } else if (AppUtils.extractRequestSource(requestCode, 0, 1) == 2) {
                if (data != null) {
                    try {
                        Uri selectedImageUri = data.getData();
                        DocumentFile gImage = DocumentFile.fromSingleUri(context, selectedImageUri);
                        Log.e(TAG, "onActivityResult: On Gallery");
                        Log.e(TAG, "onActivityResult: " + gImage.getName());
                        Log.e(TAG, "onActivityResult: " + gImage.getType());
                        Log.e(TAG, "onActivityResult: " + gImage.getUri());
                        Log.e(TAG, "onActivityResult: " + gImage.length());

                        // The picked content is copied into the app's external pictures directory
                        // under its display name. File.getName strips any directory part, so
                        // "a/b.jpg" becomes "b.jpg", and a null name becomes the file name "null"
                        // through String.valueOf.
                        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        String displayName = new File(String.valueOf(gImage.getName())).getName();
                        File mFile = new File(picturesDir, displayName);
                        File mParent = mFile.getCanonicalFile().getParentFile();
                        // The canonical check rejects names that resolve outside the pictures
                        // directory. For the name "..", the canonical file is the directory's own
                        // parent, whose parent is not the directory, so an IOException is thrown
                        // and caught below.
                        if (mParent == null || !mParent.equals(picturesDir.getCanonicalFile())) {
                            throw new IOException("Invalid file name: " + displayName);
                        }
                        InputStream input = context.getContentResolver().openInputStream(selectedImageUri);
                        // copyStream also closes this input stream, so it is not closed here.
                        copyStream(input, mFile);
                        String mFileName = mFile.getAbsolutePath();
                        photoFile = new File(mFileName);

                        // Unlike the camera case, the resized image goes to a fresh file from
                        // createImageFile, and that path is both the crop source and the crop
                        // destination; photoFile still points at the unresized copy.
                        File outputFile = ImageUtils.createImageFile(context);
                        String outputPath = outputFile.getAbsolutePath();

                        ImageUtils.saveResizedImage(context, photoFile, outputPath);

                        startCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())), outputPath, outputPath);

                    } catch (Exception e) {
                        // Any failure in this branch, including a rejected name or a copy error,
                        // is only printed, so no crop screen opens and no message is shown.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Any result other than RESULT_OK, such as a cancelled camera or picker, shows the
            // generic error toast whatever the request code.
            AppUtils.showToast(context, R.string.Something_went_wrong_Please_try_again, context, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored only here, so onCreateView, loadStatus and showPickerDialog rely
        // on the fragment having been attached first.
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved in onSaveInstanceState, so the camera branch of
        // onActivityResult still has a file after the fragment is recreated.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null photoFile is saved; without it, onCreate leaves photoFile null.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ayushman_bharat, container, false);

        nameInput = view.findViewById(R.id.etAyushmanBharatName);
        mobileInput = view.findViewById(R.id.etAyushmanBharatMobileNo);
        emailInput = view.findViewById(R.id.etAyushmanBharatEmailId);
        imageView = view.findViewById(R.id.ivAyushmanBharatImageUpload);
        statusText = view.findViewById(R.id.tvAyushmanBharatStatus);
        portalLayout = view.findViewById(R.id.llAyushmanBharatGoToPortal);
        registerButton = view.findViewById(R.id.btAyushmanBharatRegister);

        // Profile values are shown first; loadStatus may replace them when its response arrives.
        B2bUser user = new ProfileRepository(context).getProfile();

        nameInput.setText(user.name);
        mobileInput.setText(user.mobile);
        emailInput.setText(user.email);

        portalLayout.setOnClickListener(new PortalClickListener(this));
        registerButton.setOnClickListener(new DocumentUploadClickListener(this));
        imageView.setOnClickListener(new ImageClickListener(this));

        statusText.setText(getResources().getString(R.string.no_request_made));
        // Runs on every view creation, so returning to this fragment fetches the status again.
        loadStatus();

        // The filter is attached after the profile name is set, so that initial text is not
        // checked; typed or pasted text and later setText calls are.
        nameInput.setFilters(new InputFilter[]{letterFilter});

        return view;
    }

    /**
     * The lifecycle overrides from here to onStop only call their super methods.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens the crop screen with a source and a destination path. The combined request code is
     * both sent as the "RequestCode" extra and used for startActivityForResult, so the result
     * returns to onActivityResult under the crop source.
     */
    public final void startCrop(int requestCode, String file, String out) {

        int requestCode1 = AppUtils.buildRequestCode(requestCode, AppUtils.newBuilder("3"));

        Intent intent = new Intent(context, ImageCropScreen.class);
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", requestCode1);
        bundle.putString("SourcePath", file);
        bundle.putString("DestinationPath", out);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode1);
    }

    /**
     * Options come from the add_picture_options array in order: index 0 starts the camera and
     * index 1 the gallery, each with its own source digit built into the request code. Any other
     * index does nothing.
     */
    public void showPickerDialog(final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(getResources().getStringArray(R.array.add_picture_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        int requestCode1 = AppUtils.buildRequestCode(requestCode, new StringBuilder("1"));

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Nothing starts if no app can take the picture or the image file cannot
                        // be created; the creation error is only printed.
                        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                            File photoFile = null;
                            try {
                                photoFile = ImageUtils.createImageFile(context);
                                Log.e(TAG, "openCamera: " + photoFile.getAbsolutePath());
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            if (photoFile != null) {
                                // The camera app writes to a content URI from this app's
                                // FileProvider, whose authority is the package name plus
                                // ".provider".
                                Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
                                // The qualified name is needed because the local variable shadows
                                // the field; storing the file before the camera starts lets
                                // onActivityResult find it.
                                ImageUploadFragment.this.photoFile = photoFile;
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(cameraIntent, requestCode1);
                            }
                        }
                        break;
                    }
                    case 1: {
                        int requestCode1 = AppUtils.buildRequestCode(requestCode, new StringBuilder("2"));
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(galleryIntent, requestCode1);
                        break;
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * A null path is ignored and leaves imagePath unchanged. The image loads asynchronously with a
     * cross-fade. Both listener methods return false, so Glide still applies the image or the
     * failure drawable to the view itself.
     */
    public final void showImage(String PathName) {
        if (PathName == null)
            return;

        imagePath = PathName;
        Glide.with(context)
                .asDrawable()
                .load(PathName)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
        AppUtils.printLog("selectedImagePath:", PathName, System.out);
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1. Both streams are closed here, so the
     * caller gives up the input stream. Errors are logged and rethrown as an unchecked exception.
     */
    public final void copyStream(InputStream inputStream, File file) {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
