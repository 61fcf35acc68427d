/*
 * Lists recent transactions in a searchable, pull-to-refresh RecyclerView, with a shimmer
 * placeholder while loading and an error panel for offline or failed requests. onAttach stores the
 * context and activity in static fields. The static loadTransactions and the one-argument
 * openComplaintScreen read those fields, so both depend on the fragment having been attached. A
 * swipe, or a what == 0 message to the static refreshHandler, shows the shimmer and calls
 * loadTransactions 400 ms later. The first load is handed to InitialLoadRunnable on the same
 * delay. loadTransactions posts a one-week request whose reply goes to a
 * MosambeeTransactionCallback built with the fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import core.common.helper.util.AppUtils;
import core.network.request.builder.body.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import app.adapter.MPosWithdrawTransactionAdapter;
import app.config.ApiUrls;
import app.model.TransactionItem3;
import app.util.ApiClient;
import app.util.CommonUtils;
import app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = TransactionListFragment.class.getSimpleName();
    public RecyclerView transactionList;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    public LinearLayoutManager layoutManager;
    public MPosWithdrawTransactionAdapter adapter;
    public ArrayList<TransactionItem3> transactions = new ArrayList<>();
    /**
     * The adapter is built over this list, not over transactions, so the rows on screen come from
     * here.
     */
    public ArrayList<TransactionItem3> filteredTransactions = new ArrayList<>();
    public EditText searchView;
    public ShimmerFrameLayout shimmerLayout;
    public ImageView errorImage;
    /**
     * Static, so code outside this instance can post to it. onViewCreated replaces it each time
     * the view is built, and its callback refers to the instance that built it.
     */
    public static Handler refreshHandler;
    /**
     * Set in onAttach and read by the static loadTransactions and by showError. Being static, it
     * holds whichever context attached last.
     */
    public static Context appContext;

    /**
     * Rejects a whole insertion if any of its characters is not a letter, a digit or a space
     * character.
     */
    public InputFilter searchFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    // The empty string drops the entire inserted range, not just the bad
                    // character, so pasting "ab#c" inserts nothing.
                    return "";
                }
            }
            // Null tells the framework to keep the source text unchanged.
            return null;
        }
    };
    /**
     * Set in onAttach, and the one-argument openComplaintScreen launches from it.
     */
    public static Activity activity;

    /**
     * Builds a request for the last week and sends it when the device is online. Offline or on any
     * exception, it swaps the shimmer for an error panel and stops the swipe spinner. The
     * fragment's views must already be bound in onViewCreated, since both failure paths read them.
     */
    public static void loadTransactions(TransactionListFragment fragment) {
        try {
            SessionManager session = new SessionManager(appContext);
            HashMap<String, String> mHeaders;
            HashMap<String, String> mParams;
            mParams = new HashMap<>();
            mHeaders = new HashMap<>();
            String authToken = SessionManager.getAuthToken();
            // The token is read statically from SessionManager and sent as a Bearer Authorization
            // header, and the params map stays empty.
            String authHeader = "Bearer " + authToken;
            mHeaders.put("Authorization", authHeader);

            // Start of the range is the current date moved back one week and reformatted
            // year-first with slashes. currentWeek is today in the same format, so the request
            // spans one week ending today.
            String lastWeek = CommonUtils.formatDateUsToYearFirstSlash(CommonUtils.getDateOneWeekBefore(CommonUtils.getCurrentDateUs()));
            String currentWeek = CommonUtils.formatDateUsToYearFirstSlash(CommonUtils.getCurrentDateUs());
            // The range bounds follow the first argument in start, end order.
            String mRequestBody = NetworkUtils.buildTransactionListRequest(0, lastWeek, currentWeek);
            Log.e(TAG, "mRequestBody: " + mRequestBody); // log request body
            String mURL = ApiUrls.transactionListUrl;
            Log.e(TAG, "mURL: " + mURL);
            // Offline: the error panel replaces the placeholder only while shimmerLayout.isShimmerStarted()
            // holds. The swipe spinner is stopped in either case, so the gesture is not left
            // spinning.
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                // On this path nothing here touches the views. The reply, or its failure, is
                // handled by the callback that holds the fragment.
                ApiClient.request(appContext, mURL, 1, mRequestBody, mParams, mHeaders, new MosambeeTransactionCallback(fragment));
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            appContext.getResources().getString(R.string.no_internet),
                            appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building or sending shows the same panel with a warning icon and
            // a generic message, under the same shimmer condition as the offline path.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionList.setVisibility(View.GONE);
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


    /**
     * Depends on onAttach having set activity. The result returns to that activity under request
     * code 100.
     */
    public static void openComplaintScreen(String complaintType, boolean isService, String transactionId) {
        openComplaintScreen(activity, complaintType, isService, transactionId);
    }

    /** As above, from the activity of another transaction list (the sale and micro-ATM lists). */
    public static void openComplaintScreen(Activity from, String complaintType, boolean isService, String transactionId) {
        Intent complaintIntent = new Intent(from, RaiseComplaintScreen.class);
        // The helper packs the complaint type and the service flag, and the transaction id is
        // added to the same bundle afterwards.
        Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", isService);
        bundle.putString("transactionId", transactionId);
        complaintIntent.putExtras(bundle);
        from.startActivityForResult(complaintIntent, 100);
    }

    @Override
    public void onRefresh() {
        // The list and error panel are hidden before the shimmer shows, so only the placeholder is
        // visible during the 400 ms wait and the request.
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The object returned by startShimmer schedules the reload 400 ms later. The swipe spinner
        // keeps turning until setRefreshing(false) is called, which loadTransactions does on its
        // offline and exception paths.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(TransactionListFragment.this);
            }
        }, 400);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is static though assigned through this. The static loaders read it, so each
        // later attach overwrites it for every caller.
        this.appContext = context;
        activity=getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_m_pos_withdraw_transaction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Initializing UI references */
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        // The three error views are looked up inside errorLayout, so showError writes only into
        // that panel.
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);

        /* Shimmer Layout for Initial Data Loading */
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        // Started here so isShimmerStarted() is true during the first load, since loadTransactions
        // only shows its error panel while that holds.
        shimmerLayout.startShimmer();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // This fragment answers the swipe gesture through onRefresh.
        swipeRefresh.setOnRefreshListener(this);

        searchView = (EditText) view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        // The text watcher, touch listener and editor-action listener each receive this fragment,
        // and the editor listener also gets the root view.
        searchView.addTextChangedListener(new SearchClearIconWatcher(this));
        searchView.setOnTouchListener(new MPosWithdrawSearchTouchListener(this));
        searchView.setOnEditorActionListener(new MPosWithdrawSearchEditorActionListener(this, view));

        // Applies searchFilter to every typed or pasted insertion.
        searchView.setFilters(new InputFilter[]{searchFilter});

        transactionList = (RecyclerView) view.findViewById(R.id.rvHistory);
        transactionList.setHasFixedSize(true);
        layoutManager = AppUtils.setupLayoutManager(transactionList, 0x14, LinearLayoutManager.VERTICAL, false);
        transactionList.setLayoutManager(layoutManager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        // Anything that supplies rows must put them in filteredTransactions, the list this adapter
        // holds.
        adapter = new MPosWithdrawTransactionAdapter(appContext, filteredTransactions);
        transactionList.setAdapter(adapter);

        // Initially show shimmer instead of list
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // InitialLoadRunnable is posted 400 ms after the shimmer starts, the same delay a swipe or
        // a handler reload uses.
        AppUtils.startShimmer(shimmerLayout).postDelayed(
                new InitialLoadRunnable(this), 400);

        // The scroll listener receives the fragment.
        transactionList.addOnScrollListener(new TransactionScrollListener(this));

        // Initialize Handler
        refreshHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 triggers a reload, and any other code is ignored. The reload
                // repeats onRefresh's steps but does not touch the swipe spinner.
                if (msg.what == 0) {
                    errorLayout.setVisibility(View.GONE);
                    transactionList.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTransactions(TransactionListFragment.this);
                        }
                    }, 400);
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    /**
     * Fills the panel's image and texts only, and callers set the panel's visibility themselves.
     */
    public final void showError(Drawable errorImageRes, String errorTitleRes, String errorDescRes) {
        Glide.with(appContext).load(errorImageRes).into(errorImage);
        errorTitle.setText(errorTitleRes);
        errorSubtitle.setText(errorDescRes);
    }

    /**
     * None of these lifecycle overrides clears the static fields, so appContext, activity and
     * refreshHandler keep their values after the view or the fragment is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /** The search field filters the rows shown (the adapter's filter); cleared, it shows them all. */
    @Override
    public void onSearch(String query) {
        // Filter.filter computes the result on a worker thread and publishes it later, so the list
        // changes after this call returns.
        adapter.getFilter().filter(query);
    }
}
