/*
 * Lists micro ATM transactions from the last week, with a shimmer placeholder, an error panel,
 * pull-to-refresh and a search field that filters rows through the adapter. onViewCreated binds
 * the views, sets the adapter over filteredTransactions and posts MicroAtmLoadRunnable after 400
 * ms. Pull-to-refresh, and a message with what 0 sent to the static handler, both call
 * fetchTransactions after the same delay. fetchTransactions sends a dated request body to
 * TRANSACTION_URL and passes the reply to MicroAtmTransactionListResponseCallback, or shows the
 * error panel when offline or when building the request throws. context, activity and handler are
 * static, so they reflect the instance attached or created last.
 */
package app.ui;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.image.ImageLoader;
import common.net.NetworkUtils;
import common.recycler.ListItemAnimator;
import common.util.Helpers;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.TransactionAdapter;
import app.config.ApiUrls;
import app.model.TransactionItem3;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MicroAtmTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Static and reassigned on each attach; fetchTransactions reads this field rather than the
     * fragment passed to it, so an instance must have been attached.
     */
    public static Context context;
    public static Activity activity;

    public RecyclerView historyList;
    public LinearLayoutManager layoutManager;
    public TransactionAdapter adapter;
    public EditText searchView;
    public static final String TAG = MicroAtmTransactionFragment.class.getSimpleName();
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    /**
     * Replaced in every onViewCreated. Sending it a message with what 0 reloads the list of the
     * instance that built it last.
     */
    public static Handler handler;

    @Override
    public void onAttach(@NonNull Context contextCopy) {
        super.onAttach(contextCopy);
        context = contextCopy;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_micro_atm_transaction, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initilize the views from Layout
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new MicroAtmTransactionClearIconWatcher(this));
        searchView.setOnTouchListener(new MicroAtmSearchTouchListener(this));
        searchView.setOnEditorActionListener(new MicroAtmSearchEditorActionListener(this, view));
        // Any insertion that contains something other than letters, digits or spaces is dropped
        // whole; see searchFilter below.
        searchView.setFilters(new InputFilter[]{searchFilter});
        historyList = view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);

        layoutManager = Helpers.createLinearLayoutManager(historyList, 20, LinearLayoutManager.VERTICAL, false);

        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new ListItemAnimator());

        // The adapter shows filteredTransactions, and onSearch narrows the rows through the
        // adapter's own filter.
        adapter = new TransactionAdapter(context, filteredTransactions);
        historyList.setAdapter(adapter);

        //Enable Shimmer effects

        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first load waits 400 ms and is posted through the object that Helpers.startShimmer
        // returns.
        Helpers.startShimmer(shimmerLayout).postDelayed(new MicroAtmLoadRunnable(this), 400);

        historyList.addOnScrollListener(new MicroAtmScrollListener(this));

        // Reacts only to what == 0 by repeating the refresh sequence; other codes do nothing.
        // Returning false lets the Handler's own handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 0) {
                    errorLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);

                    Helpers.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchTransactions(MicroAtmTransactionFragment.this);
                        }
                    }, 400);
                }
                return false;
            }
        });
    }

    /**
     * Only fills the error panel; callers set its visibility.
     */
    public final void showError(Drawable icon, String title, String message) {
        ImageLoader.with(context)
                .load(icon)
                .into(errorImage);

        errorTitle.setText(title);
        errorSubTitle.setText(message);
    }


    /**
     * Static, so listeners and runnables pass the instance whose views should change, while the
     * context used is the static field. Online, it sends the last-week request; offline, it shows
     * the no-internet panel.
     */
    public static void fetchTransactions(final MicroAtmTransactionFragment activity) {

        try {
            new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            // The body covers one week: the start is the current date moved back one week and the
            // end is the current date, both reformatted year-first with slashes, after a leading 0
            // argument.
            String mRequestBody = NetworkUtils.buildRequestBody(0, AppUtils.formatDateUsToYearFirstSlash(AppUtils.getDateOneWeekBefore(AppUtils.getCurrentDateUs())),
                    AppUtils.formatDateUsToYearFirstSlash(AppUtils.getCurrentDateUs()));
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.TRANSACTION_URL;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isConnected(context)) {
                // Uses method code 1 with this body, an empty parameter map and the Bearer header.
                ApiClient.request(
                        context,
                        mURL,
                        1,
                        mRequestBody,
                        params,
                        header,
                        new MicroAtmTransactionListResponseCallback(activity));
            } else {
                // The offline panel uses the no-internet icon and texts, and it appears only while
                // the shimmer is still running.
                if (activity.shimmerLayout.isShimmerStarted()) {
                    activity.shimmerLayout.stopShimmer();
                    activity.shimmerLayout.setVisibility(View.GONE);
                    activity.historyList.setVisibility(View.GONE);

                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // The refresh spinner is stopped in either case.
                if (activity.swipeRefresh.isRefreshing()) {
                    activity.swipeRefresh.setRefreshing(false);
                }
            }
        }catch (Exception e){
            // On any exception, the panel shows the generic warning texts instead, with the same
            // shimmer check and spinner reset as the offline path.
            e.printStackTrace();

            if (activity.shimmerLayout.isShimmerStarted()) {
                activity.shimmerLayout.stopShimmer();
                activity.shimmerLayout.setVisibility(View.GONE);
                activity.historyList.setVisibility(View.GONE);

                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        activity.getResources().getString(R.string.something_wrong));
            }
            if (activity.swipeRefresh.isRefreshing()) {
                activity.swipeRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * Hides the error panel and the list, shows the shimmer, then fetches after 400 ms. The
     * handler runs the same sequence for what 0.
     */
    @Override
    public void onRefresh() {
        // Show the shimmer effect and load the transactions after a short delay
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        Helpers.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTransactions(MicroAtmTransactionFragment.this);
            }
        }, 400);
    }

    /**
     * This override and the lifecycle overrides below only delegate to BaseFragment.
     */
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /**
     * transactions holds the full list and filteredTransactions the visible subset; only
     * filteredTransactions is given to the adapter.
     */
    public ArrayList<TransactionItem3> transactions = new ArrayList<>();
    public ArrayList<TransactionItem3> filteredTransactions = new ArrayList<>();


    /**
     * Returns "" to drop the whole inserted range when any character is not a letter, digit or
     * space, and null to accept it. For example, typing "12 ab" passes, while pasting "12/ab"
     * inserts nothing.
     */
    public InputFilter searchFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }

    };

    /** The search field filters the rows shown (the adapter's filter); cleared, it shows them all. */
    @Override
    public void onSearch(String query) {
        // Runs through the adapter's Filter, which on Android filters off the main thread and
        // publishes results back on it; no network call is made.
        adapter.getFilter().filter(query);
    }
}
