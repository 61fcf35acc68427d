/*
 * Shows a searchable, pull-to-refresh list of wallet top-up transactions. onCreateView wires the
 * list, a shimmer placeholder and an error layout, then calls loadTransactions with "top10" after
 * 400 ms. Emptying the search field, pulling to refresh and a message 0 sent to the static handler
 * each reset the view and trigger the same delayed load. loadTransactions builds the URL from the
 * query, checks connectivity and hands the reply to DownloadsResponseListener, or else swaps the
 * shimmer for the error layout. The static activity, handler and appContext are overwritten by the
 * most recent instance.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.TopupTransactionAdapter;
import app.api.ApiUrls;
import app.model.TransactionItem;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

public class PaytmTransactionsFragment extends BaseFragment {

    public static final String TAG = PaytmTransactionsFragment.class.getSimpleName();
    public EditText searchField;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public LinearLayout errorLayout;
    /**
     * These static fields are set on attach or view creation and never cleared in this class, so
     * they refer to the last instance that reached those points.
     */
    public static Activity activity;
    public static Handler handler;
    public TopupTransactionAdapter adapter;
    /**
     * Both lists are recreated on every onCreateView, so nothing from a previous view carries
     * over.
     */
    public ArrayList<TransactionItem> transactions, searchResults;
    public LinearLayoutManager layoutManager;
    public static Context appContext;


    public PaytmTransactionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_topup_paytm_transaction, container, false);

        transactions = new ArrayList<>();
        searchResults = new ArrayList<>();
        searchField = (EditText) view.findViewById(R.id.etCreditCardTransactionSearch);

        // The error image and titles are looked up inside errorLayout, so showErrorState only
        // fills that layout; callers switch its visibility themselves.
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transactionCreditCard);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvCreditCardTransaction);
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.payout_transaction_recycler_shimmer_layout);
        // The adapter receives the same transactions list object, created empty just above.
        adapter = new TopupTransactionAdapter(transactions, getActivity(), getActivity());


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Cleared before the empty-text watcher below is added, so this call alone starts no load.
        searchField.setText("");
        searchField.setTextIsSelectable(false);
        searchField.addTextChangedListener(new PaytmSearchClearIconWatcher(this));
        searchField.setOnTouchListener(new PaytmTransactionsSearchTouchListener(this));
        searchField.setOnEditorActionListener(new PaytmTransactionsSearchEditorActionListener(this, view));

        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // The first load is deferred 400 ms while the shimmer shows, and the field is cleared
        // again just before it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchField.setText("");
                loadTransactions(PaytmTransactionsFragment.this, "top10");
            }
        }, 400);


        // Only what == 0 is handled: it clears the search, hides the error and list, starts the
        // shimmer and reloads "top10" after 400 ms. Returning false lets the Handler's own
        // handleMessage run for every message as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                if (message.what == 0) {

                    searchField.setText("");
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);

                    shimmerLayout.startShimmer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            loadTransactions(PaytmTransactionsFragment.this, "top10");

                        }
                    }, 400);

                }

                return false;
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Any edit that leaves the field empty, including deleting the last character,
                // resets to the shimmer and reloads "top10" after 400 ms.
                if (s.toString().length() == 0) {

                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);

                    shimmerLayout.startShimmer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            loadTransactions(PaytmTransactionsFragment.this, "top10");
                        }
                    }, 400);


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {

                // A pull to refresh always goes back to the unfiltered "top10" list, dropping any
                // search text first.
                searchField.setText("");
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);

                shimmerLayout.startShimmer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadTransactions(PaytmTransactionsFragment.this, "top10");
                    }
                }, 400);


            }
        });

        // Pull to refresh only while the list is scrolled to the top
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Example: with the first visible row scrolled 12 px under the top, getTop() is
                // -12 and refresh is disabled; at 0, or with no rows, it is enabled.
                int topRowVerticalPosition;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    topRowVerticalPosition = 0;
                } else {
                    topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                }
                swipeRefresh.setEnabled((topRowVerticalPosition >= 0));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // setFilters replaces any earlier filter array; the filter field is initialised with the
        // instance, so it is non-null here.
        searchField.setFilters(new InputFilter[]{alphanumericFilter});

        return view;
    }

    // Accepts only letters, digits and spaces
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // One rejected character discards the whole inserted chunk: typing "a" passes, but
            // pasting "ab-12" inserts nothing because of the '-'. Returning null keeps the input
            // as typed.
            for (int i = start; i < end; i++) {

                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {

                    return "";

                }

            }

            return null;
        }
    };


    @Override
    public void onDetach() {
        super.onDetach();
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

    // Shows the given image, title and sub title in the error layout
    public final void showErrorState(Drawable drawable, String title, String subTitle) {
        //set error image here
        Glide.with(getActivity()).load(drawable).into(errorImage);
        //set error title here
        errorTitle.setText(title);
        //set error sub title here
        errorSubTitle.setText(subTitle);
    }

    /**
     * Builds the request URL by placing s between the prefix and suffix, for example "top10" for
     * the latest list or the search text from onSearch, and sends it with a bearer token header
     * and no parameters.
     */
    public static void loadTransactions(final PaytmTransactionsFragment paytmTransactionsFragment, String s) {

        try {

            SessionManager sessionManager = new SessionManager(paytmTransactionsFragment.getActivity());


            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());


            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.PAYTM_TRANSACTIONS_URL_PREFIX + s + ApiUrls.PAYTM_TRANSACTIONS_URL_SUFFIX;

            Log.e(TAG, "mURL: " + mURL);

            // Without a network no request is sent; the shimmer and refresh spinner are stopped,
            // the list is hidden and the no-internet message is shown instead.
            if (NetworkUtils.isNetworkAvailable(paytmTransactionsFragment.getActivity())) {
                ApiClient.sendRequest(paytmTransactionsFragment.getActivity(), mURL, 0, "", params, headers, new DownloadsResponseListener(paytmTransactionsFragment));
            } else {

                // stopShimmer is called only when shimmering has started, and the shimmer is
                // hidden only in that case.
                if (paytmTransactionsFragment.shimmerLayout.isShimmerStarted()) {
                    paytmTransactionsFragment.shimmerLayout.stopShimmer();
                    paytmTransactionsFragment.shimmerLayout.setVisibility(View.GONE);
                }

                paytmTransactionsFragment.recyclerView.setVisibility(View.GONE);
                paytmTransactionsFragment.errorLayout.setVisibility(View.VISIBLE);
                // The subtitle string is read through the static appContext, which holds the most
                // recently attached context.
                paytmTransactionsFragment.showErrorState(paytmTransactionsFragment.getResources().getDrawable(R.drawable.ic_no_internet),
                        paytmTransactionsFragment.getResources().getString(R.string.no_internet), appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                if (paytmTransactionsFragment.swipeRefresh.isRefreshing()) {
                    paytmTransactionsFragment.swipeRefresh.setRefreshing(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // getResources on a detached fragment throws, so the error state is shown only while
            // the fragment is still added.
            if (!paytmTransactionsFragment.isAdded()) {
                return;
            }
            if (paytmTransactionsFragment.shimmerLayout.isShimmerStarted()) {
                paytmTransactionsFragment.shimmerLayout.stopShimmer();
                paytmTransactionsFragment.shimmerLayout.setVisibility(View.GONE);
            }

            paytmTransactionsFragment.recyclerView.setVisibility(View.GONE);
            paytmTransactionsFragment.errorLayout.setVisibility(View.VISIBLE);
            paytmTransactionsFragment.showErrorState(paytmTransactionsFragment.getResources().getDrawable(R.drawable.ic_warning),
                    appContext.getResources().getString(R.string.Error_Occurred), paytmTransactionsFragment.getResources().getString(R.string.something_wrong));
            if (paytmTransactionsFragment.swipeRefresh.isRefreshing()) {
                paytmTransactionsFragment.swipeRefresh.setRefreshing(false);
            }

        }

    }

    /** The search text finds a transaction; an empty one shows the last ten again. */
    @Override
    public void onSearch(String query) {
        loadTransactions(this, query.isEmpty() ? "top10" : query);
    }
}
