/*
 * Lists payment transactions in a RecyclerView, with a shimmer placeholder while loading, an error
 * panel (icon, title, subtitle) for failures, and pull-to-refresh. fetchTransactions requests a
 * fixed list URL with bearer-token and encrypted-credential headers. It parses the action_data
 * array through parseTransaction into fetchedTransactions, copies that into the transactions list
 * given to the adapter, and switches the three views. Reloads come from view creation, resume,
 * swipe refresh and a what == 0 message on the static handler. Context, activity, token and
 * credential are static, set in onAttach and onCreate, and are also read by SearchActionListener.
 */
package app.aeps.transactions;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.landelix.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.landelix.history.TransactionHistoryAdapter;
import app.aeps.model.AepsTransaction;
import app.aeps.main.TransactionItemClickListener;
import app.aeps.util.ApiClient;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.aeps.util.ResponseParser;
import app.landelix.util.SessionStore;
import app.common.AppUtils;
import app.image.ImageLoader;
import app.network.NetworkUtils;
import app.ui.BaseFragment;
import app.ui.SearchTextWatcher;
import app.ui.SearchTouchListener;
import app.ui.TransactionsScrollListener;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Implements OnRefreshListener so the swipe gesture calls fetchTransactions, and
 * SearchTextWatcher.SearchField, whose getSearchView returns the search EditText.
 */
public class TransactionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchTextWatcher.SearchField {

    /**
     * The simple class name, used as the log tag here and by SearchActionListener.
     */
    public static final String TAG = TransactionsFragment.class.getSimpleName();
    /**
     * Set in onAttach and shared by all instances; onCreate needs it already set to build the
     * SessionStore, which holds because onAttach runs before onCreate.
     */
    public static Context appContext;
    public static Activity activity;

    public RecyclerView transactionsList;
    public EditText searchView;
    public LinearLayoutManager layoutManager;
    public TransactionHistoryAdapter adapter;
    /**
     * Parsed items land here first and are then copied into transactions, the list handed to the
     * adapter; both are cleared at the start of each successful response.
     */
    public ArrayList<AepsTransaction> fetchedTransactions = new ArrayList<>();
    public ArrayList<AepsTransaction> transactions = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Read from SessionStore in onCreate and sent as the Authorization and x-data-enc-cred headers
     * by both fetchTransactions and SearchActionListener.
     */
    public static String authToken;
    public static String encryptedCredential;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * Static, and replaced by a new Handler each time onViewCreated runs, so a posted message
     * reloads the fragment whose view was created last; it uses the looper of the thread running
     * onViewCreated.
     */
    public static Handler handler;

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.errorLayout = (LinearLayout)view.findViewById(R.id.ll_error);
        this.errorImage = (ImageView)this.errorLayout.findViewById(R.id.imgError);
        this.errorTitle = (MaterialTextView)this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubTitle = (MaterialTextView)this.errorLayout.findViewById(R.id.labelErrorSubTitle);

        this.shimmerLayout = (ShimmerFrameLayout)view.findViewById(R.id.aeps_shimmer_transactions);
        this.shimmerLayout.startShimmer();

