/*
 * Shows complaint reports in a list filtered by free text, a from/to date range and a
 * single-choice status chip, and fetches them again when a chip changes, the list is swiped or the
 * screen resumes. Each fetch in this class goes through searchReports. It turns the filters into
 * URL path segments, shows a shimmer placeholder in place of the list, and when the reply arrives
 * shows either the parsed rows or the error panel through showError. The context, host activity
 * and status flag are static fields set in onAttach and onCheckedChanged, so onAttach must run
 * before any search. The date fields start as a one-week window, and a picked date is accepted
 * only after isAfterDate confirms the range stays ordered.
 */
package app.dmt.ui;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.dmt.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.util.AppUtils;
import app.transactions.ComplaintAdapter;
import app.util.ResponseCallback;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ItemClickSupport;
import app.dmt.data.ResponseParser;
import app.util.SessionManager;
import com.bumptech.glide.Glide;

public class ComplaintReportFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    public static final String TAG = ComplaintReportFragment.class.getSimpleName();
    /**
     * Set in onAttach and read by searchReports, showError and the adapter. Because it is static,
     * it holds the context of whichever instance attached most recently.
     */
    public static Context appContext;
    /**
     * Sent as the first path segment of every search. onCheckedChanged resets it to false, and it
     * is shared by all instances because it is static.
     */
    public static Boolean reportStatusFlag = Boolean.FALSE;
    public static Activity hostActivity;
    public ComplaintAdapter adapter;
    public EditText searchView;
    public EditText fromDateField;
    public EditText toDateField;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The last chip id that onCheckedChanged accepted, or -1 before any chip is picked. It is used
     * to check that chip again when the group reports an empty selection.
     */
    public int selectedChipId = -1;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public LinearLayout errorLayout;
    public RecyclerView reportList;
    /**
     * The backing list handed to the adapter. searchReports clears and refills it in place, so the
     * adapter keeps the same reference throughout.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public SimpleDateFormat dateFormat;
    /**
     * validateAndSetDate formats the date held here and offers it as the new value for a date
     * field.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public ChipGroup statusChips;
    public LinearLayout filterLayout;
    public FloatingActionButton raiseComplaintButton;

    public ComplaintReportFragment() {
        // Mandatory empty constructor for the fragment manager to instantiate the
        // fragment (e.g. upon screen orientation changes).
    }

    /**
     * Returns true only when date2 falls on a later day than date1; date2 is parsed into one and
     * compared against date1 parsed into two. Both use the pattern dd MMM yyyy in the US locale.
     * Equal days give false, and any text that fails to parse, including an empty field, reaches
     * the catch and gives false. For example, date1 on the 3rd and date2 on the 5th of the same
     * month gives true, and swapping them gives false.
     */
    public static boolean isAfterDate(String date1, String date2) {

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        try {
            Date one = myFormat.parse(date2);
            Date two = myFormat.parse(date1);
            if (one.after(two))
                return true;
            else return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Runs the search again with the current search text, both dates converted by
     * DateUtils.toRequestDate, the static flag and the code of the checked chip. searchReports
     * stops the swipe spinner when the reply arrives.
     */
    @Override
    public void onRefresh() {
        searchReports(reportStatusFlag, AppUtils.textOf(searchView),
                DateUtils.toRequestDate(fromDateField.getText().toString().trim()),
                DateUtils.toRequestDate(this.toDateField.getText().toString().trim()),
                getStatusCode(statusChips.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {
        // ChipGroup passes -1 (View.NO_ID) when its selection has been cleared.
        if (i == -1) {
            // Keep one chip checked: restore the previous chip when the selection is cleared
            chipGroup.check(selectedChipId);
            return;
        } else {
            // If either date is empty, no search is sent and a toast is shown. The chip is still
            // recorded, so a later cleared selection restores this chip.
            if (AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField)) {
                AppUtils.showToast(appContext.getResources(), R.string.Fill_all_fields,
                        appContext, 0);
                selectedChipId = i;
                return;
            }
            // Any accepted chip change resets the shared flag to false, so this search and every
            // later refresh or resume sends false.
            reportStatusFlag = false;

            // The status code comes from the chip id i passed to this callback, not from a fresh
            // getCheckedChipId call.
            searchReports(reportStatusFlag, AppUtils.textOf(searchView),
                    DateUtils.toRequestDate(fromDateField.getText().toString().trim()),
                    DateUtils.toRequestDate(this.toDateField.getText().toString()).trim(),
                    getStatusCode(i));
            selectedChipId = i;
            return;
        }
    }

    // Maps the checked status chip to the status code sent to the server
    public final int getStatusCode(int chipId) {
        // Any id not matched below, including -1, falls back to 0, the same code as the All chip.
        // For example, the in-progress chip yields 7 and the closed chip yields 6.
        int statusCode = 0;
        if (chipId == R.id.aeps_support_chip_open) {
            statusCode = 5;
        } else if (chipId == R.id.aeps_support_chip_inprogress) {
            statusCode = 7;
        } else if (chipId == R.id.aeps_support_chip_closed) {
            statusCode = 6;
        } else if (chipId == R.id.aeps_support_chip_all) {
            statusCode = 0;
        }
        return statusCode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both values go into static fields that searchReports, showError and the adapter read.
        // They therefore refer to whichever instance attached last.
        appContext = context;
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dmt_support, container, false);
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
        // onResume runs after onViewCreated has filled both dates, so the screen's first search
        // happens here. A search also runs each time the fragment returns to the foreground, but
        // only while both dates are filled.
        if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
            // The keyboard is hidden before fetching, using the search field as the view that
            // holds focus.
            AppUtils.hideKeyboard(searchView);
            searchReports(reportStatusFlag, AppUtils.textOf(searchView),
                    DateUtils.toRequestDate(fromDateField.getText().toString().trim()),
                    DateUtils.toRequestDate(this.toDateField.getText().toString().trim()),
                    getStatusCode(statusChips.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Finds the views, fills the default one-week date range, and attaches the listeners for
     * search, dates, scrolling, row clicks, status chips and the raise-complaint button. It leaves
     * the shimmer showing and sends no request itself.
     */
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        filterLayout = v.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDateField = v.findViewById(R.id.aeps_support_to_date);
        fromDateField = v.findViewById(R.id.aeps_support_from_date);
        statusChips = v.findViewById(R.id.aeps_support_chip_group);
        statusChips.setSingleSelection(true);
        raiseComplaintButton = v.findViewById(R.id.fabRaiseComplaint);

        // The to date is today, converted from DateUtils.getCurrentDate into display form.
        toDateField.setText(DateUtils.toDisplayDate(DateUtils.getCurrentDate()));

        // The "from" date defaults to one week before today
        String currentDate = DateUtils.getCurrentDate();
        // The current date is parsed with MM/dd/yyyy and formatted back with the same pattern
        // before toDisplayDate. The from date therefore goes through the same conversion as the to
        // date.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date weekAgo;
        try {
            Date date = format.parse(currentDate);
            Calendar weekAgoCalendar = Calendar.getInstance();
            weekAgoCalendar.setTime(date);
            // Calendar.add carries across month and year boundaries. For example, the 3rd of a
            // month becomes the 24th to 27th of the previous month, depending on that month's
            // length.
            weekAgoCalendar.add(Calendar.DAY_OF_YEAR, -7);
            weekAgo = weekAgoCalendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            weekAgo = null;
        }
        fromDateField.setText(DateUtils.toDisplayDate(format.format(weekAgo)));

        searchView = v.findViewById(R.id.aeps_support_search_view);
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new ComplaintSearchTextWatcher(this));
        searchView.setOnTouchListener(new ComplaintSearchTouchListener(this, v));
        searchView.setOnEditorActionListener(new ComplaintSearchEditorActionListener(this, v));
        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));
        fromDateField.addTextChangedListener(new FromDateTextWatcher(this));
        toDateField.addTextChangedListener(new ToDateTextWatcher(this));

        errorLayout = v.findViewById(R.id.ll_error);

        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = v.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();

        swipeRefresh = v.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        reportList = v.findViewById(R.id.rv_aeps_support_complaints);
        reportList.setHasFixedSize(true);
        layoutManager = AppUtils.setupLinearLayoutManager(reportList, 20, 1, false);
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds the items list itself, which searchReports refills before calling
        // notifyDataSetChanged.
        adapter = new ComplaintAdapter(appContext, items);
        reportList.setAdapter(adapter);

        // The screen starts in its loading state, with only the shimmer visible until a search
        // reply switches to the list or the error panel.
        errorLayout.setVisibility(View.GONE);
        reportList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        reportList.addOnScrollListener(new ComplaintListScrollListener(this));

        ItemClickSupport.attach(reportList).onItemClickListener = new ComplaintItemClickListener(this);
        statusChips.setOnCheckedChangeListener(this);

        raiseComplaintButton.setOnClickListener(new RaiseComplaintClickListener(this));
    }

    /**
     * Puts the screen into its loading state, sends the filters as one request, and in the
     * callback chooses an outcome: rows found, success with no rows, a failure message from the
     * server, or an empty or failed reply. Every outcome stops the swipe spinner. The switch to
     * the list or the error panel happens only while the shimmer is still running. If two searches
     * overlap, the reply that arrives second refreshes items without switching the views again.
     */
    public final void searchReports(Boolean reportStatusFlag,
                                    String searchString,
                                    String fromDate,
                                    String toDate,
                                    int statusCode) {
        try {

            // Returns to the loading state even if an earlier reply left the list or an error
            // visible. Restarting the shimmer makes the isShimmerStarted checks in the callback
            // pass.
            errorLayout.setVisibility(View.GONE);
            reportList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // A SessionManager is built with the context before the static getAuthToken read, and
            // the instance is not kept.
            new SessionManager(appContext);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " +
                    SessionManager.getAuthToken());

            // params stays empty because the filters travel only in the URL path.
            HashMap<String, String> params = new HashMap<>();
            // Empty filters are sent as the literal "null" path segment
            String searchUrl = new StringBuilder()
                    .append("https://login.service.example/api/Complain/complain-report-get/")
                    .append(reportStatusFlag).append("/")
                    .append(searchString.equalsIgnoreCase("") ? null : Uri.encode(searchString)).append("/")
                    .append(fromDate.equalsIgnoreCase("") ? null : fromDate).append("/")
                    .append(toDate.equalsIgnoreCase("") ? null : toDate).append("/")
                    .append(statusCode).toString();
            // For example, flag false, an empty search, both dates set and the Open chip end in
            // /false/null/<from>/<to>/5. Uri.encode percent-encodes spaces or slashes in the
            // search text so it stays one segment. A null search text or date throws at
            // equalsIgnoreCase, and the outer catch then shows the generic error.
            Log.e(TAG, "searchUserSupportReports: " + searchUrl);

            // ApiClient receives request type 0, a null body and the empty params map. The
            // callback below runs with either the reply body or an error message.
            ApiClient.sendRequest(appContext, searchUrl,
                    0, null, params, header, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Old rows are dropped before the reply is examined, so no outcome
                            // leaves an earlier search's rows in items.
                            items.clear();
                            try {
                                if (response != null && !response.equalsIgnoreCase("")) {

                                    Log.e("onSuccessResponse: ", response);
                                    // ResponseParser decides from the body whether the server
                                    // reported success, and rows are parsed only in that case.
                                    if (ResponseParser.isSuccess(response)) {
                                        items.addAll(ResponseParser.parseComplaintReports(response.trim()));

                                        // An empty result shows the no-data panel instead of an
                                        // empty list.
                                        if (items.size() > 0) {

                                            // The adapter is notified before the views are
                                            // swapped, so the list already holds the new rows when
                                            // it becomes visible.
                                            adapter.notifyDataSetChanged();
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.GONE);
                                                reportList.setVisibility(View.VISIBLE);
                                            }
                                            if (swipeRefresh.isRefreshing())
                                                swipeRefresh.setRefreshing(false);
                                        } else {
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                reportList.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                        appContext.getResources().getString(R.string.no_data),
                                                        appContext.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
                                            }

                                            if (swipeRefresh.isRefreshing())
                                                swipeRefresh.setRefreshing(false);
                                        }
                                    } else {
                                        // When the server reports failure, the body is replaced by
                                        // its error message. A null message falls back to the
                                        // generic text below.
                                        response = ResponseParser.getErrorMessage(response);
                                        Log.e(TAG, "onSuccess: " + response);
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            reportList.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                                    appContext.getResources().getString(R.string.Error_Occurred),
                                                    response != null ? response
                                                            : appContext.getResources().getString(R.string.something_wrong));
                                        }
                                        if (swipeRefresh.isRefreshing())
                                            swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    // A null or empty body is handled like an empty result and
                                    // shows the no-data panel, not an error.
                                    Log.e(TAG, "onSuccess: null response");
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                appContext.getResources().getString(R.string.no_data),
                                                appContext.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
                                    }
                                    if (swipeRefresh.isRefreshing())
                                        swipeRefresh.setRefreshing(false);

                                }
                            } catch (Exception e) {
                                // Any exception while parsing the reply or updating views inside
                                // the callback ends in the generic error panel.
                                e.printStackTrace();
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportList.setVisibility(View.GONE);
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
                            Log.e(TAG, "onErrorResponse: " + error);
                            // A null error text is replaced, so showError always receives a
                            // subtitle.
                            if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportList.setVisibility(View.GONE);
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
            // Reached when building or sending the request throws, before any reply exists. It
            // shows the generic error panel.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        appContext.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);

        }
    }

    /**
     * Fills the error panel's image, title and subtitle, and callers make the panel visible
     * themselves. Glide loads the drawable using the static context.
     */
    public final void showError(Drawable image, String title, String subTitle) {
        Glide.with(appContext)
                .load(image)
                .into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    /**
     * Takes the date field the picker was opened for and writes the calendar's date into it only
     * if the range stays strictly ordered. A from date must fall before the current to date, and a
     * to date after the current from date. Picking the same day as the other end is refused with a
     * toast. An EditText that is neither date field is ignored. For example, with to on the 10th,
     * choosing the 10th or 12th as from is rejected and the 9th is accepted.
     */
    public final void validateAndSetDate(EditText fromDate) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (fromDate.equals(this.fromDateField)) {
            if (isAfterDate(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
                fromDate.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, 0);
            }

        } else if (fromDate.equals(this.toDateField)) {
            if (isAfterDate(AppUtils.textOf(fromDateField), DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                fromDate.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }
}
