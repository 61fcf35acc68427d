/*
 * Shows the last week of sale transactions in a searchable list with pull-to-refresh. onAttach
 * stores the context and activity in static fields, which the static loadTransactions and
 * showMessage then read. onViewCreated wires the views, shows a shimmer placeholder and schedules
 * ShimmerLoadRunnable after 400 ms. A swipe refresh, or a message with what 0 sent to
 * refreshHandler, shows the shimmer again and calls loadTransactions after 400 ms.
 * loadTransactions either sends the request with a response handler or shows the no-internet or
 * error panel itself.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.SaleTransactionAdapter;
import app.common.UiUtils;
import app.config.ApiUrls;
import app.model.TransactionItem3;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Transaction history list with search and pull-to-refresh. */
public class HistoryFragment extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag used by loadTransactions for the request body and URL.
     */
    public static final String tag = HistoryFragment.class.getSimpleName();

    /**
     * These fields are static, so every instance shares them and the most recent onAttach wins.
     * loadTransactions, showMessage and the adapter all use appContext, so they depend on onAttach
     * having run first.
     */
    public static Context appContext;
    public static Activity activity;
    /**
     * Built in onViewCreated on the calling thread's looper. It is static, so it reaches the
     * fragment whose view was created last.
     */
    public static Handler refreshHandler;

    public EditText searchField;
    public RecyclerView historyList;
    public SaleTransactionAdapter historyAdapter;
    public LinearLayoutManager historyLayoutManager;
    public SwipeRefreshLayout refreshLayout;
    public ShimmerFrameLayout shimmerView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;

    /**
     * transactions holds the full fetched set, while filteredTransactions is the list handed to
     * the adapter below.
     */
    public ArrayList<TransactionItem3> transactions = new ArrayList<>();
    public ArrayList<TransactionItem3> filteredTransactions = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_m_pos_sale_transaction, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        errorLayout = v.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerView =  v.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer is started here so that loadTransactions can see isShimmerStarted() as true
        // and replace the placeholder with the error panel.
        shimmerView.startShimmer();
        refreshLayout = v.findViewById(R.id.swipe_refresh_transaction);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        refreshLayout.setOnRefreshListener(this);
        searchField =  v.findViewById(R.id.aeps_transaction_search_view);
        searchField.setTextIsSelectable(false);
        // searchFilter is an instance field initialiser, so it is already set when this runs; the
        // listener classes each get this fragment.
        searchField.addTextChangedListener(new MPosSaleTransactionClearIconWatcher(this));
        searchField.setOnTouchListener(new SearchTouchListener(this));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this, v));
        searchField.setFilters(new InputFilter[]{searchFilter});
        historyList =  v.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);
        historyLayoutManager = UiUtils.createLayoutManager(historyList, 20, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(historyLayoutManager);
        historyList.setItemAnimator(new DefaultItemAnimator());
        // Uses the static appContext stored by onAttach, which runs before onViewCreated.
        historyAdapter = new SaleTransactionAdapter(appContext, filteredTransactions);
        historyList.setAdapter(historyAdapter);
        // The list and the error panel stay hidden behind the shimmer until a load outcome
        // switches them.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerView.setVisibility(View.VISIBLE);
        // ShimmerLoadRunnable runs on the handler returned by startShimmerHandler after 400 ms.
        UiUtils.startShimmerHandler(shimmerView).postDelayed(new ShimmerLoadRunnable(this), 400); // Delay in ms
        historyList.addOnScrollListener(new HistoryScrollListener(this));
        refreshHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only what 0 triggers the shimmer and a delayed reload. Any other message is
                // ignored here.
                if (message.what == 0) {
                    errorLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    shimmerView.setVisibility(View.VISIBLE);
                    UiUtils.startShimmerHandler(shimmerView).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTransactions(HistoryFragment.this);
                        }
                    }, 400);
                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored in static fields so that the static loadTransactions can reach resources without
        // a fragment context.
        appContext = context;
        activity = getActivity();
    }

    // Accepts only letters, digits and spaces.
    public InputFilter searchFilter = new InputFilter() {
        // A single non-letter, non-digit, non-space character rejects the whole inserted chunk.
        // Returning "" drops it, while null keeps the input as typed. For example, pasting "ab-1"
        // inserts nothing, but "ab 1" is kept. isSpaceChar accepts Unicode space separators but
        // not tab or newline.
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(src.charAt(i)) && !Character.isSpaceChar(src.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onRefresh() {
        // The pull-to-refresh spinner keeps running here. loadTransactions stops it on its offline
        // and exception paths.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerView.setVisibility(View.VISIBLE);
        UiUtils.startShimmerHandler(shimmerView).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(HistoryFragment.this);
            }
        }, 400);
    }

    /**
     * Static and given the fragment explicitly, so posted runnables and the handler callback can
     * call it. It builds a request body covering one week before today up to today, both as
     * year-first slash dates, adds a bearer token header, and sends the request with an
     * MPosSaleListResponseHandler only when the network is available.
     */
    public static void loadTransactions(HistoryFragment historyFragment) {

        try {
            // Constructed with appContext just before the static getToken call; the instance
            // itself is not kept.
            new SessionManager(appContext);
            Map<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());

            Map<String, String> mParams = new HashMap<>();
            String mRequestBody = NetworkUtils.buildRequestBody(0,
                    AppUtils.formatDateUsToYearFirstSlash(AppUtils.getDateOneWeekBefore(AppUtils.getCurrentDateUs())),
                    AppUtils.formatDateUsToYearFirstSlash(AppUtils.getCurrentDateUs()));
            Log.e(tag, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.SALE_TRANSACTIONS_URL;
            Log.e(tag, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mURL, 1, mRequestBody, mParams, mHeaders, new MPosSaleListResponseHandler(historyFragment));
            } else {
                // The no-internet panel replaces the shimmer only while the shimmer is still
                // running. A running refresh spinner is stopped either way.
                if (historyFragment.shimmerView.isShimmerStarted()) {
                    historyFragment.shimmerView.stopShimmer();
                    historyFragment.shimmerView.setVisibility(View.GONE);
                    historyFragment.historyList.setVisibility(View.GONE);
                    historyFragment.errorLayout.setVisibility(View.VISIBLE);
                    historyFragment.showMessage(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (historyFragment.refreshLayout.isRefreshing()) {
                    historyFragment.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while building or sending the request gets the same rule as
            // above, but with the warning icon and the something-wrong text.
            if (historyFragment.shimmerView.isShimmerStarted()) {
                historyFragment.shimmerView.stopShimmer();
                historyFragment.shimmerView.setVisibility(View.GONE);
                historyFragment.historyList.setVisibility(View.GONE);
                historyFragment.errorLayout.setVisibility(View.VISIBLE);
                historyFragment.showMessage(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), historyFragment.getResources().getString(R.string.something_wrong));
            }
            if (historyFragment.refreshLayout.isRefreshing()) {
                historyFragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Loads the icon into the error image with Glide and sets both texts. Callers make errorLayout
     * visible themselves.
     */
    public final void showMessage(Drawable icon, String title, String msg){
        Glide.with(appContext).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(msg);
    }

    /** The search field filters the rows shown (the adapter's filter); cleared, it shows them all. */
    @Override
    public void onSearch(String query) {
        // Filter.filter runs the filtering off the calling thread and publishes the result later,
        // so the rows change after this returns.
        historyAdapter.getFilter().filter(query);
    }
}
