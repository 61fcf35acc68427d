/*
 * Shows a server-fetched list of insurance transactions behind a shimmer placeholder, with
 * pull-to-refresh, a filtered search field and an error panel that take turns on screen. onAttach
 * stores the context and activity in static fields, and loadTransactions and showMessage read that
 * context, so onAttach has to run before any load. onViewCreated binds the views, hands
 * filteredTransactions to the adapter and posts LoadTransactionsRunnable 400 ms after the shimmer
 * starts. loadTransactions sends a request with a Bearer token header for a URL built from the
 * range and hands the reply to WalletHistoryResponseCallback. When offline or on an exception, it
 * swaps the shimmer for an error panel itself. onRefresh reloads "top10" after 400 ms, while
 * onSearch loads the typed text at once.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import app.network.NetworkUtils;
import app.util.AppUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.adapter.InsuranceTransactionAdapter;
import app.util.ApiClient;
import app.util.SessionManager;
import app.config.ApiUrls;
import app.entity.InsuranceTransaction;

import java.util.ArrayList;
import java.util.HashMap;

public class InsuranceTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = InsuranceTransactionFragment.class.getSimpleName();
    /**
     * Static, so every instance and the static loadTransactions share the context of the most
     * recently attached instance.
     */
    public static Context appContext;
    public static Activity activity;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<InsuranceTransaction> transactions = new ArrayList<InsuranceTransaction>();
    public ArrayList<InsuranceTransaction> filteredTransactions = new ArrayList<InsuranceTransaction>();
    public InsuranceTransactionAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public EditText searchView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InsuranceTransactionFragment.appContext = context;
        InsuranceTransactionFragment.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_insurance_transaction, container, false);
        return rootView;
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
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The error image and texts are looked up inside ll_error rather than the whole view, so
        // they must be children of that layout.
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.startShimmer();
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        // The clear-icon, touch and editor-action handling live in separate classes that are each
        // given this fragment.
        searchView.addTextChangedListener(new InsuranceTransactionClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this,view));
        // Only one filter is set, so searchFilter alone decides which typed or pasted text reaches
        // the field.
        searchView.setFilters(new InputFilter[]{searchFilter});
        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built with the static appContext, which is only set once onAttach has
        // run.
        adapter = new InsuranceTransactionAdapter(appContext, filteredTransactions);
        recyclerView.setAdapter(adapter);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The first load is posted 400 ms later on the object AppUtils.startShimmer returns, so
        // the shimmer is already showing when the request starts.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new LoadTransactionsRunnable(this), 400);
        recyclerView.addOnScrollListener(new TransactionScrollListener(this));
        // On message 0 this callback resets to the shimmer and reloads the "top10" range after 400
        // ms. Returning false lets the Handler's own message handling run as well.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTransactions(InsuranceTransactionFragment.this,"top10");
                        }
                    }, 400);
                }
                return false;
            }
        });
    }

    /**
     * Only fills the error panel: the image through Glide with the static appContext, then the
     * title and subtitle. Callers set the panel's visibility themselves.
     */
    public final void showMessage(Drawable drawable, String str, String str2){
        Glide.with(InsuranceTransactionFragment.appContext)
                .load(drawable)
                .into(errorImage);
        errorTitle.setText(str);
        errorSubTitle.setText(str2);
    }

    /**
     * Static, so the fragment is passed in while the context comes from the static appContext. A
     * null dateRange throws at trim and ends in the generic error panel through the catch block.
     */
    public static void loadTransactions(InsuranceTransactionFragment transactionFragment,String dateRange) {
        try {
            new SessionManager(appContext);
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> hashMap2 = new HashMap();
            // Blank input falls back to the latest entries: "   " trims to "", which becomes
            // "top10".
            dateRange = dateRange.trim();
            if(dateRange.isEmpty()) {
                dateRange = "top10";
            }
            // The range is percent-encoded before the "/Insurance" suffix. For example, "98 76"
            // becomes "98%2076", giving TRANSACTION_URL followed by "98%2076/Insurance".
            String str = ApiUrls.TRANSACTION_URL + Uri.encode(dateRange)+"/Insurance";
            Log.e(TAG, "mURL: " + str);
            // If NetworkUtils.isNetworkAvailable returns true, the request goes out and WalletHistoryResponseCallback
            // handles the reply. Otherwise the no-internet panel is used.
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                // hashMap2 is an empty parameter map and hashMap carries the Authorization header.
                // The return skips the offline handling below, so from here the callback settles
                // the shimmer and spinner.
                ApiClient.request(appContext, str, 0, "", hashMap2, hashMap, new WalletHistoryResponseCallback(transactionFragment));
                return;
            }
            // The shimmer is replaced by the error panel only while shimmerLayout.isShimmerStarted() is true. The
            // refresh spinner is stopped either way.
            if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                transactionFragment.shimmerLayout.stopShimmer();
                transactionFragment.shimmerLayout.setVisibility(View.GONE);
                transactionFragment.recyclerView.setVisibility(View.GONE);
                transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                transactionFragment.showMessage(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), appContext.getResources().getString(R.string.Please_check_your_internet_settings));
            }
            if (transactionFragment.swipeRefresh.isRefreshing()) {
                transactionFragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception, including a null dateRange, shows the warning panel. The subtitle is
            // read through the fragment's own getResources, which needs the fragment attached to
            // its host.
            e.printStackTrace();
            if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                transactionFragment.shimmerLayout.stopShimmer();
                transactionFragment.shimmerLayout.setVisibility(View.GONE);
                transactionFragment.recyclerView.setVisibility(View.GONE);
                transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                transactionFragment.showMessage(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), transactionFragment.getResources().getString(R.string.something_wrong));
            }
            if (transactionFragment.swipeRefresh.isRefreshing()) {
                transactionFragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Rejects a whole insertion if any of its characters is not a letter, digit or space:
     * returning "" drops it, and returning null keeps the source as typed. For example, pasting
     * "ab 12" is accepted, while pasting "ab#12" inserts nothing at all.
     */
    public InputFilter searchFilter = new InputFilter() {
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
     * Pull-to-refresh ignores the search text and reloads "top10" after the same 400 ms delay as
     * the first load, hiding the list and error panel meanwhile.
     */
    @Override
    public void onRefresh() {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        AppUtils.startShimmer(this.shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(InsuranceTransactionFragment.this,"top10");
            }
        }, 400);
        return;
    }

    /** The search field's text (an id or mobile number) looked up as the range of the list; an empty one loads the latest. */
    @Override
    public void onSearch(String query) {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // Unlike onRefresh, the load starts at once with no delay. Trimming and the
        // empty-to-"top10" fallback happen inside loadTransactions.
        loadTransactions(this, query);
    }
}
