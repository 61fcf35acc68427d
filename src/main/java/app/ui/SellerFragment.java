/*
 * Shows the online seller's transactions with shimmer loading, pull-to-refresh, search and an
 * error layout. onViewCreated binds the views, leaves only the shimmer visible, posts
 * ShowShimmerRunnable after 400 ms, and wires the RecyclerView and the search field's listeners
 * and filter. Refresh and search both go back to the shimmer and, 400 ms later, call
 * loadTopTransactions or run FetchSellerTask. loadTopTransactions sends the request handled by
 * OnlineSellerTransactionCallback, or when offline shows the warning error layout. Helper classes
 * receive this fragment, whose views and lists are public fields.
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

import app.adapter.OnlineSellerTransactionAdapter;
import app.config.ApiUrls;
import app.helper.AppUtils;
import app.image.ImageLoader;
import app.model.TransactionResponse.TransactionData.OnlineTransactionItem;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SellerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final static android.os.Handler handler = new android.os.Handler();
    /**
     * Static and set on every attach, so it holds the activity of whichever instance attached
     * last.
     */
    public static Activity activity;
    public Context context;
    public String tag = SellerFragment.class.getSimpleName();
    public OnlineSellerTransactionAdapter adapter;
    public Gson gson = new Gson();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Passed to the adapter when it is built in onViewCreated.
     */
    public ArrayList<OnlineTransactionItem> transactions = new ArrayList<>();
    public LinearLayout errorLayout;
    public EditText searchView;
    public ArrayList<OnlineTransactionItem> filteredTransactions = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public InputFilter searchFilter = new InputFilter() {
        // Rejects the whole inserted chunk if any character is neither a letter, a digit nor a
        // space: returning "" drops the insertion, while null keeps it as typed. For example,
        // pasting "ab-1" inserts nothing, but "ab 1" goes in unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };
    public MaterialTextView errorSubTitle;

    /**
     * Requests the top 10 list with method code 0, an empty body and an empty params map.
     * OnlineSellerTransactionCallback receives the response.
     */
    public static void loadTopTransactions(SellerFragment fragment) {
        try {
            new SessionManager(fragment.context);
            HashMap<String, String> header = new HashMap<>();
            // Header value has the form "Bearer <token>"; the SessionManager instance above is
            // created first and not kept.
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String URL = ApiUrls.BASE_URL + "top10/OnlineSeller";
            if (NetworkUtils.isConnected(fragment.context)) {
                ApiClient.execute(fragment.context, URL, 0, "", params, header, new OnlineSellerTransactionCallback(fragment));
            } else {
                // When offline, the error layout replaces the shimmer only if isShimmerStarted() returns true.
                // The refresh spinner is stopped separately whenever isRefreshing() is true.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    // showError only fills the image and texts; the visibility changes just above
                    // are what actually bring the error layout forward.
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning)
                            , fragment.context.getResources().getString(R.string.Error_Occurred)
                            , fragment.getResources().getString(R.string.something_wrong));
                }
                if (fragment.swipeRefresh.isRefreshing())
                    fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Exceptions are logged with the fragment tag and not rethrown, so the views stay in
            // whatever state they had reached.
            AppUtils.logException(e, AppUtils.buildMessage("getTopTransaction: "), fragment.tag);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here, before onViewCreated runs, so the adapter, layout manager and
        // loadTopTransactions all have a context to use.
        this.context = context;
        activity = getActivity();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onilne_seller_transaction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        searchView = view.findViewById(R.id.lic_transaction_search_view);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // Started here because loadTopTransactions shows the offline error only while
        // isShimmerStarted() returns true.
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent)
                , getResources().getColor(R.color.colorPrimary)
                , getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        // Initial state: only the shimmer is visible until data or an error arrives.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The new Handler runs on the thread calling onViewCreated, so ShowShimmerRunnable runs
        // there after 400 ms.
        new Handler().postDelayed(new ShowShimmerRunnable(this), 400);
        adapter = new OnlineSellerTransactionAdapter(context, transactions);
        // The scroll listener receives this fragment and can reach its lists and views.
        recyclerView.addOnScrollListener(new SellerScrollListener(this));
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        AppUtils.configureRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new ClearIconTextWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));
        // The root view is passed along with the fragment to the editor action listener.
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // setFilters replaces any filters already set on the field, so only searchFilter applies.
        searchView.setFilters(new InputFilter[]{searchFilter});
    }

    /**
     * A refresh returns to the shimmer-only state and reloads after 400 ms on the handler from
     * AppUtils.startShimmerHandler.
     */
    @Override
    public void onRefresh() {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        android.os.Handler handler2 = AppUtils.startShimmerHandler(shimmerLayout);
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh always reloads the top list, even if the search field holds text.
                loadTopTransactions(SellerFragment.this);
            }
        }, 400);
    }


    /** A search: the transactions matching the text (FetchSellerTask); an emptied field, the top ones. */
    @Override
    public void onSearch(String query) {
        // Unlike onRefresh, this does not make the shimmer layout visible itself.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(query.isEmpty() ? () -> loadTopTransactions(this)
                : new FetchSellerTask(this), 400);
    }

    public final void showError(Drawable drawable, String title, String subTitle) {
        // The drawable is loaded into errorImage through ImageLoader with the stored context.
        ImageLoader.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

}
