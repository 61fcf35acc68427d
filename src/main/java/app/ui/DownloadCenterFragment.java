/*
 * Shows the user's downloads in a vertical RecyclerView, switching between a shimmer placeholder,
 * the list, a no-downloads layout and an error layout with image, title and subtitle. onCreateView
 * finds the views, shows and starts the shimmer, and calls loadDownloads after a 400 ms delay. A
 * pull-to-refresh hides the other layouts and repeats that sequence. loadDownloads sends an
 * authenticated request whose reply goes to DownloadCenterResponseHandler, while its offline and
 * exception paths switch to the error layout themselves. The static loaders take the fragment as
 * owner and reach its public fields directly, so onAttach and onCreateView must have run before
 * they are called.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DownloadCenterAdapter;
import app.common.AppUtils;
import app.config.ApiUrls;
import app.model.DownloadItem;
import app.entity.PointItem;
import app.util.ApiClient;
import app.util.SessionManager;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadCenterFragment extends BaseFragment {

    /**
     * Log tag used by the static loaders.
     */
    public static final String TAG = DownloadCenterFragment.class.getSimpleName();
    /**
     * Set in onAttach; the loaders read resource strings through owner.context, so it is filled
     * before onCreateView schedules any load.
     */
    public Context context;

    // Controls
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RelativeLayout noDownloadsLayout;

    // Shimmer effect
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Both lists are recreated empty on each onCreateView, so a recreated view starts with no
     * entries; this class only allocates them.
     */
    public ArrayList<DownloadItem> downloads;
    public ArrayList<DownloadItem> filteredDownloads;

    public ArrayList<PointItem> items = new ArrayList<>();

    public DownloadCenterAdapter itemAdapter;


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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_downloads_center_amazon_pay, container, false);

        RelativeLayout rlDownloadCenter = (RelativeLayout) view.findViewById(R.id.rlDownloadCenter);
        noDownloadsLayout = (RelativeLayout) view.findViewById(R.id.rlDownloadCenterNoDownload);

        downloads = new ArrayList<>();
        filteredDownloads = new ArrayList<>();

        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        // The image, title and subtitle are looked up inside errorLayout, so they must be its
        // children; showError fills exactly these three.
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);

        // Lookup the swipe container view
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srlDownloadCenter);
        // Configure the refreshing colors
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);

        // Lookup the recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.rvDownloadCenter);
        // A LinearLayoutManager built from just a context lays items out vertically.
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.banner_shimmer_layout);

        recyclerView.setLayoutManager(layoutManager);

        // The shimmer stays visible through the 400 ms delay and the request, so the list area is
        // never blank while loading.
        shimmerLayout.setVisibility(View.VISIBLE);

        // View.postDelayed runs the Runnable on the main thread, so loadDownloads can touch views;
        // if the fragment has left by then, the isAdded check in loadDownloads makes the call do
        // nothing.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDownloads(DownloadCenterFragment.this);
            }
        }, 400);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Hides the no-downloads, error and list layouts first, so only the loading
                // placeholder shows until a callback or a failure path picks the next state.
                noDownloadsLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);

                AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDownloads(DownloadCenterFragment.this);
                    }
                }, 400);
            }
        });

        return view;
    }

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
     * Sends the downloads request when NetworkUtils.isNetworkAvailable accepts the activity. Otherwise it shows the
     * no-internet state. Any exception while building or sending the request shows the generic
     * error state. Both failure paths also hide noDownloadsLayout and stop the refresh spinner.
     */
    public static void loadDownloads(final DownloadCenterFragment owner)
    {
        // The delayed Runnable can fire after the fragment is detached, when getActivity would
        // return null and every lookup below would fail.
        if (!owner.isAdded()) {
            return;
        }
        try {

            SessionManager sessionManager = new SessionManager(owner.getActivity());

            HashMap<String, String> headers = new HashMap<String, String>();
            // Every request built here carries the access token as a Bearer Authorization header.
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.downloadCenterUrl;

            Log.e(TAG, "mURL: " + mURL);

            // When online, this method leaves the shimmer and refresh spinner as they are; the
            // response handler's callback is the next code to change the screen.
            if (NetworkUtils.isNetworkAvailable(owner.getActivity())) {

                ApiClient.sendRequest(owner.getActivity(), mURL,
                        0, "", params, headers,
                        new DownloadCenterResponseHandler(owner));

            } else {

                // The shimmer is stopped and hidden only when isShimmerStarted reports it running.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                }

                owner.noDownloadsLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);

                // Reached only while attached (checked above): both this branch and the catch
                // block dereference getActivity().
                owner.showError(owner.getActivity().getResources().getDrawable(R.drawable.ic_no_internet),
                        owner.getActivity().getResources().getString(R.string.no_internet),
                        owner.context.getResources().getString(R.string.Please_check_your_internet_settings));

                // Stops the pull-to-refresh spinner only if a swipe started it; the first load
                // after onCreateView has no spinner running.
                if (owner.refreshLayout.isRefreshing()) {
                    owner.refreshLayout.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            // Covers any exception from building the session, headers or request, and shows the
            // warning icon with generic text instead of the offline message.
            e.printStackTrace();

            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
            }

            owner.noDownloadsLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);

            owner.showError(owner.getActivity().getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred),
                    owner.getResources().getString(R.string.something_wrong));

            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Follows the same steps as loadDownloads but requests pointsUrl and passes the reply to
     * ReportsResponseHandler; unlike loadDownloads, its offline and exception paths leave
     * noDownloadsLayout's visibility unchanged.
     */
    public static void loadPoints(final DownloadCenterFragment owner)
    {
        if (!owner.isAdded()) {
            return;
        }
        try {

            SessionManager sessionManager = new SessionManager(owner.getActivity());

            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.pointsUrl;

            Log.e(TAG, "mURL: " + mURL);

            // Offline shows the no-internet error state the same way as loadDownloads.
            if (NetworkUtils.isNetworkAvailable(owner.getActivity())) {

                ApiClient.sendRequest(owner.getActivity(), mURL,
                        0, "", params, headers,
                        new ReportsResponseHandler(owner));

            } else {

                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                }

                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);

                owner.showError(owner.getActivity().getResources().getDrawable(R.drawable.ic_no_internet),
                        owner.getActivity().getResources().getString(R.string.no_internet),
                        owner.context.getResources().getString(R.string.Please_check_your_internet_settings));

                if (owner.refreshLayout.isRefreshing()) {
                    owner.refreshLayout.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            // Any exception while building or sending the points request ends in the generic
            // warning state.
            e.printStackTrace();

            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
            }

            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);

            owner.showError(owner.getActivity().getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred),
                    owner.getResources().getString(R.string.something_wrong));

            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Glide loads the drawable into errorImage and the texts are set directly; each caller here
     * makes errorLayout visible first, and getActivity ties the call to an attached fragment.
     */
    public final void showError(Drawable drawable, String title, String message)
    {
        Glide.with(getActivity()).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(message);
    }

}
