/*
 * Shows the cash-collection transaction history as a list, with a shimmer placeholder while
 * loading, pull-to-refresh and a filtered search box. onCreateView builds the views, hands the
 * shared transactions list to the adapter and schedules the first load 400 ms later. Every reload
 * path (first open, swipe, a what == 0 message on refreshHandler, a cleared search) resets the
 * views to the shimmer state, then calls the static loadTransactions after the same 400 ms delay.
 * loadTransactions either starts the network request, whose result goes to
 * TransactionsResponseHandler, or shows an error panel through showError.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CashCollectionTransactionAdapter;
import app.config.ApiUrls;
import app.model.CashCollectionInfo;
import app.util.ApiClient;
import app.util.SessionManager;

import common.network.NetworkUtils;
import common.util.AppUtils;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TransactionsFragment extends BaseFragment {
    /**
     * The static fields below are set in onAttach and onCreateView, so they point at the most
     * recently attached or created instance and stay null until then.
     */
    public static Activity currentActivity;
    public static Context appContext;
    public static Handler refreshHandler;
    /** The list attached last; a complaint raised from one of its rows answers to it. */
    public static TransactionsFragment instance;
    /**
     * The adapter is built over this same list object, so rows come from whatever this list holds.
     */
    public ArrayList<CashCollectionInfo> transactions;
    public ArrayList<CashCollectionInfo> filteredTransactions;

    public CashCollectionTransactionAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitleView, errorSubTitleView;
    public EditText searchEditText;
    /**
     * Only letters, digits and space characters survive. If any character in an inserted chunk
     * fails, the whole chunk is dropped, so pasting "ab-1" inserts nothing rather than "ab1".
     * Returning null keeps the chunk unchanged.
     */
    public InputFilter searchFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    // Reject any character that is not a letter, digit or space
                    return "";
                }
            }
            // Keep original
            return null;
        }
    };
    public static final String TAG = TransactionsFragment.class.getSimpleName();

    public TransactionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // appContext is read by the exception path of loadTransactions to fetch the error title
        // string.
        appContext = context;
        currentActivity = getActivity();
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cash_collection_new_transaction, container, false);

        // Fresh lists are made each time the view is created, before the adapter below receives
        // transactions.
        transactions = new ArrayList<>();
        filteredTransactions = new ArrayList<>();

        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleView = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitleView = errorLayout.findViewById(R.id.labelErrorSubTitle);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transactionCashCollection);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvHistoryCashCollection);
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = view.findViewById(R.id.cash_collection_recycler_shimmer_layout);
        adapter = new CashCollectionTransactionAdapter(transactions, getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        searchEditText = view.findViewById(R.id.aeps_transaction_search_viewCashCollection);
        searchEditText.setTextIsSelectable(false);
        // The search box is made non-selectable, wired to its watcher, touch and editor-action
        // listeners, and given the character filter above.
        searchEditText.addTextChangedListener(new AmountTextWatcher8(this));
        searchEditText.setOnTouchListener(new SearchTouchListener3(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        searchEditText.setFilters(new InputFilter[]{searchFilter});

        // The placeholder is shown at once, and the first load starts 400 ms later on the handler
        // that AppUtils.startShimmerHandler returns for this layout.
        shimmerLayout.setVisibility(View.VISIBLE);

        AppUtils.startShimmerHandler(
                shimmerLayout)
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTransactions(TransactionsFragment.this);
                    }
                }, 400);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe hides the error panel and the list and restarts the shimmer before
                // reloading, so stale rows never show during the reload.
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();

                AppUtils.startShimmerHandler(
                        shimmerLayout)
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadTransactions(TransactionsFragment.this);
                            }
                        }, 400);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is only enabled while the list is scrolled to the top
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        // A message with what == 0 reloads the transaction list
        refreshHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 0) {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();

                    AppUtils.startShimmerHandler(
                            shimmerLayout)
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadTransactions(TransactionsFragment.this);
                                }
                            }, 400);
                }
                // Returning false passes the message on to the Handler's own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });


        return view;
    }

    /**
     * The lifecycle overrides from here through onStop only call the superclass. None of them
     * clears the static fields.
     */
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

    /**
     * Static and given the fragment explicitly, because it runs from delayed runnables. The
     * isAdded check skips a load that fires after the fragment has left its activity, when
     * getActivity and getResources are unusable.
     */
    public static void loadTransactions(final TransactionsFragment fragment) {
        Objects.requireNonNull(fragment);
        if (!fragment.isAdded()) {
            return;
        }
        try {
            SessionManager sessionManager = new SessionManager(fragment.getActivity());
            HashMap<String, String> headers = new HashMap<>();
            // The bearer token comes from the static SessionManager accessor. The sessionManager
            // instance above is not used for it.
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.CASH_COLLECTION_HISTORY_URL;
            Log.e(TAG, "mURL: " + mURL);
            // With a connection, the GET-style request carries no params, and its outcome is
            // handled by TransactionsResponseHandler, not by this method.
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                ApiClient.request(
                        fragment.getActivity(), mURL,
                        0, "",
                        params, headers,
                        new TransactionsResponseHandler(fragment));
            } else {
                // The no-internet panel replaces the shimmer only while the shimmer is still
                // running. Otherwise the views are left as they are and only the refresh spinner
                // is stopped.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(
                            fragment.getResources().getDrawable(R.drawable.ic_no_internet),
                            fragment.getResources().getString(R.string.no_internet),
                            fragment.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // Clears the swipe spinner so a failed pull does not leave it spinning.
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Shows the generic warning panel instead of the no-internet one. Its title is read
            // through the static appContext.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(
                        fragment.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /** A search submitted: the transactions matching it, 400 ms later; a cleared one lists them all again. */
    @Override
    public void onSearch(String query) {
        // An empty query is treated as a reset and reloads the full history through
        // refreshHandler, so this must not run before onCreateView.
        if (query.isEmpty()) {
            refreshHandler.sendEmptyMessage(0);
            return;
        }
        // Same view reset as a reload. The filtering itself is done 400 ms later by
        // CashCollectionRunnable.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new CashCollectionRunnable(this), 400);
    }

    /**
     * Only fills the error panel's image and two texts. Callers must make errorLayout visible and
     * hide the list themselves. Glide loads the drawable into errorImage, and getActivity must be
     * non-null when this is called.
     */
    public final void showError(Drawable drawable, String mainMessage, String errorMessage) {
        Glide.with(getActivity())
                .load(drawable)
                .into(errorImage);
        errorTitleView.setText(mainMessage);
        errorSubTitleView.setText(errorMessage);
    }
}
