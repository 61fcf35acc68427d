/*
 * Shows the static QR sticker. Once the view exists, it shows the progress bar and requests the
 * static QR with method code 0, passing the reply to StaticQrCallback along with this fragment.
 * The download button runs QrDownloadAction through SafeClickListener, and the action holds this
 * same fragment.
 */
package app.aeps.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.util.ApiClient;
import app.util.AuthSession;
import app.aeps.util.SafeClickListener;

import in.lorvitor.app.paymentacceptance.R;

import java.util.HashMap;

public class QrStickerFragment extends BaseFragment {
    public static final String TAG = QrStickerFragment.class.getSimpleName();
    public Context context;
    public ImageView qrImage;
    public Button downloadButton;
    public String qrData;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The context is taken in onCreate, before onViewCreated uses it for AuthSession and the
        // request.
        context = getActivity();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_qr_sticker, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.qrImage = view.findViewById(R.id.imgQRCode);
        this.downloadButton = view.findViewById(R.id.btnDownload);
        this.progressBar = view.findViewById(R.id.pbProgress);
        this.downloadButton.setOnClickListener(new SafeClickListener(new QrDownloadAction(this)));
        // The progress bar is shown before the request starts, and nothing in this class hides it
        // again.
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            String mURL;
            new AuthSession(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + AuthSession.getToken());

            HashMap<String, String> mParams = new HashMap<>();
            mURL = "https://login.payhub.example/api/qr/generate-static-qr";

            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(context, mURL, 0, "",
                    mParams, headers, new StaticQrCallback(this));

        } catch (Exception e) {
            // If the request cannot be built, the progress bar stays visible and no callback runs.
            e.printStackTrace();
        }
    }
}
