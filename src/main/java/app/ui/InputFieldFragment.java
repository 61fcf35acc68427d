/*
 * Lists support complaints fetched from the server, filtered by search text, a from/to date range
 * and a status picked in a single-select chip group. Each load goes through fetchReports, which
 * shows a shimmer placeholder and builds the report URL from the filters. Its response callback
 * then fills filteredTransactions for the adapter or shows the error panel through showError.
 * onResume and chip changes start a load only when both date fields hold text, while swipe refresh
 * skips that check. Context, activity and searchStatus are static, so every instance and the
 * listener objects built with this fragment share them.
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

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class InputFieldFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    /**
     * The log tag comes from InsuranceSupportFragment's class name, so this fragment's log lines appear under
     * that name.
     */
    public static final String TAG = InsuranceSupportFragment.class.getSimpleName();
    /**
     * Set in onAttach and used for requests, resources, Glide and toasts; being static, every
     * instance reads the context of the last attached one.
     */
    public static Context appContext;
    public static Activity activity;
    /**
     * Sent as the first path segment of the report URL; a chip change resets it to false before
     * fetching.
     */
    public static Boolean searchStatus = false;
    /**
     * Handed to the adapter at creation; each successful response clears and refills this same
     * list before notifyDataSetChanged.
     */
    public ArrayList<Object> filteredTransactions = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout filterLayout, errorLayout;
    public EditText fromDateView, toDateView, searchView;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public ShimmerFrameLayout shimmerLayout;
    public ChipGroup chipGroup;
    public FloatingActionButton raiseComplaintFab;
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Stays -1 until the first chip change; onCheckedChanged uses it to re-check the previous chip
     * when the selection is cleared.
     */
    public int lastCheckedChipId = -1;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * onDateFieldClicked reads the date held here when validating a picked date and writing it
     * into a date field.
     */
    public final Calendar calendar = Calendar.getInstance();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_support__insurance_, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);

        chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection keeps one status at a time, so getCheckedChipId maps to one value in
        // chipIdToStatus.
        chipGroup.setSingleSelection(true);

        AppUtils.setupDateField(toDateView);
        // The returned view is cast to EditText and used as the search field from here on.
        searchView = (EditText) AppUtils.setupDateFieldAndFind(fromDateView, view, R.id.aeps_support_search_view);

        searchView.setTextIsSelectable(false);
        // Each listener is constructed with this fragment; the two search listeners also receive
        // the root view.
        searchView.addTextChangedListener(new InsuranceSupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        fromDateView.setOnClickListener(new FromDateClickListener(this));
        toDateView.setOnClickListener(new ToDateClickListener(this));

        fromDateView.addTextChangedListener(new ReportFilterWatcher(this));
        toDateView.addTextChangedListener(new CardFilterTextWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer is started here and restarted by every fetchReports call; the response
        // handlers swap panels only while it is running.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AepsSupportComplaintAdapter(appContext, filteredTransactions);
        recyclerView.setAdapter(adapter);

        // Before any data arrives, only the shimmer placeholder is visible.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        // Clicks
        ItemClickSupport.attach(recyclerView).onItemClickListener = new ReportItemClickListener(this);
        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        chipGroup.setOnCheckedChangeListener(this);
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reload happens only when both date fields are filled. The search text is cleared
        // before it is read, so this request always carries an empty search, which becomes the
        // "null" segment in the URL.
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            AppUtils.clearText(searchView);

            fetchReports(
                    searchStatus,
                    AppUtils.fieldString(searchView),
                    AppUtils.fieldString(fromDateView),
                    AppUtils.fieldString(toDateView),
                    chipIdToStatus(chipGroup.getCheckedChipId()));
        }
    }

    /**
     * Switches to the shimmer, then requests the filtered report list. There are seven outcomes:
     * success with rows, success with no rows, a failure status, an empty body, a parse exception,
     * a request error, or an exception while building the call. Each one ends the swipe-refresh
     * spinner if it is running, and all but the first show the error panel with a matching image
     * and text.
     */
    public final void fetchReports(Boolean searchStatus, String searchText, String fromDate, String toDate, int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // The SessionManager instance is not used further; the token comes from the static
            // getToken.
            SessionManager session = new SessionManager(appContext);

            // Get access token from session and pass in api header
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            // Empty search, from or to values become Java's null in string concatenation, which
            // yields the literal segment "null". For example, searchStatus false, an empty search
            // and status 6 give SUPPORT_REPORTS_URL/false/null/<from>/<to>/6, and a search of "a
            // b" is encoded by Uri.encode as "a%20b".
            String mURL = ApiUrls.SUPPORT_REPORTS_URL + "/" +
                    searchStatus + "/" +
                    (searchText.equalsIgnoreCase("") ? null : Uri.encode(searchText)) + "/" +
                    (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" +
                    (toDate.equalsIgnoreCase("") ? null : toDate) + "/" +
                    status;
            Log.e(TAG, "searchUserSupportReports: " + mURL);

            // API call
            ApiClient.sendRequest(appContext, mURL, 0, null, params, header, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The list is emptied before the body is checked, so every failure path leaves
                    // it empty.
                    filteredTransactions.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            // A success status with rows shows the list. A success status with no
                            // rows, or a blank body, shows the no-data panel, and a failure status
                            // shows the parsed error message.
                            if (ResponseParser.isSuccess(response)) {
                                filteredTransactions.addAll(ResponseParser.parseSupportReports(response.trim()));
                                if (filteredTransactions.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    // Panels are swapped only while the shimmer runs; fetchReports
                                    // starts it on each call, and this branch stops it.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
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
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                // When getErrorMessage yields null, the generic something_wrong
                                // text is shown instead.
                                String errorMessage = ResponseParser.getErrorMessage(response);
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
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            // A null or empty body is treated like a successful search that
                            // matched nothing.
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
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or from the view updates above ends in the
                        // generic error panel.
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
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    // The raw value is logged before this replacement; afterwards a null error is
                    // replaced by the generic message so the subtitle always has text.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                appContext.getResources().getString(R.string.Error_Occurred), error);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the header, URL or request throws, for example when a null
            // searchText reaches equalsIgnoreCase; the same generic error panel is shown.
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
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Glide loads the drawable into the error image, and the title and subtitle are set directly;
     * callers make errorLayout visible first.
     */
    public final void showError(Drawable mImage, String mTitle, String mSubTitle) {
        Glide.with(appContext)
                .load(mImage)
                .into(errorImage);
        errorTitle.setText(mTitle);
        errorSubTitle.setText(mSubTitle);
    }

    /**
     * Re-creates the MM/dd/yyyy formatter on each call and checks the date held in calendar
     * against the other field before writing it. For the from-date, the current to-date text must
     * be strictly after the calendar date. For the to-date, the calendar date, converted by
     * toDisplayDate, must be strictly after the from-date text. A failed check, including text
     * that isAfterDate cannot parse, leaves the field unchanged and shows a toast.
     */
    public final void onDateFieldClicked(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateView)) {
            if (isAfterDate(AppUtils.formatCalendar(calendar, dateFormat), toDateView.getText().toString().trim())) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (editText.equals(toDateView)) {
            if (isAfterDate(AppUtils.fieldString(fromDateView), AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    /**
     * The end date must be strictly later than the start, so equal days return false. Both strings
     * must be in dd MMM yyyy form with English month names; a parse failure or null input is
     * caught and returns false.
     */
    public static boolean isAfterDate(String startDate, String endDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date start = sdf.parse(endDate);
            Date end = sdf.parse(startDate);
            return start.after(end);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unknown ids, including View.NO_ID when nothing is checked, fall through to 0, the same value
     * as the All chip.
     */
    public final int chipIdToStatus(int id) {
        int mId = 0; // Default "All"
        if (id == R.id.aeps_support_chip_all) {
            mId = 0;
        } else if (id == R.id.aeps_support_chip_closed) {
            mId = 6;
        } else if (id == R.id.aeps_support_chip_inprogress) {
            mId = 7;
        } else if (id == R.id.aeps_support_chip_open) {
            mId = 5;
        }
        return mId;
    }

    /**
     * Unlike onResume and onCheckedChanged, refresh does not require the date fields to be filled,
     * and it keeps the current search text and searchStatus.
     */
    @Override
    public void onRefresh() {
        fetchReports(
                searchStatus,
                AppUtils.fieldString(searchView),
                AppUtils.fieldString(fromDateView),
                AppUtils.fieldString(toDateView),
                chipIdToStatus(chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID arrives when the checked chip is cleared; re-checking the last chip restores a
        // status, and no fetch happens for the cleared state.
        if (checkedId == View.NO_ID) {
            group.check(lastCheckedChipId);
            return;
        }
        // Only this caller passes the to-date through toRequestDate before fetching; the from-date
        // is sent as typed.
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            searchStatus = false;
            fetchReports(
                    searchStatus,
                    AppUtils.fieldString(searchView),
                    AppUtils.fieldString(fromDateView),
                    AppUtils.toRequestDate(toDateView.getText().toString()).trim(),
                    chipIdToStatus(checkedId));
        } else {
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        }
        // The chip is recorded even when the toast is shown, so a later clear restores it.
        lastCheckedChipId = checkedId;
    }
}
