/*
 * Shows the latest withdrawal transactions in a list with pull-to-refresh, a filtered search box,
 * a shimmer placeholder and an error panel. onViewCreated, onRefresh, clearing the search box, and
 * a message with what 0 on the static handler each show the shimmer and call loadTransactions
 * after 400 ms. That method requests a fixed withdrawals endpoint and hands the reply to
 * TopTransactionsCallback. Non-empty searches in onSearch go to WithdrawalSearchTask instead. The
 * static handler and activity are shared across instances: the handler is replaced on each view
 * creation, and activity is set on attach and cleared on detach only if it still points to this
 * fragment's activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.WithdrawTransactionHistoryAdapter;
import app.config.ApiUrls;
import app.model.WithdrawTransactionResponse;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawTransactionHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Non-static, so the static loadTransactions reads it through its fragment argument when
     * logging exceptions.
     */
    public String TAG = WithdrawTransactionHistoryFragment.class.getSimpleName();
    public Context context;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Reassigned in every onViewCreated, so a message sent to it reaches the callback of the most
     * recently created view, where what 0 starts a reload.
     */
    public static Handler handler;
    public Gson gson = new Gson();
    /**
     * Shared by all instances; onDetach clears it only when it still equals this fragment's
     * activity, so an older instance's detach leaves a newer instance's value in place.
     */
    public static Activity activity;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ArrayList<WithdrawTransactionResponse.TransactionData.TransactionEntry> transactions = new ArrayList<>();
    public ArrayList<WithdrawTransactionResponse.TransactionData.TransactionEntry> filteredTransactions = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public WithdrawTransactionHistoryAdapter adapter;

    static {
        new Handler();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is not stopped here; loadTransactions stops it only in its offline
        // branch.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(WithdrawTransactionHistoryFragment.this);
            }
        }, 400);
    }

    public static void loadTransactions(WithdrawTransactionHistoryFragment fragment) {
        try {
            SessionManager sessionManager = new SessionManager(fragment.context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> bodyContent = new HashMap<>();

            // A fixed path is appended to the base URL, so every call sends the same request
            // whatever is in the search box.
            String mURL = ApiUrls.transactionHistoryUrl + "top10/Withdrawal";
            System.out.println("mUrl:" + mURL);

            // When offline, the generic error is shown, not a no-internet message, and only if the
            // shimmer's isShimmerStarted() check passes. Otherwise the views stay as they were.
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                ApiClient.sendRequest(fragment.context, mURL, 0, "", bodyContent, header,
                        new TopTransactionsCallback(fragment));
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                            fragment.context.getResources().getString(R.string.Error_Occurred),
                            fragment.getResources().getString(R.string.something_wrong));
                }
                // Runs whether or not the shimmer was running, so a pull-to-refresh spinner always
                // stops when offline.
                if (fragment.swipeRefreshLayout.isRefreshing())
                    fragment.swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // Exceptions are only logged; the shimmer, list, error panel and spinner are left as
            // they were.
            AppUtils.logException(e, AppUtils.newStringBuilder("getTopTransaction: "), fragment.TAG);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onDetach() {
        if (WithdrawTransactionHistoryFragment.activity == getActivity()) {
            WithdrawTransactionHistoryFragment.activity = null;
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
        return inflater.inflate(R.layout.fragment_withdraw_transaction_history, container, false);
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
        // Started before the first load is posted, which lets the isShimmerStarted check in the
        // offline branch pass on the first load.
        shimmerLayout.startShimmer();
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefreshLayout.setOnRefreshListener(this);


        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // A plain Handler schedules the first load, while the other reload paths get theirs from
        // startShimmerHandler.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(WithdrawTransactionHistoryFragment.this);
            }
        }, 400);

        // The adapter is bound to transactions, not filteredTransactions, so contents placed in
        // that list are what the recycler shows.
        adapter = new WithdrawTransactionHistoryAdapter(context, transactions, new FragmentActionListener(this));
        recyclerView.addOnScrollListener(new TransactionScrollListener(this));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        searchView.setTextIsSelectable(false);
        // Two text watchers end up on the box, ClearIconWatcher and the anonymous one added below,
        // and both see every change.
        searchView.addTextChangedListener(new ClearIconWatcher(this));
        searchView.setOnTouchListener(new WithdrawSearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new WithdrawSearchEditorListener(this, view));
        // Stored in the static field, so it outlives this view; its callback holds this fragment,
        // reloads only for what 0, and returns false for every message.
        WithdrawTransactionHistoryFragment.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadTransactions(WithdrawTransactionHistoryFragment.this);
                            }
                        }, 400);
                        break;
                }
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Only a change to an empty box reloads, such as deleting the last character of
                // "a"; typed text does nothing in this watcher.
                if (s.toString().length() == 0) {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTransactions(WithdrawTransactionHistoryFragment.this);
                        }
                    }, 400);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setFilters replaces any earlier filters on the box, so transactionFilter is its only
        // input filter.
        searchView.setFilters(new InputFilter[]{transactionFilter});
    }

    /**
     * Rejects a whole inserted chunk if any character in it is not a letter, a digit or a space
     * char: typing "ab1" passes, while pasting "ab-1" inserts nothing. Returning null keeps the
     * input unchanged. As a field initializer, it exists before onViewCreated installs it.
     */
    public InputFilter transactionFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Glide loads the drawable into errorImage and both texts are set; callers make errorLayout
     * visible themselves.
     */
    public final void showError(Drawable drawable, String message, String details) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(message);
        errorSubTitle.setText(details);
    }

    /** The search text finds withdrawals by it; an empty one shows the last ten again. */
    @Override
    public void onSearch(String query) {
        // Empty text goes through onRefresh, which shows the shimmer before loading; any other
        // text runs WithdrawalSearchTask directly on the calling thread, since run() is invoked
        // without a new thread.
        if (query.isEmpty()) {
            onRefresh();
        } else {
            new WithdrawalSearchTask(this).run();
        }
    }
}
