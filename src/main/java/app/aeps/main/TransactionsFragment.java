/*
 * Shows AEPS transaction history in a RecyclerView and switches between three views: a shimmer
 * placeholder while loading, the list, and an error panel with an image, a title and a subtitle.
 * loadTransactions fetches the top10 list. It starts from onViewCreated, from onResume when no
 * shimmer is running, from swipe-to-refresh, and from a what-0 message on the static handler. The
 * search box hands its query to SearchActionListener, which uses the same endpoint. Static fields
 * carry the application context, host activity, tokens and handler for helper classes, so call
 * order matters: onAttach sets appContext, onCreate reads the tokens through it, and onViewCreated
 * binds every view before any load touches them.
 */
package app.aeps.main;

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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.aeps.history.TransactionsAdapter;
import app.aeps.model.AepsTransaction;
import app.aeps.util.ApiCallback;
import app.aeps.util.ApiClient;
import app.network.NetworkUtils;
import app.util.ItemClickSupport;
import app.aeps.util.JsonParser;
import app.aeps.util.SessionManager;
import app.core.util.AppUtils;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.aeps.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Log tag set in the static block to the class's simple name; SearchActionListener logs under
     * it too.
     */
    public static final String TAG;
    /**
     * Application context saved in onAttach. It is static so SearchActionListener and the request
     * callbacks can reach resources and the network check. onCreate reads it, so onAttach must run
     * first.
     */
    public static Context appContext;
    
    /**
     * Host activity of the most recently attached instance; SearchActionListener passes it to the
     * keyboard-hiding call.
     */
    public static Activity activity;
    public LinearLayoutManager layoutManager;
    /**
     * These views stay null until onViewCreated binds them; loadTransactions, onResume, the
     * listeners and every callback dereference them.
     */
    public EditText searchField;
    public RecyclerView recyclerView;
    public TransactionsAdapter adapter;
    /**
     * Its isShimmerStarted state doubles as the loading flag: each load starts it, and each
     * finishing path checks it before swapping in an error panel.
     */
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    /**
     * Rebuilt on each onViewCreated on the thread running it, so messages reach the newest view's
     * fragment. A message with what 0 triggers loadTransactions; any other code is ignored.
     */
    public static Handler handler;
    /**
     * Read from SessionManager in onCreate and sent as the Bearer Authorization and
     * x-data-enc-cred headers by this class and by SearchActionListener.
     */
    public static String authToken;
    public static String encCredential;
    /**
     * Rows parsed from the latest successful response; every onSuccess clears it first.
     */
    public ArrayList<AepsTransaction> transactions;
    /**
     * The adapter is built over this same list object. It is refreshed in place with clear, addAll
     * and notifyDataSetChanged rather than by assigning a new list.
     */
    public ArrayList<AepsTransaction> filteredTransactions;
    
    public TransactionsFragment() {
        // Both lists are created here so they exist before onViewCreated passes
        // filteredTransactions to the adapter.
        this.transactions = new ArrayList<AepsTransaction>();
        this.filteredTransactions = new ArrayList<AepsTransaction>();
    }
    
    // Only letters, digits and spaces are accepted in the search field
    public InputFilter searchFilter = (CharSequence source, int i, int i1, Spanned dest, int j, int k) -> {
        // Returning an empty string rejects the whole inserted range and null keeps it. Pasting
        // "ab-1" therefore inserts nothing because of the dash, while "ab 1" goes in unchanged.
        for (int l = i; l < i1; ++l) {
            if (!Character.isLetterOrDigit(source.charAt(l)) && !Character.isSpaceChar(source.charAt(l))) {
                return "";
            }
        }
        return null;
    };
    
    public static void showErrorState(final TransactionsFragment fragment, final Drawable drawable, final String errorTitle, final String errorSubtitle) {
        // Static pass-through to showError, used by the request callback inside loadTransactions.
        fragment.showError(drawable, errorTitle, errorSubtitle);
    }
    
    @Override
    public void onRefresh() {
        // Swipe-to-refresh reload; loadTransactions stops the refresh spinner on whichever path it
        // ends.
        this.loadTransactions();
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The application context is stored rather than the activity, so it remains usable for
        // resources after the activity goes away.
        TransactionsFragment.appContext = context.getApplicationContext();
        TransactionsFragment.activity = this.getActivity();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tokens are read through appContext, which onAttach has already set. onCreate of a
        // later instance overwrites the static values.
        final SessionManager sessionManager = new SessionManager(TransactionsFragment.appContext);
        TransactionsFragment.authToken = sessionManager.getAuthToken();
        TransactionsFragment.encCredential = sessionManager.getEncCredential();
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_aeps_get_transactions, container, false);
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
        // Clearing only on a match keeps an older instance's detach from wiping a newer instance's
        // activity, which that instance set in its own onAttach.
        if (TransactionsFragment.activity == this.getActivity()) {
            TransactionsFragment.activity = null;
        }
        super.onDetach();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A reload starts on resume only while shimmerLayout.isShimmerStarted() is false.
        if (!this.shimmerLayout.isShimmerStarted()) {
            // If the load started in onViewCreated has not finished, its shimmer is still running
            // and resuming sends no duplicate request. Once a load has ended, returning to the
            // fragment reloads the list.
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.shimmerLayout.startShimmer();
            this.loadTransactions();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // errorLayout is bound first because the image and both labels are looked up inside it.
        this.errorLayout = view.findViewById(R.id.ll_error);
        this.errorImage = this.errorLayout.findViewById(R.id.imgError);
        this.errorTitle = this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubtitle = this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        this.shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer starts as soon as it is bound, before the first load is sent.
        this.shimmerLayout.startShimmer();
        (this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_transaction)).setColorSchemeColors(this.getResources().getColor(R.color.colorAccent), this.getResources().getColor(R.color.colorPrimary), this.getResources().getColor(R.color.colorPrimaryDark));
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        (this.searchField = view.findViewById(R.id.aeps_transaction_search_view)).setTextIsSelectable(false);
        this.searchField.addTextChangedListener(new SearchTextWatcher(this));
        this.searchField.setOnTouchListener(new SearchTouchListener(this));
        // The root view passed here is what SearchActionListener later gives to the
        // keyboard-hiding call.
        this.searchField.setOnEditorActionListener(new SearchActionListener(this, view));
        // setFilters replaces the field's whole filter array, so any filter declared for the field
        // in the layout, such as a length limit, no longer applies.
        this.searchField.setFilters(new InputFilter[] { this.searchFilter });
        this.recyclerView = view.findViewById(R.id.rv_aeps_history);
        this.recyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = AppUtils.createLinearLayoutManager(this.recyclerView, 20, 1, false);
        this.layoutManager = manager;
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new TransactionsAdapter(this.getContext(), this.filteredTransactions);
        this.recyclerView.setAdapter(this.adapter);
        // Start in the loading state: error panel and list hidden, shimmer visible, then fetch.
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        this.loadTransactions();
        this.recyclerView.addOnScrollListener(new TransactionsScrollListener(this));
        ItemClickSupport.attach(this.recyclerView).onItemClickListener = TransactionItemClickListener.INSTANCE;
        // The handler is created after the first load request is sent, so a reload message can
        // reach this instance only once onViewCreated has finished.
        TransactionsFragment.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message message) {
                if (message.what == 0) {
                    TransactionsFragment.this.loadTransactions();
                }
                // Returning false lets the Handler's own handleMessage run as well, and a plain
                // Handler built this way does nothing there.
                return false;
            }
        });
    }
    
    /**
     * Puts the view into its loading state and requests the latest transactions. Every finished
     * path hides the shimmer only when shimmerLayout.isShimmerStarted() is true and stops the refresh spinner.
     */
    public final void loadTransactions() {
        try {
            // The loading state is set before the network check, so the no-internet branch below
            // finds the shimmer running and replaces it with the error panel.
            this.errorLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            // Headers come from the static token fields; a null token becomes the text "Bearer
            // null" through string concatenation.
            final HashMap<String, String> authMaps = new HashMap<String, String>();
            authMaps.put("Authorization", "Bearer " + TransactionsFragment.authToken);
            authMaps.put("x-data-enc-cred", TransactionsFragment.encCredential);
            // No data is sent; the empty map only fills the data-map position of sendRequest.
            final HashMap<String, String> dataMap = new HashMap<String, String>();
            // The fixed "top10" segment sits where SearchActionListener puts the encoded query,
            // giving .../search-user-transactions/top10/AEPS.
            final String mURL = "https://login.portal.example/api/aeps/search-user-transactions/" + "top10" + "/" + "AEPS";
            Log.e(TransactionsFragment.TAG, "mURL: " + mURL);
            // When isNetworkAvailable returns false no request is made and the no-internet error is shown.
            if (NetworkUtils.isNetworkAvailable(TransactionsFragment.appContext)) {
                // The reply arrives later through this callback, which reaches the current views
                // and lists through TransactionsFragment.this.
                ApiClient.sendRequest(this.getActivity(), mURL, 0, null, dataMap, authMaps, new ApiCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        // Both lists are emptied before the response is examined, so every outcome
                        // below starts from no rows.
                        TransactionsFragment.this.transactions.clear();
                        TransactionsFragment.this.filteredTransactions.clear();
                        try {
                            // Only an exactly empty string counts as empty here; a whitespace body
                            // such as " " goes on to JsonParser.
                            if (response != null && !response.equalsIgnoreCase("")) {
                                Log.e("onSuccessResponse: ", "length " + response.length());
                                if (JsonParser.isSuccess(response)) {
                                    // The result of getData must itself be a JSON object whose
                                    // action_data key holds an array. If the key is missing or is
                                    // not an array, getJSONArray throws and the outer catch shows
                                    // the generic warning.
                                    final String json = JsonParser.getData(response);
                                    final JSONObject jsonObject = new JSONObject(json);
                                    final JSONArray jsonArray = jsonObject.getJSONArray("action_data");
                                    // An empty array counts as no data rather than as an error,
                                    // shown with the no-data image and texts.
                                    if (jsonArray.length() == 0) {
                                        Log.e(TransactionsFragment.TAG, "onSuccess: null Array");
                                        if (TransactionsFragment.this.shimmerLayout.isShimmerStarted()) {
                                            TransactionsFragment.this.shimmerLayout.stopShimmer();
                                            TransactionsFragment.this.shimmerLayout.setVisibility(View.GONE);
                                            TransactionsFragment.this.recyclerView.setVisibility(View.GONE);
                                            TransactionsFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                            TransactionsFragment.showErrorState(TransactionsFragment.this, TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), TransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found), TransactionsFragment.appContext.getResources().getString(R.string.no_data));
                                        }
                                        if (TransactionsFragment.this.swipeRefreshLayout.isRefreshing()) {
                                            TransactionsFragment.this.swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                    else {
                                        // A bad entry shows the error state, but the loop goes on
                                        // and later entries are still added; any parsed entry
                                        // replaces that state with the list below.
                                        for (int i = 0; i < jsonArray.length(); ++i) {
                                            try {
                                                // getJSONObject throws when an element is not an
                                                // object, so such an element drops into the catch
                                                // below like any other bad entry.
                                                final JSONObject transaction = jsonArray.getJSONObject(i);
                                                // customer_name is the only optional key; when it is
                                                // absent or JSON null, the localized NA text is
                                                // used.
                                                String customerName = TransactionsFragment.appContext.getResources().getString(R.string.NA);
                                                if (transaction.has("customer_name") && !transaction.isNull("customer_name")) {
                                                    customerName = transaction.getString("customer_name");
                                                }
                                                // JSONObject.get throws for an absent key, so an
                                                // entry missing any of these keys is skipped through
                                                // the catch. A JSON null value comes back as
                                                // JSONObject.NULL, and String.valueOf turns it into
                                                // the text null. The arguments are positional, so
                                                // their order must match the AepsTransaction
                                                // constructor.
                                                TransactionsFragment.this.transactions.add(new AepsTransaction((transaction.get("transaction_id") != null) ? String.valueOf(transaction.get("transaction_id")) : "", String.valueOf((transaction.get("status_id") != null) ? transaction.get("status_id") : ""), String.valueOf((transaction.get("bank_rrn") != null) ? transaction.get("bank_rrn") : ""), String.valueOf((transaction.get("mobile") != null) ? transaction.get("mobile") : ""), String.valueOf((transaction.get("bank_name") != null) ? transaction.get("bank_name") : ""), String.valueOf((transaction.get("balance_amount") != null) ? transaction.get("balance_amount") : ""), String.valueOf((transaction.get("transaction_type") != null) ? transaction.get("transaction_type") : ""), String.valueOf((transaction.get("message") != null) ? transaction.get("message") : ""), String.valueOf((transaction.get("status_name") != null) ? transaction.get("status_name") : ""), String.valueOf((transaction.get("aadhar_number") != null) ? transaction.get("aadhar_number") : ""), String.valueOf((transaction.get("inserted_on") != null) ? transaction.get("inserted_on") : ""), String.valueOf((transaction.get("amount") != null) ? transaction.get("amount") : ""), String.valueOf((transaction.get("super_distributor_tds") != null) ? transaction.get("super_distributor_tds") : ""), String.valueOf((transaction.get("master_distributor_tds") != null) ? transaction.get("master_distributor_tds") : ""), String.valueOf((transaction.get("distributor_tds") != null) ? transaction.get("distributor_tds") : ""), String.valueOf((transaction.get("agent_tds") != null) ? transaction.get("agent_tds") : ""), String.valueOf((transaction.get("user_id") != null) ? transaction.get("user_id") : ""), String.valueOf((transaction.get("super_distributor_id") != null) ? transaction.get("super_distributor_id") : ""), String.valueOf((transaction.get("master_distributor_id") != null) ? transaction.get("master_distributor_id") : ""), String.valueOf((transaction.get("distributor_id") != null) ? transaction.get("distributor_id") : ""), String.valueOf((transaction.get("agent_id") != null) ? transaction.get("agent_id") : ""), String.valueOf((transaction.get("super_distributor_commission") != null) ? transaction.get("super_distributor_commission") : ""), String.valueOf((transaction.get("master_distributor_commission") != null) ? transaction.get("master_distributor_commission") : ""), String.valueOf((transaction.get("distributor_commission") != null) ? transaction.get("distributor_commission") : ""), String.valueOf((transaction.get("agent_commission") != null) ? transaction.get("agent_commission") : ""), String.valueOf((transaction.get("current_balance") != null) ? transaction.get("current_balance") : ""), String.valueOf((transaction.get("discount") != null) ? transaction.get("discount") : ""), String.valueOf((transaction.get("mini_statement_structure_model") != null) ? transaction.get("mini_statement_structure_model") : ""), String.valueOf((transaction.get("terminal_id") != null) ? transaction.get("terminal_id") : ""), String.valueOf(customerName), String.valueOf((transaction.get("stan") != null) ? transaction.get("stan") : "")));
                                            }
                                            catch (JSONException e2) {
                                                e2.printStackTrace();
                                                // The first bad entry finds the shimmer running and
                                                // swaps in the error panel. Later bad entries find
                                                // it stopped and leave that panel as it is.
                                                if (TransactionsFragment.this.shimmerLayout.isShimmerStarted()) {
                                                    TransactionsFragment.this.shimmerLayout.stopShimmer();
                                                    TransactionsFragment.this.shimmerLayout.setVisibility(View.GONE);
                                                    TransactionsFragment.this.recyclerView.setVisibility(View.GONE);
                                                    TransactionsFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                                    TransactionsFragment.showErrorState(TransactionsFragment.this, TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), TransactionsFragment.this.getResources().getString(R.string.something_wrong));
                                                }
                                                if (TransactionsFragment.this.swipeRefreshLayout.isRefreshing()) {
                                                    TransactionsFragment.this.swipeRefreshLayout.setRefreshing(false);
                                                }
                                            }
                                        }
                                        // Every entry that parsed is copied into the adapter's
                                        // list in one step, and then the adapter is told to
                                        // redraw.
                                        TransactionsFragment.this.filteredTransactions.addAll(TransactionsFragment.this.transactions);
                                        TransactionsFragment.this.adapter.notifyDataSetChanged();
                                        // Example: three entries, the second one bad. The second
                                        // entry stops the shimmer and shows the error panel; after
                                        // the loop the list holds two rows, so the second
                                        // condition is true and the list replaces the panel. If
                                        // all three were bad, both conditions would be false and
                                        // the error panel would stay.
                                        if (TransactionsFragment.this.shimmerLayout.isShimmerStarted() || !TransactionsFragment.this.filteredTransactions.isEmpty()) {
                                            TransactionsFragment.this.shimmerLayout.stopShimmer();
                                            TransactionsFragment.this.shimmerLayout.setVisibility(View.GONE);
                                            TransactionsFragment.this.errorLayout.setVisibility(View.GONE);
                                            TransactionsFragment.this.recyclerView.setVisibility(View.VISIBLE);
                                        }
                                        if (TransactionsFragment.this.swipeRefreshLayout.isRefreshing()) {
                                            TransactionsFragment.this.swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                }
                                else {
                                    String errorDetailsMessage = JsonParser.getErrorMessage(response);
                                    // A failure response with no error message shows the generic error
                                    // text.
                                    if (errorDetailsMessage == null) errorDetailsMessage = TransactionsFragment.appContext.getResources().getString(R.string.something_wrong);
                                    Log.e(TransactionsFragment.TAG, "onSuccess: " + errorDetailsMessage);
                                    // The failure text taken from the response becomes the
                                    // subtitle under the generic error title.
                                    if (TransactionsFragment.this.shimmerLayout.isShimmerStarted()) {
                                        TransactionsFragment.this.shimmerLayout.stopShimmer();
                                        TransactionsFragment.this.shimmerLayout.setVisibility(View.GONE);
                                        TransactionsFragment.this.recyclerView.setVisibility(View.GONE);
                                        TransactionsFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                        TransactionsFragment.showErrorState(TransactionsFragment.this, TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), errorDetailsMessage);
                                    }
                                    if (TransactionsFragment.this.swipeRefreshLayout.isRefreshing()) {
                                        TransactionsFragment.this.swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }
                            else {
                                // Reached for a null or empty response; it shows the same no-data
                                // panel as an empty action_data array.
                                Log.e(TransactionsFragment.TAG, "onSuccess: null response");
                                if (TransactionsFragment.this.shimmerLayout.isShimmerStarted()) {
                                    TransactionsFragment.this.shimmerLayout.stopShimmer();
                                    TransactionsFragment.this.shimmerLayout.setVisibility(View.GONE);
                                    TransactionsFragment.this.recyclerView.setVisibility(View.GONE);
                                    TransactionsFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                    TransactionsFragment.showErrorState(TransactionsFragment.this, TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), TransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found), TransactionsFragment.appContext.getResources().getString(R.string.no_data));
                                }
                                if (TransactionsFragment.this.swipeRefreshLayout.isRefreshing()) {
                                    TransactionsFragment.this.swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }
                        catch (Exception e3) {
                            // Catches failures outside the per-entry loop, such as getData output
                            // that is not a JSON object or a missing action_data array.
                            e3.printStackTrace();
                            if (TransactionsFragment.this.shimmerLayout.isShimmerStarted()) {
                                TransactionsFragment.this.shimmerLayout.stopShimmer();
                                TransactionsFragment.this.shimmerLayout.setVisibility(View.GONE);
                                TransactionsFragment.this.recyclerView.setVisibility(View.GONE);
                                TransactionsFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                TransactionsFragment.showErrorState(TransactionsFragment.this, TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), TransactionsFragment.this.getResources().getString(R.string.something_wrong));
                            }
                            if (TransactionsFragment.this.swipeRefreshLayout.isRefreshing()) {
                                TransactionsFragment.this.swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                    
                    @Override
                    public void onError(String message) {
                        AppUtils.logWithPrefix("onErrorResponse: ", message, TransactionsFragment.TAG);
                        // A null message shows the generic error text.
                        if (message == null) message = TransactionsFragment.appContext.getResources().getString(R.string.something_wrong);
                        // The error panel replaces the shimmer only while a load is still showing
                        // it, the same gate that every other outcome uses.
                        if (TransactionsFragment.this.shimmerLayout.isShimmerStarted()) {
                            TransactionsFragment.this.shimmerLayout.stopShimmer();
                            TransactionsFragment.this.shimmerLayout.setVisibility(View.GONE);
                            TransactionsFragment.this.recyclerView.setVisibility(View.GONE);
                            TransactionsFragment.this.errorLayout.setVisibility(View.VISIBLE);
                            TransactionsFragment.this.showError(TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), message);
                        }
                        if (TransactionsFragment.this.swipeRefreshLayout.isRefreshing()) {
                            TransactionsFragment.this.swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
            else {
                if (this.shimmerLayout.isShimmerStarted()) {
                    this.shimmerLayout.stopShimmer();
                    this.shimmerLayout.setVisibility(View.GONE);
                    this.recyclerView.setVisibility(View.GONE);
                    this.errorLayout.setVisibility(View.VISIBLE);
                    this.showError(TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), TransactionsFragment.appContext.getResources().getString(R.string.no_internet), TransactionsFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (this.swipeRefreshLayout.isRefreshing()) {
                    this.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
        catch (Exception ex) {
            // This catch also touches shimmerLayout and swipeRefreshLayout, so loadTransactions
            // must be called only after onViewCreated has bound the views.
            ex.printStackTrace();
            if (this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.showError(TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), this.getResources().getString(R.string.something_wrong));
            }
            if (this.swipeRefreshLayout.isRefreshing()) {
                this.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
    
    public final void showError(final Drawable drawable, final String errorTitle, final String errorSubtitle) {
        // This only fills the panel's image and texts; callers make errorLayout visible
        // themselves. The image is loaded through Glide with the application context.
        Glide.with(TransactionsFragment.appContext).load(drawable).into(this.errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubtitle.setText(errorSubtitle);
    }
    
    static {
        // Set once when the class loads, before any instance exists.
        TAG = TransactionsFragment.class.getSimpleName();
    }
}
