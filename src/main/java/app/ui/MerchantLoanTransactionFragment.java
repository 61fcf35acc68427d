/*
 * Lists a merchant's loan transactions with a shimmer placeholder, swipe-to-refresh, an error
 * panel and a search box. Each load first hides the list and error panel, shows the shimmer, then
 * waits 400 ms before calling the server or running a search task. loadTopTransactions fetches the
 * latest merchant-loan records through ApiClient and hands the reply to
 * MerchantLoanTransactionCallback. With no network, it swaps the shimmer for the error panel
 * itself. The fragment's public views and lists are shared with helper listeners, runnables and
 * callbacks that each receive this fragment.
 */
package app.ui;

import android.app.Activity;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import app.config.ApiUrls;
import app.adapter.MerchantLoanAdapter;
import app.model.TransactionListResponse;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerchantLoanTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public String tag = MerchantLoanTransactionFragment.class.getSimpleName();
    public Activity activity;
    public Context context;
    public static final int defaultValue = 0;
    public RecyclerView transactionsList;
    public MerchantLoanAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchView;
    public Gson gson = new Gson();
    public LinearLayoutManager layoutManager;
    /**
     * Backs the adapter created in onViewCreated, so rows shown in the list are the items held
     * here.
     */
    public ArrayList<TransactionListResponse.Data.MerchantLoanTransaction> transactions = new ArrayList<TransactionListResponse.Data.MerchantLoanTransaction>();
    public ArrayList<TransactionListResponse.Data.MerchantLoanTransaction> transactionsCopy = new ArrayList<TransactionListResponse.Data.MerchantLoanTransaction>();
    public MerchantLoanTransactionFragment(){}

    private static final Handler handler = new Handler();


    /**
     * Keeps the attached context and activity; showError, loadTopTransactions and the adapter all
     * use this context.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_loan_transaction, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        errorLayout = v.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        searchView = v.findViewById(R.id.lic_transaction_search_view);
        shimmerLayout = v.findViewById(R.id.aeps_shimmer_transactions);
        // Shimmer is started here so loadTopTransactions, on the offline path, sees
        // isShimmerStarted() true and shows the error panel.
        shimmerLayout.startShimmer();
        swipeRefresh = v.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        transactionsList = v.findViewById(R.id.rvHistory);

        transactionsList.setHasFixedSize(true);
        transactionsList.setItemViewCacheSize(20);
        errorLayout.setVisibility(View.GONE);
        transactionsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        transactionsList.setVisibility(View.GONE);

        Handler handler = new Handler();
        // The first load runs 400 ms later on the main thread, after the adapter and layout
        // manager below are already attached, so a quick reply finds the list ready.
        handler.postDelayed(new LoadTransactionsRunnable(this), 400);

        // The adapter gets the transactions list itself, so later changes to that list are what it
        // displays.
        adapter = new MerchantLoanAdapter(context,transactions);
        transactionsList.addOnScrollListener(new RecyclerScrollListener(this));
        layoutManager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        transactionsList.setLayoutManager(layoutManager);
        AppUtils.applyItemAnimator(transactionsList);
        transactionsList.setAdapter(adapter);

        searchView.setTextIsSelectable(false);
        // Text changes, touches and editor actions on the search box each go to a helper that
        // receives this fragment, and the editor helper also gets the root view.
        searchView.addTextChangedListener(new SearchBoxTextWatcher(this));


        searchView.setOnTouchListener(new SearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, v));

    }

    /**
     * Only fills the error image and texts; callers must make errorLayout visible themselves, as
     * the offline branch below does.
     */
    public final void showError(Drawable drawable, String title, String subtitle) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
    }

    /**
     * Static and given the fragment, so posted runnables can call it. It sends a bearer-token
     * request with no params, an empty body and method code defaultValue (0) to the top-ten
     * merchant-loan path.
     */
    public static void loadTopTransactions(MerchantLoanTransactionFragment mli) {
        try {
            SessionManager session = new SessionManager(mli.context);
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            Map<String, String> params = new HashMap<>();
            String mUrl = ApiUrls.TRANSACTION_BASE_URL+"top10/MerchantLoan";
            if (NetworkUtils.isNetworkAvailable(mli.context)) {
                ApiClient.sendRequest(mli.context, mUrl, defaultValue, "", params, header, new MerchantLoanTransactionCallback(mli));
            } else {
                // The error panel is shown only while the shimmer is running; if the shimmer has
                // already stopped, the current views are left as they are.
                if (mli.shimmerLayout.isShimmerStarted()) {
                    mli.shimmerLayout.stopShimmer();
                    mli.shimmerLayout.setVisibility(View.GONE);
                    mli.transactionsList.setVisibility(View.GONE);
                    mli.errorLayout.setVisibility(View.VISIBLE);
                    mli.showError(mli.context.getResources().getDrawable(R.drawable.ic_warning), mli.context.getResources().getString(R.string.Error_Occurred), mli.getResources().getString(R.string.something_wrong));
                }
                // The refresh spinner is cleared on every offline attempt, so a pull-to-refresh
                // with no network does not keep spinning.
                if (mli.swipeRefresh.isRefreshing()) mli.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is logged under this fragment's
            // tag, and the views stay in their loading state.
            AppUtils.logError(AppUtils.newBuilder("getTopTransaction: "), e, mli.tag);
        }
    }

    /** A searched id is looked up by MerchantLoanTransactionTask; an empty search lists the latest transactions again. */
    @Override
    public void onSearch(String query) {
        if (query.isEmpty()) {
            onRefresh();
            return;
        }
        errorLayout.setVisibility(View.GONE);
        transactionsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // The search task is posted on the shimmer view, so it starts 400 ms after the placeholder
        // appears.
        shimmerLayout.postDelayed(new MerchantLoanTransactionTask(this), 400);
    }

    @Override
    public void onRefresh() {
        errorLayout.setVisibility(View.GONE);
        transactionsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // startShimmer returns a view used to post the reload 400 ms later; this method is also
        // the empty-search path of onSearch.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTopTransactions(MerchantLoanTransactionFragment.this);
            }
        }, 400);
    }
}
