/*
 * Shows a searchable list of recent transactions fetched from the server. After the views are
 * built, a first load of the top transactions runs 400 ms later. Pull-to-refresh and search each
 * show the shimmer placeholder and start a load after the same delay. loadTopTransactions sends an
 * authorised request to "top10/Medibuddy". Its callback parses the JSON with Gson, fills the list
 * handed to the adapter, and switches to the list, a no-data view or an error view. The scroll,
 * search and delayed-load listeners are separate objects built with a reference to this fragment.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.MediBuddyTransactionAdapter;
import app.config.ApiUrls;
import app.model.TransactionResponse;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MediBuddyTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to every log call in this class as the source label.
     */
    public String tag = MediBuddyTransactionFragment.class.getSimpleName();
    /**
     * Set in onAttach and used for views, resources, the adapter and the request. Loads need the
     * fragment to be attached.
     */
    public Context context;
    /**
     * This is static, so it holds the activity of the most recently attached instance while that
     * instance stays attached, shared across all instances.
     */
    public static Activity hostActivity;

    /**
     * Its refresh indicator is switched off on every outcome of loadTopTransactions, including
     * offline.
     */
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public EditText searchView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;

    public LinearLayoutManager layoutManager;
    public MediBuddyTransactionAdapter adapter;

    /**
     * Shared parser that turns each response body into a TransactionResponse.
     */
    public Gson gson = new Gson();
    /**
     * The list given to the adapter at construction. It is cleared and refilled in place on each
     * successful response, never reassigned.
     */
    public ArrayList<TransactionResponse.Payload.TransactionItem> transactions = new ArrayList<>();
    /**
     * Holds the parsed payload list of the latest response, or the previous, already cleared list
     * when a response has no payload.
     */
    public ArrayList<TransactionResponse.Payload.TransactionItem> results = new ArrayList<>();
    /**
     * Rejects the whole inserted chunk if any character is neither a letter, digit nor space. For
     * example, pasting "ab-1" inserts nothing, while "ab 1" is kept. Returning null accepts the
     * input unchanged.
     */
    public InputFilter alphanumericFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    static {
        new Handler();
    }

    public MediBuddyTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        context = mContext;
        // Overwrites the shared static, so the newest attached instance's activity is the one
        // held.
        hostActivity = getActivity();
    }

    @Override
    public void onDetach() {
        // Clears the static only if it still refers to this instance's activity. This keeps an
        // older instance's detach from wiping the reference set by a newer one.
        if (hostActivity == getActivity()) {
            hostActivity = null;
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_medi_buddy_transaction, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        errorLayout = v.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        searchView = v.findViewById(R.id.lic_transaction_search_view);

        shimmerLayout = v.findViewById(R.id.aeps_shimmer_transactions);
        // Shimmer starts immediately. The result branches in the callback only switch views while
        // the shimmer is still started.
        shimmerLayout.startShimmer();

        swipeRefresh = v.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = v.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views without rebinding them.
        recyclerView.setItemViewCacheSize(20);

        // Until the first load finishes, only the shimmer placeholder is visible.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // The first load is scheduled 400 ms after the views are set up.
        new Handler().postDelayed(new LoadTopRunnable(this), 400);

        // The adapter is built on the still-empty transactions list. The delayed load fills it
        // later.
        adapter = new MediBuddyTransactionAdapter(context, transactions);
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);

        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new MediBuddyTransactionClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, v));
        // Every character typed or pasted into the search field passes through alphanumericFilter.
        searchView.setFilters(new InputFilter[]{alphanumericFilter});
    }

    @Override
    public void onRefresh() {
        // Hides both the list and the error view so only the shimmer shows during the 400 ms wait.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTopTransactions();
            }
        }, 400);
    }

    /** A search: the transactions matching the text (TopTransactionFetchTask); an emptied field, the top ones. */
    @Override
    public void onSearch(String query) {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // An empty query takes the top-transactions path again, so clearing the field restores the
        // default list.
        AppUtils.startShimmer(shimmerLayout).postDelayed(query.isEmpty() ? this::loadTopTransactions
                : new TopTransactionFetchTask(this), 400);
    }

    public final void loadTopTransactions() {
        try {
            // A SessionManager is constructed before the static getAuthToken call. The instance
            // itself is not kept.
            new SessionManager(context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String, String> params = new HashMap<>();

            // No query parameters are sent. The only header is the bearer token.
            String url = ApiUrls.baseUrl + "top10/Medibuddy";
            // Offline, no request is made and the generic error view is shown instead.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, url, 0, "", params, headers, new ResponseCallback() {

                    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
                    @Override
                    public void onSuccess(String response) {
                        AppUtils.logError("getTopTransaction onSuccess: ", response, tag);
                        // Both lists are emptied before parsing, so even the null-response branch
                        // below leaves the displayed list empty.
                        if (transactions != null) {
                            transactions.clear();
                            results.clear();
                        }
                        TransactionResponse responseModel = gson.fromJson(response, TransactionResponse.class);
                        if (responseModel == null) {
                            onError(context.getResources().getString(R.string.something_wrong));
                            return;
                        }
                        // results now points to the parsed list when one is present, so the clear()
                        // above only emptied the previous list object; transactions receives a copy
                        // of the items through addAll.
                        if (responseModel.payload != null && responseModel.payload.transactions != null) {
                            // If payload or its transactions is absent, results stays the list
                            // just cleared. With status 200 this yields the no-data view. For
                            // example, {"statusCode":200} with no payload shows "No Data Found".
                            results = responseModel.payload.transactions;
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Items are added to the existing list rather than assigning results to
                        // it, so transactions remains the same list object the adapter received.
                        transactions.addAll(results);
                        adapter.notifyDataSetChanged();
                        // Status 200 with items shows the list. Status 200 with zero items shows
                        // the no-data icon and texts. Any other status shows the warning icon with
                        // an empty subtitle.
                        if (responseModel.statusCode == 200) {
                            if (transactions.size() > 0) {
                                adapter.notifyDataSetChanged();
                                // The views are switched only if the shimmer is still running.
                                // Otherwise only the refresh indicator is reset.
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            } else {
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), "");
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    }

                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void onError(String error) {
                        AppUtils.logError("getTopTransaction onError: ", error, tag);
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            // The error text received from the callback becomes the subtitle under
                            // the warning icon.
                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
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
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged, so the
            // shimmer may stay on screen.
            AppUtils.logError(e, AppUtils.prefixMessage("getTopTransaction: "), tag);
        }
    }

    /**
     * Glide loads the drawable into errorImage. Callers make errorLayout visible before calling
     * this.
     */
    public final void showErrorState(Drawable icon, String title, String subTitle) {
        Glide.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subTitle);
    }
}
