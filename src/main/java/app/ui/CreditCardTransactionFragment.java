/*
 * Shows a list of credit card transactions from the server, with a shimmer placeholder while
 * loading, a search field and pull-to-refresh. A reload can come from creation, a swipe, emptying
 * the search field, or a what-0 message on the static handler. Each one hides the list and error
 * panel, shows the shimmer and, 400 ms later, calls loadTransactions with "top10". A non-empty
 * search calls it with the query instead. loadTransactions builds the URL from that value and
 * hands the request to ApiClient with a DealListResponseHandler, or shows the no-internet or
 * warning panel itself. The static context is set in onAttach and read by loadTransactions, so
 * attachment must come first.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import common.util.AppUtils;
import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.SupportScreen;
import app.config.ApiUrls;
import app.data.CreditCardTransaction;
import app.util.ApiClient;

public class CreditCardTransactionFragment extends BaseFragment {
    public static final String TAG = CreditCardTransactionFragment.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance; set in onAttach and read by
     * loadTransactions for some of its panel strings.
     */
    public static Context context;
    public static Activity activity;
    /**
     * Static handler created in onCreateView; a message with what 0 triggers a full reload, and
     * any other what value does nothing.
     */
    public static Handler handler;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Both are created empty in onCreateView; transactions is the list handed to the adapter.
     */
    public ArrayList<CreditCardTransaction> transactions, allTransactions;
    public SupportScreen adapter;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    public EditText searchInput;

    /**
     * Rejects an entire insertion when any of its characters is neither a letter, a digit nor a
     * space. Returning "" drops the whole chunk, while null keeps the input as typed. So pasting
     * "ab-c" inserts nothing, not "abc".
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

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored statically so that loadTransactions, a static method, can read string resources
        // through it; it must have run before any load.
        CreditCardTransactionFragment.context = context;
        CreditCardTransactionFragment.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card_transaction, container, false);

        transactions = new ArrayList<>();
        allTransactions = new ArrayList<>();

        searchInput = view.findViewById(R.id.etCreditCardTransactionSearch);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transactionCreditCard);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvCreditCardTransaction);
        layoutManager = new LinearLayoutManager(getActivity());

        shimmerLayout = view.findViewById(R.id.payout_transaction_recycler_shimmer_layout);

        // The adapter is built on the transactions list created just above.
        adapter = new SupportScreen(transactions, getActivity(), getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        searchInput.setText("");
        searchInput.setTextIsSelectable(false);
        // All three helper listeners receive this fragment; the editor-action listener is also
        // given the root view.
        searchInput.addTextChangedListener(new CreditCardTransactionClearIconWatcher(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        //Show Shimmer
        shimmerLayout.setVisibility(View.VISIBLE);

        //Loader delay
        Handler handler11 = AppUtils.startShimmerHandler(shimmerLayout);
        // After 400 ms the search field is cleared and the "top10" listing is requested.
        handler11.postDelayed(new Runnable() {
            public void run() {
                // Clear the search query
                searchInput.setText("");
                loadTransactions(CreditCardTransactionFragment.this, "top10");
            }
        }, 400);

        //handle the custom message
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Handle the incoming message here based on the "what" field
                switch (msg.what) {
                    // Case 0 resets the search, hides both the list and the error panel, shows the
                    // shimmer and loads "top10" after 400 ms. Returning false lets the Handler's
                    // own handleMessage run as well.
                    case 0:
                        // Clear the search query
                        searchInput.setText("");

                        //Hide items layout
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                        //Show Shimmer
                        shimmerLayout.setVisibility(View.VISIBLE);

                        //Loader delay
                        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loadTransactions(CreditCardTransactionFragment.this, "top10");
                            }
                        }, 400);
                        break;
                }
                return false;
            }
        });

        // Registered after the setText("") made during creation, so that first clear does not
        // reach this watcher; later edits that leave the field empty do.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field starts a load here; typed text by itself sends no request
                // from this watcher.
                if (s.toString().length() == 0) {
                    //Hide items layout
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                    //Show Shimmer
                    shimmerLayout.setVisibility(View.VISIBLE);

                    //Loader delay
                    Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadTransactions(CreditCardTransactionFragment.this, "top10");
                        }
                    }, 400);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A pull runs the same sequence as handler case 0: reset the search, swap to the shimmer,
        // reload "top10" after 400 ms.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clear the search query
                searchInput.setText("");

                //Hide items layout
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                //Show Shimmer
                shimmerLayout.setVisibility(View.VISIBLE);

                //Loader delay
                Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadTransactions(CreditCardTransactionFragment.this, "top10");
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
                // An empty list counts as position 0. With rows, the first visible child's top is
                // 0 when fully scrolled up and negative once scrolled past it; for example -120
                // disables the refresh gesture.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();

                // Allow swipe-to-refresh only when the list is scrolled to its top
                if (topRowVerticalPosition >= 0) {
                    // Enable Swipe To Refresh
                    swipeRefresh.setEnabled(true);
                } else {
                    // Disable Swipe To Refresh
                    swipeRefresh.setEnabled(false);
                }
            }
        });
        searchInput.setFilters(new InputFilter[]{searchFilter});
        return view;
    }

    /**
     * Returns at once if the fragment is no longer added. trans becomes the path part between
     * URL_PREFIX and URL_SUFFIX, so "top10" gives URL_PREFIX + "top10" + URL_SUFFIX, and a search
     * for "fuel" gives URL_PREFIX + "fuel" + URL_SUFFIX. With no network, or if anything here
     * throws, the list is hidden, the error panel shown and the refresh spinner stopped.
     */
    public static void loadTransactions(CreditCardTransactionFragment fragment, String trans) {
        if (!fragment.isAdded()) return;
        try {
            // The SessionManager is constructed with the activity before the static getAuthToken
            // is read for the bearer header.
            new app.util.SessionManager(fragment.getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + app.util.SessionManager.getAuthToken());
            final HashMap<String, String> parameters = new HashMap<>();

            String mURL = ApiUrls.URL_PREFIX + trans + ApiUrls.URL_SUFFIX;
            Log.e(TAG, "mURL: " + mURL);
            boolean isNetwork = NetworkUtils.isNetworkAvailable(fragment.getActivity());
            if (isNetwork) {
                // On this path the outcome is left to DealListResponseHandler; no views are
                // changed here.
                ApiClient.execute(fragment.getActivity(), mURL, 0, "", parameters, headers, new DealListResponseHandler(fragment));
            } else {
                //Hide Shimmer
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    // The shimmer is hidden only if it was started; the list and error-panel
                    // changes below happen either way.
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);

                fragment.showErrorState(fragment.getResources().getDrawable(R.drawable.ic_no_internet), fragment.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));

                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request shows the warning icon with the
            // generic something_wrong text.
            e.printStackTrace();

            //Hide Shimmer
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);

            fragment.showErrorState(fragment.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));

            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /** A search: the transactions matching the text (an emptied field reloads the latest through its watcher). */
    @Override
    public void onSearch(String query) {
        // Unlike the other reloads, this path starts the shimmer explicitly and leaves the search
        // field untouched, so the query stays visible.
        if (query.isEmpty()) return;
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // The raw query is passed as trans, so it becomes the path part of the request URL.
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(() -> loadTransactions(this, query), 400);
    }

    /**
     * Uses getActivity for Glide, so it needs the fragment to be attached.
     */
    public final void showErrorState(Drawable icon, String title, String message) {
        Glide.with(getActivity()).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(message);
    }

    /**
     * This and the lifecycle overrides below only delegate to the superclass.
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
