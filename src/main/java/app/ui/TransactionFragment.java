/*
 * Shows the latest prepaid card transactions in a RecyclerView, with a shimmer placeholder while
 * loading and an error panel when loading fails. Once the view exists, a runnable delayed by 400
 * ms starts the first load. Pull to refresh and an emptied search field reload through
 * loadTopTransactions, while non-empty search text runs IssueCardTransactionTask.
 * loadTopTransactions sends a request carrying the session's bearer token to the top10 endpoint
 * for prepaid cards and hands the reply to TopTransactionCallback2. Views, lists and the adapter
 * are public fields, so those helper listeners, tasks and callbacks can read and update them.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.IssueCardTransactionAdapter;
import app.config.ApiUrls;
import app.model.IssuedCardTransactionResponse;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import common.net.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

// Fragment listing the latest prepaid card transactions

public class TransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The tag comes from SellerFragment's class name, so log lines from this fragment carry that
     * name.
     */
    public String tag = SellerFragment.class.getSimpleName();
   /**
    * The field is static and set in onAttach, so it holds the activity of whichever instance was
    * attached most recently.
    */
   public static Activity hostActivity;
   public LinearLayout errorLayout;
   public MaterialTextView errorTitle, errorSubtitle;
   public ImageView errorImage;
   public SwipeRefreshLayout swipeRefresh;
   public ShimmerFrameLayout shimmerLayout;
   public LinearLayoutManager layoutManager;
   public Gson gson = new Gson();
    public Context context;
   /**
    * The adapter is built over this list in onViewCreated, so whatever fills this list and
    * notifies the adapter changes what is shown.
    */
   public ArrayList<IssuedCardTransactionResponse.TopTransactionData.TransactionItem> transactions = new ArrayList<>();
    public IssueCardTransactionAdapter adapter;
    public RecyclerView historyList;
    public EditText searchField;
    public ArrayList<IssuedCardTransactionResponse.TopTransactionData.TransactionItem> items = new ArrayList<>();

    static {
        new Handler();
    }

    public TransactionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before view creation, so this context is set before the adapter, layout
        // manager and network checks use it.
        this.context = context;
        hostActivity = this.getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_issue_card_transaction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        searchField = view.findViewById(R.id.lic_transaction_search_view);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer is started at once; loadTopTransactions looks at isShimmerStarted to decide
        // whether to swap in the error panel.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        historyList = view.findViewById(R.id.rvHistory);

        historyList.setHasFixedSize(true);
        historyList.setItemViewCacheSize(20);
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        // Posting the first load means it runs after the adapter, layout manager and listeners
        // below have been set up.
        new Handler().postDelayed(new DelayedLoadRunnable(this), 400L);
        adapter = new IssueCardTransactionAdapter(context, transactions);
        historyList.addOnScrollListener(new TransactionScrollListener(this));

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        AppUtils.applyItemAnimator(historyList);
        historyList.setAdapter(adapter);

        searchField.setTextIsSelectable(false);
        searchField.addTextChangedListener(new IssueCardTransactionClearIconWatcher(this));

        searchField.setOnTouchListener(new SearchTouchListener(this));

        searchField.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        // setFilters replaces any filters already on the field, so letterFilter becomes the only
        // input filter.
        searchField.setFilters(new InputFilter[]{letterFilter});

    }

    // Accepts only letters, digits and spaces
    public InputFilter letterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // If any character in the inserted chunk is rejected, the whole chunk is dropped:
            // pasting "ab-1" inserts nothing. Returning null keeps the input unchanged.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character
                        .isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    public static void loadTopTransactions(TransactionFragment fragment) {



        try {


            // A SessionManager is built with the fragment's context before the static
            // getAccessToken call reads the token.
            new SessionManager(fragment.context);


            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();
            // The service name is already URL-encoded, so the final URL ends in
            // "top10/Prepaid%20Card".
            String mServiceName = "Prepaid%20Card";
            String mURL = ApiUrls.TRANSACTION_BASE_URL + "top10/" + mServiceName;
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {

                        ApiClient.request(fragment.context, mURL, 0, "", params, headers,
                                new TopTransactionCallback2(fragment));

            } else {

                // Offline, the error panel replaces the list only while the shimmer is running;
                // otherwise the views stay as they are.
                if (fragment.shimmerLayout.isShimmerStarted()) {

                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred),
                            fragment.getResources().getString(R.string.something_wrong));

                }

                // The refresh spinner is stopped whether or not the error panel was shown.
                if (fragment.swipeRefresh.isRefreshing()) {

                    fragment.swipeRefresh.setRefreshing(false);
                }

            }

        } catch (Exception e) {

            String tag = fragment.tag;
            // Any exception is only logged with the method label and tag, so the shimmer and
            // spinner keep their current state.
            AppUtils.logException(e, AppUtils.builderOf("getTopTransaction: "), tag);
        }

    }


    /** A search: the issued cards matching the text (IssueCardTransactionTask); an emptied field, the latest ones. */
    @Override
    public void onSearch(String query) {
        // The list and error panel are hidden and the shimmer restarted. After 400 ms, an empty
        // query reloads the latest transactions and any other text runs IssueCardTransactionTask.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(query.isEmpty() ? () -> loadTopTransactions(this)
                : new IssueCardTransactionTask(this), 400);
    }

    public final void showError(Drawable ic_warning, String title, String subTitle) {


        // The image goes through Glide using the context saved in onAttach.
        Glide.with(this.context)
                .load(ic_warning)
                .into(errorImage);

        errorTitle.setText(title);
        errorSubtitle.setText(subTitle);

    }




    @Override
    public void onRefresh() {

        // Unlike onSearch, this method does not call startShimmer itself before posting the
        // reload.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        loadTopTransactions(TransactionFragment.this);
                    }
                },
                400);

    }
}
