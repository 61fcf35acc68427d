/*
 * Shows the account's transaction list, loading it 400 ms after the shimmer placeholder appears on
 * first view, on swipe-to-refresh, on an empty search and when message 0 reaches the handler. The
 * static loadTransactions takes the fragment explicitly, checks the network, and hands the
 * response to TransactionResponseListener, or shows a no-internet or error state itself.
 * appContext, activity and handler are static, so they are shared by every instance and are set by
 * the latest onAttach and onViewCreated. The adapter shows filteredItems, and the search field
 * accepts only letters, digits and spaces.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.MobileTransactionAdapter;
import app.config.ApiUrls;
import app.model.RechargeTransaction;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import common.helper.AppUtils;
import common.network.NetworkUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ItemListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ItemListFragment.class.getSimpleName();

    /**
     * Static: set in onAttach and used by the static loadTransactions and openRaiseComplaint, so
     * the last attached instance's context wins.
     */
    public static Context appContext;
    public static Activity activity;

    public static Handler handler = new Handler();

    public ArrayList<RechargeTransaction> items = new ArrayList<>();
    /**
     * This list, not items, is the one the adapter displays.
     */
    public ArrayList<RechargeTransaction> filteredItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public EditText searchView;

    public LinearLayoutManager layoutManager;
    public MobileTransactionAdapter adapter;

    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mobile_transaction, container, false);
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

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);


        searchView = view.findViewById(R.id.aeps_transaction_search_view);

        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new MobileTransactionClearIconWatcher(this));
        searchView.setOnTouchListener(new TransactionSearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // The filter field is initialized at construction, before onViewCreated runs, so it is
        // never null here.
        searchView.setFilters(new InputFilter[]{alphanumericFilter});

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new MobileTransactionAdapter(appContext, filteredItems);
        recyclerView.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first load waits 400 ms on the handler AppUtils.startShimmerHandler returns, so the
        // shimmer shows before the request starts.
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(() -> ItemListFragment.loadTransactions(ItemListFragment.this), 400);

        // RecyclerView Scrolled
        recyclerView.addOnScrollListener(new TransactionsScrollListener(this));

        // handler to reload the list when message 0 arrives
        handler = new Handler(msg -> {
            if (msg.what == 0) {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                AppUtils.startShimmerHandler(shimmerLayout).postDelayed(() -> loadTransactions(ItemListFragment.this), 400);
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        });
    }

    /**
     * Rejects the whole inserted text when any character in it is neither a letter, a digit nor a
     * space; returning null keeps the input unchanged. Example: typing or pasting "ab 1" is kept,
     * while "ab-1" is dropped entirely because of the dash.
     */
    public InputFilter alphanumericFilter = new InputFilter() {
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

    // Load All Transactions
    public static void loadTransactions(ItemListFragment fragment) {
        // A null fragment fails here, outside the try, instead of being swallowed by the catch
        // below.
        Objects.requireNonNull(fragment);
        try {
            // calling sessionManager
            new SessionManager(appContext);

            final HashMap<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "Bearer " + SessionManager.getToken());
            String mURL = ApiUrls.TRANSACTIONS;

            final HashMap<String, String> params = new HashMap<>();

            Log.e(TAG, "mURL: " + mURL);

            // Without a network no request is sent; the no-internet image and texts are shown
            // instead.
            if (NetworkUtils.isNetworkAvailable(appContext)) {

                ApiClient.request(appContext, mURL, 0, "", params, customHeaders, new TransactionResponseListener(fragment));

            } else {
                // As in the other paths, views are swapped only while the shimmer runs, but the
                // refresh indicator is stopped regardless.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);

                    fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            appContext.getResources().getString(R.string.no_internet),
                            appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }

                // Stop the refresh indicator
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

                fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        fragment.getResources().getString(R.string.something_wrong));
            }

            // Stop the refresh indicator
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(() -> loadTransactions(ItemListFragment.this), 400);
    }

    /**
     * Starts the complaint screen with complaintType, isService and transactionId as extras, using
     * request code 100, so the result returns to the static activity's onActivityResult.
     */
    public static void openRaiseComplaint(String complaintType, boolean isService, String transactionId) {
        Intent intent = new Intent(appContext, RaiseComplaintScreen.class);
        Bundle extras = AppUtils.bundleOf("complaintType", complaintType, "isService", isService);
        extras.putString("transactionId", transactionId);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 100);
    }

    // Shows Error
    public final void showError(Drawable drawable, String mTitle, String mSubTitle) {
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(mTitle);
        errorSubTitle.setText(mSubTitle);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        appContext = context;
        activity = getActivity();
    }

    /** The search key: the transactions the search text finds (MobileRechargeRunnable), or all of them for an empty search. */
    @Override
    public void onSearch(String query) {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // An empty query reloads the full list; any other text runs MobileRechargeRunnable after
        // the same 400 ms delay.
        Runnable load = query.isEmpty() ? () -> loadTransactions(ItemListFragment.this) : new MobileRechargeRunnable(this);
        shimmerLayout.postDelayed(load, 400);
    }
}
