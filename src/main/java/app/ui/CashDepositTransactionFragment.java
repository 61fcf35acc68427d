/*
 * Lists cash deposit transactions fetched from the server, with a shimmer placeholder while
 * loading, pull-to-refresh, a search field and an error panel. onViewCreated wires the views and
 * schedules the first load through InitialLoadRunnable after 400 ms. A swipe refresh, or a message
 * with what 0 on messageHandler, shows the shimmer and 400 ms later loads the latest ten
 * ("top10"); onSearch loads the typed query at once. The static loadTransactions builds the
 * request URL and hands the reply to ListResponseHandler, or draws the error panel itself when
 * there is no network or the setup throws. appContext must be set by onAttach before any load
 * runs.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import common.AppUtils;
import common.network.NetworkUtils;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.CashDepositAdapter;
import app.config.ApiUrls;
import app.model.Transaction;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CashDepositTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchTextWatcher.SearchField {

    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView recyclerView;
    /**
     * Each state change in this class leaves exactly one of errorLayout, recyclerView and
     * shimmerLayout visible: the shimmer while loading and the error panel on failure.
     */
    public LinearLayout errorLayout;
    public EditText searchView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public CashDepositAdapter adapter;
    public ArrayList<Transaction> transactions = new ArrayList<>();
    /**
     * The adapter is built on this list, so rows change only when this same list object is edited
     * in place and the adapter is notified; transactions is a separate list.
     */
    public ArrayList<Transaction> filteredTransactions = new ArrayList<>();

    /**
     * These are static, so every instance shares them and they outlive the view; onAttach sets
     * them again, and the static loadTransactions reads appContext.
     */
    public static Activity hostActivity;
    public static Context appContext;

    /**
     * This handler is rebuilt on each onViewCreated, and any code holding it can send a message
     * with what 0 to make the screen reload.
     */
    public static Handler messageHandler;

    public static final String TAG = CashDepositTransactionFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icici_cash_deposit_transaction, container, false);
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

        // init views
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer is started here so that, on the first load, the isShimmerStarted checks in
        // the failure paths of loadTransactions pass and the panel can be drawn.
        shimmerLayout.startShimmer();

        refreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        refreshLayout.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        // Text changes, touches and the keyboard action on the search field go to helper classes
        // that receive this fragment; the action listener also gets the root view.
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CashDepositAdapter(appContext, filteredTransactions);
        recyclerView.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first load runs InitialLoadRunnable 400 ms later on the handler returned by
        // AppUtils.startShimmerHandler, so the shimmer is on screen before the request starts.
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new InitialLoadRunnable(this), 400);

        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        // This Handler uses the current thread's looper. A what of 0 repeats the refresh path and
        // any other what is ignored; returning false lets the Handler's own handleMessage run as
        // well.
        messageHandler = new Handler(message -> {

            if (message.what == 0) {

                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();

                AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTransactions(CashDepositTransactionFragment.this, "top10");
                    }
                }, 400);

            }
            return false;
        });
    }

    @Override
    public void onRefresh() {

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // The 400 ms delay lets the shimmer show before the request. A refresh always loads the
        // latest ten, not the text currently in the search field.
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(CashDepositTransactionFragment.this, "top10");
            }
        }, 400);
    }

    /**
     * The method is static, but it works on the given fragment's views and reads the static
     * appContext, so it fails into the catch path if no fragment has been attached yet.
     */
    public static void loadTransactions(CashDepositTransactionFragment cashDepositTransactionFragment, String query) {

        try {
            // A SessionManager is built with the context before the static token getter is read;
            // the instance itself is not kept.
            new SessionManager(appContext);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> param = new HashMap<>();

            // A blank query, such as "" or "   " from a cleared field, falls back to "top10", the
            // list a refresh loads. Uri.encode leaves "." unescaped, so dots are replaced by hand:
            // "a.b c" becomes "a%2Eb%20c".
            if (query.trim().isEmpty()) {
                query = "top10";
            }

            // The query goes into the path as one percent-encoded segment, e.g. "top10" gives
            // TRANSACTION_BASE_URL + "top10/CashDeposit".
            String mURL = ApiUrls.TRANSACTION_BASE_URL + Uri.encode(query).replace(".", "%2E") + "/CashDeposit";
            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                // Only this branch sends a request, and its reply goes to ListResponseHandler
                // together with this fragment.
                ApiClient.makeRequest(appContext, mURL, 0, "", param, header, new ListResponseHandler(cashDepositTransactionFragment));
            } else {
                // The panel is drawn only while the shimmer is running, so a failed load that
                // finds the shimmer already stopped leaves whatever is on screen.
                if (cashDepositTransactionFragment.shimmerLayout.isShimmerStarted()) {
                    cashDepositTransactionFragment.shimmerLayout.stopShimmer();
                    cashDepositTransactionFragment.shimmerLayout.setVisibility(View.GONE);

                    cashDepositTransactionFragment.recyclerView.setVisibility(View.GONE);
                    cashDepositTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                    cashDepositTransactionFragment.showErrorState(
                            appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            appContext.getResources().getString(R.string.no_internet),
                            appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }

                // In every failure path the swipe spinner is stopped, whether or not the panel was
                // drawn.
                if (cashDepositTransactionFragment.refreshLayout.isRefreshing()) {
                    cashDepositTransactionFragment.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (cashDepositTransactionFragment.shimmerLayout.isShimmerStarted()) {
                cashDepositTransactionFragment.shimmerLayout.stopShimmer();
                cashDepositTransactionFragment.shimmerLayout.setVisibility(View.GONE);

                cashDepositTransactionFragment.recyclerView.setVisibility(View.GONE);
                cashDepositTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                cashDepositTransactionFragment.showErrorState(
                        appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        cashDepositTransactionFragment.getResources().getString(R.string.something_wrong));
            }

            if (cashDepositTransactionFragment.refreshLayout.isRefreshing()) {
                cashDepositTransactionFragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    /** The search key (or the cleared field, "") loads the transactions matching the text; an empty one the latest ten. */
    @Override
    public void onSearch(String query) {
        // Unlike onRefresh, a search loads at once with no delay. The shimmer is started first so
        // that the failure paths of loadTransactions can draw their panel.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        loadTransactions(this, query);
    }

    @Override
    public EditText getSearchView() {
        return searchView;
    }

    /**
     * This fills only the panel's image, through Glide, and its two texts; callers make
     * errorLayout visible themselves.
     */
    public final void showErrorState(Drawable drawable, String title, String subTitle) {
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }
}
