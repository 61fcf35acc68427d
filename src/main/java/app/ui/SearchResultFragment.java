/*
 * Lists transactions in a recycler view and reloads them from the server by menu text. "top10" is
 * loaded on first display, on pull-to-refresh, on handler message 0 and whenever the search field
 * becomes empty; a typed query is loaded through onSearch. Every reload first hides the list and
 * error views, shows the shimmer and calls loadTransactions after 400 ms. loadTransactions sends
 * the request with OttTransactionResponseCallback, or shows the error layout itself when there is
 * no network or an exception occurs. The context, activity and handler are static, so they point
 * at the most recently attached or created instance.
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

import app.adapter.SubscriptionTransactionAdapter;
import app.config.ApiUrls;
import app.entity.TransactionModel;
import app.util.ApiClient;
import app.util.SessionManager;
import com.bumptech.glide.Glide;
import common.net.NetworkUtils;
import common.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows User transaction list.
 */
public class SearchResultFragment extends BaseFragment {

    // T A G
    public static final String logTag = SearchResultFragment.class.getSimpleName();


    /**
     * Static fields are overwritten on every attach and cleared on detach; loadTransactions reads
     * its strings through the fragment.
     */
    public static Context context;
    public static Activity activity;
    /**
     * Created in onCreateView and handed to the adapter, so the adapter sees only changes made to
     * this same list object.
     */
    public ArrayList<TransactionModel> items;
    public ArrayList<TransactionModel> displayedItems;
    public RecyclerView recyclerView;
    public SubscriptionTransactionAdapter adapter;
    public LinearLayoutManager layoutManager;
    public EditText searchEdit;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerFrameLayout shimmerLayout;

    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public LinearLayout errorLayout;

    /**
     * Static and reassigned by each onCreateView; message 0 clears the search and reloads top10,
     * and any other message is ignored.
     */
    public static Handler handler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SearchResultFragment.context = context;
        SearchResultFragment.activity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ott_subscription_transaction, container, false);
        // Fresh lists are made on each view creation, so a recreated view starts empty until the
        // first load answers.
        items = new ArrayList<>();
        displayedItems = new ArrayList<>();

        searchEdit = root.findViewById(R.id.etOTTSubscriptionTransactionSearch);


        errorLayout = root.findViewById(R.id.ll_error);

        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_transactionOTTSubscription);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);

        recyclerView = root.findViewById(R.id.rvOTTSubscriptionTransaction);
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = root.findViewById(R.id.payout_transaction_recycler_shimmer_layout);
        adapter = new SubscriptionTransactionAdapter(items, getActivity(), getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // The field is emptied before any watcher is attached, so this call does not trigger the
        // empty-text reload below.
        searchEdit.setText("");
        searchEdit.setTextIsSelectable(false);
        searchEdit.addTextChangedListener(new OttTransactionClearIconWatcher(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this, root));

        shimmerLayout.setVisibility(View.VISIBLE);

        // Initial load: after 400 ms the field is cleared and top10 requested. By then the
        // empty-text watcher below is attached, so the setText call also schedules a top10 load of
        // its own.
        AppUtils.startShimmer(shimmerLayout).postDelayed(() -> {
            searchEdit.setText("");
            loadTransactions(this, "top10");
        }, 400);


        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Same reset as pull-to-refresh: clear the search, hide the list and error, show
                // the shimmer and load top10 after 400 ms.
                if (msg.what == 0) {
                    searchEdit.setText("");
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmer(shimmerLayout).postDelayed(() -> {
                        loadTransactions(SearchResultFragment.this, "top10");
                    }, 400);
                }
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing more for a plain Handler.
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Only an empty field reloads here, and typed text does not load in this watcher;
                // for example, deleting the last character of "abc" shows the shimmer and requests
                // top10.
                if (s.toString().length() == 0) {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmer(shimmerLayout).postDelayed(() -> {
                        loadTransactions(SearchResultFragment.this, "top10");
                    }, 400);
                }

            }
        });

        // A pull clears the search first, and that empty text also fires the watcher above, so one
        // refresh schedules two top10 loads.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            searchEdit.setText("");
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            AppUtils.startShimmer(shimmerLayout).postDelayed(() -> {
                loadTransactions(this, "top10");
            }, 400);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first child's top edge shows whether the list is scrolled to its start; an
                // empty list counts as 0.
                int topRowVerticalPosition =
                        recyclerView == null || recyclerView.getChildCount() == 0 ?
                                0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only at the top: a first row at -120 px disables it,
                // and at 0 it is enabled again.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        // setFilters replaces any earlier filters on the field with the alphanumeric one.
        searchEdit.setFilters(new InputFilter[]{alphanumericFilter});
        return root;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SearchResultFragment.context = null;
        SearchResultFragment.activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /** A search: the transactions matching the text; an emptied field reloads "top10" through its watcher. */
    @Override
    public void onSearch(String query) {
        if (query.isEmpty()) return;
        // A non-empty query follows the same reset and 400 ms delay as top10, with the query used
        // as the menu text.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(() -> loadTransactions(this, query), 400);
    }

    /**
     * Only fills the error image and texts; callers make errorLayout visible themselves, as
     * loadTransactions does.
     */
    public final void showError(Drawable errorRes, String errorTitle, String errorSubTitle) {
        Glide.with(getActivity())
                .load(errorRes)
                .into(this.errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }

    public static void loadTransactions(SearchResultFragment fragment, String menuText) {
        // Delayed calls can arrive after the fragment is removed; returning here avoids calling
        // getActivity() and getResources() on a detached fragment.
        if (!fragment.isAdded()) {
            return;
        }

        try {

            new SessionManager(fragment.getActivity());
            HashMap<String, String> jsonParams2 = new HashMap<>();
            // The bearer token goes into jsonParams2 under Authorization, while params stays
            // empty; both go to sendRequest with the value 0 and an empty body string.
            jsonParams2.put("Authorization", "Bearer " + SessionManager.getToken());
            final HashMap<String, String> params;
            params = new HashMap<>();

            // The menu text sits unchanged between the prefix and suffix, e.g. "top10", or a typed
            // query such as "john 12", which the input filter limits to letters, digits and
            // spaces.
            String mURL = ApiUrls.TRANSACTION_URL_PREFIX + menuText + ApiUrls.TRANSACTION_URL_SUFFIX;

            Log.e(logTag, "mURL: " + mURL);


            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())){
                ApiClient.sendRequest(fragment.getActivity(), mURL, 0, "", params, jsonParams2,
                        new OttTransactionResponseCallback(fragment));
            }else {
                // Without a network no request is made: the shimmer stops if it was running, the
                // no-internet error shows and any refresh spinner is stopped.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                // Unlike the response listener, the list is hidden and the error shown whether or
                // not the isShimmerStarted() check passes.
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_no_internet)
                        , fragment.getResources().getString(R.string.no_internet), fragment.getResources().getString(R.string.Please_check_your_internet_settings));
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request gets the same treatment, using
            // the warning image and the generic error texts.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_warning)
                    , fragment.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Rejects a whole inserted chunk if any of its characters is not a letter, digit or space:
     * returning "" drops the chunk, and null keeps it. Pasting "ab-c" inserts nothing, while "ab
     * c" is kept.
     */
    public InputFilter alphanumericFilter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };


}
