/*
 * Shows the top prepaid-card transactions in a list, with a shimmer placeholder, an error panel,
 * pull-to-refresh and a filtered search field. onViewCreated binds the views, wires the listeners
 * and posts the first load 400 ms later. Pull-to-refresh and an emptied search both go through the
 * static fetchTransactions, which sends an authorised request whose reply goes to
 * TopTransactionResponseListener; any other search runs PrepaidCardRunnable instead. Every reload
 * first hides the error panel and the list and shows the shimmer, and the offline path undoes that
 * by showing the error panel.
 */
package app.ui;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.image.ImageLoader;
import common.net.NetworkUtils;
import common.util.Helpers;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import app.adapter.ManageCardTransactionAdapter;
import app.config.ApiUrls;
import app.model.card.top.TransactionItem;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FieldFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set on every attach, so it holds the activity of the most recently attached instance; being
     * static, it is shared by all instances.
     */
    public static Activity hostActivity;

    static {
        new Handler();
    }

    public ShimmerFrameLayout shimmerLayout;

    /**
     * Stored in onAttach. The adapter, the layout manager, the request and the error image load
     * all read it, so they need the fragment attached first.
     */
    public Context context;

    public SwipeRefreshLayout swipeRefresh;

    public ManageCardTransactionAdapter adapter;

    public RecyclerView historyList;

    public EditText searchView;

    public String tag = SellerFragment.class.getSimpleName();

    public LinearLayoutManager layoutManager;

    public LinearLayout errorLayout;

    public ImageView errorImage;

    public MaterialTextView errorTitle, errorSubTitle;

    public Gson gson = new Gson();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        hostActivity = getActivity();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_card_transaction, container, false);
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
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        historyList = view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);
        historyList.setItemViewCacheSize(20);

        // The list and the error panel stay hidden behind the shimmer until a load finishes or
        // fails.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        // Posted on the main thread's queue, so the delayed load runs only after this method
        // returns, by which time the adapter, layout manager and listeners below are all set.
        new Handler().postDelayed(new DelayedLoadRunnable(this), 400);

        // The adapter is handed transactions, not filteredTransactions.
        adapter = new ManageCardTransactionAdapter(context, transactions);
        historyList.addOnScrollListener(new TransactionScrollListener(this));

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);

        Helpers.configureRecyclerView(historyList);

        historyList.setAdapter(adapter);

        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new FieldClearWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));

        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));


        // Any typed or pasted chunk that holds a character other than a letter, digit or space is
        // dropped whole; see searchFilter below.
        searchView.setFilters(new InputFilter[]{searchFilter});


    }


    /**
     * Static, so runnables and listeners call it with the fragment whose views should change.
     * Online, the reply is handled by TopTransactionResponseListener; offline, the shimmer is
     * swapped for the error panel.
     */
    public static void fetchTransactions(FieldFragment activity) {
        try {
            // The SessionManager is built before the static getToken call and is not kept.
            new SessionManager(activity.context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            // The space in the path segment is percent-encoded, giving "top10/Prepaid%20Card"
            // after the base URL.
            String fullURL = ApiUrls.TOP10_BASE_URL + "top10" + "/" + "Prepaid%20Card";

            if (NetworkUtils.isConnected(activity.context)) {
                // Sent with method code 0, an empty body and an empty parameter map; only the
                // Bearer header is filled.
                ApiClient.request(activity.context,
                        fullURL,
                        0,
                        "",
                        params,
                        header,
                        new TopTransactionResponseListener(activity));
            } else {
                // The views are swapped only while the shimmer is running; if it has already
                // stopped, they are left as they are.
                if (activity.shimmerLayout.isShimmerStarted()) {
                    activity.shimmerLayout.stopShimmer();
                    activity.shimmerLayout.setVisibility(View.GONE);
                    activity.historyList.setVisibility(View.GONE);

                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.showError(activity.context.getResources().getDrawable(R.drawable.ic_warning),
                            activity.context.getResources().getString(R.string.Error_Occurred),
                            activity.getResources().getString(R.string.something_wrong));
                }
                // The pull-to-refresh spinner is cleared in either case, whether or not the
                // shimmer was running.
                if (activity.swipeRefresh.isRefreshing()) {
                    activity.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // A thrown exception is only logged under tag; the shimmer and the spinner are not
            // reset here.
            Helpers.logException(e, Helpers.buildLogMessage("getTopTransaction: "), activity.tag);
        }
    }





    /** A search: the managed cards' transactions matching the text (PrepaidCardRunnable); an emptied field, the latest ones. */
    @Override
    public void onSearch(String query) {
        // Same reset as onRefresh: hide the error panel and the list, show and start the shimmer,
        // then act 400 ms later.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // An empty query reloads the full list through fetchTransactions, and any other text runs
        // PrepaidCardRunnable. For example, clearing the field to "" triggers the network fetch,
        // while "ab" takes the runnable path.
        Helpers.startShimmer(shimmerLayout).postDelayed(query.isEmpty() ? () -> fetchTransactions(this)
                : new PrepaidCardRunnable(this), 400);
    }

    /**
     * Only fills the error panel; callers make the panel visible themselves.
     */
    public final void showError(Drawable icon, String title, String message) {
        ImageLoader.with(context)
                .load(icon)
                .into(errorImage);

        errorTitle.setText(title);
        errorSubTitle.setText(message);
    }

    @Override
    public void onRefresh() {

        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        Helpers.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTransactions(FieldFragment.this);


            }

        }, 400);
    }

    public ArrayList<TransactionItem> transactions = new ArrayList<>();

    public ArrayList<TransactionItem> filteredTransactions = new ArrayList<>();



    /**
     * Rejects an edit when any inserted character is neither a letter, a digit nor a space:
     * returning "" drops the whole inserted range, and returning null keeps it unchanged. Typing
     * "a1 b" key by key is accepted, while pasting "a-b" inserts nothing.
     */
    public InputFilter searchFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }

    };

}
