/*
 * Shows a list of recent transactions with a local search box. Loading goes through the static
 * loadTransactions, which sends a fixed-URL request with a bearer token when the device is online
 * and hands the reply to TransactionListListener. When offline or when the request fails, it shows
 * a no-internet or generic error panel instead. Swipe-to-refresh and message 0 on the static
 * handler reach it after a 400 ms shimmer delay, and a TransactionListTask is posted with the same
 * delay at startup. Searching filters the loaded transactions in memory by order ID without
 * sending another request.
 */
package app.aeps.report;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.bbps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.ui.history.TransactionAdapter;
import app.model.Transaction;
import app.aeps.util.ApiClient;
import app.aeps.util.SessionManager;
import app.common.AppUtils;
import app.network.NetworkUtils;
import app.ui.BaseFragment;
import app.ui.TransactionScrollListener;

public class TransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public final static String TAG = TransactionFragment.class.getSimpleName();
    /**
     * Static and set in onAttach; loadTransactions reads resources and the session through it,
     * which lets that method be static.
     */
    public static Context appContext;
    public static Activity activity;
    /**
     * transactions holds the loaded list, while filteredTransactions is the list the adapter was
     * built with; the search watcher replaces it with a new list on every change.
     */
    public ArrayList<Transaction> transactions = new ArrayList<>(), filteredTransactions = new ArrayList<>();
    public TransactionAdapter adapter;
    /**
     * Static and created in onViewCreated; message what 0 reloads the list, and any other value is
     * ignored.
     */
    public static Handler handler;
    public LinearLayoutManager layoutManager;
    public RecyclerView transactionList;
    public SwipeRefreshLayout refreshLayout;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbpstransaction, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.startShimmer();

        refreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        refreshLayout.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setLongClickable(true);
        searchView.setTextIsSelectable(false);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Case-insensitive substring match on order ID: a query of ab matches AB12 and
                // xAbc, and an empty query keeps every transaction.
                String query = charSequence.toString();
                filteredTransactions = new ArrayList<>();
                for (int index = 0; index < transactions.size(); index++)
                    if (transactions.get(index).getOrderID().toLowerCase().contains(query.toLowerCase()))
                        filteredTransactions.add(transactions.get(index));
                // The new list is pushed through addItems because the adapter holds the earlier
                // list object.
                adapter.addItems(filteredTransactions);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Re-enables focus on touch and returns false so the EditText still handles the touch
        // itself.
        searchView.setOnTouchListener((v, event) -> {
            searchView.setFocusable(true);
            searchView.setFocusableInTouchMode(true);
            return false;
        });

        // The search key just closes the keyboard; filtering already happened as the text changed.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(view);
                return true;
            }
            return false;
        });

        // Set before any text is typed, so the watcher only ever sees letters, digits and spaces.
        searchView.setFilters(new InputFilter[]{alphanumericFilter});

        transactionList = view.findViewById(R.id.rvHistory);
        transactionList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(transactionList, 20, LinearLayoutManager.VERTICAL, false);
        transactionList.setLayoutManager(layoutManager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built on the filtered list object, not on transactions.
        adapter = new TransactionAdapter(appContext, filteredTransactions);
        transactionList.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // At startup TransactionListTask is posted on what startShimmer returns and runs 400 ms
        // later while the placeholder animates.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new TransactionListTask(this), 400);

        // Scroll events go to a TransactionScrollListener that is given this fragment.
        transactionList.addOnScrollListener(new TransactionScrollListener(this));

        // Message 0 triggers a reload of the transaction list
        handler = new Handler((Handler.Callback) message -> {
            // Each reload resets to the shimmer state first, because loadTransactions swaps views
            // only while the shimmer runs; returning false lets the message fall through to the
            // handler's own handleMessage.
            if (message.what == 0) {
                errorLayout.setVisibility(View.GONE);transactionList.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                AppUtils.startShimmer(shimmerLayout).postDelayed(() -> loadTransactions(TransactionFragment.this), 400);
            }
            return false;
        });
    }
    @Override
    public void onRefresh() {
        // Same reset and 400 ms delay as message 0, so a swipe and a handler reload behave alike.
        errorLayout.setVisibility(View.GONE);transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTransactions(TransactionFragment.this);
                }
            }, 400);
    }

    public final void showError(Drawable icon, String title, String subTitle) {
        Glide.with(appContext).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    /**
     * Takes the fragment explicitly and reads the static context; a null fragment throws at the
     * first line, before any request is made.
     */
    public static void loadTransactions(TransactionFragment fragment) {
        Objects.requireNonNull(fragment);
        try {
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            String mURL;
            // The path segments are fixed to top10 and BBPS; no search or date value is sent.
            mURL = "https://api.service.example/api/bbps/get-transaction-list/" + "top10" + "/" + "BBPS";
            Log.e(TAG, "mURL: " + mURL);

            // Offline, no request is made and the no-internet panel replaces the shimmer; online,
            // a TransactionListListener bound to this fragment handles the reply.
            if (NetworkUtils.isConnected(appContext)) {
                ApiClient.request(appContext, mURL, 0, "", params, headers, new TransactionListListener(fragment));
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
                // Clears the swipe spinner in the offline path too, so a pull-to-refresh does not
                // stay spinning.
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            // Any exception while building or sending the request shows the generic error panel.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }

    }

    // Only letters, digits and spaces are accepted in the search field
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks each inserted character from start to end. One disallowed character, such as
            // the hyphen in a pasted ab-1, rejects the whole insertion by returning empty text,
            // while returning null keeps the input as typed.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };
}