        this.swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_transaction);
        this.swipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.colorAccent),
                this.getResources().getColor(R.color.colorPrimary), this.getResources().getColor(R.color.colorPrimaryDark));
        this.swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        this.swipeRefresh.setOnRefreshListener(this);

        (this.searchView = (EditText)view.findViewById(R.id.aeps_transaction_search_view)).setLongClickable(false);
        this.searchView.setTextIsSelectable(false);
        this.searchView.addTextChangedListener(new SearchTextWatcher(this));
        this.searchView.setOnTouchListener(new SearchTouchListener(this));
        this.searchView.setOnEditorActionListener(new SearchActionListener(this, view));

        this.transactionsList = (RecyclerView)view.findViewById(R.id.rv_aeps_history);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        this.transactionsList.setHasFixedSize(true);

        this.layoutManager = AppUtils.createLinearLayoutManager(this.transactionsList, 20, 1, false);
        this.transactionsList.setLayoutManager(this.layoutManager);
        this.transactionsList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built with the transactions list itself; fetchTransactions refills that
        // same list and then calls notifyDataSetChanged.
        this.adapter = new TransactionHistoryAdapter(appContext, this.transactions);
        this.transactionsList.setAdapter(this.adapter);

        // Starting state until a response, error or offline check switches it: list and error
        // panel hidden, placeholder shown.
        this.errorLayout.setVisibility(View.GONE);
        this.transactionsList.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);


        this.fetchTransactions();

        this.transactionsList.addOnScrollListener(new TransactionsScrollListener(this));
        // Every row click goes to the one shared TransactionItemClickListener.INSTANCE.
        ItemClickSupport.attach(this.transactionsList).onItemClickListener = TransactionItemClickListener.INSTANCE;

        // A message with what == 0 reloads the transaction list
        TransactionsFragment.handler = new Handler(new Handler.Callback() {

            // Any other what value is ignored; returning false lets the Handler also run its own
            // handleMessage, which does nothing in a plain Handler.
            public boolean handleMessage(final Message msg) {
                if (msg.what == 0) {
                    fetchTransactions();
                }
                return false;
            }
        });

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_aadhar_pay_get_transactions, container, false);
    }

    /**
     * Copies the token and credential into the static fields once per fragment creation; this is
     * the only place shown that writes them, so a later change in SessionStore is seen only after
     * the next onCreate.
     */
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SessionStore sessionStore = new SessionStore(TransactionsFragment.appContext);
        TransactionsFragment.authToken = sessionStore.getAuthToken();
        TransactionsFragment.encryptedCredential = sessionStore.getEncryptedCredential();
    }

    /**
     * Like onPause, onDetach and the destroy callbacks below, only calls the superclass; none of
     * them clears the static context, activity, token or handler.
     */
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores the context and the host activity statically; SearchActionListener passes that
     * activity to DateUtils.hideKeyboard.
     */
    public void onAttach(final Context context) {
        super.onAttach(context);
        TransactionsFragment.appContext = context;
        TransactionsFragment.activity = this.getActivity();
    }

    public void onResume() {
        super.onResume();

        // Reloads only when shimmerLayout.isShimmerStarted() returns false. The first resume after onViewCreated
        // goes through this same check, so it can start a second request right after the one
        // issued there.
        if (!this.shimmerLayout.isShimmerStarted()) {
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.transactionsList.setVisibility(View.GONE);
            this.shimmerLayout.startShimmer();
            this.fetchTransactions();
        }

    }

    public void onPause() {
        super.onPause();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches to the loading state and requests the fixed list endpoint. Every path that ends in
     * a response, an error or an exception stops the swipe spinner if it is running. Each
     * visibility change after that is applied only while shimmerLayout.isShimmerStarted() returns true.
     */
    public final void fetchTransactions() {
        try {
            this.errorLayout.setVisibility(View.GONE);
            this.transactionsList.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.VISIBLE);

            this.shimmerLayout.startShimmer();

            // A new header map is built on each call, so the next fetch picks up whatever the
            // static token and credential hold at that moment.
            final HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + TransactionsFragment.authToken);
            headers.put("x-data-enc-cred", TransactionsFragment.encryptedCredential);

            final HashMap<String, String> params = new HashMap<>();

            // Fixed path; SearchActionListener builds the same URL with the encoded search text in
            // place of the top10 segment.
            String mURL = "https://payments.example/api/aadhaar-pay/search-user-transactions/top10/Aadhaar%20Pay";

            Log.e(TAG, "mURL: " + mURL);

            // Offline, no request is sent; the branch below shows the no-internet panel, whose
            // check passes because the shimmer was started just above.
            if (NetworkUtils.isNetworkAvailable(TransactionsFragment.appContext)) {

                ApiClient.sendRequest(TransactionsFragment.appContext, mURL, 0, null, params, headers, new ResponseCallback() {

                    @Override
                    public void onSuccess(@Nullable final String response) {
                        // Both lists are emptied before any check, so each response replaces the
                        // previous items rather than adding to them, whatever branch follows.
                        fetchedTransactions.clear();
                        transactions.clear();
                        try {
                            // A null or empty body counts as no data and gets the no-data panel,
                            // not the error panel.
                            if (response == null || response.equalsIgnoreCase("")) {

                                Log.e(TAG, "onSuccess: null response");

                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    transactionsList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showStatus(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.No_Data_Found),
                                            appContext.getResources().getString(R.string.no_data));
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                            else {

                                Log.e("onSuccessResponse: ", response);

                                boolean success = ResponseParser.isSuccess(response);

                                if (success) {

                                    // The extracted payload must be a JSON object holding an
                                    // action_data array; text that is not a JSON object, or a
                                    // missing or non-array action_data, throws into the outer
                                    // catch and shows the generic error.
                                    String res = ResponseParser.extractData(response);

                                    JSONObject obj = new JSONObject(res);

                                    JSONArray aList = obj.getJSONArray("action_data");

                                    // An empty action_data array shows the same no-data panel as
                                    // an empty body.
                                    if (aList.length() != 0) {
                                        for (int i = 0; i < aList.length(); i++) {
                                            // parseTransaction catches its own exceptions, so this
                                            // catch runs only when getJSONObject fails, that is
                                            // when an element is not an object. The loop carries
                                            // on afterwards: with action_data [{...}, 5], index 0
                                            // is parsed, index 1 throws, the shimmer stops and the
                                            // error panel is shown, and the loop ends with one
                                            // item in fetchedTransactions.
                                            try {
                                                JSONObject transactionObject = aList.getJSONObject(i);
                                                fetchedTransactions.add(parseTransaction(transactionObject));
                                            }
                                            catch (JSONException e) {
                                                e.printStackTrace();
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    transactionsList.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showStatus(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                                                            appContext.getResources().getString(R.string.something_wrong));
                                                }
                                                if (swipeRefresh.isRefreshing()) {
                                                    swipeRefresh.setRefreshing(false);
                                                }
                                            }
                                        }

                                        transactions.addAll(fetchedTransactions);

                                        // The adapter is notified only in this non-empty branch,
                                        // after the copy into transactions.
                                        adapter.notifyDataSetChanged();

                                        // If the shimmer is still running, no element failed and
                                        // the list is shown. If an element error stopped it, the
                                        // list replaces the error panel only when at least one
                                        // item was parsed. Continuing [{...}, 5], one item exists,
                                        // so the list shows; with [5] alone nothing was added and
                                        // the error panel stays.
                                        if (shimmerLayout.isShimmerStarted() || !transactions.isEmpty()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.GONE);
                                            transactionsList.setVisibility(View.VISIBLE);
                                        }
                                        if (swipeRefresh.isRefreshing()) {
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }
                                    else {
                                        Log.e(TAG, "onSuccess: null Array");
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            transactionsList.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showStatus(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.No_Data_Found),
                                                    appContext.getResources().getString(R.string.no_data));
                                        }
                                        if (swipeRefresh.isRefreshing()) {
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }
                                }
                                else {
                                    // A failed status shows the server's message as the subtitle.
                                    // When extractMessage returns null, the generic error is shown.
                                    String message = ResponseParser.extractMessage(response);
                                    if (message == null)
                                        message = appContext.getResources().getString(R.string.something_wrong);
                                    Log.e(TAG, "onSuccess: " + message);
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        transactionsList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showStatus(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), message);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }

                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                transactionsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showStatus(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                                        appContext.getResources().getString(R.string.something_wrong));
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(@Nullable final String error) {
                        AppUtils.logError("onErrorResponse: ", error, TransactionsFragment.TAG);
                        // A non-null text is shown in the error panel; a null error shows the
                        // generic message instead.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            transactionsList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showStatus(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                                    error != null ? error : appContext.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });

            }
            else {
                // Same panel switch as the error cases, with the no-internet icon and texts.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    transactionsList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showStatus(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet),
                            appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                transactionsList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showStatus(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the error panel's icon, title and subtitle but not its visibility; every call shown
     * here first makes errorLayout visible inside an isShimmerStarted check.
     */
    public final void showStatus(Drawable drawable, String title, String subTitle) {
        ImageLoader.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);

    }

    @Override
    public void onRefresh() {
        fetchTransactions();
    }

    @Override
    public android.widget.TextView getSearchView() {
        return searchView;
    }

    /**
     * Builds one transaction from a JSON object and never returns null. A key is read only when it
     * is present and not JSON null; otherwise the field keeps the default AepsTransaction gives
     * it. Numeric getters also accept numeric strings, so "balance_amount":"150.00" gives 150.0. A
     * value that cannot be converted, such as "balance_amount":"abc", throws at that key. The catch
     * then skips every later key and returns the partly filled object.
     */
    static AepsTransaction parseTransaction(JSONObject transactionObject) {
        // Created before the try so the catch can still return it; onSuccess adds whatever comes
        // back to fetchedTransactions.
        AepsTransaction transactionDetails = new AepsTransaction();

        try {
            if (transactionObject.has("transaction_id") && !transactionObject.isNull("transaction_id"))
                transactionDetails.transactionId = transactionObject.getString("transaction_id");
            if (transactionObject.has("amount") && !transactionObject.isNull("amount"))
                transactionDetails.amount = transactionObject.getString("amount");
            if (transactionObject.has("api_provider_id") && !transactionObject.isNull("api_provider_id"))
                transactionDetails.apiProviderId = transactionObject.getInt("api_provider_id");
            if (transactionObject.has("mobile") && !transactionObject.isNull("mobile"))
                transactionDetails.mobile = transactionObject.getString("mobile");
            if (transactionObject.has("bank_rrn") && !transactionObject.isNull("bank_rrn"))
                transactionDetails.bankRrn = transactionObject.getString("bank_rrn");
            if (transactionObject.has("api_provider_transaction_id") && !transactionObject.isNull("api_provider_transaction_id"))
                transactionDetails.apiProviderTransactionId = transactionObject.getString("api_provider_transaction_id");
            if (transactionObject.has("distributor_id") && !transactionObject.isNull("distributor_id"))
                transactionDetails.distributorId = transactionObject.getString("distributor_id");
            if (transactionObject.has("super_distributor_id") && !transactionObject.isNull("super_distributor_id"))
                transactionDetails.superDistributorId = transactionObject.getString("super_distributor_id");
            if (transactionObject.has("master_distributor_id") && !transactionObject.isNull("master_distributor_id"))
                transactionDetails.masterDistributorId = transactionObject.getString("master_distributor_id");
            if (transactionObject.has("agent_id") && !transactionObject.isNull("agent_id"))
                transactionDetails.agentId = transactionObject.getString("agent_id");
            if (transactionObject.has("user_id") && !transactionObject.isNull("user_id"))
                transactionDetails.userId = transactionObject.getString("user_id");
            if (transactionObject.has("distributor_profit") && !transactionObject.isNull("distributor_profit"))
                transactionDetails.levelThreeCommission = transactionObject.getString("distributor_profit");
            if (transactionObject.has("super_distributor_profit") && !transactionObject.isNull("super_distributor_profit"))
                transactionDetails.levelOneCommission = transactionObject.getString("super_distributor_profit");
            if (transactionObject.has("master_distributor_profit") && !transactionObject.isNull("master_distributor_profit"))
                transactionDetails.levelTwoCommission = transactionObject.getString("master_distributor_profit");
            if (transactionObject.has("agent_profit") && !transactionObject.isNull("agent_profit"))
                transactionDetails.levelFourCommission = transactionObject.getString("agent_profit");
            if (transactionObject.has("status_id") && !transactionObject.isNull("status_id"))
                transactionDetails.statusId = transactionObject.getInt("status_id");
            if (transactionObject.has("inserted_by") && !transactionObject.isNull("inserted_by"))
                transactionDetails.insertedBy = transactionObject.getString("inserted_by");
            if (transactionObject.has("inserted_on") && !transactionObject.isNull("inserted_on"))
                transactionDetails.insertedOn = transactionObject.getString("inserted_on");
            if (transactionObject.has("status_name") && !transactionObject.isNull("status_name"))
                transactionDetails.statusName = transactionObject.getString("status_name");
            if (transactionObject.has("transaction_source") && !transactionObject.isNull("transaction_source"))
                transactionDetails.transactionSource = transactionObject.getString("transaction_source");
            if (transactionObject.has("aadhar_number") && !transactionObject.isNull("aadhar_number"))
                transactionDetails.aadharNumber = transactionObject.getString("aadhar_number");
            if (transactionObject.has("bank_name") && !transactionObject.isNull("bank_name"))
                transactionDetails.bankName = transactionObject.getString("bank_name");
            if (transactionObject.has("master_distributor_charge") && !transactionObject.isNull("master_distributor_charge"))
                transactionDetails.masterDistributorCharge = transactionObject.getString("master_distributor_charge");
            if (transactionObject.has("master_distributor_gst_on_charge") && !transactionObject.isNull("master_distributor_gst_on_charge"))
                transactionDetails.masterDistributorGstOnCharge = transactionObject.getString("master_distributor_gst_on_charge");
            if (transactionObject.has("master_distributor_gst_reimbursed") && !transactionObject.isNull("master_distributor_gst_reimbursed"))
                transactionDetails.masterDistributorGstReimbursed = transactionObject.getString("master_distributor_gst_reimbursed");
            if (transactionObject.has("super_distributor_charge") && !transactionObject.isNull("super_distributor_charge"))
                transactionDetails.superDistributorCharge = transactionObject.getString("super_distributor_charge");
            if (transactionObject.has("super_distributor_gst_on_charge") && !transactionObject.isNull("super_distributor_gst_on_charge"))
                transactionDetails.superDistributorGstOnCharge = transactionObject.getString("super_distributor_gst_on_charge");
            if (transactionObject.has("super_distributor_gst_reimbursed") && !transactionObject.isNull("super_distributor_gst_reimbursed"))
                transactionDetails.superDistributorGstReimbursed = transactionObject.getString("super_distributor_gst_reimbursed");
            if (transactionObject.has("distributor_charge") && !transactionObject.isNull("distributor_charge"))
                transactionDetails.distributorCharge = transactionObject.getString("distributor_charge");
            if (transactionObject.has("distributor_gst_on_charge") && !transactionObject.isNull("distributor_gst_on_charge"))
                transactionDetails.distributorGstOnCharge = transactionObject.getString("distributor_gst_on_charge");
            if (transactionObject.has("distributor_gst_reimbursed") && !transactionObject.isNull("distributor_gst_reimbursed"))
                transactionDetails.distributorGstReimbursed = transactionObject.getString("distributor_gst_reimbursed");
            if (transactionObject.has("agent_charge") && !transactionObject.isNull("agent_charge"))
                transactionDetails.agentCharge = transactionObject.getString("agent_charge");
            if (transactionObject.has("agent_gst_on_charge") && !transactionObject.isNull("agent_gst_on_charge"))
                transactionDetails.agentGstOnCharge = transactionObject.getString("agent_gst_on_charge");
            if (transactionObject.has("agent_gst_reimbursed") && !transactionObject.isNull("agent_gst_reimbursed"))
                transactionDetails.agentGstReimbursed = transactionObject.getString("agent_gst_reimbursed");
            if (transactionObject.has("balance_amount") && !transactionObject.isNull("balance_amount"))
                transactionDetails.balanceAmount = transactionObject.getDouble("balance_amount");
            if (transactionObject.has("business_name") && !transactionObject.isNull("business_name"))
                transactionDetails.businessName = transactionObject.getString("business_name");
            if (transactionObject.has("current_balance") && !transactionObject.isNull("current_balance"))
                transactionDetails.currentBalance = transactionObject.getDouble("current_balance");
            if (transactionObject.has("message") && !transactionObject.isNull("message"))
                transactionDetails.message = transactionObject.getString("message");
            if (transactionObject.has("status") && !transactionObject.isNull("status"))
                transactionDetails.status = transactionObject.getString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return transactionDetails;
    }

}
