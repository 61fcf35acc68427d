/*
 * Shows a searchable, pull-to-refresh list of transactions fetched from ApiUrls.transactionUrl
 * with a bearer token from SessionManager. onViewCreated binds the views, starts the shimmer
 * placeholder and schedules the first load 400 ms later; swipe refresh and an empty search also
 * lead to loadTransactions, while a non-empty search hands off to LicensePremiumFetchTask.
 * loadTransactions parses the body with Gson, refills the adapter's list and swaps between
 * shimmer, list and error layout. The running shimmer acts as shared state: result handlers only
 * replace the placeholder while isShimmerStarted() is true.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.LicTransactionHistoryAdapter;
import app.config.ApiUrls;
import app.model.InsuranceListResponse;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.SessionManager;
import common.AppUtils;
import common.net.NetworkUtils;

/**
 * Listeners and delayed tasks are built with this fragment as their argument, so they receive the
 * whole instance.
 */
public class ReportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public String tag = ReportFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; onDetach clears it only when it still equals this
     * fragment's activity, leaving a value set by another attach untouched.
     */
    public static Activity activity;
    public Context context;

    static {
        new Handler();
    }

    public EditText searchView;
    public RecyclerView historyList;
    public LinearLayoutManager layoutManager;
    public LicTransactionHistoryAdapter adapter;
    public Gson gson = new Gson();
    public ShimmerFrameLayout shimmerLayout;

    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;

    /**
     * The adapter is built with this exact list, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    public ArrayList<InsuranceListResponse.Data.Transaction> items = new ArrayList<>();
    /**
     * Reassigned to the list parsed from each response, then copied into items.
     */
    public ArrayList<InsuranceListResponse.Data.Transaction> filteredItems = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Compares identity, so a different activity stored by a later onAttach survives this
        // detach.
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lic_transcation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        searchView = view.findViewById(R.id.lic_transaction_search_view);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer has to be running before results arrive, because every result branch checks
        // isShimmerStarted() before it swaps views.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        historyList = view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);
        historyList.setItemViewCacheSize(20);

        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        // The delayed runnable fires only after this method returns, so the adapter and layout
        // manager set below are in place by then.
        new Handler().postDelayed(new InitialLoadRunnable(this), 400);
        // The adapter takes items by reference; later clear and addAll calls on items are what it
        // displays.
        adapter = new LicTransactionHistoryAdapter(context, items, new ReportActionListener(this));
        historyList.addOnScrollListener(new HistoryScrollListener(this));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);

        AppUtils.setupRecyclerView(historyList);
        historyList.setAdapter(adapter);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new LicTransactionClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // Applies inputFilter to everything typed or pasted into the search box.
        searchView.setFilters(new InputFilter[]{inputFilter});

    }

    @Override
    public void onRefresh() {
        // Puts the placeholder back so the result handlers, which act only while the shimmer runs,
        // will replace it with the list or an error.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The reload runs 400 ms later through postDelayed on the object AppUtils.startShimmer
        // returns.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions();
            }
        }, 400);
    }

    /** A searched id is looked up by LicensePremiumFetchTask; an empty search lists every transaction again. */
    @Override
    public void onSearch(String query) {
        // The query must not be null; an empty string means a full reload rather than a lookup.
        if (query.isEmpty()) {
            onRefresh();
            return;
        }
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new LicensePremiumFetchTask(this), 400);
    }

    /**
     * Every outcome ends the refresh indicator: success, non-200 status, empty list, request
     * error, offline and exception. Each branch swaps in the error view only when
     * shimmerLayout.isShimmerStarted() returns true.
     */
    public void loadTransactions() {
        try {

            // The token is read from SessionManager on every call, not cached in the fragment.
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionManager.getAccessToken());

            // No parameters are sent; the map is passed empty together with 0 and an empty string.
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.transactionUrl;
            Log.e(tag, "mURL: " + mURL);
            // When offline no request is made, and the no-internet state is shown instead.
            if (NetworkUtils.isConnected(context)) {
                ApiClient.execute(context, mURL, 0, "", params, headers, new ResponseCallback() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(String successResponse) {
                        // Clearing before parsing means a failed or non-200 response leaves the
                        // list empty; notifying right away keeps the adapter in step with the
                        // cleared list.
                        if (items != null) {
                            items.clear();
                            filteredItems.clear();
                        }
                        adapter.notifyDataSetChanged();

                        final InsuranceListResponse response;
                        try {
                            // Gson returns null for an empty body, so the status read below then
                            // throws NullPointerException, as a missing data object does at the
                            // next read; the catch handles both.
                            response = gson.fromJson(successResponse, InsuranceListResponse.class);

                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }

                            // A non-200 status shows the error view with an empty subtitle; its
                            // data is not read.
                            if (response.status != 200) {
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    historyList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), "");
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                return;
                            }

                            // Refers to the list inside the parsed response rather than a copy.
                            filteredItems = response.data.items;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Calls this callback's own onError, which shows the warning view with
                            // the something_wrong text.
                            onError(context.getResources().getString(R.string.something_wrong));
                            return;
                        }
                        // The parsed rows are copied into the list the adapter holds.
                        items.addAll(filteredItems);

                        // For example, 3 parsed transactions show the list, while 0 shows the
                        // ic_no_data image with the No_Data_Found title.
                        if (items.size() > 0) {
                            adapter.notifyDataSetChanged();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.GONE);
                                historyList.setVisibility(View.VISIBLE);
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        } else {
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                historyList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A request failure shows the warning image with the error text itself as
                        // the subtitle.
                        Log.e(tag, error);
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            historyList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Reached by exceptions thrown before the callback runs, such as from SessionManager
            // or ApiClient.execute.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }


    /**
     * Fills the error image, title and subtitle; callers make errorLayout visible first.
     */
    public final void showError(Drawable image, String title, String message) {
        // Glide loads the drawable into errorImage, tied to the fragment's context.
        Glide.with(context).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(message);
    }

    /**
     * Android calls filter on each edit, with source[start, end) about to replace dest[dstart,
     * dend).
     */
    public InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {

            // Reject the input if it holds anything other than letters, digits and spaces
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    // An empty result replaces the whole inserted range, so one bad character
                    // discards the entire paste; for example, "AB-12" inserts nothing, while "AB
                    // 12" is kept.
                    return "";
                }
            }

            // No filter necessary
            return null;
        }
    };

}
