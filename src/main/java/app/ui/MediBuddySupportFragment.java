/*
 * Shows a filterable list of support complaints fetched from a server, with a loading shimmer,
 * swipe-to-refresh and an error panel for empty or failed results. onViewCreated wires up the
 * views and listeners. Refresh, resume and chip-selection events all funnel into fetchReports,
 * which builds a path-segment URL from the search text, the from and to dates, and a status code
 * taken from the checked chip. Its response callback clears and refills the items list handed to
 * the adapter, then switches visibility between the shimmer, the list and the error panel.
 * pickDate accepts a date only when isDateAfter confirms the from/to order.
 */
package app.ui;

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

import app.adapter.AepsSupportComplaintAdapter;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own refresh and chip listener, so both onRefresh and onCheckedChanged re-run the
 * fetch with the current filter values.
 */
public class MediBuddySupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ChipGroup.OnCheckedChangeListener {

    /**
     * Static, so every instance shares it; it holds whichever activity attached last, assigned in
     * onAttach.
     */
    public static Activity activity;
    public static final String TAG = MediBuddySupportFragment.class.getSimpleName();
    /**
     * Static flag sent as the first URL segment; every instance shares it, and a chip change
     * resets it to false.
     */
    public static Boolean reloadFlag = Boolean.FALSE;
    /**
     * Single Calendar read by pickDate both when validating and when writing a picked date.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Backing list handed to the adapter in onViewCreated; onSuccess clears and refills this same
     * list before notifying the adapter.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout, filterLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter adapter;
    public EditText searchView;
    public EditText toDateView, fromDateView;
    public FloatingActionButton raiseComplaintFab;
    /**
     * Reassigned to the MM/dd/yyyy pattern on every pickDate call.
     */
    public SimpleDateFormat dateFormat;
    public Context context;
    /**
     * Chip restored when the group reports no selection; it starts as View.NO_ID until the user
     * checks a chip.
     */
    public int lastCheckedChipId = View.NO_ID;
    public ChipGroup chipGroup;
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Returns true only when withDate falls strictly after thisDate, with both parsed as day,
     * short month name and year in US locale; for example, thisDate on the 1st and withDate on the
     * 5th of the same month gives true, while the same day gives false.
     */
    public static boolean isDateAfter(String thisDate, String withDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date date = format.parse(thisDate);
            Date date2 = format.parse(withDate);
            return date2.after(date);
        } catch (Exception e) {
            // Ignore
        }
        // Reached when either string fails to parse or is null, so malformed input counts as out
        // of order.
        return false;
    }

    @Override
    public void onRefresh() {
        // Re-fetches with the current reloadFlag and every filter as it stands, keeping the search
        // text, unlike onResume, which clears it first.
        fetchReports(reloadFlag, AppUtils.getText(searchView), AppUtils.getTrimmedText(fromDateView),
                AppUtils.getTrimmedText(toDateView), chipIdToStatus(chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (checkedId == View.NO_ID) {
            // keep one chip selected at all times
            group.check(lastCheckedChipId);
        } else {
            // Both dates must hold text before a fetch, otherwise a toast asks to fill the fields.
            // The assignment inside the argument list resets the shared reloadFlag and passes
            // false, and only the to-date is reformatted through
            // DateUtils.formatDateMonthDayYearDash; the from-date goes as typed.
            if (AppUtils.isEmpty(fromDateView) || AppUtils.isEmpty(toDateView))
                AppUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
            else
                fetchReports(reloadFlag = false, AppUtils.getText(searchView),
                        AppUtils.getTrimmedText(fromDateView),
                        DateUtils.formatDateMonthDayYearDash(toDateView.getText().toString()).trim(),
                        chipIdToStatus(checkedId));
            // Recorded in both branches, so even a check that only showed the toast becomes the
            // chip that an unchecking event restores.
            lastCheckedChipId = checkedId;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context used for toasts, resources, the adapter and requests.
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to the container; view lookup and wiring wait for
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_medi_buddy_support, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the fetch until both dates hold text, since fetchReports sends them as path
        // segments. The search box is cleared first, so its segment becomes "null" and the reload
        // is not narrowed by search.
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            AppUtils.clearText(searchView);
            fetchReports(reloadFlag, AppUtils.getText(searchView),
                    AppUtils.getTrimmedText(fromDateView), AppUtils.getTrimmedText(toDateView),
                    chipIdToStatus(chipGroup.getCheckedChipId()));
        }
    }

    /**
     * Initialises the views and sets the event listeners.
     *
     * @param view               the view that was created
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);
        chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection keeps at most one status chip checked; onCheckedChanged handles the
        // case of none.
        chipGroup.setSingleSelection(true);
        // Input is disabled on the to-date field only; its click listener is attached further
        // down.
        AppUtils.disableInput(toDateView);
        searchView = (EditText) AppUtils.findEditTextIn(fromDateView, view,
                R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        // Each search listener receives this fragment, and the touch and editor-action ones also
        // receive the root view.
        searchView.addTextChangedListener(new MediBuddySupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener2(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener3(this, view));
        fromDateView.setOnClickListener(new MediBuddySupportFromDateClickListener(this));
        toDateView.setOnClickListener(new ToDateClickListener2(this));
        fromDateView.addTextChangedListener(new MediBuddySupportFromDateWatcher(this));
        toDateView.addTextChangedListener(new TransactionFormWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // Started at creation so the first load shows a placeholder; fetchReports stops it later
        // only through its isShimmerStarted checks.
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        // The refresh indicator cycles through the accent, primary and dark primary colors.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given the items list, which fetchReports mutates in place.
        adapter = new AepsSupportComplaintAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // Initial state matches what fetchReports sets before each request: list and error panel
        // hidden, shimmer shown.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        // Item clicks go through ItemClickSupport attached to the recycler, with a listener bound
        // to this fragment.
        ItemClickSupport.attach(recyclerView).onItemClickListener = new ItemTouchListener(this);
        raiseComplaintFab.setOnClickListener(new MediBuddyRaiseComplaintClickListener(this));
        // Attached last, after every view field that onCheckedChanged and fetchReports read has
        // been assigned.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the shimmer, then requests the report list with a bearer token header and the filters
     * as path segments. Results arrive on the ResponseCallback, which updates items and the
     * visible panel, and every outcome except a null error stops a spinning swipe indicator.
     */
    public final void fetchReports(Boolean reload, String search, String fromDate,
                                   String toDate, int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            new SessionManager(context);
            HashMap<String, String> headerInfo = new HashMap<>();
            headerInfo.put("Authorization", "Bearer " + SessionManager.getToken());
            // params stays empty; all filters travel in the URL path. For reload false, empty
            // search and status 5 the URL ends "/false/null/<from>/<to>/5". Search "a b" becomes
            // "a%20b" through Uri.encode, while dates go in unencoded. A null filter string throws
            // on equalsIgnoreCase and drops to the outer catch.
            HashMap<String, String> params = new HashMap<>();
            // empty filters are sent as the literal "null" path segment
            String URL = ApiUrls.supportReportsUrl + "/" + reload + "/"
                    + (search.equalsIgnoreCase("") ? null : Uri.encode(search)) + "/"
                    + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/"
                    + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;
            Log.e(TAG, "searchUserSupportReports: " + URL);
            // Hands the URL, empty params and headers to ApiClient; the callback below runs with
            // either the body or an error string.
            ApiClient.request(context, URL, 0, null, params, headerInfo,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Clears and notifies before parsing, so stale rows vanish on every
                            // reply, including error replies.
                            items.clear();
                            adapter.notifyDataSetChanged();
                            try {
                                // A null or empty body is shown as the no-data panel.
                                if (response == null || response.equalsIgnoreCase("")) {
                                    Log.e(TAG, "onSuccess: null response");
                                    // Panel changes are gated on isShimmerStarted. fetchReports
                                    // started it, so they normally apply, but a reply arriving
                                    // after the shimmer was stopped only touches the refresh
                                    // indicator.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.no_data),
                                                context.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (swipeRefresh.isRefreshing())
                                        swipeRefresh.setRefreshing(false);
                                } else {
                                    Log.e("onSuccessResponse: ", response);
                                    // An array body is parsed into complaints; any other body is
                                    // read for an error message.
                                    if (ResponseParser.isArrayResponse(response)) {
                                        items.addAll(ResponseParser.parseComplaints(response.trim()));
                                        // Zero parsed complaints produce the same no-data panel as
                                        // an empty body.
                                        if (items.size() > 0) {
                                            adapter.notifyDataSetChanged();
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }
                                            if (swipeRefresh.isRefreshing())
                                                swipeRefresh.setRefreshing(false);
                                        } else {
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                        context.getResources().getString(R.string.no_data),
                                                        context.getResources().getString(R.string.matching_your_search_not_found_msg));
                                            }
                                            if (swipeRefresh.isRefreshing())
                                                swipeRefresh.setRefreshing(false);
                                        }
                                    } else {
                                        String strMessage = ResponseParser.parseErrorMessage(response);
                                        // A missing parsed message falls back to the generic one.
                                        if (strMessage == null)
                                            strMessage = context.getResources().getString(R.string.something_wrong);
                                        Log.e(TAG, "onSuccess: " + strMessage);
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                    context.getResources().getString(R.string.Error_Occurred),
                                                    strMessage);
                                        }
                                        if (swipeRefresh.isRefreshing())
                                            swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } catch (Exception e) {
                                // Parsing or view errors inside onSuccess fall back to the generic
                                // warning.
                                e.printStackTrace();
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            context.getResources().getString(R.string.something_wrong));
                                }
                                if (swipeRefresh.isRefreshing())
                                    swipeRefresh.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            AppUtils.logMessage("onErrorResponse: ", error, TAG);
                            // A null error is only logged; the shimmer keeps running and the
                            // refresh indicator is not stopped.
                            if (error == null) return;
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                        context.getResources().getString(R.string.Error_Occurred), error);
                            }
                            if (swipeRefresh.isRefreshing())
                                swipeRefresh.setRefreshing(false);
                        }
                    });
        } catch (Exception e) {
            // Failures while building or sending the request, such as a null filter value, show
            // the generic warning.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        context.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Only fills the error panel's image and texts; callers make errorLayout visible themselves.
     */
    public final void showError(Drawable icon, String title, String subtitle) {
        Glide.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    /**
     * Checks the date held in calendar against the opposite field before writing it into dateText.
     * A failed check leaves the field unchanged and shows a toast. Which side is being set is
     * decided with equals, and any other EditText is ignored.
     */
    public final void pickDate(EditText dateText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateText.equals(fromDateView)) {
            // For the from-date, the calendar date formatted with dateFormat must come strictly
            // before the current to-date text.
            if (MediBuddySupportFragment.isDateAfter(AppUtils.formatDate(calendar, dateFormat),
                    toDateView.getText().toString().trim())) {
                AppUtils.setDateFromCalendar(calendar, dateFormat, dateText);
            } else
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
        } else if (dateText.equals(toDateView)) {
            // For the to-date, the calendar date is formatted with dateFormat, converted by
            // DateUtils.formatDateDayMonthNameYear, and must come strictly after the from-date
            // text.
            if (MediBuddySupportFragment.isDateAfter(AppUtils.getText(fromDateView), DateUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                AppUtils.setDateFromCalendar(calendar, dateFormat, dateText);
            } else
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Maps the checked chip to the status code sent as the last URL segment: all gives 0, open 5,
     * closed 6 and in progress 7. Any other id, including View.NO_ID, falls back to 0, the same as
     * all.
     */
    public final int chipIdToStatus(int chipId) {
        if (chipId == R.id.aeps_support_chip_all) return 0;
        else if (chipId == R.id.aeps_support_chip_closed) return 6;
        else if (chipId == R.id.aeps_support_chip_inprogress) return 7;
        else if (chipId == R.id.aeps_support_chip_open) return 5;
        return 0;
    }

}
