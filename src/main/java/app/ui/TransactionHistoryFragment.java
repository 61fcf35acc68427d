/*
 * Transaction history screen. It shows a shimmer placeholder, fetches records from
 * ApiUrls.transactionsUrl with the session's bearer token, and lists filteredRecords in a
 * RecyclerView through TransactionHistoryAdapter. A load starts 400 ms after the view is created,
 * on swipe-to-refresh, and on a search with an empty query. loadTransactions is static: it reaches
 * the screen through its argument and through the static appContext set in onAttach, so onAttach
 * must have run first. Results go to WithdrawalResponseListener. With no network, or on an
 * exception, the shimmer gives way to an error panel filled by showError.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import core.shared.ui.util.AppUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import app.adapter.TransactionHistoryAdapter;
import app.model.LicResponse;
import app.util.ApiClient;
import app.util.SessionManager;

import app.config.ApiUrls;
import app.entity.InsuranceTransaction;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionHistoryFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = TransactionHistoryFragment.class.getSimpleName();
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchView;
    public RecyclerView historyList;
    public LinearLayoutManager layoutManager;
    public TransactionHistoryAdapter adapter;

    /**
     * items and filteredItems hold InsuranceTransaction entries; records and filteredRecords hold
     * TransactionRecord entries from the response model.
     */
    public ArrayList<InsuranceTransaction> items = new ArrayList<>();
    public ArrayList<InsuranceTransaction> filteredItems = new ArrayList<>();
    public ArrayList<LicResponse.Data.TransactionRecord> records = new ArrayList<>();
    /**
     * This is the list handed to the adapter in onViewCreated.
     */
    public ArrayList<LicResponse.Data.TransactionRecord> filteredRecords = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and overwritten by the latest onAttach. The static
     * loadTransactions and showError read it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static Activity hostActivity;

    public Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here because onViewCreated passes it to the adapter and loadTransactions depends on
        // it.
        appContext = context;
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_transaction_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer is started here and again through AppUtils.startShimmer before the first
        // load.
        shimmerLayout.startShimmer();
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        searchView = (EditText) view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        // The search field gets a clear-icon watcher, a touch listener, and an editor-action
        // listener that is given the root view.
        searchView.addTextChangedListener(new ClearIconTextWatcher13(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // Restricts typed search text to letters, digits and spaces.
        searchView.setFilters(new InputFilter[]{searchFilter});
        historyList = (RecyclerView) view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(historyList, 20, RecyclerView.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets appContext, which is already set because onAttach runs before
        // onViewCreated.
        adapter = new TransactionHistoryAdapter(appContext, filteredRecords);
        historyList.setAdapter(adapter);

        // Initial state: error panel and list hidden, placeholder shown until the first load
        // answers.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The first load runs 400 ms later through LoadTransactionsRunnable, posted on what
        // AppUtils.startShimmer returns.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new LoadTransactionsRunnable(this), 400);

        historyList.addOnScrollListener(new HistoryScrollListener(this));


        //Handler & Message
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A message with what 0 repeats the placeholder-then-load sequence after a 400 ms
                // delay.
                if (message.what == 0) {
                    errorLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTransactions(TransactionHistoryFragment.this);
                        }
                    }, 400);
                }
                // Returning false tells the Handler the callback did not consume the message.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Same sequence as the first load. On the paths shown here, the swipe spinner is cleared
        // only when the load fails offline or throws.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(TransactionHistoryFragment.this);
            }
        }, 400);
    }

    /**
     * Builds an Authorization header of "Bearer " plus the session token and an empty parameter
     * map. It then calls ApiClient.request with 0 and an empty string as given, and the fragment's
     * WithdrawalResponseListener receives the reply.
     */
    public static void loadTransactions(TransactionHistoryFragment fragment)   {
        try {
            SessionManager sm = new SessionManager(TransactionHistoryFragment.appContext);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<String, String>();

            String mUrl = ApiUrls.transactionsUrl;
            Log.e(TransactionHistoryFragment.TAG, "mURL: "+ mUrl);
            // The request is sent only when NetworkUtils reports a network; otherwise the
            // no-internet panel is shown.
            if (NetworkUtils.isNetworkAvailable(TransactionHistoryFragment.appContext)) {
                ApiClient.request(TransactionHistoryFragment.appContext, mUrl, 0, "", params, header, new WithdrawalResponseListener(fragment));
            } else {
                // The view switches to the error panel only while the shimmer is still running; if
                // it has already stopped, the screen is left as it is.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), TransactionHistoryFragment.appContext.getResources().getString(R.string.no_internet),TransactionHistoryFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // Ends the pull-to-refresh spinner so a failed refresh does not leave it spinning.
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request shows a warning panel instead of
            // the list, under the same shimmer and spinner rules as the offline path.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.historyList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                // The subtitle string comes from fragment.getResources(), which needs the fragment
                // to be attached, unlike the other strings, which come from appContext.
                fragment.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionHistoryFragment.appContext.getResources().getString(R.string.Error_Occurred),fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the error panel's icon through Glide and sets its two texts; callers make errorLayout
     * visible themselves.
     */
    public final void showError(Drawable icon, String title, String message) {
        Glide.with(appContext).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(message);
    }

    /**
     * Checks the whole inserted chunk. If any character is not a letter, digit or space, it
     * returns "" and the chunk is dropped; otherwise it returns null and the chunk is kept as
     * typed. For example, pasting "ab-1" inserts nothing, while "ab 1" is kept.
     */
    public InputFilter searchFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; ++i) {
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.isSpaceChar(source.charAt(i))) {
                    // Not a letter, digit, or space. Implicitly discard it.
                    return "";
                }
            }
            // Accept the string
            return null;
        }
    };

    /** The search field's text looked up among the customers' insurances (InsurancesRefreshTask); an empty one loads the latest. */
    @Override
    public void onSearch(String query) {
        // Unlike the other load paths, a search starts the shimmer directly and adds no 400 ms
        // delay.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        if (query.isEmpty()) loadTransactions(this);
        else new InsurancesRefreshTask(this).run();
    }
}
