/*
 * Lists complaints page by page with a shimmer placeholder, an inline error panel and
 * pull-to-refresh. The first load, a refresh and a return with request code 100 all follow the
 * same steps. They hide the list and error views, show the shimmer, and then call loadComplaints
 * 400 ms later. loadComplaints builds a URL from the four public filter fields and passes the
 * reply to TransactionListCallback with this fragment. When offline or on an exception it shows
 * the error panel itself. The static method reads and writes the fragment's public view fields, so
 * onCreateView must have run first.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.ComplainAdapter;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;
import app.config.ApiUrls;
import app.entity.Complaint;

public class NewComplaintFragment extends BaseFragment implements ScreenHost {

    /**
     * Tag used for the request URL log line.
     */
    public static final String TAG = NewComplaintFragment.class.getSimpleName();
    public Context context;
    public RecyclerView recyclerView;
    public ArrayList<Complaint> complaints, filteredComplaints;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    public LinearLayout errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ComplainAdapter adapter;
    public FloatingActionButton fab;

    /**
     * These strings become path segments of the request URL. "NA" stands in for a filter that has
     * not been set, and the page starts at "0".
     */
    public String categoryFilter = "NA", statusFilter = "NA", areaFilter = "NA", pageNumber = "0";


    /**
     * Sends one request for the current filters and page. The reply goes to
     * TransactionListCallback.
     */
    public static void loadComplaints(NewComplaintFragment fragment) {
        try {
            // The bearer token comes from the session for each request, so a token stored after
            // login is picked up without recreating the fragment.
            SessionManager sessionManager = new SessionManager(fragment.getActivity());
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + sessionManager.getAuthToken());

            HashMap<String, String> params = new HashMap<>();
            // With the defaults the path becomes COMPLAINT_LIST_URL followed by
            // "/true/NA/NA/NA/0". The values are joined without encoding, so a filter containing
            // "/" would add a segment.
            String mURL = ApiUrls.COMPLAINT_LIST_URL + "/true/" + fragment.categoryFilter + "/" + fragment.statusFilter + "/" + fragment.areaFilter + "/" + fragment.pageNumber;
            Log.e(TAG, "mURL: " + mURL);
            // The request is sent only when NetworkUtils.isNetworkAvailable returns true. Otherwise the no-internet state
            // is shown and nothing is sent.
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                // The request passes 0 as the method argument, an empty body and no parameters;
                // only the header carries data.
                ApiClient.sendRequest(fragment.getActivity(), mURL, 0, "", params, header, new TransactionListCallback(fragment));

            } else {
                // The views are switched only when isShimmerStarted() is true. The spinner below is stopped
                // either way.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(fragment.getActivity().getResources().getDrawable(R.drawable.ic_no_internet), fragment.getActivity().getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // A refresh started by pull-down would otherwise keep spinning, because no reply
                // callback will come to stop it.
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 triggers a reload; resultCode and data are not examined. Any other
        // code shows the "Sorry" toast.
        if (requestCode == 100) {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // The reload runs 400 ms later, posted through AppUtils.startShimmer(shimmerLayout), after the
            // shimmer has been made visible.
            AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadComplaints(NewComplaintFragment.this);
                }
            }, 400);
        } else {
            Toast.makeText(getActivity(), context.getResources().getString(R.string.Sorry), Toast.LENGTH_SHORT).show();
        }
    }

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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_new_complaint, container, false);

        // Both lists are created anew each time the view is inflated. The adapter below is built
        // on the complaints instance.
        complaints = new ArrayList<>();
        filteredComplaints = new ArrayList<>();
        fab = v.findViewById(R.id.fabNewComplaint);

        errorLayout = v.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        swipeRefresh = v.findViewById(R.id.srlNewComplain);
        // The refresh spinner cycles through the accent, primary and dark primary colours.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        recyclerView = v.findViewById(R.id.rvNewComplain);
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = v.findViewById(R.id.search_complain_shimmer);
        adapter = new ComplainAdapter(complaints, getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // On first show there is no startShimmer call or view reset; the shimmer is made visible
        // and the load is posted after 400 ms, as elsewhere.
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadComplaints(NewComplaintFragment.this);
            }
        }, 400);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull-to-refresh repeats the reset-and-delay sequence used on return with request
            // code 100, so any error panel from a failed load is cleared before retrying.
            @Override
            public void onRefresh() {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadComplaints(NewComplaintFragment.this);
                    }
                }, 400);
            }
        });

        // The button's click handling is given this fragment so it can reach the fragment's state.
        fab.setOnClickListener(new RaiseComplaintClickListener(NewComplaintFragment.this));

        return v;
    }

    /**
     * Fills the error panel's image and two texts. It does not change visibility, which the
     * callers set. Glide is bound to getActivity(), so this needs the fragment attached.
     */
    public final void showErrorState(Drawable drawable, String title, String subtitle) {
        Glide.with(getActivity()).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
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
