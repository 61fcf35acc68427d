/*
 * Shows a filterable list of support complaints. The user picks a date range, a status chip and
 * search text, and fetchComplaints turns these into a path-style request URL. It sends the request
 * through ApiClient with session credentials, parses the action_data array into ComplaintItem
 * objects and refills the adapter's list. Lifecycle order matters: onAttach stores the context,
 * onCreate uses it to read the token and credential from SessionStore, and onViewCreated binds
 * every view and sets the default dates before any fetch can run. Loads start from onResume,
 * pull-to-refresh and chip changes, and the screen moves between three states: shimmer
 * placeholder, list or error panel.
 */
package app.aeps.transactions;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.landelix.R;

import app.adapter.AepsSupportComplaintAdapter;
import app.model.ComplaintItem;
import app.util.ApiClient;
import app.aeps.util.DateUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.aeps.sdk.core.util.JsonParser;
import app.landelix.util.SessionStore;
import app.ui.BaseFragment;
import app.ui.FromDateClickListener2;
import app.ui.ItemClickListener;
import app.ui.RecyclerScrollListener;
import app.ui.SearchEditorActionListener;
import app.ui.SearchTextWatcher;
import app.ui.SearchTouchListener2;
import app.ui.ToDateClickListener2;
import app.common.AppUtils;
import app.network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, chip-change and search-field listener. The view setup passes this
 * fragment to SwipeRefreshLayout, ChipGroup and the helper listener classes, and their callbacks
 * come back to onRefresh, onCheckedChanged, onDatePicked and getSearchView.
 */
public class SupportComplaintsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener, SearchTextWatcher.SearchField {
    public static final String TAG = SupportComplaintsFragment.class.getSimpleName();

    /**
     * These are static, so the values are shared by every instance of the fragment and outlive it.
     * appContext is set in onAttach and is the context that every later resource lookup, toast and
     * request uses.
     */
    public static Context appContext;
    public static Activity activity;
    /**
     * Read from SessionStore in onCreate and sent as the Authorization and x-data-enc-cred headers
     * on every complaint request.
     */
    public static String encCredential, authToken;

    /*Shimmer*/
    public ShimmerFrameLayout shimmerLayout;


    /*SwipeRefresh*/
    public SwipeRefreshLayout swipeRefreshLayout;


    /*Recycler View*/
    public RecyclerView complaintsRecyclerView;

    /**
     * Sent as the first path segment of the request URL; onCheckedChanged resets it to false each
     * time a chip is picked.
     */
    public static Boolean statusFlag = false;


    /**
     * Holds the parsed ComplaintItem objects and is the list handed to the adapter;
     * fetchComplaints clears and refills it, then calls notifyDataSetChanged.
     */
    public ArrayList<Object> complaints = new ArrayList<>();
    public AepsSupportComplaintAdapter complaintAdapter;
    public LinearLayoutManager layoutManager;


    public DatePickerDialog.OnDateSetListener dateSetListener;


