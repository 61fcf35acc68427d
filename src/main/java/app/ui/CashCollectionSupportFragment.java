/*
 * Lists cash-collection support complaints and lets the user filter them by search text, a from/to
 * date pair and a status chip. Every filter path (chip change, swipe refresh, resume and the
 * helper listeners created in onViewCreated) ends in searchReports. searchReports puts the filters
 * into URL path segments, sends the request through ApiClient, and shows exactly one of shimmer,
 * list or error panel depending on the reply. The static appContext must be set in onAttach and
 * the view fields bound in onViewCreated before any search runs, because the callbacks read both.
 * The items list is shared with the adapter, so refilling it and notifying the adapter updates the
 * list.
 */
package app.ui;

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
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CashCollectionComplaintAdapter;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import common.Helpers;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as the refresh listener, the chip-group listener and the SearchField callback target, so
 * the helper listener objects only hold a reference to this fragment and call back into it.
 */
public class CashCollectionSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener,
        SearchTextWatcher.SearchField {

    /**
     * Log tag used by the request and error logging in searchReports.
     */
    public static final String TAG = CashCollectionSupportFragment.class.getSimpleName();

    /**
     * Shared by every instance and overwritten on each attach with the application context.
     */
    public static Context appContext;
    /**
     * Static, so its value is shared by every instance; a chip change sets it to false, and
     * onRefresh and onResume then send that value as the first URL segment.
     */
    public static Boolean refresh = false;
    /**
     * Backing list handed to the adapter in onViewCreated; each successful response clears it and
     * refills it in place, so the adapter and this fragment always see the same list object.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public LinearLayout filterLayout;
    public EditText toDateView;
    public EditText fromDateView;
    public EditText searchView;
    public FloatingActionButton raiseComplaintFab;
    public ChipGroup filterChips;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView reportsList;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Reassigned with the same pattern on every pickDate call.
     */
    public SimpleDateFormat dateFormat;
    public LinearLayoutManager layoutManager;
    /**
     * Starts at the current time, which gives both default date fields; onDatePicked then
     * overwrites it with each picked day, even when pickDate rejects that day.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Holds -1 until the first chip change gets past the cleared-selection check; onCheckedChanged
     * restores it when the group reports that nothing is checked.
     */
    public int lastCheckedChip = -1;
    public CashCollectionComplaintAdapter adapter;

    // True when endDate lies after startDate, both in "dd MMM yyyy"
    public static boolean isDateAfter(String startDate, String endDate) {
        // Both strings are parsed with Locale.US so month names are English whatever the device
        // locale is.
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date d1 = df.parse(endDate);
            Date d2 = df.parse(startDate);

            // after() is strict, so two identical days give false; for example startDate and
            // endDate both set to the same day return false.
            return d1.after(d2);

        } catch (Exception exception) {
        }

        // Reached on any parse failure or null input, because the empty catch swallows the
        // exception; callers therefore treat unparseable text the same as a date range in the
        // wrong order.
        return false;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // With single selection, a ChipGroup reports -1 when the user unchecks the only checked
        // chip.
        if (checkedId == -1) {
            // Re-check the previous chip so one always stays selected
            group.check(lastCheckedChip);
            // Returning here keeps lastCheckedChip unchanged, so the chip that was restored stays
            // the one on record.
            return;
        } else if (Helpers.isFieldEmpty(fromDateView) ||
                Helpers.isFieldEmpty(toDateView)) {
            // The search is skipped when either date is blank, but the new chip is still recorded
            // below.
            Helpers.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        } else {
            // Writes the shared static flag, so later refreshes and resumes also send false.
            refresh = false;
            searchReports(refresh, Helpers.getTrimmedText(searchView), Helpers.getDateText(fromDateView), AppUtils.formatDateMonthDayYearDash(toDateView.getText().toString()).trim(), mapChipToStatus(checkedId));
        }
        // Recorded after a search or a toast alike, so a later cleared selection falls back to
        // this chip.
        lastCheckedChip = checkedId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in a static so the request callbacks and listeners can reach resources after this
        // method returns.
        appContext = context.getApplicationContext();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; all view lookups and wiring happen in onViewCreated, which
        // receives this view.
        return inflater.inflate(R.layout.fragment_cash_colection_support, container, false);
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
        // Reruns the query with whatever the fields hold now; searchReports stops the spinner in
        // every branch, including failures.
        searchReports(refresh, Helpers.getTrimmedText(searchView), Helpers.getDateText(fromDateView), Helpers.getDateText(toDateView), mapChipToStatus(filterChips.getCheckedChipId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the search when either date field is blank.
        if (!Helpers.isFieldEmpty(fromDateView) && !Helpers.isFieldEmpty(toDateView)) {
            // Clears the search text before the query, so the search segment of the resumed search
            // is built from the cleared field.
            Helpers.resetField(searchView);
            searchReports(refresh, Helpers.getTrimmedText(searchView), Helpers.getDateText(fromDateView), Helpers.getDateText(toDateView), mapChipToStatus(filterChips.getCheckedChipId()));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);
        filterChips = view.findViewById(R.id.aeps_support_chip_group);

        // Keeps the filter bar visible, and single selection lets at most one status chip be
        // checked at a time.
        filterLayout.setVisibility(View.VISIBLE);
        filterChips.setSingleSelection(true);

        Helpers.prepareDateField(toDateView);
        // The helper prepares the from-date field and returns the view found by id, which is cast
        // to the raise-complaint button.
        raiseComplaintFab = (FloatingActionButton) Helpers.prepareDateFieldAndFind(fromDateView, view, R.id.fabRaiseComplaint);

        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);

        searchView.addTextChangedListener(new SearchTextWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // Both dates start at today: each date is only taken when the other one is set.
        fromDateView.setText(Helpers.formatCalendar(calendar, new SimpleDateFormat("MM/dd/yyyy", Locale.US)));
        // The to-date field copies the from-date text, so both fields start on the same day.
        toDateView.setText(fromDateView.getText());
        fromDateView.setOnClickListener(new FromDateClickListener(this));
        toDateView.setOnClickListener(new ToDateClickListener(this));

        // The date watchers receive this fragment, so edits in either date field can call back
        // into it.
        fromDateView.addTextChangedListener(new CashCollectionSupportFromDateWatcher(this));
        toDateView.addTextChangedListener(new CashCollectionSupportToDateWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        reportsList = view.findViewById(R.id.rv_aeps_support_complaints);
        reportsList.setHasFixedSize(true);

        // The layout manager comes from a helper; it is both kept in a field and set on the list.
        layoutManager = Helpers.createLayoutManager(reportsList, 20, 1, false);
        reportsList.setLayoutManager(layoutManager);
        reportsList.setItemAnimator(new DefaultItemAnimator());

        // The adapter holds the items list itself, which is why the request callback mutates items
        // instead of replacing it.
        adapter = new CashCollectionComplaintAdapter(view.getContext(), items);
        reportsList.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);
        reportsList.setVisibility(View.GONE);
        // Initial state is shimmer only; the list or the error panel appears once a search reply
        // arrives.
        shimmerLayout.setVisibility(View.VISIBLE);
        reportsList.addOnScrollListener(new ReportsScrollListener(this));
        // Item clicks are handled by a listener that holds this fragment.
        ItemClickSupport.attach(reportsList).onItemClickListener = new ItemClickListener(this);

        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        filterChips.setOnCheckedChangeListener(this);

    }

    /**
     * Any exception while building or sending the request is caught below and shown as the generic
     * error panel; for example a null search string throws when equalsIgnoreCase is called on it.
     */
    public final void searchReports(Boolean refresh, String search, String fromDate, String toDate, int status) {
        try {

            // Resets to the loading state before every request, so the callbacks find the shimmer
            // running and their isShimmerStarted checks pass.
            errorLayout.setVisibility(View.GONE);
            reportsList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // Constructed with the application context right before the static token read; the
            // instance itself is not kept.
            new SessionManager(appContext);

            HashMap<String, String> params = new HashMap<>();
            // The bearer token goes into the map passed as params; the headers map passed
            // alongside it stays empty.
            params.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String, String> headers = new HashMap<>();
            // Empty filter values are sent as the literal "null" path segment
            String url = ApiUrls.SEARCH_SUPPORT_REPORTS_URL + "/" + refresh + "/" + (search.equalsIgnoreCase("") ? null : Uri.encode(search)) +
                    "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) +
                    "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;

            // Worked example: refresh false, empty search and dates, open chip (status 5) gives
            // the base URL plus "/false/null/null/null/5", because concatenating a null reference
            // gives the text "null"; a search of "ab c" becomes "ab%20c" through Uri.encode.
            Log.e(TAG, "searchUserSupportReports: " + url);

            // The response is handled asynchronously in the callback; all view changes happen
            // there, not in this method.
            ApiClient.sendRequest(context, url, 0, null, headers, params, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before parsing, so an error reply or a parse exception leaves the
                    // list empty.
                    items.clear();

                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccess(response)) {
                                items.addAll(ResponseParser.parseSupportReports(response.trim()));
                                // A success reply with zero records falls through to the no-data
                                // panel instead of an empty list.
                                if (items.size() > 0) {
                                    adapter.notifyDataSetChanged();

                                    // The panels are switched only while the shimmer is running,
                                    // so a reply for a loading state that already ended leaves the
                                    // current panel as it is.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        reportsList.setVisibility(View.VISIBLE);
                                    }

                                    // Every branch in both callbacks stops the swipe spinner, so a
                                    // pull-to-refresh never stays spinning.
                                    if (swipeRefresh.isRefreshing())
                                        swipeRefresh.setRefreshing(false);
                                } else {
                                    // Same no-data panel as a blank response, with the text saying
                                    // nothing matched the search.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportsList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                appContext.getResources().getString(R.string.no_data),
                                                appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (swipeRefresh.isRefreshing())
                                        swipeRefresh.setRefreshing(false);


                                }
                            } else {
                                // Uses the server's message when the parser finds one, otherwise
                                // the generic text.
                                String error = ResponseParser.getErrorMessage(response);
                                if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + error);

                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportsList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                            appContext.getResources().getString(R.string.Error_Occurred),
                                            error);
                                }

                                if (swipeRefresh.isRefreshing())
                                    swipeRefresh.setRefreshing(false);
                            }
                        } else {
                            // A null or empty body is shown as no data, not as an error.
                            Log.e(TAG, "onSuccess: null response");

                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                        appContext.getResources().getString(R.string.no_data),
                                        appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }

                            if (swipeRefresh.isRefreshing())
                                swipeRefresh.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        // Any parse or view exception ends in the warning panel with the generic
                        // message.
                        e.printStackTrace();

                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportsList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    appContext.getResources().getString(R.string.Error_Occurred),
                                    appContext.getResources().getString(R.string.something_wrong));
                        }

                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);

                    }

                }

                @Override
                public void onError(String error) {
                    Helpers.logMessage("onErrorResponse: ", error, TAG);

                    // A null network error text is replaced so the subtitle is never empty.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        reportsList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                appContext.getResources().getString(R.string.Error_Occurred),
                                error);
                    }
                    if (swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            // Covers failures before the request is sent, such as building the URL.
            e.printStackTrace();

            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportsList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        appContext.getResources().getString(R.string.something_wrong));
            }

            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public TextView getSearchView() {
        // Gives the search listener helpers access to the search field through the SearchField
        // interface.
        return searchView;
    }

    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // Copies the picked day into the shared calendar, which pickDate reads; a rejected pick
        // still leaves it there.
        calendar.setTime(day.getTime());
        pickDate(field);
    }

    public final void showError(Drawable drawable, String title, String subTitle) {
        // Glide loads the drawable into the error image; callers make errorLayout visible before
        // calling this.
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    public final void pickDate(EditText view) {
        // The picked day is formatted as MM/dd/yyyy before being stored in a field.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Fields are matched by equality with the bound views; any other field is ignored without
        // a toast.
        if (view.equals(fromDateView)) {
            // A from-date is stored only when isDateAfter returns true with the current to-date as
            // the later value; because that test is strict, picking the same day as the to-date
            // shows the invalid-date toast.
            if (isDateAfter(Helpers.formatCalendar(calendar, dateFormat), toDateView.getText().toString().trim())) {
                Helpers.setFormattedDate(calendar, dateFormat, view);
            } else {
                Helpers.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (view.equals(toDateView)) {
            // A to-date is stored only when isDateAfter returns true with it as the later value
            // against the current from-date; equal days and unparseable text both give false and
            // the toast.
            if (isDateAfter(Helpers.getTrimmedText(fromDateView), AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                Helpers.setFormattedDate(calendar, dateFormat, view);
            } else {
                Helpers.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    /**
     * Turns the checked chip id into the numeric status that becomes the last URL segment.
     */
    public final int mapChipToStatus(int checkedId) {

        // The all chip and any unknown id, including -1 when nothing is checked, both give 0; for
        // example the open chip gives 5 and the closed chip gives 6.
        if (checkedId == R.id.aeps_support_chip_all) {
            return 0;
        } else if (checkedId == R.id.aeps_support_chip_closed) {
            return 6;
        } else if (checkedId == R.id.aeps_support_chip_inprogress) {
            return 7;
        } else if (checkedId == R.id.aeps_support_chip_open) {
            return 5;
        }

        // Default for ids that match no chip, so onRefresh and onResume still send a valid status
        // when no chip is checked.
        return 0;
    }
}
