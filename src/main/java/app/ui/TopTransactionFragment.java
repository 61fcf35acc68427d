/*
 * Shows the top-ten prepaid card transactions in a pull-to-refresh list with a search box.
 * onViewCreated wires the views and listeners, shows the shimmer placeholder and posts the first
 * load 400 ms later. loadTopTransactions sends the request and passes the reply to
 * TopTransactionResponseHandler, or switches to the error view when offline. Searches and
 * refreshes go through onSearch, which resets the loading state and posts either a full reload or
 * a filtered TopTransactionTask.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.config.ApiUrls;
import app.model.TopTransactionResponse;
import app.model.TransactionAdapter;
import app.util.ApiClient;
import app.util.SessionManager;
import common.helper.CommonUtils;
import common.network.NetworkUtils;

public class TopTransactionFragment extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener {

    public String tag = SellerFragment.class.getSimpleName();
    public Context context;
    public Gson gson;
    public RecyclerView transactionList;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchInput;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public TransactionAdapter adapter;
    /**
     * The list passed to TransactionAdapter in onViewCreated.
     */
    public ArrayList<TopTransactionResponse.TransactionData.TopTransactionItem> transactions = new ArrayList<>();
    public ArrayList<TopTransactionResponse.TransactionData.TopTransactionItem> filteredTransactions = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;

    static {
        new Handler();
    }

    public TopTransactionFragment() {
        this.gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_card_transaction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        searchInput = view.findViewById(R.id.lic_transaction_search_view);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        // The refresh spinner cycles through the accent, primary and primary-dark colours over a
        // card-background disc.
        swipeRefresh.setColorSchemeColors(

                getResources().getColor(R.color.colorAccent),

                getResources().getColor(R.color.colorPrimary),

                getResources().getColor(R.color.colorPrimaryDark)

        );

        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);


        swipeRefresh.setOnRefreshListener(this);
        transactionList = view.findViewById(R.id.rvHistory);

        transactionList.setHasFixedSize(true);
        transactionList.setItemViewCacheSize(20);

        // Loading state: only the shimmer is visible until a response or the offline path changes
        // it.
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);

        // The posted runnable runs on the main thread only after onViewCreated returns. By then
        // the adapter and layout manager below are already attached.
        new Handler().postDelayed(new DelayedLoadRunnable(this), 400L);

        adapter = new TransactionAdapter(context, transactions);

        transactionList.addOnScrollListener(new RecyclerScrollListener(this));

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        transactionList.setLayoutManager(layoutManager);
        CommonUtils.setupRecyclerView(transactionList);
        transactionList.setAdapter(adapter);
        searchInput.setTextIsSelectable(false);
        // The search box gets a watcher for the clear icon, a touch listener and an editor-action
        // listener; the editor-action listener also receives the root view.
        searchInput.addTextChangedListener(new OrderCardTransactionClearIconWatcher(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, view));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onSearch for an empty query; relies on fragment.context having been set in
     * onAttach.
     */
    public static void loadTopTransactions(TopTransactionFragment fragment) {
        try {
            new SessionManager(fragment.context);
            HashMap headersMap = new HashMap();
            headersMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();

            // %20 is the URL-encoded space in the card category path segment.
            String url = ApiUrls.topTransactionsUrl + "top10/Prepaid%20Card";

            // When offline, the error view replaces the shimmer only if the shimmer is still
            // running, so a list or error already on screen stays. A running refresh spinner is
            // stopped either way.
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                ApiClient.request(
                        fragment.context,
                        url,
                        0,
                        "",
                        params,
                        headersMap, new TopTransactionResponseHandler(fragment));
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {

                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.GONE);

                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
                }

                if (fragment.swipeRefresh.isRefreshing()) {

                    fragment.swipeRefresh.setRefreshing(false);
                }
            }

        } catch (
                Exception exception) {

            String tag = fragment.tag;
            String message = "getTopTransaction: ";
            CommonUtils.logException(exception, CommonUtils.buildLogMessage(message), tag);
        }
    }

    /** A search: the card orders matching the text (TopTransactionTask); an emptied field, the latest ones. */
    @Override
    public void onSearch(String query) {
        // Each search resets the views to the loading state before the delayed query runs 400 ms
        // later.
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        CommonUtils.startShimmerHandler(shimmerLayout).postDelayed(query.isEmpty() ? () -> loadTopTransactions(this)
                : new TopTransactionTask(this), 400L);
    }

    /**
     * Loads the drawable through Glide into errorImage and fills both texts; making errorLayout
     * visible is left to the caller.
     */
    public final void showError(Drawable imageResourceId, String titleText, String subtitleText) {

        Glide.with(context).load(imageResourceId).into(errorImage);
        errorTitle.setText(titleText);
        errorSubTitle.setText(subtitleText);
    }

    @Override
    public void onRefresh() {
        onSearch("");
    }
}
