/*
 * Shows a generated QR code with the business name and offers generate-link, share and download
 * buttons. onViewCreated binds the views, attaches the three button listeners, and then starts two
 * independent requests. One fetches the user's details for QrBusinessNameCallback. The other
 * fetches the static QR for StaticQrGenerateCallback, with progressBar shown first.
 * createBitmapFromView renders a laid-out view into a bitmap, and saveBitmapToGallery writes a
 * bitmap as a PNG into a DCIM subfolder, using MediaStore or a direct file depending on API level.
 */
package app.aeps.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.paymentacceptance.R;

import app.aeps.util.ApiClient;
import app.util.AuthSession;
import app.aeps.util.SafeClickListener;
import app.common.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class QrCodeFragment extends BaseFragment {

    public static final String TAG = QrCodeFragment.class.getSimpleName();

    public Context context;
    public Activity activity;

    public ImageView logoImage, qrImage;
    public TextView businessName;
    public TextInputEditText amountInput;
    public Button generateLinkButton, downloadButton, shareButton;
    public ProgressBar progressBar, linkProgressBar;
    public LinearLayout stickerLayout;

    public QrCodeFragment() {
        // download-complete receiver; it is created but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                    Toast.makeText(QrCodeFragment.this.context, QrCodeFragment.this.context.getResources().getString(R.string.Downloaded_File_space) + downloadId, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after attach, so getActivity() is already set here; every request and
        // toast in this fragment reads these fields.
        context = getActivity();
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unique_qr_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_amount);
        amountInput = view.findViewById(R.id.edt_amount);
        generateLinkButton = view.findViewById(R.id.btnGenerateLink);
        downloadButton = view.findViewById(R.id.btnDownload);
        shareButton = view.findViewById(R.id.btnShare);
        businessName = view.findViewById(R.id.tvBusinessName);
        linkProgressBar = view.findViewById(R.id.pbLinkProgress);
        progressBar = view.findViewById(R.id.pbProgress);
        qrImage = view.findViewById(R.id.imgQRCode);
        logoImage = view.findViewById(R.id.imgAgencyLogo);
        NestedScrollView detailsScrollView = view.findViewById(R.id.nsvQRDetails);
        stickerLayout = view.findViewById(R.id.llSticker);

        // Only the generate-link button is wrapped in SafeClickListener; the share and download
        // buttons get their listeners directly.
        generateLinkButton.setOnClickListener(new SafeClickListener(new QrAmountClickListener(this)));
        shareButton.setOnClickListener(new ShareAction(this));
        downloadButton.setOnClickListener(new DownloadAction(this));

        // Each request sits in its own try block, so a failure while setting up the first one
        // still lets the QR request start.
        try {

            HashMap<String, String> headers = new HashMap<>();
            AuthSession session = new AuthSession(context);
            headers.put("Authorization", "Bearer " + AuthSession.getToken());
            HashMap<String, String> params = new HashMap<>();
            // The session's user id goes into the path, and full=true is sent as a query
            // parameter.
            String mURL = "https://login.provider.example/api/get-user-details/" + AuthSession.getUserId() + "?full=true";
            ApiClient.sendRequest(context, mURL, 0, "",
                    params, headers, new QrBusinessNameCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The progress bar is shown before the QR request starts; nothing in this method hides
            // it again.
            progressBar.setVisibility(View.VISIBLE);
            AuthSession session = new AuthSession(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + AuthSession.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = "https://login.provider.example/api/qr/generate-static-qr";

            Log.e(TAG, "mURL: " + mURL);

            ApiClient.sendRequest(context, mURL, 0, "",
                    params, headers, new StaticQrGenerateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The width and height arguments are only logged; the bitmap takes the view's measured size.
     * The view must therefore already be measured, since Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height. The view is drawn as it currently looks
     * onto an ARGB_8888 canvas, which keeps transparency.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Log.e("Bitmap", "createBitmapFromView: " + (view.getMeasuredWidth() + " x " + view.getMeasuredHeight()));
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into a DCIM subfolder named dirName. Any IOException from opening
     * or writing the stream passes to the caller, and the success toast appears only when compress
     * reports success.
     */
    public final void saveBitmapToGallery(Bitmap bitmap, String fName, String dirName) throws IOException {
        OutputStream out = null;
        boolean isSaved = false;

        // From Android 10 (API 29) the image is inserted through MediaStore with a relative path
        // under DCIM. The display name is fName with no extension added, and the type comes from
        // the MIME column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + dirName);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            out = resolver.openOutputStream(imageUri);
        } else {
            // Older versions write a file directly. mkdir creates only the last folder level, and
            // the name gets ".png" appended, so fName "qr" becomes qr.png.
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + dirName;
            File file = new File(imagesDir);
            if (!file.exists()) {
                file.mkdir();
            }
            File image = new File(imagesDir, AppUtils.concat(fName, ".png"));
            out = new FileOutputStream(image);
        }

        // Finally writing the bitmap to the output stream that we opened
        isSaved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();

        if (isSaved) {
            AppUtils.showToast(context.getResources(), R.string.Saved_Successfully_space, context, Toast.LENGTH_LONG);
        }
    }
}
