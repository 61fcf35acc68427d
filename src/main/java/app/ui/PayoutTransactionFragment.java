/*
 * Lists payout transactions. The latest batch ("top10") loads on open, on pull-to-refresh, when
 * the search field becomes empty, and on handler message 0, and a matching set loads when a search
 * is submitted. Each path shows the shimmer, waits 400 ms through
 * AppUtils.startShimmer(...).postDelayed, then calls the static fetchPayouts. That method sends
 * the request with a bearer token and hands the reply to RefreshResponseListener, or shows the
 * offline or error view itself. appContext, activity and handler are static, so instances share
 * them; onDestroyView and onDetach reset handler and activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

import core.network.NetworkUtils;
import core.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;
import app.model.PayoutItem;

import app.adapter.PayoutTransactionAdapter;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unused", "deprecation"})
public class PayoutTransactionFragment extends BaseFragment {

    public static final String TAG = PayoutTransactionFragment.class.getSimpleName();
    // Holds the application context, so this static field does not keep an activity alive.
    public static Context appContext;
    public static Activity activity;
    // Static and replaced in each onCreateView; onDestroyView drops its pending messages and nulls
    // it.
    public static Handler handler;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    // Both lists are recreated on each onCreateView; items is the list handed to the adapter.
    public ArrayList<PayoutItem> items, filteredItems;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public PayoutTransactionAdapter adapter;
    public EditText searchView;

    //error view
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    public PayoutTransactionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
        activity = getActivity();
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // A null token removes every pending callback and message, so a queued message 0
            // cannot run after the view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Clears the static only while it still points at this fragment's activity, so a newer
        // instance's activity is kept.
        if (activity == getActivity()) {
            activity = null;
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_payout_transaction, container, false);
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
        searchView = mView.findViewById(R.id.etPayoutTransactionSearch);

        /*error layout*/
        errorLayout = mView.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        /*swipe refresh*/
        swipeRefresh = mView.findViewById(R.id.swipe_refresh_transactionPayout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);

        recyclerView = mView.findViewById(R.id.rvPayoutTransaction);
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = mView.findViewById(R.id.payout_transaction_recycler_shimmer_layout);
        adapter = new PayoutTransactionAdapter(items, getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Cleared before the watchers are attached, so this call schedules no fetch.
        searchView.setText("");
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new DateClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, mView));

        shimmerLayout.setVisibility(View.VISIBLE);
        // Initial load of the latest batch after the 400 ms delay.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The watchers are attached by now, so clearing the field also runs the empty-text
                // watcher below, which posts its own top10 fetch.
                searchView.setText("");
                fetchPayouts(PayoutTransactionFragment.this, "top10");
            }
        }, 400);

        // Created on the thread running onCreateView, so its messages are handled there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //Handle the message event
                switch (msg.what) {
                    // Message 0 clears the search and reloads the latest batch.
                    case 0:
                        searchView.setText("");
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchPayouts(PayoutTransactionFragment.this, "top10");
                            }
                        }, 400);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int myStart, int before, int count) {
                // Only an emptied field reloads. Typed text fetches nothing until it is submitted
                // through onSearch.
                if (s.toString().length() == 0) {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchPayouts(PayoutTransactionFragment.this, "top10");
                        }
                    }, 400);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int myStart, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the field first makes a refresh always show the latest batch, not
                // search results.
                searchView.setText("");
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchPayouts(PayoutTransactionFragment.this, "top10");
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
                // The top of the first laid-out child, or 0 when the list has no children.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh stays on only while the first child is not scrolled above the
                // list's top edge, so a downward drag mid-list scrolls instead of refreshing.
                swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        return mView;
    }

    public static void fetchPayouts(PayoutTransactionFragment transactionFragment, String limit) {
        // Delayed runnables can fire after the fragment is removed; returning here keeps
        // getResources and getActivity from being called on a detached fragment.
        if (!transactionFragment.isAdded()) {
            return;
        }
        try {
            new SessionManager(transactionFragment.getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            // The limit goes between the base URL and its suffix: "top10" for the latest batch, or
            // an encoded query such as "ab%20c" for the search "ab c".
            String mURL = ApiUrls.PAYOUT_TRANSACTIONS_URL + limit + ApiUrls.PAYOUT_TRANSACTIONS_URL_SUFFIX;
            Log.e(TAG, "mURL: " + mURL);
            // Offline requests are not sent; the no-internet view is shown instead.
            if (NetworkUtils.isNetworkAvailable(transactionFragment.getActivity())) {
                ApiClient.request(transactionFragment.getActivity(), mURL, 0, "", params, headers, new RefreshResponseListener(transactionFragment));
            } else {
                // The list and the error view are switched even when shimmerLayout.isShimmerStarted() is false.
                if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                    transactionFragment.shimmerLayout.stopShimmer();
                    transactionFragment.shimmerLayout.setVisibility(View.GONE);
                }
                transactionFragment.recyclerView.setVisibility(View.GONE);
                transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                transactionFragment.showError(transactionFragment.getResources().getDrawable(R.drawable.ic_no_internet),
                        transactionFragment.getResources().getString(R.string.no_internet),
                        appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                if (transactionFragment.swipeRefresh.isRefreshing()) {
                    transactionFragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // An exception while building the request shows the generic warning view.
            e.printStackTrace();
            if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                transactionFragment.shimmerLayout.stopShimmer();
                transactionFragment.shimmerLayout.setVisibility(View.GONE);
            }
            transactionFragment.recyclerView.setVisibility(View.GONE);
            transactionFragment.errorLayout.setVisibility(View.VISIBLE);
            transactionFragment.showError(transactionFragment.getResources().getDrawable(R.drawable.ic_warning),
                    appContext.getResources().getString(R.string.Error_Occurred),
                    transactionFragment.getResources().getString(R.string.something_wrong));
            if (transactionFragment.swipeRefresh.isRefreshing()) {
                transactionFragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /** A search submitted: the payouts it matches (an emptied field reloads the latest through its watcher). */
    @Override
    public void onSearch(String query) {
        // An empty submit does nothing here; emptying the field already triggers the top10 reload.
        if (query.isEmpty()) return;
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The encoded query takes the place of "top10" in the URL.
        AppUtils.startShimmer(shimmerLayout).postDelayed(() -> fetchPayouts(this, Uri.encode(query)), 400);
    }

    public final void showError(Drawable imageError, String titleError, String errorSubtitle) {
        // Loads the drawable into errorImage; callers make errorLayout visible.
        Glide.with(getActivity())
                .load(imageError)
                .into(errorImage);
        errorTitle.setText(titleError);
        errorSubTitle.setText(errorSubtitle);
    }
}
