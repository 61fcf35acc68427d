/*
 * Shows a searchable list of PAN card transactions with shimmer loading, pull-to-refresh and an
 * error panel. onAttach stores the context in static fields that loadTransactions, showErrorState
 * and the adapter rely on, so they work only after attachment. onViewCreated wires the views,
 * starts the shimmer and schedules the first load after 400 ms. Refresh and search hide the list
 * and error panel, show the shimmer and call loadTransactions after a delay. loadTransactions
 * hands success to OperatorResponseListener and handles the offline and exception cases itself by
 * swapping the shimmer for the error panel.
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

import common.image.ImageLoader;
import common.network.NetworkUtils;
import common.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.adapter.PanCardTransactionAdapter;
import app.config.ApiUrls;
import app.entity.PanCardTransaction;
import app.util.ApiClient;
import app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PanCardTransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = PanCardTransactionFragment.class.getSimpleName();
    /**
     * These fields are static, so every instance shares them, and whichever fragment attaches last
     * overwrites them.
     */
    public static Activity activity = null;
    public static Context context = null;
    /** The service's name, which the rows' complaint button reads. */
    public static String title = "PAN Card";
    public LinearLayout errorLayout;

    public ImageView errorImage;

    public MaterialTextView errorTitle;

    public MaterialTextView errorSubtitle;
    public EditText searchView;
    public LinearLayoutManager layoutManager;
    public PanCardTransactionAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView transactionList;

    public ArrayList<PanCardTransaction> fetchedTransactions = new ArrayList<>();

    /**
     * The adapter is created on this same list in onViewCreated, so changes to it show once the
     * adapter is notified.
     */
    public ArrayList<PanCardTransaction> transactions = new ArrayList<>();

    // Lets only letters, digits and spaces into the search box
    public InputFilter searchFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i2, int i3, Spanned spanned, int i4, int i5) {
            // Scans only the inserted range i2 to i3. One disallowed character rejects the whole
            // insertion by returning an empty string, while returning null keeps it as typed.
            // Pasting "AB-12" inserts nothing, because the hyphen fails both checks.
            while (i2 < i3) {
                if (!Character.isLetterOrDigit(charSequence.charAt(i2)) && !Character.isSpaceChar(charSequence.charAt(i2))) {
                    return "";
                }
                i2++;
            }
            return null;
        }
    };

    // Loads the PAN transactions matching the query, or the top ten when the query is blank
    public static void loadTransactions(PanCardTransactionFragment panCardTransactionFragment, String str) {
        // Everything runs inside the try, including the null-query case where trim throws, so any
        // failure ends in the warning error state.
        try {
            new SessionManager(context);
            HashMap hashMap = new HashMap();
            hashMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> hashMap2 = new HashMap<>();
            if (str.trim().isEmpty()) {
                str = "top10";
            }
            // The query is percent-encoded as one path segment, so a search for "AB 12" requests
            // TRANSACTION_SEARCH_URL + "AB%2012/PAN".
            String str2 = ApiUrls.TRANSACTION_SEARCH_URL + Uri.encode(str) + "/PAN";
            Log.e(TAG, "mURL: " + str2);
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, str2, 0, "", hashMap2, hashMap, new OperatorResponseListener(panCardTransactionFragment));
            } else {
                // The error panel replaces the shimmer only while the shimmer is running. If it
                // has already stopped, only the refresh spinner is reset below.
                if (panCardTransactionFragment.shimmerLayout.isShimmerStarted()) {
                    panCardTransactionFragment.shimmerLayout.stopShimmer();
                    panCardTransactionFragment.shimmerLayout.setVisibility(View.GONE);
                    panCardTransactionFragment.transactionList.setVisibility(View.GONE);
                    panCardTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                    panCardTransactionFragment.showErrorState(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // The spinner is stopped on each failure path so a pull-to-refresh does not keep
                // spinning.
                if (panCardTransactionFragment.swipeRefresh.isRefreshing()) {
                    panCardTransactionFragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (panCardTransactionFragment.shimmerLayout.isShimmerStarted()) {
                panCardTransactionFragment.shimmerLayout.stopShimmer();
                panCardTransactionFragment.shimmerLayout.setVisibility(View.GONE);
                panCardTransactionFragment.transactionList.setVisibility(View.GONE);
                panCardTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                // This subtitle is read through the fragment's own getResources, while the other
                // strings use the static context.
                panCardTransactionFragment.showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), panCardTransactionFragment.getResources().getString(R.string.something_wrong));
            }
            if (panCardTransactionFragment.swipeRefresh.isRefreshing()) {
                panCardTransactionFragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        // This must run before the view is built and before any load, since the rest of the class
        // reads these static fields.
        context = context2;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_pan_card_transaction, viewGroup, false);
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
    public void onRefresh() {
        // Pull-to-refresh always reloads the default top ten and ignores any text in the search
        // box.
        this.errorLayout.setVisibility(View.GONE);
        this.transactionList.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        this.shimmerLayout.startShimmer();
        // The load is posted 400 ms later on the handler that AppUtils returns, so the shimmer
        // shows before the request starts.
        AppUtils.startShimmerHandler(this.shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                PanCardTransactionFragment.loadTransactions(PanCardTransactionFragment.this, "top10");
            }
        }, 400);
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
        // The error image and labels are looked up inside errorLayout, so that layout must contain
        // those ids.
        this.errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        this.errorImage = (ImageView) this.errorLayout.findViewById(R.id.imgError);
        this.errorTitle = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubtitle = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        this.shimmerLayout = shimmerFrameLayout;
        // The shimmer is started at once because loadTransactions switches to the error panel only
        // while isShimmerStarted is true.
        shimmerFrameLayout.startShimmer();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transaction);
        this.swipeRefresh = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        this.swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        this.swipeRefresh.setOnRefreshListener(this);
        EditText editText = (EditText) view.findViewById(R.id.aeps_transaction_search_view);
        this.searchView = editText;
        editText.setTextIsSelectable(false);
        this.searchView.addTextChangedListener(new PanCardTransactionClearIconWatcher(this));
        this.searchView.setOnTouchListener(new SearchTouchListener(this));
        this.searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // setFilters replaces any filters already on the field, so searchFilter is the only one
        // applied.
        this.searchView.setFilters(new InputFilter[]{this.searchFilter});
        this.transactionList = (RecyclerView) view.findViewById(R.id.rvHistory);
        this.transactionList.setHasFixedSize(true);
        LinearLayoutManager manager = AppUtils.createLayoutManager(this.transactionList, 20, 1, false);
        this.layoutManager = manager;
        this.transactionList.setLayoutManager(manager);
        this.transactionList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built with the static context from onAttach and the same transactions
        // list the fragment keeps.
        PanCardTransactionAdapter panCardTransactionAdapter = new PanCardTransactionAdapter(context, this.transactions);
        this.adapter = panCardTransactionAdapter;
        this.transactionList.setAdapter(panCardTransactionAdapter);
        this.errorLayout.setVisibility(View.GONE);
        this.transactionList.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.transactionList.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // The first load runs through InitialLoadRunnable after the same 400 ms delay that refresh
        // and search use.
        AppUtils.startShimmerHandler(this.shimmerLayout).postDelayed(new InitialLoadRunnable(this), 400);
        this.transactionList.addOnScrollListener(new TransactionScrollListener(this));
        // A message whose what is 0 runs the same reload as onRefresh. Returning false lets the
        // Handler's own handleMessage run as well.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    PanCardTransactionFragment.this.errorLayout.setVisibility(View.GONE);
                    PanCardTransactionFragment.this.transactionList.setVisibility(View.GONE);
                    PanCardTransactionFragment.this.shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmerHandler(PanCardTransactionFragment.this.shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PanCardTransactionFragment.loadTransactions(PanCardTransactionFragment.this, "top10");
                        }
                    }, 400);
                }
                return false;
            }
        });
    }

    /**
     * This only fills the error panel. Callers make errorLayout visible themselves, as
     * loadTransactions does first.
     */
    public final void showErrorState(Drawable drawable, String str, String str2) {
        ImageLoader.with(context).load(drawable).into(this.errorImage);
        this.errorTitle.setText(str);
        this.errorSubtitle.setText(str2);
    }

    /** The search key: the transactions the search text finds, or the latest ten for an empty search. */
    @Override
    public void onSearch(String query) {
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // Unlike onRefresh, the delayed load is posted on the shimmer view itself. The query is
        // passed unchanged, and loadTransactions handles a blank one.
        shimmerLayout.postDelayed(() -> loadTransactions(this, query), 400);
    }
}
