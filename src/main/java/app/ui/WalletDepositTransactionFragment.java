/*
 * Shows the signed-in user's wallet transactions in a list, with a shimmer placeholder,
 * pull-to-refresh, a search box and an error panel. onAttach stores the host activity in static
 * fields, and loadTransactions and showError read them, so both need an attached fragment.
 * onViewCreated binds the views, builds the adapter over filteredTransactions and shows only the
 * shimmer. It then schedules the first load 400 ms later. loadTransactions sends a request with
 * the bearer token and hands the response and the search term to TransactionsCallback. When there
 * is no connection, or building the request throws, it stops the placeholders and shows the error
 * panel instead.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.WalletTransactionAdapter;
import app.config.ApiUrls;
import app.helper.AppUtils;
import app.listener.ClickCallback;
import app.model.CashCollectionItem;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletDepositTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = WalletDepositTransactionFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it and the most recently attached fragment's activity wins;
     * it is null until some instance has been attached.
     */
    public static Context appContext;
    public static Activity activity;
    public ArrayList<CashCollectionItem> transactions = new ArrayList<>();
    public ArrayList<CashCollectionItem> filteredTransactions = new ArrayList<>();
    public RecyclerView recyclerView;
    public WalletTransactionAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;
    /**
     * Given to the adapter; onViewCreated points it at onRefresh, so the adapter can trigger a
     * full reload.
     */
    public ClickCallback transactionStore;
    // Accepts only letters, digits and spaces
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dStart, int dEnd) {
            // Checks each inserted character; a single rejected one drops the whole insertion, so
            // pasting "ab#1" adds nothing.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(charSequence.charAt(i)) && !Character.isSpaceChar(charSequence.charAt(i))) {
                    // An empty replacement discards the inserted text, while the null below keeps
                    // it exactly as typed.
                    return "";
                }
            }
            return null;
        }
    };

    public WalletDepositTransactionFragment() {
    }

    /**
     * Static, so it works on the given form's views rather than on this; both the request and the
     * error paths need appContext set.
     */
    public static void loadTransactions(final WalletDepositTransactionFragment form, final String searchTerm) {
        try {
            SessionManager pref = new SessionManager(appContext);
            String stringToken = pref.getAccessToken();                          // Get Access Token
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + stringToken);

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.WALLET_TRANSACTIONS;
            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isConnected(appContext)) {
                // Uses method code 0, an empty body and no params, and the search term goes only
                // to TransactionsCallback, so every search fetches the same list.
                ApiClient.sendRequest(appContext, mURL, 0, "", params, headers,
                        new TransactionsCallback(form, searchTerm));
            } else {
                // The offline branch stops both loading indicators and swaps the list for the
                // error panel, the same as the exception branch below apart from its icon and
                // texts.
                if (form.shimmerLayout.isShimmerStarted()) {
                    form.shimmerLayout.stopShimmer();
                    form.shimmerLayout.setVisibility(View.GONE);
                }
                if (form.swipeRefresh.isRefreshing())
                    form.swipeRefresh.setRefreshing(false);
                form.recyclerView.setVisibility(View.GONE);
                form.errorLayout.setVisibility(View.VISIBLE);
                form.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                        appContext.getResources().getString(R.string.no_internet),
                        appContext.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (form.shimmerLayout.isShimmerStarted()) {
                form.shimmerLayout.stopShimmer();
                form.shimmerLayout.setVisibility(View.GONE);
            }
            if (form.swipeRefresh.isRefreshing())
                form.swipeRefresh.setRefreshing(false);
            form.recyclerView.setVisibility(View.GONE);
            form.errorLayout.setVisibility(View.VISIBLE);
            form.showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                    appContext.getResources().getString(R.string.Error_Occurred),
                    form.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onRefresh() {
        // Clears the search first so the reload is unfiltered, then puts the screen back into its
        // loading state before the delayed fetch.
        searchView.setText("");
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
        // The 400 ms delay gives the shimmer time on screen before loadTransactions runs with an
        // empty term.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(WalletDepositTransactionFragment.this, "");
            }
        }, 400);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both statics come from getActivity() rather than the context argument.
        appContext = getActivity();
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_deposit_transaction, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        // The error image and texts are looked up inside errorLayout, so showError only works once
        // this method has run.
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer starts before it is made visible below, so it is already animating when
        // shown.
        shimmerLayout.startShimmer();
        searchView = (EditText) view.findViewById(R.id.aeps_transaction_search_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        int pageCount = 20;
        layoutManager = AppUtils.createLayoutManager(recyclerView, pageCount, 1, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A method reference, so each callback from the adapter reruns onRefresh: it clears the
        // search, shows the shimmer and fetches again.
        transactionStore = this::onRefresh;
        adapter = new WalletTransactionAdapter(appContext,
                filteredTransactions, getChildFragmentManager(), transactionStore);
        recyclerView.setAdapter(adapter);
        // Starting state: only the shimmer is visible until the first load's callback or error
        // path changes it.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        searchView.setText("");
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // This one handler runs the initial load and is also handed to the text watcher and the
        // search listeners.
        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
        handler.postDelayed(new InitialLoadTask(this), 400);
        recyclerView.addOnScrollListener(new PaginationScrollListener(this));
        searchView.addTextChangedListener(new ClearTextWatcher(this, handler));
        searchView.setOnEditorActionListener(new SearchEditorActionListener3(this, handler, view));
        searchView.setOnTouchListener(new SearchTouchListener3(this, handler, view));
        // setFilters replaces any filters already set on the field, leaving alphanumericFilter as
        // the only one.
        searchView.setFilters(new InputFilter[]{alphanumericFilter});
    }

    /**
     * Fills the error panel only; callers make errorLayout visible and hide the list themselves.
     */
    public final void showError(Drawable error, String title, String subTitle) {
        Glide.with(appContext).load(error).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    /** The search text keeps the top-ups whose reference contains it. */
    @Override
    public void onSearch(String query) {
        // Starts a new request each time, with the query passed on as the search term.
        loadTransactions(this, query);
    }
}
