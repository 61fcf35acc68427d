/*
 * Lists the user's saving-account support complaints, filtered by a date range, a search text and
 * a status chip, and reloads them from the support-reports endpoint. onViewCreated wires the views
 * and listeners and leaves the screen in its loading state. onResume, onRefresh and
 * onCheckedChanged each feed the current filters into loadReports, whose callback refills
 * complaints and switches between the shimmer, the list and the error panel. Date picks arrive
 * through onDatePicked, which stores them in fromCalendar or toCalendar and, once the other field
 * holds a date, validates the range through onDateChosen and isDateAfter. The static appContext
 * and refreshRequested are shared by every instance.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.SavingAccountComplaintAdapter;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.CommonUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.util.AppUtils;
import app.image.ImageLoader;
import app.widget.ListItemAnimator;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SavingAccountSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    public static final String TAG = SavingAccountSupportFragment.class.getSimpleName();
    /**
     * Static, so its value is shared by all instances; it becomes the first path segment of the
     * request URL, and onCheckedChanged resets it to false before loading.
     */
    public static Boolean refreshRequested = false;
    /**
     * Static, overwritten on every attach with the application context.
     */
    public static Context appContext;
    public LinearLayout filterLayout;
    public ChipGroup filterChips;
    public EditText fromDateView;
    public EditText toDateView;
    public EditText searchView;
    public RecyclerView supportList;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public FloatingActionButton raiseComplaintFab;
    public ArrayList<Object> complaints = new ArrayList<>();
    public SavingAccountComplaintAdapter adapter;
    // Date Picker
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Rebuilt as MM/dd/yyyy in US locale on every onDateChosen call.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Id of the chip checked before the current change, used to re-check it when the group reports
     * no selection; it is -1 until a chip has been checked.
     */
    public int lastCheckedChip = -1;
    // Calendar to set Date on data picker
    public final Calendar fromCalendar = Calendar.getInstance();
    /**
     * Together with fromCalendar, holds the last day picked for each date field; onDatePicked
     * writes it even when the range check later rejects the day.
     */
    public final Calendar toCalendar = Calendar.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context rather than the activity, so this static field doesn't hold the
        // attaching activity; it is used for resources, toasts and the session.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_saving_account_support, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);

        filterChips = view.findViewById(R.id.aeps_support_chip_group);
        filterChips.setSingleSelection(true);

        AppUtils.initField(toDateView);
        // setupAndFindView takes fromDateView as well as the root view; only the returned view,
        // the raise-complaint button, is kept.
        raiseComplaintFab = (FloatingActionButton) AppUtils.setupAndFindView(fromDateView, view, R.id.fabRaiseComplaint);
        // Search View with Done Action
        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        // The search field's clear icon, touch and Done action are handled by separate listener
        // classes, each given this fragment and, for touch and Done, the root view.
        searchView.addTextChangedListener(new SavingAccountSupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        // Tapping a date field goes to its click listener, and text watchers on both date fields
        // react when their text changes.
        fromDateView.setOnClickListener(new FromDateClickListener(this));
        toDateView.setOnClickListener(new ToDateClickListener(this));
        fromDateView.addTextChangedListener(new ChipFilterWatcher(this));
        toDateView.addTextChangedListener(new SavingAccountSupportToDateWatcher(this));
        // Linear Layout for No Data Message and image
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();
        // Initializing Swipe Refresh Layout
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        // RecyclerView Initializing and Handling
        supportList = view.findViewById(R.id.rv_aeps_support_complaints);
        supportList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(supportList, 20, 1, false);
        supportList.setLayoutManager(layoutManager);
        supportList.setItemAnimator(new ListItemAnimator());
        adapter = new SavingAccountComplaintAdapter(view.getContext(), complaints);
        supportList.setAdapter(adapter);
        // Starts in the loading state, with the shimmer visible and the list and error panel
        // hidden, until a loadReports callback switches them.
        errorLayout.setVisibility(View.GONE);
        supportList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // Paging, item clicks and the raise-complaint button are handled by separate listener
        // classes that each receive this fragment.
        supportList.addOnScrollListener(new ReportsScrollListener(this));
        ItemClickSupport.attach(supportList).onItemClickListener = new ComplaintItemClickListener(this);
        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        filterChips.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when both date fields hold text. The search field is cleared first, so a
        // resumed load always sends the search segment as null.
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            AppUtils.resetField(searchView);
            loadReports(refreshRequested, AppUtils.getTrimmedText(searchView), AppUtils.getDateText(fromDateView), AppUtils.getDateText(toDateView), statusForChip(filterChips.getCheckedChipId()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Unlike onResume and onCheckedChanged, this doesn't check that both dates are filled.
        loadReports(refreshRequested, AppUtils.getTrimmedText(searchView), AppUtils.getDateText(fromDateView), AppUtils.getDateText(toDateView), statusForChip(filterChips.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // A checkedId of -1 means the single-selection group lost its selection; re-checking
        // lastCheckedChip keeps one chip selected once any has been checked.
        if (checkedId == -1) {
            group.check(lastCheckedChip);
        } else {
            if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
                refreshRequested = false;
                // The to-date goes through CommonUtils.formatDateMonthDayYearDash here, while
                // onResume and onRefresh use AppUtils.getDateText.
                loadReports(refreshRequested, AppUtils.getTrimmedText(searchView), AppUtils.getDateText(fromDateView), CommonUtils.formatDateMonthDayYearDash(toDateView.getText().toString()).trim(), statusForChip(checkedId));
            } else {
                // Missing dates only produce a toast through appContext; nothing is loaded.
                AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
            }
            // Recorded even when the dates are missing and no load ran, so the chip choice is kept
            // for the next re-check.
            lastCheckedChip = checkedId;
        }
    }

    /**
     * Shows the loading state, then sends a request whose path carries every filter. The callback
     * decides whether the list, the no-data panel or the error panel ends up visible, and it
     * always stops the swipe-refresh spinner.
     */
    public final void loadReports(Boolean refresh, String search, String from, String to, int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            supportList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // Get The Login Credential from Session Manager
            new SessionManager(appContext);
            HashMap<String, String> header = new HashMap<>();
            // A new SessionManager is built with appContext just before the static getToken call
            // and is not kept.
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // The path is base/refresh/search/from/to/status, and an empty filter appends the
            // literal text null. For example, refresh false, search "ab c", empty dates and status
            // 5 give .../false/ab%20c/null/null/5. search, from and to must be non-null, or the
            // call throws into the outer catch.
            StringBuilder finalUrl = new StringBuilder(ApiUrls.SEARCH_USER_SUPPORT_REPORTS)
                    .append("/")
                    .append(refresh)
                    .append("/")
                    .append(search.equalsIgnoreCase("") ? null : Uri.encode(search))
                    .append("/")
                    .append(from.equalsIgnoreCase("") ? null : from)
                    .append("/")
                    .append(to.equalsIgnoreCase("") ? null : to)
                    .append("/")
                    .append(status);

            Log.e(TAG, "searchUserSupportReports: " + finalUrl);

            ApiClient.request(context, finalUrl.toString(), 0, null, params, header, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared on every successful callback before parsing, but the adapter is
                    // notified only when the new list is non-empty; the other branches hide the
                    // list instead.
                    complaints.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccess(response)) {
                                complaints.addAll(ResponseParser.parseSupportComplaints(response.trim()));
                                if (complaints.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    // The view switch is guarded by isShimmerStarted, so a reply
                                    // arriving after the shimmer was already stopped changes the
                                    // data but leaves the visible panels as they were.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        supportList.setVisibility(View.VISIBLE);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    // A successful reply with zero complaints shows the no-data
                                    // panel with the search-not-found message.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        supportList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                // A failure response with no error message shows the something_wrong text
                                // instead.
                                String error = ResponseParser.getErrorMessage(response);
                                if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + error);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    supportList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    // Shows the server's message, or the fallback from above,
                                    // under the Error Occurred title.
                                    showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), error);
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            // A null or empty reply is treated like an empty result and shows the
                            // same no-data panel.
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                supportList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or view errors land here and show the generic warning panel.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            supportList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    // A null error shows the something_wrong text instead.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    // Unlike onSuccess, this path leaves the complaints list as it was.
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        supportList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), error);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the URL or the request throws, for example when a filter
            // string is null.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                supportList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Loads the drawable through ImageLoader into errorImage and fills both text lines; callers
     * make errorLayout visible.
     */
    public final void showError(Drawable drawable, String title, String message) {
        ImageLoader.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(message);
    }

    // Date Picker Settings
    public final void onDateChosen(final EditText dateEdit) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Compared by equals against the two date fields; a field that is neither of them is
        // ignored.
        if (dateEdit.equals(fromDateView)) {
            // The from-date is accepted only when isDateAfter says the to-date text is strictly
            // later. Otherwise a toast asks for a valid date and the field keeps its text.
            if (isDateAfter(AppUtils.formatCalendar(fromCalendar, dateFormat), toDateView.getText().toString().trim())) {
                AppUtils.setDateText(fromCalendar, dateFormat, dateEdit);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (dateEdit.equals(toDateView)) {
            // For the to-date, the from-field text is compared with toCalendar formatted by
            // dateFormat and then by CommonUtils.formatDateDayMonthNameYear.
            if (isDateAfter(AppUtils.getTrimmedText(fromDateView), CommonUtils.formatDateDayMonthNameYear(dateFormat.format(toCalendar.getTime())))) {
                AppUtils.setDateText(toCalendar, dateFormat, dateEdit);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    /** A picked day goes into the field's calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == fromDateView ? fromCalendar : toCalendar).setTime(day.getTime());
        // While the other field is still empty there is nothing to compare, so the picked day is
        // written through AppUtils.setDateText with an MM/dd/yyyy format and no check.
        if (AppUtils.isEmpty(field == fromDateView ? toDateView : fromDateView)) {
            AppUtils.setDateText(day, new SimpleDateFormat("MM/dd/yyyy", Locale.US), field);
        } else {
            onDateChosen(field);
        }
    }

    /**
     * Parses both strings as day, short month name and year in US locale and returns true only
     * when the second argument is strictly later than the first. Equal days, a string that fails
     * to parse or a null argument all return false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            // The second argument is parsed into startingDate and the first into enddate, so the
            // names run opposite to the comparison made below.
            Date startingDate = df.parse(endDate);
            Date enddate = df.parse(startDate);

            if (startingDate.after(enddate)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps the checked chip id to the status number sent as the last URL segment: all gives 0,
     * closed 6, in progress 7 and open 5. Any other id, including -1 for none, gives 0.
     */
    public final int statusForChip(int checkedChipId) {
        if (checkedChipId == R.id.aeps_support_chip_all) {
            return 0;
        } else if (checkedChipId == R.id.aeps_support_chip_closed) {
            return 6;
        } else if (checkedChipId == R.id.aeps_support_chip_inprogress) {
            return 7;
        } else if (checkedChipId == R.id.aeps_support_chip_open) {
            return 5;
        } else {
            return 0;
        }
    }
}
