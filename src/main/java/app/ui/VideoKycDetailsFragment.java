package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import in.lorvitor.app.R;

import common.util.AppUtils;
import app.config.ApiUrls;
import app.model.B2bUser;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Loads video KYC details once the view exists and keeps the file returned by the recording screen
 * in videoFile.
 */
public class VideoKycDetailsFragment extends Fragment {
    public ProgressBar progress;
    public String videoPath;
    public Button submitBtn;
    public CardView cardDocument;
    public File videoFile;
    public ProgressBar documentProgress;
    public ImageView imageDocument;
    public String documentType = "4";
    public Context context;
    /**
     * Created with the fragment, so posted runnables run on the looper of the thread that
     * constructs it.
     */
    public final Handler handler = new Handler();

    public VideoKycDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_kyc_details, container, false);

        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("B2BUser")) {
                B2bUser user = (B2bUser) bundle.getParcelable("B2BUser");
            }
            if (bundle.containsKey("isKycRejected")) {
                bundle.getBoolean("isKycRejected", false);
            }
            if (bundle.containsKey("isCompletedOn")) {
                bundle.getBoolean("isCompletedOn", false);
            }
        }

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 259 that are RESULT_OK and carry an Intent are handled. A
        // cancelled result leaves videoFile as it was. The "videoPath" extra must be present,
        // because new File(null) throws NullPointerException.
        if (requestCode == 259 && resultCode == Activity.RESULT_OK && data != null) {
            videoFile = new File(data.getStringExtra("videoPath"));
            Log.e("REGISTRATION", AppUtils.newBuilder("onActivityResult Crop: ").append(videoFile.getAbsolutePath()).toString());
            // imageDocument is assigned in onViewCreated, so this relies on the view already
            // existing when the result arrives.
            imageDocument.setImageResource(R.drawable.ic_done);
            AppUtils.logValue("uploadDocumentFile Length: ", videoFile.length(), "REGISTRATION");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // sendRegistration and its callback read this field. It is set before onViewCreated, so
        // the delayed request always finds it.
        this.context = context;
        getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardDocument = (CardView) view.findViewById(R.id.cvDocument);
        documentProgress = (ProgressBar) view.findViewById(R.id.pbDocumentProgress);
        progress = (ProgressBar) view.findViewById(R.id.pbProgress);
        imageDocument = (ImageView) view.findViewById(R.id.imgDocumentPic);
        submitBtn = (Button) view.findViewById(R.id.btn_upload_doc_submit);
        cardDocument.setOnClickListener(new VideoKycClickListener(this));
        submitBtn.setOnClickListener(new DocumentUploadClick(this));
        DialogUtils.prepareActivity(getActivity());

        // The request starts 100 ms after the views are bound, with the document spinner shown
        // first. The catch in sendRegistration hides the spinner again on failure.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                documentProgress.setVisibility(View.VISIBLE);
                sendRegistration(VideoKycDetailsFragment.this);
            }
        }, 100L);
    }

    /**
     * Static, and reads everything through the passed fragment, so context and documentProgress
     * must already be set.
     */
    public static void sendRegistration(VideoKycDetailsFragment fragment) {
        try {
            HashMap<String, String> headers = new HashMap<String, String>();
            // The instance is discarded. Only its construction comes before the static getToken
            // read.
            new SessionManager(fragment.context);
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<String, String>();
            String mURL = ApiUrls.videoKycUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);

            // Execute the request
            ApiClient.sendRequest(fragment.context, mURL, 0, "", params, headers, new RegistrationListener(fragment));

        } catch (Exception e) {
            // Any failure while building or sending the request hides the spinner and shows the
            // exception message in an alert.
            e.printStackTrace();
            fragment.documentProgress.setVisibility(View.GONE);
            Context context = fragment.context;
            DialogUtils.showAlert(context, context.getResources().getString(R.string.Error), e.getMessage(), 0);
        }
    }

    /** Hides the upload spinner and gives the submit button back its text, so the user can retry. */
    public void restoreSubmit() {
        progress.setVisibility(View.GONE);
        submitBtn.setText(context.getResources().getString(R.string.Submit));
        submitBtn.setEnabled(true);
    }

}
