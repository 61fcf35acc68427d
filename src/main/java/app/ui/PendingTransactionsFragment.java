/*
 * Shows a pull-to-refresh list of pending transactions, with a shimmer placeholder while loading
 * and an error panel when the device is offline or setup throws. onViewCreated wires the views,
 * search listeners and adapter, then schedules the first load 400 ms later through
 * LoadTransactionsTask. A pull gesture and the adapter's callback both go through onRefresh, which
 * shows the shimmer again and schedules loadTransactions after the same delay. loadTransactions
 * sends the request and hands the response to PendingTransactionsResponseHandler together with
 * this fragment. It reads the static appContext, so onAttach must have run before any load.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import app.adapter.PendingTransactionAdapter;
import app.config.ApiUrls;
import app.listener.ClickCallback;
import app.model.CashCollectionItem;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import common.helpers.AppUtils;
import common.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PendingTransactionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static and overwritten in each onAttach, so it always holds the context of the most recently
     * attached instance; loadTransactions uses it for the session, network check and resources.
     */
    public static Context appContext;
    public static final String TAG = PendingTransactionsFragment.class.getSimpleName();
    public static Activity activity;


    public RecyclerView recyclerView;
    public EditText searchView;
    public LinearLayoutManager layoutManager;
    public PendingTransactionAdapter adapter;
    public ArrayList<CashCollectionItem> transactions = new ArrayList<>();
    /**
     * The adapter is built over this very list object, so rows come from its contents.
     */
    public ArrayList<CashCollectionItem> filteredTransactions = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Given to the adapter so that an item action can trigger the same shimmer-then-reload path as
     * a pull gesture.
     */
    public ClickCallback transactionsLoader;

    /**
     * Static, and it takes the fragment explicitly so Runnables and callbacks can trigger a load.
     * Results arrive in PendingTransactionsResponseHandler.
     */
    public static void loadTransactions(PendingTransactionsFragment fragment) {
        try {

            SessionManager session = new SessionManager(appContext);

            HashMap<String, String> headers = new HashMap<>();

            headers.put("Authorization", "Bearer " +app.util.SessionManager.getToken());

            // The request goes out with an empty parameter map, mode 0 and an empty body, unlike
            // the verification request, which uses mode 1 with a built body.
            final HashMap<String, String> parameters = new HashMap<>();

            String methodName = ApiUrls.PENDING_TRANSACTIONS_URL;



            String mURL = methodName;

            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mURL, 0, "", parameters, headers,
                        new PendingTransactionsResponseHandler(fragment));
            } else {

                // The offline panel appears only while the shimmer runs, which is the case during
                // the first load and after onRefresh. Otherwise the current list is left on
                // screen.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(appContext.getResources().getDrawable(in.lorvitor.app.R.drawable.ic_no_internet),
                            appContext.getResources().getString(in.lorvitor.app.R.string.no_internet),
                            appContext.getResources().getString(in.lorvitor.app.R.string.Please_check_your_internet_settings));
                }

                // No response callback will arrive on this path, so the pull spinner has to be
                // stopped here or it keeps spinning.
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request shows the warning state under
            // the same shimmer condition, with the same spinner handling as the offline path.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(appContext.getResources().getDrawable(in.lorvitor.app.R.drawable.ic_warning),
                        appContext.getResources().getString(in.lorvitor.app.R.string.Error_Occurred),
                        fragment.getResources().getString(in.lorvitor.app.R.string.something_wrong));
            }

            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Order matters: error panel and list are hidden and the shimmer started before the
        // delayed load, so both the offline and exception branches find isShimmerStarted true.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        final Handler handler = AppUtils.startShimmerHandler(shimmerLayout);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadTransactions is static, so the instance is passed explicitly.
                loadTransactions(PendingTransactionsFragment.this);
            }
        }, 400);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored statically so that static loadTransactions and the adapter can reach resources
        // without a fragment reference.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(in.lorvitor.app.R.layout.fragment_wallet_pending_pg_transaction, container, false);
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

        errorLayout = view.findViewById(in.lorvitor.app.R.id.ll_error);
        errorImage = errorLayout.findViewById(in.lorvitor.app.R.id.imgError);
        errorTitle = errorLayout.findViewById(in.lorvitor.app.R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(in.lorvitor.app.R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(in.lorvitor.app.R.id.aeps_shimmer_transactions);
        // Started here so the first load's offline or exception branch can detect a running
        // shimmer and show the error panel.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(in.lorvitor.app.R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(in.lorvitor.app.R.color.colorAccent),
                getResources().getColor(in.lorvitor.app.R.color.colorPrimary),
                getResources().getColor(in.lorvitor.app.R.color.colorPrimaryDark)
        );
        swipeRefresh.setProgressBackgroundColorSchemeResource(in.lorvitor.app.R.color.colorCardBackground);
        // Pull gestures call onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);

        searchView = view.findViewById(in.lorvitor.app.R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        // Each search listener receives this fragment to reach its fields. The editor-action
        // listener also gets the root view.
        searchView.addTextChangedListener(new PendingTransactionsClearIconWatcher(PendingTransactionsFragment.this));
        searchView.setOnTouchListener(new PendingTransactionsSearchTouchListener(PendingTransactionsFragment.this));
        searchView.setOnEditorActionListener(new PendingTransactionsSearchEditorActionListener(PendingTransactionsFragment.this, view));

        //transaction list
        recyclerView = view.findViewById(in.lorvitor.app.R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        transactionsLoader = PendingTransactionsFragment.this::onRefresh;
        // The adapter shares filteredTransactions and the onRefresh callback, and it uses the
        // static appContext set in onAttach.
        adapter = new PendingTransactionAdapter(appContext, filteredTransactions, getChildFragmentManager(), transactionsLoader);
        recyclerView.setAdapter(adapter);


        // Initial state: only the shimmer is visible until the first response or error arrives.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);


        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        final Handler handler = AppUtils.startShimmerHandler(shimmerLayout);

        // The first load uses the same 400 ms delay as onRefresh, posted on the handler returned
        // by AppUtils.startShimmerHandler.
        handler.postDelayed(new LoadTransactionsTask(PendingTransactionsFragment.this), 400);

        // The scroll listener is given the fragment so it can act on its list and fields.
        recyclerView.addOnScrollListener(new TransactionsScrollListener(PendingTransactionsFragment.this));
    }

    /**
     * Only fills the error panel's image and texts. Callers set its visibility, and it needs
     * onViewCreated to have run, since the views are null before that.
     */
    public final void showErrorState(Drawable errorLottie, String title, String subtitle) {
        Glide.with(appContext).load(errorLottie).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }


}
