/*
 * Shows a list of support departments fetched from the server, with a shimmer placeholder while
 * loading and an error panel for failures. onCreateView builds the views, hands the departments
 * list to the adapter and posts loadDepartments 400 ms later. A pull to refresh hides the list and
 * the error panel, restarts the shimmer and posts the same load. loadDepartments sends an
 * authorized request whose reply goes to a ReceivableResponseListener built from this fragment.
 * When the device is offline or the request setup throws, it swaps the shimmer for the error panel
 * through showError and ends any refresh spinner.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DepartmentSupportAdapter;
import app.config.ApiUrls;
import app.model.Department;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import helper.AppUtils;

import in.lorvitor.app.R;

import network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DepartmentSupportFragment extends BaseFragment {
    public static final String TAG = DepartmentSupportFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public DepartmentSupportAdapter departmentAdapter;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public ArrayList<Department> departments;
    public LinearLayout errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ArrayList<Department> tempDepartments;
    /**
     * Kept from onAttach; loadDepartments reads error strings through it when it fills the error
     * panel.
     */
    public Context context;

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
        View view = inflater.inflate(R.layout.fragment_department_support, container, false);

        // Both lists are created anew each time the view is created, and the adapter below is
        // built over this departments instance.
        departments = new ArrayList<>();
        tempDepartments = new ArrayList<>();

        recyclerView = view.findViewById(R.id.rvDepartmentSupport);
        layoutManager = new LinearLayoutManager(getActivity());
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        swipeRefresh = view.findViewById(R.id.srlDepartmentSupport);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);

        shimmerLayout = view.findViewById(R.id.department_support_shimmer_layout);
        departmentAdapter = new DepartmentSupportAdapter(departments, getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(departmentAdapter);

        // The shimmer is made visible at once, and the first load runs 400 ms after view creation
        // rather than inline.
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The static loader is given this fragment, and it returns early if the fragment
                // is no longer added when the delayed task runs.
                loadDepartments(DepartmentSupportFragment.this);
            }
        }, 400);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to the loading state, with the list and error panel hidden and
                // the shimmer shown and started. The offline and failure branches in
                // loadDepartments act only while the shimmer runs, so they can then replace it
                // with the error panel.
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDepartments(DepartmentSupportFragment.this);
                    }
                }, 400);
            }
        });

        return view;

    }

    /**
     * Static and given the fragment explicitly, so the delayed runnables and the response listener
     * all work through the same instance. It reads the views set in onCreateView, so it must run
     * after that.
     */
    public static void loadDepartments(DepartmentSupportFragment _this) {
        // Guards the delayed post: if the fragment stopped being added during the 400 ms wait,
        // nothing is requested and no view is touched.
        if (!_this.isAdded()) {
            return;
        }
        try {
            // A SessionManager is constructed with the activity before the static getAuthToken
            // read. The token goes into a Bearer Authorization header, and the parameter map stays
            // empty.
            new SessionManager(_this.getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            final HashMap<String, String> params = new HashMap<>();

            String mURL;
            mURL = ApiUrls.departmentsUrl;

            Log.e(TAG, "mURL: " + mURL);

            // Only with a network does the request go out. On that path this method leaves the
            // shimmer and the refresh spinner as they are.
            if (NetworkUtils.isNetworkAvailable(_this.getActivity())) {
                ApiClient.request(_this.getActivity(), mURL, 0, "", params, headers, new ReceivableResponseListener(_this));
            } else {
                // The error state replaces the views only when shimmerLayout.isShimmerStarted() holds. Otherwise
                // they stay as they are.
                if (_this.shimmerLayout.isShimmerStarted()) {
                    _this.shimmerLayout.stopShimmer();
                    _this.shimmerLayout.setVisibility(View.GONE);
                    _this.recyclerView.setVisibility(View.GONE);
                    _this.errorLayout.setVisibility(View.VISIBLE);
                    _this.showError(_this.getActivity().getResources().getDrawable(R.drawable.ic_no_internet), _this.getActivity().getResources().getString(R.string.no_internet), _this.context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // Offline, the spinner is stopped whether or not the error panel was shown.
                if (_this.swipeRefresh.isRefreshing()) {
                    _this.swipeRefresh.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            // Any exception while building or sending the request shows the generic warning, under
            // the same shimmer condition as the offline case, and stops the spinner.
            e.printStackTrace();
            if (_this.shimmerLayout.isShimmerStarted()) {
                _this.shimmerLayout.stopShimmer();
                _this.shimmerLayout.setVisibility(View.GONE);
                _this.recyclerView.setVisibility(View.GONE);
                _this.errorLayout.setVisibility(View.VISIBLE);
                _this.showError(_this.getActivity().getResources().getDrawable(R.drawable.ic_warning), _this.context.getResources().getString(R.string.Error_Occurred), _this.getResources().getString(R.string.something_wrong));
            }
            if (_this.swipeRefresh.isRefreshing()) {
                _this.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the error panel: Glide loads the drawable into errorImage, and the two strings become
     * the title and the subtitle. Callers set the panel's visibility themselves.
     */
    public final void showError(Drawable drawable, String message, String subMessage) {
        Glide.with(getActivity()).load(drawable).into(errorImage);
        errorTitle.setText(message);
        errorSubTitle.setText(subMessage);
    }

    /**
     * This and the lifecycle overrides below only call the superclass.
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
