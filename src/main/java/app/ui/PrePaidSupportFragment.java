/*
 * Shows a searchable list of prepaid support complaints that can be filtered by date and status.
 * The date fields, the search field and the status chips feed searchReports. It builds a
 * path-style URL from the search flag, search text, from-date, to-date and the status code from
 * mapChipToStatus, sends it with the session's bearer token, and refills the shared items list for
 * the adapter. While a request runs, the shimmer placeholder is shown; each outcome stops it,
 * reveals either the list or the error panel filled by showMessage, and ends a swipe refresh.
 * onResume and chip changes search only when both date fields hold text, while swipe refresh
 * searches without that check.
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

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.AepsSupportComplaintAdapter;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import core.util.view.helper.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PrePaidSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
                                                                ChipGroup.OnCheckedChangeListener
{
    /**
     * Tag for this fragment's log lines; it is built from OnlineSellerSupportFragment's simple
     * name, so that name is what appears in the log output.
     */
    public static final String logTag = OnlineSellerSupportFragment.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance and outlives a recreated fragment;
     * onCheckedChanged resets it to false, and onResume and onRefresh send its current value as
     * the first path segment.
     */
    public static Boolean searchFlag = false;
    public Context context;
    public Activity activity;
    public RecyclerView recyclerView;
    public ChipGroup filterChipGroup;
    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter complaintsAdapter;
    public LinearLayout filterLayout;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchView, fromDateView, toDateView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public FloatingActionButton raiseComplaintButton;
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Complaint rows handed to the adapter in onViewCreated; searchReports clears and refills this
     * same list on each response before notifying the adapter.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Id of the last chip that onCheckedChanged accepted; -1 equals View.NO_ID until the first
     * check, and this id is re-checked when the user clears the selection.
     */
    public int selectedChip = -1;
    /**
     * Holds the most recently picked day; onDatePicked writes it, and pickDate reads it both to
     * compare and to format the stored text.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Parses both strings as "dd MMM yyyy" in Locale.US and returns true only when eDate is
     * strictly later than fDate. The same day gives false because Date.after is strict. Text that
     * either parse rejects, null included, lands in the catch and also gives false.
     */
    public static boolean isAfterDate(String fDate, String eDate) {
        try {
            SimpleDateFormat sp = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date sDate = sp.parse(eDate);
            Date tDate = sp.parse(fDate);

            return sDate.after(tDate);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pre_paid_support, container, false);
    }

    @Override
    public void onResume() {
        // Reruns the search each time the fragment resumes, using the current search text, both
        // dates and the checked chip's status, but only when both date fields are non-empty;
        // configureSearchField is applied to the search field first.
        super.onResume();
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            AppUtils.configureSearchField(searchView);
            searchReports(searchFlag, AppUtils.textOf(searchView), AppUtils.dateTextOf(fromDateView),
                    AppUtils.dateTextOf(toDateView), mapChipToStatus(filterChipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        raiseComplaintButton = view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        // Initialize views
        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);
        filterChipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection keeps at most one status chip checked, which mapChipToStatus relies on
        // when it reads getCheckedChipId.
        filterChipGroup.setSingleSelection(true);

        AppUtils.configureDateField(toDateView);

        // configureAndFind is handed the from-date field and the root view, and it returns the
        // search field found by id, cast to EditText.
        searchView = (EditText) AppUtils.configureAndFind(fromDateView, view, R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        // The clear-icon, touch and editor-action listeners each receive this fragment, so they
        // can reach its public fields.
        searchView.addTextChangedListener(new PrePaidSupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        fromDateView.setOnClickListener(new FromDateClickListener(this));
        toDateView.setOnClickListener(new ToDateClickListener(this));

        // Setup text watchers
        fromDateView.addTextChangedListener(new ReportSearchWatcher(this));
        toDateView.addTextChangedListener(new ReportSearchWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer starts now and the list stays hidden until the first response; nothing is
        // fetched here, because onResume issues the first search once both dates are set.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // Set up the swipe refresh listener
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets items here; later responses change only the contents of that list,
        // never the reference.
        complaintsAdapter = new AepsSupportComplaintAdapter(context, items);
        recyclerView.setAdapter(complaintsAdapter);

        // Initial state before any request: the error panel and list are hidden, and only the
        // shimmer placeholder shows.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        // Set up item click listener
        ItemClickSupport.attach(recyclerView).onItemClickListener = new SupportItemClickListener(this);

        raiseComplaintButton.setOnClickListener(new RaiseComplaintClickListener(this));

        // Set up chip group listener
        filterChipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRefresh() {
        // Unlike onResume and onCheckedChanged, swipe refresh does not check the date fields
        // before searching.
        searchReports(searchFlag, AppUtils.textOf(searchView), AppUtils.dateTextOf(fromDateView),
                AppUtils.dateTextOf(toDateView), mapChipToStatus(filterChipGroup.getCheckedChipId()));
    }

    public final void searchReports(Boolean searchFlag, String searchData, String fromDate,
                               String toDate, int supportRequestStatus) {
        // Hides the list and error panel and starts the shimmer before sending. Every outcome
        // below swaps panels only while that shimmer is still running, and then ends any running
        // swipe refresh.
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // The SessionManager instance is not kept; the token is read afterwards through the
            // static getToken.
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<String, String>();

            String requestToken = "Bearer " + SessionManager.getToken();
            headers.put("Authorization", requestToken);

            HashMap<String, String> params = new HashMap<>();

            // empty filters are sent as the literal path segment "null"
            String requestUrl = ApiUrls.SEARCH_SUPPORT_REPORTS + "/" + searchFlag + "/" +
                    ((searchData.equalsIgnoreCase("")) ? null : Uri.encode(searchData)) + "/" +
                    ((fromDate.equalsIgnoreCase("")) ? null : fromDate) + "/" +
                    ((toDate.equalsIgnoreCase("")) ? null : toDate) + "/" + supportRequestStatus;
            // For searchFlag false, empty search text, dates A and B, and status 5, the URL is
            // SEARCH_SUPPORT_REPORTS followed by "/false/null/A/B/5". Search text is
            // percent-encoded by Uri.encode, so "a b" becomes "a%20b", while the dates are
            // inserted as given.
            Log.e(logTag, "searchUserSupportReports: " + requestUrl);

            // The request goes out with an empty params map and the auth headers; the callback
            // runs later and updates this fragment's views directly.
            ApiClient.sendRequest(context, requestUrl, 0, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {

                    // Old rows are removed before the body is examined, so an empty, rejected or
                    // unparsable response leaves items empty.
                    items.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);

                            if (ResponseParser.isSuccess(response)) {
                                // Complaints are appended, parsed from the trimmed body, only when
                                // ResponseParser.isSuccess accepts the response.
                                items.addAll(ResponseParser.parseSupportComplaints(response.trim()));

                                if (items.size() > 0) {
                                    complaintsAdapter.notifyDataSetChanged();

                                    // The panel swap is guarded by the shimmer state, so it
                                    // happens only while the shimmer started by searchReports is
                                    // still running.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }

                                    // Each branch ends a swipe refresh, so the spinner stops
                                    // whichever outcome arrives.
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    // An accepted response with zero complaints shows the no-data
                                    // panel with the not-found message.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showMessage(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.no_data),
                                                context.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }

                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                // A rejected response shows the parser's error text, or
                                // something_wrong when it returns null.
                                String errorMessage = ResponseParser.getErrorMessage(response);

                                if (errorMessage == null) errorMessage = context.getResources().getString(R.string.something_wrong);
                                Log.e(logTag, "onSuccess: " + errorMessage);

                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            errorMessage);
                                }

                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            // A null or empty body is shown the same way as an empty result.
                            Log.e(logTag, "onSuccess: null response");

                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showMessage(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.no_data),
                                        context.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }

                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating views falls back to the generic
                        // error panel with something_wrong.
                        e.printStackTrace();

                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    context.getResources().getString(R.string.something_wrong));
                        }

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A transport error shows the given error text, or something_wrong when it is
                    // null.
                    AppUtils.logError("onErrorResponse: ", error, logTag);
                    if (error == null) error = context.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);

                        showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                                context.getResources().getString(R.string.Error_Occurred),
                                error);
                    }

                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request, before any callback runs,
            // reach this handler and show the generic error panel.
            e.printStackTrace();

            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        context.getResources().getString(R.string.something_wrong));
            }

            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /** A picked day goes into calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // Comparing field with fromDateView selects the opposite field. An empty opposite field
        // hands the day to BaseFragment.onDatePicked, and a filled one routes it through pickDate.
        calendar.setTime(day.getTime());
        if (AppUtils.isEmpty(field == fromDateView ? toDateView : fromDateView)) {
            super.onDatePicked(field, day);
        } else {
            pickDate(field);
        }
    }

    public final void showMessage(Drawable icon, String title, String subTitle) {
        // Glide loads the drawable into the error image, and both texts are then set; callers make
        // errorLayout visible themselves.
        Glide.with(context)
                        .load(icon)
                        .into(errorImage);

        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID arrives when the only checked chip is unchecked; the return skips the selectedChip
        // update, so the stored id stays.
        if (checkedId == View.NO_ID) {
            // keep one chip selected: re-check the previous one
            group.check(selectedChip);
            return;
        } else {
            if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
                // Resets the shared static flag, so later onResume and onRefresh calls also send
                // false.
                searchFlag = false;
                String fromDate = AppUtils.dateTextOf(fromDateView);
                // The to-date is passed through DateUtils.formatDateMonthDayYearDash on its raw
                // text, while the from-date uses AppUtils.dateTextOf.
                String toDate = DateUtils.formatDateMonthDayYearDash(toDateView.getText()
                        .toString()).trim();
                int selectedStatus = mapChipToStatus(checkedId);
                searchReports(searchFlag, AppUtils.textOf(searchView), fromDate, toDate, selectedStatus);
            } else {
                // With a date missing, no search runs and a toast asks for all fields, yet
                // selectedChip still takes the new id below.
                AppUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
            }
        }

        selectedChip = checkedId;
    }

    public final int mapChipToStatus(int checkedId) {
        /*
         * 0 -> all
         * 5 -> open
         * 6 -> close
         * 7 -> inprogress
         */
        if (checkedId == R.id.aeps_support_chip_all) {
            return 0;
        } else if (checkedId == R.id.aeps_support_chip_closed) {
            return 6;
        } else if (checkedId == R.id.aeps_support_chip_inprogress) {
            return 7;
        } else if (checkedId == R.id.aeps_support_chip_open) {
            return 5;
        } else {
            // Any id not matched, View.NO_ID included, maps to 0 like the all chip; for example,
            // the open chip gives 5 and the request URL ends in "/5".
            return 0;
        }
    }

    public final void pickDate(final EditText date_selected) {
        // The format is rebuilt on every call as MM/dd/yyyy in Locale.US; it shapes both the text
        // compared by isAfterDate and the text setDateText writes.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (date_selected.equals(fromDateView)) {
            // the from-date must lie before the current to-date
            if (isAfterDate(AppUtils.formatCalendarDate(calendar, dateFormat), toDateView.getText().toString().trim())) {
                // The from-date is written only when isAfterDate(picked day, to-date text) returns
                // true. Text that does not parse as "dd MMM yyyy" gives false and leads to the
                // toast, leaving the field unchanged.
                AppUtils.setDateText(calendar, dateFormat, date_selected);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else {
            // A field that is neither date view is ignored.
            if (date_selected.equals(toDateView)) {
                // the to-date must lie after the current from-date
                if (isAfterDate(AppUtils.textOf(fromDateView), DateUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                    // For the to-date, the picked day is formatted with dateFormat and then
                    // converted by DateUtils.formatDateDayMonthNameYear before being compared with
                    // the from-date text; a false result shows the toast and leaves the field
                    // unchanged.
                    AppUtils.setDateText(calendar, dateFormat, date_selected);
                } else {
                    AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
