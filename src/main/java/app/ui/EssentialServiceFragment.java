/*
 * Builds the essential-service downloads screen. onCreateView inflates the layout, gives the
 * RecyclerView a vertical layout manager, and finds the error panel's image and its two texts. It
 * then queues one delayed task. That task either sends an authorised request and hands the reply
 * to EssentialServiceDownloadsCallback, or replaces the list with the no-internet or generic error
 * panel through showErrorState. Every later step reads the context stored in onAttach, so the view
 * code relies on onAttach having run first.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.EssentialServiceAdapter;
import app.common.UiHelpers;
import app.config.ApiUrls;
import app.data.Certificate;
import app.entity.EssentialDownloadItem;
import app.net.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the essential-service downloads. The request starts 400 ms after the view is created, with
 * the shimmer shown meanwhile, and the response goes to EssentialServiceDownloadsCallback.
 */
public class EssentialServiceFragment extends BaseFragment {

    public static final String TAG = EssentialServiceFragment.class.getSimpleName();
    public LinearLayoutManager layoutManager;
    public EssentialServiceAdapter adapter;
    public ArrayList<EssentialDownloadItem> items = new ArrayList<>();
    /**
     * Set in onAttach. The delayed load reads it for the session, the network check, the request
     * and the resources, and showErrorState reads it for Glide.
     */
    public Context context;
    public ShimmerFrameLayout shimmerLayout;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    public RecyclerView recyclerView;

    public String idCardTitle = "ID Card";
    public String hindiPosterTitle = "On Duty Poster - Hindi";
    public String englishPosterTitle = "On Duty Poster - English";
    public ArrayList<Certificate> posters = new ArrayList<>();

    /**
     * Only fills the panel: Glide loads the drawable into errorImage and both texts are set.
     * Visibility is left alone, so callers must hide the list and show errorLayout themselves, as
     * both failure branches below do.
     */
    public final void showErrorState(Drawable imageDrawable, String titleText, String subtitleText) {
        Glide.with(context).load(imageDrawable).into(errorImage);
        errorTitle.setText(titleText);
        errorSubTitle.setText(subtitleText);
    }


    /**
     * The stored context outlives this call and is what the delayed task and showErrorState use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_essential_service_downloads, container, false);

        recyclerView = view.findViewById(R.id.rvEssentialService);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        shimmerLayout = view.findViewById(R.id.slTdsShimmer);

        errorLayout = view.findViewById(R.id.ll_error);
        // The error views are looked up inside errorLayout, so each id resolves to that panel's
        // own child.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        // The panel starts hidden. Within this class, only the offline and exception branches of
        // the delayed task reveal it.
        errorLayout.setVisibility(View.GONE);

        shimmerLayout.setVisibility(View.GONE);

        // The shimmer stays visible for the 400 ms wait and until a reply or a failure branch
        // changes the views.
        shimmerLayout.setVisibility(View.VISIBLE);

        // postDelayed on the object returned by startShimmerHandler queues the anonymous Runnable.
        // The load therefore runs after onCreateView has returned the view.
        UiHelpers.startShimmerHandler(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load the downloads list after the shimmer has been shown
                try {

                    SessionManager sessionManager = new SessionManager(context);
                    HashMap<String, String> headers = new HashMap<>();
                    // The token is read through the static getter, with "Bearer " and a space in
                    // front of it.
                    headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());
                    HashMap<String, String> params = new HashMap<>();

                    String mURL = ApiUrls.essentialServiceDownloadsUrl;
                    System.out.println("mURL:" + mURL);

                    // The network check alone picks between sending the request and showing the
                    // offline panel. No request is queued for later when offline.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Sent with 0, an empty body and no params. EssentialServiceDownloadsCallback
                        // receives this fragment so it can update its views.
                        ApiClient.sendRequest(context, mURL, 0, "", params, headers,
                                new EssentialServiceDownloadsCallback(EssentialServiceFragment.this));

                    } else {
                        // Only the shimmer update depends on isShimmerStarted(). The list is hidden and the error
                        // panel shown either way, unlike the report screen, where all of these
                        // steps sit inside the check.
                        if (shimmerLayout.isShimmerStarted()) {
                            // Stopping the shimmer and hiding it go together, so a stopped shimmer
                            // never stays on screen.
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showErrorState(context.getResources().getDrawable(R.drawable.ic_no_internet),
                                context.getResources().getString(R.string.no_internet),
                                context.getResources().getString(R.string.Please_check_your_internet_settings));
                    }
                } catch (Exception e) {
                    // Any exception from building or sending the request lands here. The subtitle
                    // comes from the fragment's own getResources(), which needs the fragment to
                    // still be attached when the task runs.
                    e.printStackTrace();
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                            context.getResources().getString(R.string.Error_Occurred),
                            getResources().getString(R.string.something_wrong));

                }
            }
        }, 400);


        // Returned before the load runs. The views found above are already bound, which the
        // delayed task depends on.
        return view;
    }


    /**
     * This override and all of the lifecycle overrides below only call the base class and add no
     * behaviour.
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

}
