/*
 * Shows a list of recent transactions loaded from one fixed endpoint, with a shimmer placeholder
 * while loading and an error panel when offline or when a request fails. Every load follows the
 * same pattern: hide the list and error panel, show the shimmer, then call the static
 * loadTransactions after 400 ms through the handler that AppUtils.startShimmerHandler returns.
 * Loads start in onViewCreated, on the swipe gesture, and on any message with what 0 sent to the
 * static messageHandler. loadTransactions reads the static context and passes the reply to
 * TransactionsResponseCallback together with this fragment. The adapter is bound to filteredItems
 * rather than items.
 */
package app.dmt.ui;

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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.dmt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.util.AppUtils;
import app.dmt.model.ReportItem2;
import app.network.NetworkUtils;
import app.transactions.TransactionAdapter;
import app.util.ApiClient;
import app.util.SessionManager;
import com.bumptech.glide.Glide;

public class TransactionHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = TransactionHistoryFragment.class.getSimpleName();
    /**
     * Created in onViewCreated so that other code can trigger a reload by sending what 0. Because
     * it is static, it points at the handler from the last view created.
     */
    public static Handler messageHandler;
    /**
     * Set in onAttach and used by loadTransactions for the network check, resources and ApiClient,
     * so onAttach must run before any load.
     */
    public static Context appContext;
    public static Activity hostActivity;
    /** The fragment on screen; rows start the complaint screen through it. */
    public static TransactionHistoryFragment instance;
    public TransactionAdapter adapter;
    public RecyclerView transactionList;
    public EditText searchView;
    public ArrayList<ReportItem2> items = new ArrayList<>();
    /**
     * The adapter is built on this list, so rows appear only as this list is filled; filling items
     * alone shows nothing.
     */
    public ArrayList<ReportItem2> filteredItems = new ArrayList<ReportItem2>();
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public LinearLayout errorLayout;

    public TransactionHistoryFragment() {
    }

    /**
     * Static and given the fragment explicitly, so the delayed runnables and the response callback
     * act on that instance's views. A null fragment throws at once from requireNonNull, which sits
     * outside the try. When offline, no request is sent and the no-internet panel is shown
     * instead.
     */
    public static void loadTransactions(TransactionHistoryFragment transactionHistoryFragment) {
        Objects.requireNonNull(transactionHistoryFragment);
        try {
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " +
                    SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            // The request carries no filters: request type 0, an empty string body and an empty
            // params map are passed.
            String url = "https://login.service.example/api/remittance/get-agent-transaction/top10/DMT";
            Log.e(TAG, "mURL: " + url);
            // Connectivity is checked before sending, so when offline the no-internet panel is
            // shown and no request is sent.
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, url, 0,
                        "", params, headers, new TransactionsResponseCallback(transactionHistoryFragment));
            } else {
                // The panel is swapped in only while the shimmer is running. Otherwise only the
                // swipe spinner is stopped.
                if (transactionHistoryFragment.shimmerLayout.isShimmerStarted()) {
                    transactionHistoryFragment.shimmerLayout.stopShimmer();
                    transactionHistoryFragment.shimmerLayout.setVisibility(View.GONE);
                    transactionHistoryFragment.transactionList.setVisibility(View.GONE);
                    transactionHistoryFragment.errorLayout.setVisibility(View.VISIBLE);
                    transactionHistoryFragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            appContext.getResources().getString(R.string.no_internet),
                            appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (transactionHistoryFragment.swipeRefresh.isRefreshing()) {
                    transactionHistoryFragment.swipeRefresh.setRefreshing(false);
                }
            }


        } catch (Exception e2) {
            // Any exception while building or sending the request shows the generic error panel.
            e2.printStackTrace();
            if (transactionHistoryFragment.shimmerLayout.isShimmerStarted()) {
                transactionHistoryFragment.shimmerLayout.stopShimmer();
                transactionHistoryFragment.shimmerLayout.setVisibility(View.GONE);
                transactionHistoryFragment.transactionList.setVisibility(View.GONE);
                transactionHistoryFragment.errorLayout.setVisibility(View.VISIBLE);
                transactionHistoryFragment.showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        transactionHistoryFragment.getResources().getString(R.string.something_wrong));
            }
            if (transactionHistoryFragment.swipeRefresh.isRefreshing()) {
                transactionHistoryFragment.swipeRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * Switches to the loading state and delays the fetch by 400 ms. On the offline and exception
     * paths, loadTransactions stops the spinner.
     */
    @Override
    public void onRefresh() {
        // fetch transactions
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                loadTransactions(TransactionHistoryFragment.this);
            }
        };
        handler.postDelayed(r, 400);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        hostActivity = getActivity();
        // Overwritten on each attach, so it refers to the most recently attached fragment.
        instance = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dmt_transaction, container, false);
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
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        errorLayout = v.findViewById(R.id.ll_error);

        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = v.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.startShimmer();

        swipeRefresh = v.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        searchView = v.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new TransactionSearchTextWatcher(this));
        searchView.setOnTouchListener(new TransactionSearchTouchListener(this));
        searchView.setOnEditorActionListener(new TransactionSearchEditorActionListener(this, v));
        searchView.setFilters(new InputFilter[]{lettersFilter});

        transactionList = v.findViewById(R.id.rvHistory);
        transactionList.setHasFixedSize(true);
        layoutManager = AppUtils.setupLinearLayoutManager(transactionList, 20, 1, false);
        transactionList.setLayoutManager(layoutManager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares filteredItems by reference, so whatever fills that list must notify
        // the adapter for rows to appear.
        adapter = new TransactionAdapter(appContext,filteredItems);
        transactionList.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The first load is scheduled here, 400 ms after the view is created. onResume does not
        // fetch again.
        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // fetch transactions
                loadTransactions(TransactionHistoryFragment.this);
            }
        };
        handler.postDelayed(r, 400);

        transactionList.addOnScrollListener(new TransactionListScrollListener(this));

        // Only what 0 is handled. Returning false also lets the Handler's own handleMessage run,
        // which does nothing for a plain Handler.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    errorLayout.setVisibility(View.GONE);
                    transactionList.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // fetch transactions
                            loadTransactions(TransactionHistoryFragment.this);
                        }
                    };
                    handler.postDelayed(r, 400);
                }
                return false;
            }
        });
    }

    /**
     * Sets the error panel's image through Glide using the static context, then sets its two
     * texts. The caller handles visibility.
     */
    public final void showError(Drawable image, String title, String subTitle) {
        Glide.with(appContext)
                .load(image)
                .into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    // Accepts only letters, digits and spaces in the search field
    public InputFilter lettersFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source,
                                   int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // If any character fails, returning "" drops the whole inserted chunk; returning
                // null keeps it unchanged. For example, pasting "ab-12" inserts nothing, while "ab
                // 12" is kept. isSpaceChar accepts Unicode space characters but not tabs.
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };
}
