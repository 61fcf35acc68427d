/*
 * Shows a filtered list of support reports fetched from the server, with a from/to date range, a
 * search box, a single-choice status chip group and pull-to-refresh. onViewCreated binds the
 * views, fills both dates with today and hands this fragment to separate listener classes, which
 * work through its public fields. Every reload goes through searchReports, which is called from
 * onResume, onRefresh and chip changes. It shows the shimmer, builds a path-segment URL, and in
 * the callback switches to the list or to the error layout with a message. Picked dates arrive
 * through onDatePicked and must pass pickDate's range check before they are written to a field.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.AepsSupportComplaintAdapter;
import app.common.AppUtils;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements the refresh, chip-change and ScreenHost callbacks itself, so it registers this as the
 * refresh and chip listener in onViewCreated.
 */
public class TransferFormFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener, ScreenHost {

    /*
     *********************************
     * Program Elements
     *******************************
     */
    public static final String TAG = TransferFormFragment.class.getSimpleName();
    /**
     * Static, so every instance shares the activity and context of the instance attached last;
     * onAttach sets both before the view callbacks run.
     */
    public static Activity activity;
    public static Context appContext;

    /**
     * This list object is passed to the adapter in onViewCreated; searchReports clears and refills
     * it in place and then calls notifyDataSetChanged.
     */
    public ArrayList<Object> reports = new ArrayList<>();
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Static flag sent as the first path segment of every request and shared by all instances;
     * onCheckedChanged resets it to false before it searches.
     */
    public static Boolean searchType = false;
    public EditText searchView, fromDateField, toDateField;
    /**
     * One calendar is reused for every pick: onDatePicked copies the chosen day into it and
     * pickDate then reads it.
     */
    public final Calendar calendar = Calendar.getInstance();

    public LinearLayout filterLayout;

    public LinearLayoutManager layoutManager;
    public ChipGroup chipGroup;
    /**
     * Id of the last checked chip, -1 until a chip is checked; onCheckedChanged checks it again
     * when the group reports no selection.
     */
    public int selectedChipId = -1;

    /*
     *********************************
     *  AEPS Support Fragment Views
     *******************************
     */

    public ShimmerFrameLayout shimmerLayout;
    /**
     * errorLayout contains errorImage and the two title views, which showError fills.
     */
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public FloatingActionButton raiseComplaintFab;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AepsSupportComplaintAdapter adapter;

