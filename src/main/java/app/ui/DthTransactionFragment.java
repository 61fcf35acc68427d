/*
 * Shows a list of recharge transactions in a RecyclerView, with a shimmer placeholder, a
 * pull-to-refresh spinner and an error panel, and loads them from the transactions endpoint using
 * the session's bearer token. onViewCreated wires the views and listeners and schedules the first
 * load 400 ms later. onRefresh and onSearch put the screen back into the shimmer state and load
 * again after the same delay. The adapter displays filteredTransactions. The static appContext is
 * set in onAttach, shared by every instance and read by the static loadTransactions, so no load
 * may run before the fragment is attached.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ScreenContext;
import app.config.ApiUrls;
import app.helper.AppUtils;
import app.model.RechargeTransaction;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class DthTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String logTag = TransactionsFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and overwritten by whichever fragment attaches
     * last; onAttach sets it and loadTransactions, showError and the adapter read it.
     */
    public static Context appContext;
    public static Activity activity;
    public EditText searchView;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ScreenContext adapter;
    public ArrayList<RechargeTransaction> items = new ArrayList<>();
    /**
     * Passed to the adapter in onViewCreated as the list it displays.
     */
    public ArrayList<RechargeTransaction> filteredTransactions = new ArrayList<>();
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ShimmerFrameLayout shimmerLayout;

    // Rejects input containing anything other than letters, digits or spaces
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks each inserted character; one disallowed character rejects the whole
            // insertion, so pasting "ab-c" inserts nothing rather than "abc".
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            // A null return keeps the inserted text unchanged.
            return null;
        }
    };

    /**
     * Sends one request when a network is available and leaves the response to
     * PayoutResponseCallback. Otherwise, or if building the request throws, it shows the error
     * panel and stops the refresh spinner. The fragment must be non-null and past onViewCreated,
     * because the fallback paths read its shimmer, list and swipe views.
     */
    public static void loadTransactions(DthTransactionFragment fragment) {
        Objects.requireNonNull(fragment);
        try {
            // A SessionManager is built on the shared context before the static getToken read; the
            // instance itself is not kept.
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            String mURL = ApiUrls.TRANSACTIONS_URL;
            // No query parameters are sent, and the body argument is an empty string.
            HashMap<String, String> params = new HashMap<>();
            Log.e(logTag, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.request(appContext, mURL, 0, "", params, headers, new PayoutResponseCallback(fragment));
                // Returning here leaves all UI updates to the callback, so the offline handling
                // below runs only when no network is available.
                return;
            }
            // The error panel replaces the placeholder only while the shimmer is still running,
            // that is, while the screen is in its loading state; otherwise the current views are
            // left as they are.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                        appContext.getResources().getString(R.string.no_internet),
                        appContext.getResources().getString(R.string.Please_check_your_internet_settings));
            }
            // The spinner is stopped in every offline case, whether or not the error panel was
            // shown.
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request, for example from a null
            // appContext, ends here and shows a generic warning if the screen is still loading.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The screen goes into its loading state before the delayed reload, so the placeholder
        // shows while the request runs.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The reload waits 400 ms on the handler returned by startShimmerHandler; the refresh
        // spinner stays up until loadTransactions or its callback stops it.
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(DthTransactionFragment.this);
            }
        }, 400L);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored before any view is created, because onViewCreated builds the adapter with it and
        // every load reads it.
        appContext = context;
        activity = getActivity();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dthtransaction, container, false);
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer starts at once, so the error branches in loadTransactions, which act only
        // while it runs, can take effect on the first load.
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new DthTransactionClearIconWatcher(this));
        searchView.setOnTouchListener(new TransactionSearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // Only letters, digits and spaces can be typed into the search field.
        searchView.setFilters(new InputFilter[]{alphanumericFilter});
        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built on the shared appContext and bound to filteredTransactions.
        adapter = new ScreenContext(appContext, filteredTransactions);
        recyclerView.setAdapter(adapter);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The first load runs through InitialLoadRunnable 400 ms after setup, the same delay that
        // refresh and search use.
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new InitialLoadRunnable(this), 400L);
        recyclerView.addOnScrollListener(new TransactionScrollListener(this));
    }

    /**
     * Fills the image and texts of the error panel; callers make the panel visible themselves. It
     * needs the views assigned in onViewCreated.
     */
    public final void showError(@NonNull Drawable errorDrawable, String title, String subTitle) {
        Glide.with(appContext).load(errorDrawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    /** The search key: the transactions the search text finds (FetchDthRechargeTask), or all of them for an empty search. */
    @Override
    public void onSearch(String query) {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // An empty query reloads the full list through loadTransactions; any other text runs
        // FetchDthRechargeTask.
        Runnable load = query.isEmpty() ? () -> loadTransactions(DthTransactionFragment.this) : new FetchDthRechargeTask(this);
        // Posted on the shimmer view, so the placeholder is on screen for 400 ms before the work
        // starts.
        shimmerLayout.postDelayed(load, 400);
    }
}