    public EditText
            searchView,
            fromDateField,
            toDateField;
    public LinearLayout
            filterLayout,
            errorLayout;
    public ImageView errorImage;
    public MaterialTextView
            errorTitle,
            errorSubTitle;
    public ChipGroup statusChipGroup;
    public FloatingActionButton fabRaiseComplaint;
    /**
     * Id of the last chip that reached the end of onCheckedChanged, or -1 before any; it is
     * re-checked when the group reports that nothing is checked.
     */
    public int selectedChipPosition = -1;
    /**
     * Rebuilt with the MM/dd/yyyy pattern on every validateDate call, before it formats the picked
     * day.
     */
    public SimpleDateFormat dateFormat;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreate runs, because onCreate builds SessionStore from this context.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs appContext from onAttach. The token and credential read here are reused by each
        // later fetch without being read again.
        SessionStore sessionStore = new SessionStore(appContext);
        authToken = sessionStore.getAuthToken();
        encCredential = sessionStore.getEncCredential();

    }

    /**
     * Only inflates the layout; every view is looked up in onViewCreated, so no view field is set
     * before that runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aadhar_pay_support, container, false);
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
        // This also does the first load. onViewCreated fills both date fields but never fetches,
        // so the list is requested here when the fragment resumes, and again each time it returns
        // to the foreground, as long as AppUtils.isEmpty reports neither date field empty.
        if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
            AppUtils.hideKeyboard(searchView);
            // Uses the current filters: the from and to display dates go through
            // DateUtils.formatForApi, and the checked chip is mapped to a status id by
            // statusIdForChip.
            fetchComplaints(
                    statusFlag,
                    AppUtils.getText(searchView),
                    DateUtils.formatForApi(fromDateField.getText().toString().trim()),
                    DateUtils.formatForApi(toDateField.getText().toString().trim()),
                    statusIdForChip(statusChipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabRaiseComplaint = view.findViewById(R.id.fabRaiseComplaint);
        /*Filter Views*/
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        // The filter row is made visible whatever the layout sets.
        filterLayout.setVisibility(View.VISIBLE);

        toDateField = view.findViewById(R.id.aeps_support_to_date);
        fromDateField = view.findViewById(R.id.aeps_support_from_date);

        statusChipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection keeps at most one status chip checked, so getCheckedChipId gives one id
        // for statusIdForChip.
        statusChipGroup.setSingleSelection(true);

        /*Set Today's Date*/
        toDateField.setText(DateUtils.toDisplayDate(DateUtils.today()));

        /*From date defaults to seven days before today*/
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // DateUtils.today() is parsed with the same MM/dd/yyyy pattern, and 604,800,000 ms (7 × 24
        // × 3,600,000) is subtracted to get the default start. The result is kept in the static
        // DateUtils.startDate and formatted back for display below.
        try {
            Date date = format.parse(DateUtils.today());
            DateUtils.startDate = new Date(date.getTime() - 604800000L);
        } catch (Exception e) {
            // If the parse fails, startDate keeps whatever value it already had, and that value is
            // what the from field shows.
            e.printStackTrace();
        }
        fromDateField.setText(DateUtils.toDisplayDate(format.format(DateUtils.startDate)));

        /*Search View*/
        searchView = view.findViewById(R.id.aeps_support_search_view);

        // Long-press and text selection are turned off on the search field, so it changes only
        // through typing and the attached listeners.
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);

        //Listener for Search view
        searchView.addTextChangedListener(new SearchTextWatcher(this));

        // The touch, editor-action and date-click helpers get this fragment, which implements
        // SearchTextWatcher.SearchField, and the search helpers also get the root view.
        searchView.setOnTouchListener(new SearchTouchListener2(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        fromDateField.setOnClickListener(new FromDateClickListener2(this));
        toDateField.setOnClickListener(new ToDateClickListener2(this));

        // These watchers are attached after the default dates are set, so the setText calls above
        // do not reach them.
        fromDateField.addTextChangedListener(new FromDateTextWatcher(this));
        toDateField.addTextChangedListener(new ToDateTextWatcher(this));

        /* Error Views */
        errorLayout = view.findViewById(R.id.ll_error);
        // The error image and labels live inside errorLayout and are filled by showError.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        /*Shimmer view for loading screen*/
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer runs until a load ends. fetchComplaints tests isShimmerStarted to decide
        // whether an outcome should still replace the placeholder.
        shimmerLayout.startShimmer();


       /*Reference for SwipeRefresh*/
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_support);
        // The pull-to-refresh spinner cycles through these three colours.
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // Pull-to-refresh calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);

        /*Recycler View*/
        complaintsRecyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        // Item changes never resize the RecyclerView itself, so it can skip relaying itself out
        // when the adapter is notified.
        complaintsRecyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(complaintsRecyclerView,  20, LinearLayoutManager.VERTICAL, false);
        complaintsRecyclerView.setLayoutManager(layoutManager);

        complaintsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the complaints list that fetchComplaints refills.
        complaintAdapter = new AepsSupportComplaintAdapter(appContext, complaints);

        complaintsRecyclerView.setAdapter(complaintAdapter);

        // The starting state is loading: only the shimmer is visible until a fetch result swaps in
        // the list or the error panel.
        errorLayout.setVisibility(View.GONE);
        complaintsRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The scroll and item-click helpers get this fragment so they can reach its list and
        // views.
        complaintsRecyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        ItemClickSupport
                .attach(complaintsRecyclerView)
                .onItemClickListener = new ItemClickListener(this);
        fabRaiseComplaint.setOnClickListener(new FabClickListener(this));
        // The chip listener is set last, after every view it reads exists, so a chip change can
        // always build a request.
        statusChipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Re-runs the same query as onResume with the current filters, but skips the date-field check
     * and the keyboard hiding. Every outcome of fetchComplaints turns the spinner off.
     */
    @Override
    public void onRefresh() {
        fetchComplaints(
                statusFlag,
                AppUtils.getText(searchView),
                DateUtils.formatForApi(fromDateField.getText().toString().trim()),
                DateUtils.formatForApi(toDateField.getText().toString().trim()),
                statusIdForChip(statusChipGroup.getCheckedChipId()));

    }

    /**
     * Shows the shimmer, builds the request and sends it. The result arrives later in the
     * callback, which shows the list or the error panel and stops the refresh spinner. Each
     * failure path switches to the error panel only while the shimmer is still running, so a
     * result that already replaced the placeholder is not overwritten. This method must be called
     * after onViewCreated, since it touches the views directly.
     */
    public final void fetchComplaints(Boolean type, String search, String fromDate, String toDate, int status) {
        try {
            // Resets to the loading state first, so a reload from the list or the error view
            // starts from the placeholder again.
            errorLayout.setVisibility(View.GONE);
            complaintsRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // The auth headers come from the static values read in onCreate; params stays empty
            // and is passed as is.
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + authToken);
            header.put("x-data-enc-cred", encCredential);
            HashMap<String, String> params = new HashMap<>();

            // Empty filters become null. On Android, Uri.encode(null) returns null, and string
            // concatenation turns null into the text null, so an empty search or date is sent as a
            // literal null path segment rather than an empty one.
            search = search.equalsIgnoreCase("") ? null : search;
            fromDate = fromDate.equalsIgnoreCase("") ? null : fromDate;
            toDate = toDate.equalsIgnoreCase("") ? null : toDate;

            // Path order is type, search, from date, to date, status. For example, statusFlag
            // false, the search text a/b c and the in-progress chip give
            // .../false/a%2Fb%20c/<from>/<to>/7. Uri.encode escapes the slash and the space so the
            // search text stays one segment, while the dates are inserted exactly as formatForApi
            // returned them.
            String mURL = "https://login.portal.example/api/Complain/complain-report-get/" + type + "/" + Uri.encode(search) + "/" + fromDate + "/" + toDate + "/" + status;
            Log.e(TAG, "mURL: " + mURL);
            // Without a connection no request is made, and the else branch shows the no-internet
            // panel.
            if (NetworkUtils.isConnected(appContext)) {

                ApiClient.request(appContext, mURL, 0, null, params, header, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The old list is emptied before parsing, so results from a previous load
                        // never mix with this one.
                        complaints.clear();
                        try {
                            // A null or empty body shows the no-data panel, the same as an empty
                            // result set.
                            if (response != null && !response.equalsIgnoreCase("")) {
                                Log.e("onSuccessResponse: ", response);
                                // When JsonParser.hasData accepts the body, the payload from
                                // extractData must be an object holding an action_data array. If
                                // that key is missing or the payload is not JSON, the JSONObject
                                // constructor or getJSONArray throws, and the outer catch shows
                                // the generic error.
                                if (JsonParser.hasData(response)) {
                                    JSONObject jsonObject;
                                    String dataResponse = JsonParser.extractData(response);

                                    JSONArray actionArray = new JSONObject(dataResponse)
                                            .getJSONArray("action_data");

                                    // An empty array goes to the no-data branch below; otherwise
                                    // each element becomes one ComplaintItem.
                                    if (actionArray.length() != 0) {
                                        for (int index = 0; index < actionArray.length(); index++) {
                                            // org.json's get throws JSONException for a missing
                                            // key. Only that item is skipped: the error view is
                                            // set up, and the loop then continues with the next
                                            // index. If any item parsed, the list replaces the
                                            // error view after the loop.
                                            try {
                                                // getJSONObject throws if the element is not an
                                                // object, which skips that element the same way a
                                                // missing key does.
                                                jsonObject = actionArray.getJSONObject(index);

                                                // Twelve values are passed in constructor order,
                                                // noted 0 to 11. Each is turned into text with
                                                // String.valueOf, so a number such as a status id
                                                // arrives as its decimal text, and a JSON null value
                                                // arrives as the text null.
                                                complaints.add(new ComplaintItem(
                                                        String.valueOf((jsonObject.get("inserted_on")) != null ? (jsonObject.get("inserted_on")) : ""),               /*0_InsertedOn*/
                                                        String.valueOf((jsonObject.get("complain_id")) != null ? (jsonObject.get("complain_id")) : ""),                 /*1_ID*/
                                                        String.valueOf((jsonObject.get("complain_type_id")) != null ? (jsonObject.get("complain_type_id")) : ""),                      /*2_TypeId*/
                                                        String.valueOf((jsonObject.get("complain_type_name")) != null ? (jsonObject.get("complain_type_name")) : ""),                   /*3_TypeName*/
                                                        String.valueOf((jsonObject.get("transaction_id")) != null ? (jsonObject.get("transaction_id")) : ""),            /*4_TransactionID*/
                                                        String.valueOf((jsonObject.get("issue_id")) != null ? (jsonObject.get("issue_id")) : ""),                        /*5_IssueId*/
                                                        String.valueOf((jsonObject.get("issue_name")) != null ? (jsonObject.get("issue_name")) : ""),                      /*6_IssueName*/

                                                        String.valueOf((jsonObject.get("comments")) != null ? (jsonObject.get("comments")) : ""),                           /*7_Comment*/
                                                        String.valueOf((jsonObject.get("status_id")) != null ? (jsonObject.get("status_id")) : ""),                      /*8_StatusId*/
                                                        String.valueOf((jsonObject.get("status_name")) != null ? (jsonObject.get("status_name")) : ""),                    /*9_Status*/
                                                        String.valueOf((jsonObject.get("resolution")) != null ? (jsonObject.get("resolution")) : ""),                     /*10_Resolution*/
                                                        String.valueOf((jsonObject.get("inserted_by")) != null ? (jsonObject.get("inserted_by")) : "")                    /*11_InsertedBy*/
                                                ));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // Only the first failed item switches to the error
                                                // panel, because that stops the shimmer; later
                                                // failures only log and reset the spinner.
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    complaintsRecyclerView.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showError(
                                                            appContext
                                                                    .getResources()
                                                                    .getDrawable(R.drawable.ic_warning),

                                                            appContext
                                                                    .getResources()
                                                                    .getString(R.string.Error_Occurred),

                                                            appContext.getResources().getString(R.string.something_wrong));
                                                }
                                                if (swipeRefreshLayout.isRefreshing())
                                                    swipeRefreshLayout.setRefreshing(false);
                                            }
                                        }

                                        // This runs after the loop even if some items failed, so
                                        // the adapter still sees whatever items parsed, and they
                                        // are shown even when a failed item stopped the shimmer.
                                        complaintAdapter.notifyDataSetChanged();
                                        // Shows the list if no item failed or if at least one
                                        // parsed. For example, with three items where the second
                                        // lacks status_id, the shimmer was stopped and the error
                                        // shown, but two items are in complaints, so the list
                                        // replaces the error. If all three fail, the list is empty
                                        // and the shimmer is stopped, so the error panel stays.
                                        if (shimmerLayout.isShimmerStarted() || !complaints.isEmpty()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.GONE);
                                            complaintsRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                        if (swipeRefreshLayout.isRefreshing())
                                            swipeRefreshLayout.setRefreshing(false);
                                    } else {
                                        /*Status is True but there's no Data*/
                                        Log.e(TAG, "onSuccess: null Array");
                                        // Uses the no-data image and the no-match message rather
                                        // than the warning, since an empty array means the filters
                                        // matched nothing.
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            complaintsRecyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(
                                                    appContext
                                                            .getResources()
                                                            .getDrawable(R.drawable.ic_no_data),

                                                    appContext
                                                            .getResources()
                                                            .getString(R.string.no_data),

                                                    appContext
                                                            .getResources()
                                                            .getString(R.string.We_cant_find_anything_matching_your_search));
                                        }
                                        if (swipeRefreshLayout.isRefreshing())
                                            swipeRefreshLayout.setRefreshing(false);

                                    }
                                } else {
                                    /* Status False message*/
                                    String mMessage = JsonParser.extractError(response);
                                    // When the message is null, the something_wrong text is shown instead.
                                    if (mMessage == null) mMessage = appContext.getResources().getString(R.string.something_wrong);
                                    Log.e(TAG, "onSuccess: " + mMessage);
                                    // The server's message, or the fallback text, is shown as the
                                    // subtitle under the generic error title.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        complaintsRecyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(
                                                appContext.getResources()
                                                        .getDrawable(R.drawable.ic_warning),

                                                appContext.getResources()
                                                        .getString(R.string.Error_Occurred),

                                                mMessage
                                        );
                                    }
                                    if (swipeRefreshLayout.isRefreshing())
                                        swipeRefreshLayout.setRefreshing(false);

                                }
                            } else {
                                // Reached when the body is null or empty.
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    complaintsRecyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(
                                            appContext
                                                    .getResources()
                                                    .getDrawable(R.drawable.ic_no_data),

                                            appContext
                                                    .getResources()
                                                    .getString(R.string.no_data),

                                            appContext
                                                    .getResources()
                                                    .getString(R.string.We_cant_find_anything_matching_your_search));
                                }
                                if (swipeRefreshLayout.isRefreshing())
                                    swipeRefreshLayout.setRefreshing(false);

                            }

                        } catch (Exception exception) {
                            // Catches failures outside the per-item loop, such as a payload that
                            // is not valid JSON or lacks action_data, and shows the generic error.
                            exception.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                complaintsRecyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(
                                        appContext
                                                .getResources()
                                                .getDrawable(R.drawable.ic_warning),

                                        appContext
                                                .getResources()
                                                .getString(R.string.Error_Occurred),

                                        appContext
                                                .getResources()
                                                .getString(R.string.something_wrong));
                            }
                            if (swipeRefreshLayout.isRefreshing())
                                swipeRefreshLayout.setRefreshing(false);

                        }


                    }

                    @Override
                    public void onError(String message) {
                        AppUtils.logError("onErrorResponse: ", message, TAG);
                        // A null error message shows the something_wrong text instead.
                        if (message == null) message = appContext.getResources().getString(R.string.something_wrong);
                        // Errors reported by ApiClient show the warning panel, with the given
                        // message or its fallback as the subtitle.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            complaintsRecyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(
                                    appContext
                                            .getResources()
                                            .getDrawable(R.drawable.ic_warning),

                                    appContext
                                            .getResources()
                                            .getString(R.string.Error_Occurred),

                                    message);
                        }
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);

                    }
                });
            } else {
                // No network: the panel uses the no-internet image and texts. The spinner is
                // stopped here because no callback will arrive to stop it.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    complaintsRecyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(
                            appContext
                                    .getResources()
                                    .getDrawable(R.drawable.ic_no_internet),

                            appContext.getResources()
                                    .getString(R.string.no_internet),

                            appContext.getResources()
                                    .getString(R.string.Please_check_your_internet_settings));
                }
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

            }
        } catch (Exception e) {
            // Catches exceptions thrown while the request is built or sent, before any callback
            // runs, such as a null search passed to equalsIgnoreCase, and shows the generic error.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                complaintsRecyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(
                        appContext
                                .getResources()
                                .getDrawable(R.drawable.ic_warning),

                        appContext
                                .getResources()
                                .getString(R.string.Error_Occurred),

                        appContext
                                .getResources()
                                .getString(R.string.something_wrong));
            }
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fills the error panel: Glide loads the drawable into errorImage, and the title and subtitle
     * are set. Callers make errorLayout visible themselves.
     */
    public final void showError(Drawable errorDrawable, String title, String message) {
        Glide
                .with(appContext)
                .load(errorDrawable)
                .into(errorImage);

        errorTitle.setText(title);
        errorSubTitle.setText(message);

    }


    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // -1 means the group reports no checked chip, which a single-selection group allows when
        // the checked chip is tapped again. The last chip is checked again, and the method returns
        // without a fetch or any change to selectedChipPosition.
        if (checkedId == -1) {
            group.check(selectedChipPosition);
            return;
        } else {
            // A chip change reloads with the new status and sets statusFlag to false inside the
            // call. If AppUtils.isEmpty reports either date empty, a toast asks to fill all fields
            // and nothing is fetched.
            if (!(AppUtils.isEmpty(fromDateField)) && !(AppUtils.isEmpty(toDateField))) {
                fetchComplaints(
                        statusFlag = false,
                        AppUtils.getText(searchView),
                        DateUtils.formatForApi(fromDateField.getText().toString().trim()),
                        DateUtils.formatForApi(toDateField.getText().toString()).trim(),
                        statusIdForChip(checkedId));
            } else {
                AppUtils.showToast(appContext.getResources(), R.string.Fill_all_fields, appContext, Toast.LENGTH_SHORT);
            }
        }
        // Recorded even when the toast was shown, so this chip is the one restored on a later
        // deselection.
        selectedChipPosition = checkedId;
    }

    /**
     * Maps chip view ids to the status ids used in the URL: all is 0, open 5, closed 6, in
     * progress 7. Any other id, including -1 when no chip is checked, falls through to 0, the same
     * as all.
     */
    public final int statusIdForChip(int checkedId) {
        if (checkedId == R.id.aeps_support_chip_all)
            return 0;
        else if (checkedId == R.id.aeps_support_chip_closed)
            return 6;
        else if (checkedId == R.id.aeps_support_chip_inprogress)
            return 7;
        else if (checkedId == R.id.aeps_support_chip_open)
            return 5;

        return 0;
    }

    /**
     * Shared value: onDatePicked copies the picked day in and validateDate reads it, so the two
     * must run in that order.
     */
    public final Calendar calendar = Calendar.getInstance();

    /** A day picked for a date field: it is checked against the other date before it is shown. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // Copies the time instead of keeping the caller's Calendar, so later changes to that
        // object do not change the stored day.
        calendar.setTime(day.getTime());
        validateDate(field);
    }

    /**
     * Exposes the search field through the SearchField interface that this fragment implements for
     * SearchTextWatcher.
     */
    @Override
    public android.widget.TextView getSearchView() {
        return searchView;
    }

    /**
     * Accepts the picked day only if the range stays ordered. For the from field, the new date is
     * checked with DateUtils.isNotAfter against the current to text; for the to field, the current
     * from text is checked against the new date. On success the field gets the display form of the
     * day, which also reaches the watchers attached in onViewCreated. Otherwise a toast appears
     * and the field keeps its old value. Any other field is ignored.
     */
    public final void validateDate(EditText view) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (view.equals(fromDateField)) {
            if ((DateUtils.isNotAfter(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim()))) {
                fromDateField.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
            }
        } else if (view.equals(toDateField)) {
            if ((DateUtils.isNotAfter(AppUtils.getText(fromDateField), DateUtils.toDisplayDate(dateFormat.format(calendar.getTime()))))) {
                toDateField.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
            }
        }

    }

}