    /*
    ==============================================================================================
                                           FRAGMENT LIFECYCLE METHODS
    ==============================================================================================
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; every view is bound later in onViewCreated.
        View mainView = layoutInflater.inflate(R.layout.fragment_aeps_support, container, false);

        return mainView;
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);

        // Filter
        filterLayout = parentView.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDateField = parentView.findViewById(R.id.aeps_support_to_date);
        fromDateField = parentView.findViewById(R.id.aeps_support_from_date);
        chipGroup = parentView.findViewById(R.id.aeps_support_chip_group);
        chipGroup.setSingleSelection(true);
        AppUtils.disableInput(toDateField);
        // Both dates start at today: the tickets load at once, and each date picked is checked against the other.
        fromDateField.setText(AppUtils.getCurrentDateDayMonthName());
        toDateField.setText(AppUtils.getCurrentDateDayMonthName());

        raiseComplaintFab = (FloatingActionButton) AppUtils.findView(fromDateField, parentView, R.id.fabRaiseComplaint);

        searchView = parentView.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        // The listener classes receive this fragment and reach its views and methods through its
        // public fields.
        searchView.addTextChangedListener(new AepsSupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, parentView));

        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, parentView));

        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));
        fromDateField.addTextChangedListener(new AepsSupportFromDateWatcher(this));
        toDateField.addTextChangedListener(new AepsSupportToDateWatcher(this));

        errorLayout = parentView.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = parentView.findViewById(R.id.aeps_shimmer_support);
        // The shimmer is started here and again in searchReports, because the response handler
        // swaps views only while isShimmerStarted is true.
        shimmerLayout.startShimmer();

        // SwipeRefreshLayout
        swipeRefreshLayout = parentView.findViewById(R.id.swipe_refresh_support);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Initialize Recycler View
        recyclerView = parentView.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AepsSupportComplaintAdapter(appContext, reports);
        recyclerView.setAdapter(adapter);

        // The starting state matches a load in progress: only the shimmer shows until the first
        // response arrives.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        /* Attach ItemClickSupport to the recycler view */
        ItemClickSupport.attach(recyclerView).onItemClickListener = new SupportItemClickListener(this);

        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        // The chip listener is registered last, after every view that onCheckedChanged and
        // searchReports use is bound.
        chipGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, but only when both dates have text. onViewCreated fills both
        // with today, so the first resume searches at once. AppUtils.clearText runs on the search
        // box before its text is read for the request.
        if (!(AppUtils.isEmpty(fromDateField)) && !(AppUtils.isEmpty(toDateField))) {
            AppUtils.clearText(searchView);
            searchReports(searchType, AppUtils.getText(searchView),
                    AppUtils.fieldString(fromDateField),
                    AppUtils.fieldString(toDateField),
                    chipIdToStatus(chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void onDetach() {
        super.onDetach();
    }

    /*
    ==============================================================================================
                                           FRAGMENT HELPER METHODS
    ==============================================================================================
     */

    // Loads the support reports; empty filter values are sent as "null" path segments.
    public final void searchReports(Boolean type, String search,
                               String startDate, String endDate,
                               int ticketStatus) {
        // Any exception thrown while building or sending the request lands in the outer catch and
        // shows the something_wrong error. One example is a null search string reaching
        // equalsIgnoreCase.
        try {
            // Resets the screen to the loading view. The shimmer must be started here, because
            // every view swap in the callback is guarded by isShimmerStarted.
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            // The bearer token comes from SessionManager's static getToken, which is read after
            // the instance on the line above is created.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> parameters = new HashMap<>();
            // Empty values become the literal text null through string concatenation. For example,
            // type false, an empty search, dates A and B and the all chip give
            // supportReportsUrl/false/null/A/B/0. Only the search text is URL-encoded; the dates
            // go into the path as they are.
            String endPoint = ApiUrls.supportReportsUrl + "/" + type + "/" + (search.equalsIgnoreCase("") ? null : Uri.encode(search)) +
                    "/" + (startDate.equalsIgnoreCase("") ? null : startDate) +
                    "/" + (endDate.equalsIgnoreCase("") ? null : endDate) +
                    "/" + ticketStatus;
            Log.e(TAG, "searchUserSupportReports: " + endPoint);
            // parameters is sent empty; every filter travels in the URL path, and the outcome is
            // handled in the callback below.
            ApiClient.request(appContext, endPoint, 0, null, parameters, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Old rows are dropped and the adapter is notified before parsing, so every
                    // outcome below starts from an empty list.
                    reports.clear();
                    adapter.notifyDataSetChanged();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccess(response)) {
                                // The body is trimmed and parsed only after
                                // ResponseParser.isSuccess accepts it.
                                reports.addAll(ResponseParser.parseReports(response.trim()));
                                // A successful response that yields no rows is shown as the
                                // no_data error, not as an empty list.
                                if (reports.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    // The views switch only while the shimmer is still running.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                appContext.getResources().getString(R.string.no_data),
                                                appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                }
                                // The refresh spinner is stopped on every path, whatever the
                                // shimmer state.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            } else {
                                String errorMessage = ResponseParser.parseErrorMessage(response);
                                // A failure response without a parsable message shows the
                                // something_wrong text instead.
                                if (errorMessage == null) errorMessage = appContext.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + errorMessage);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                            appContext.getResources().getString(R.string.Error_Occurred), errorMessage);
                                }

                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        } else {
                            // A null or empty body is treated like a search with no results and
                            // shows the no_data message.
                            Log.e(TAG, "onSuccess: null response");

                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                        appContext.getResources().getString(R.string.no_data),
                                        appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or view failures inside the callback show the generic
                        // something_wrong error instead of rows.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    appContext.getResources().getString(R.string.Error_Occurred),
                                    appContext.getResources().getString(R.string.something_wrong));
                        }

                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    // A null error shows the something_wrong text instead.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    // Transport errors use the error text itself as the subtitle under the
                    // Error_Occurred title.
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                appContext.getResources().getString(R.string.Error_Occurred), error);
                    }

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Failures before the request is sent fall back to the same generic error and stop the
            // spinner.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        appContext.getResources().getString(R.string.something_wrong));
            }

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Glide loads the drawable into errorImage, and the title and subtitle views get the two
     * strings. Callers make errorLayout visible first, so this only fills its contents.
     */
    public final void showError(Drawable errorDrawable, String title, String errorStatus) {
        Glide.with(appContext)
                .load(errorDrawable)
                .into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(errorStatus);
    }

    // True when endDate is after startDate, both in "dd MMM yyyy"; false on parse errors.
    public static boolean isDateAfter(String startDate, String endDate) {
        // The fixed US locale makes month names parse the same on any device. The comparison is
        // strict: the same day on both sides gives false. So does any string that fails to parse,
        // such as null or text in another pattern.
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            // endDate is parsed first and becomes the receiver of after, so the order of the two
            // arguments decides the result.
            Date date1 = myFormat.parse(endDate);
            Date date2 = myFormat.parse(startDate);
            return date1.after(date2);
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * dateFormat is rebuilt with the pattern MM/dd/yyyy on each call and handed to the AppUtils
     * helpers along with the shared calendar.
     */
    public final void pickDate(final EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // For the from field, the picked day must come strictly before the text in the to field.
        // Otherwise a toast shows and setDateFromCalendar is not called.
        if (editText.equals(fromDateField)) {
            if (isDateAfter(AppUtils.fromCalendar(calendar, dateFormat),
                    toDateField.getText().toString().trim())) {
                AppUtils.setDateFromCalendar(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (editText.equals(toDateField)) {
            // For the to field, the picked day is formatted with MM/dd/yyyy and converted by
            // formatDateDayMonthNameYear. It must then come strictly after the from field's text.
            if (isDateAfter(AppUtils.getText(fromDateField), app.util.AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                AppUtils.setDateFromCalendar(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    /** A picked day is checked against the other end of the range (pickDate) before it is shown. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // The day must be copied into the shared calendar before pickDate reads it; with the two
        // lines swapped, the previous pick would be checked and written.
        calendar.setTime(day.getTime());
        pickDate(field);
    }

    // Maps the checked chip to the ticket status sent to the server.
    public final int chipIdToStatus(int id) {
        // The all chip, and any id not listed here, give 0; this includes -1, which means no chip
        // is checked. The open, closed and in-progress chips give 5, 6 and 7.
        if (id == R.id.aeps_support_chip_all)
            return 0;
        if (id == R.id.aeps_support_chip_open)
            return 5;
        if (id == R.id.aeps_support_chip_closed)
            return 6;
        if (id == R.id.aeps_support_chip_inprogress)
            return 7;
        return 0;
    }

    /*
    ==============================================================================================
                                       SWIPE REFRESH INTERFACE METHODS
    ==============================================================================================
     */

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the search with the current filters. searchReports' callback
        // stops the spinner on every outcome.
        searchReports(searchType, AppUtils.getText(searchView),
                AppUtils.fieldString(fromDateField),
                AppUtils.fieldString(toDateField),
                chipIdToStatus(chipGroup.getCheckedChipId()));
    }

    /*
    ==============================================================================================
                                       CHIP INTERFACE METHODS
    ==============================================================================================
     */

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // ChipGroup passes -1 when no chip is checked.
        if (checkedId != -1) {
            // If either date field is empty, only a toast shows and no request is sent, but the
            // chip id is still stored below.
            if (AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField)) {
                AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
            } else {
                // The assignment resets the shared searchType to false before it is sent. The to
                // date is passed through formatDateMonthDayYearDash here, while onResume and
                // onRefresh send it through fieldString.
                searchReports(searchType = false, AppUtils.getText(searchView),
                        AppUtils.fieldString(fromDateField),
                        app.util.AppUtils.formatDateMonthDayYearDash(toDateField.getText().toString()).trim(),
                        chipIdToStatus(checkedId));
            }
            selectedChipId = checkedId;
        } else {
            // Keep the previously selected chip checked
            group.check(selectedChipId);
        }
    }

}
