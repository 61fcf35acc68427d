/*
 * Lists payout support complaints fetched from the server, filtered by search text, a from/to date
 * range and a status chip. onViewCreated finds the views, starts the shimmer placeholder and gives
 * the search field, date fields, list and button listener objects built with a reference to this
 * fragment. loadReports puts the filter values into a path-style URL, and its callback switches
 * the screen between shimmer, list and error panel. The static appContext is set in onAttach and
 * used by loadReports, showError and the adapter, so those calls need the fragment attached.
 * onDatePicked and pickDate accept a date only if from stays strictly before to.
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

import app.adapter.PayoutSupportAdapter;
import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.AppUtils;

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

public class PayoutSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    /**
     * Static, so every instance shares it and it holds the last attached context. It is set in
     * onAttach, which runs before onViewCreated builds the adapter with it.
     */
    public static Context appContext;
    public static final String TAG = PayoutSupportFragment.class.getSimpleName();
    public static Activity activity;

    /**
     * The adapter is given this list once. loadReports clears and refills the same list, so the
     * adapter sees new data without being replaced.
     */
    public ArrayList<Object> reports = new ArrayList<>();
    public PayoutSupportAdapter reportAdapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView reportList;

    public EditText searchEdit;
    public ShimmerFrameLayout shimmerView;
    public SwipeRefreshLayout swipeRefresh;

    public EditText fromDateEdit, toDateEdit;
    public LinearLayout errorLayout,filterLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitleView;
    public MaterialTextView errorSubtitleView;
    public ChipGroup statusChips;
    /**
     * Id of the last chip accepted by onCheckedChanged, or -1 before any. When a chip is
     * unchecked, the group is forced back to this id.
     */
    public int selectedChip = -1;
    /**
     * Rebuilt with the MM/dd/yyyy pattern on every pickDate call, so nothing else has to set it
     * first.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Sent as the first path segment of the report URL. onCheckedChanged resets it to false, and
     * because it is static the value outlives the fragment instance.
     */
    public static Boolean filterFlag = false;
    /**
     * fromCalendar and toCalendar hold the last day picked for each field. onDatePicked writes
     * them before pickDate reads them.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;

    public FloatingActionButton raiseComplaintFab;


    public PayoutSupportFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payout_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDateEdit = view.findViewById(R.id.aeps_support_to_date);
        fromDateEdit = view.findViewById(R.id.aeps_support_from_date);
        statusChips = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection lets unchecking the only checked chip produce NO_ID in onCheckedChanged.
        statusChips.setSingleSelection(true);

        AppUtils.setupDateField(toDateEdit);

        // The returned view, found under fabRaiseComplaint, is cast to FloatingActionButton, so
        // that id must belong to one.
        raiseComplaintFab = (FloatingActionButton) AppUtils.setupDateFieldAndFind(fromDateEdit, view, R.id.fabRaiseComplaint);

        searchEdit = view.findViewById(R.id.aeps_support_search_view);
        searchEdit.setTextIsSelectable(false);
        searchEdit.addTextChangedListener(new PayoutSupportClearIconWatcher(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this, view));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        fromDateEdit.setOnClickListener(new FromDateClickListener(this));
        toDateEdit.setOnClickListener(new ToDateClickListener(this));
        fromDateEdit.addTextChangedListener(new ChipFormWatcher(this));
        toDateEdit.addTextChangedListener(new ReportFilterTextWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleView = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitleView = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerView = view.findViewById(R.id.aeps_shimmer_support);
        shimmerView.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        reportList = view.findViewById(R.id.rv_aeps_support_complaints);

        reportList.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(reportList, 20, 1, false);
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        // appContext is already set here because onAttach runs before onViewCreated.
        reportAdapter = new PayoutSupportAdapter(appContext, reports);
        reportList.setAdapter(reportAdapter);
        // Start state: list and error panel hidden and shimmer shown, until a loadReports callback
        // picks what to display.
        errorLayout.setVisibility(View.GONE);
        reportList.setVisibility(View.GONE);
        shimmerView.setVisibility(View.VISIBLE);
        reportList.addOnScrollListener(new RecyclerScrollListener(this));
        // attach returns a helper whose onItemClickListener field is assigned directly.
        ItemClickSupport.attach(reportList).onItemClickListener = new ItemClickListener(this);
        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        statusChips.setOnCheckedChangeListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both statics are overwritten by whichever instance attaches last.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume reloads only when isEmpty holds for neither date field.
        if (!AppUtils.isEmpty(fromDateEdit) && !AppUtils.isEmpty(toDateEdit)) {
            // The search field is cleared before it is read, so a resume reloads with no search
            // text but keeps the dates and the checked status.
            AppUtils.clearText(searchEdit);
            loadReports(filterFlag, AppUtils.fieldString(searchEdit), AppUtils.fieldString(fromDateEdit), AppUtils.fieldString(toDateEdit),
                    chipIdToStatus(statusChips.getCheckedChipId()));
        }

    }

    @Override
    public void onRefresh() {
        // Unlike onResume, a swipe refresh neither checks the date fields nor clears the search
        // text; it sends whatever the fields hold.
        loadReports(filterFlag, AppUtils.fieldString(searchEdit), AppUtils.fieldString(fromDateEdit), AppUtils.fieldString(toDateEdit),
                chipIdToStatus(statusChips.getCheckedChipId()));
    }


    /**
     * Resets the screen to the shimmer state, then requests the reports. Each callback outcome
     * stops the shimmer and the swipe spinner, then shows either the list or the error panel.
     * Example: filterFlag false, empty search, empty dates and status 5 give supportReportsUrl +
     * "/false/null/null/null/5". Each empty string is swapped for null, and string concatenation
     * writes null as the text null.
     */
    public final void loadReports(Boolean filterFlag, String searchText, String fromDate, String toDate, int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            reportList.setVisibility(View.GONE);
            shimmerView.setVisibility(View.VISIBLE);
            shimmerView.startShimmer();
            // The instance is built and discarded; the token below comes from the static getToken
            // called after it.
            new SessionManager(appContext);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> param = new HashMap<>();
            // Only the search text goes through Uri.encode, so "a b" is sent as a%20b; the dates
            // go into the path as typed.
            String searchUrl = ApiUrls.supportReportsUrl + "/" + filterFlag + "/" + (searchText.equalsIgnoreCase("") ?
                    null : Uri.encode(searchText)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) +
                    "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;

            Log.e(TAG, "searchUserSupportReports: " + searchUrl);
            // param stays empty because every filter travels in the URL path.
            ApiClient.request(appContext, searchUrl, 0, null, param, header, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared on every success. Only the non-empty branch calls
                    // notifyDataSetChanged, and every other branch hides the list.
                    reports.clear();
                    try {
                        // A null or empty body is shown as no matching data, not as an error.
                        if (response == null || response.equalsIgnoreCase("")) {
                            Log.e(TAG, "onSuccess: null response");
                            // The shimmer is stopped and hidden only if it is running; every
                            // branch below repeats this same reset.
                            if (shimmerView.isShimmerStarted()) {
                                shimmerView.stopShimmer();
                                shimmerView.setVisibility(View.GONE);
                            }
                            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            reportList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data),
                                    appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                            return;
                        }
                        Log.e("onSuccessResponse: ", response);
                        // If the response is invalid and carries no error message, the something_wrong text
                        // is shown instead.
                        if (!ResponseParser.isValidResponse(response)) {
                            String errorMsg = ResponseParser.getErrorMessage(response);
                            if (errorMsg == null) errorMsg = appContext.getResources().getString(R.string.something_wrong);
                            Log.e(TAG, "onSuccess: " + errorMsg);
                            if (shimmerView.isShimmerStarted()) {
                                shimmerView.stopShimmer();
                                shimmerView.setVisibility(View.GONE);
                            }
                            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            reportList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                                    errorMsg);
                            return;
                        }
                        // The trimmed body is parsed into ComplaintItem objects. A parse exception
                        // falls to the catch below, which shows the generic error.
                        reports.addAll(ResponseParser.list(response.trim(), app.model.ComplaintItem.class));
                        // An empty parsed list gets the same no-data panel as an empty body.
                        if (reports.size() > 0) {
                            reportAdapter.notifyDataSetChanged();
                            if (shimmerView.isShimmerStarted()) {
                                shimmerView.stopShimmer();
                                shimmerView.setVisibility(View.GONE);
                            }
                            errorLayout.setVisibility(View.GONE);
                            reportList.setVisibility(View.VISIBLE);
                            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                        } else {
                            if (shimmerView.isShimmerStarted()) {
                                shimmerView.stopShimmer();
                                shimmerView.setVisibility(View.GONE);
                            }
                            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            reportList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data),
                                    appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response ends in the something_wrong
                        // panel, with the shimmer and the spinner still stopped.
                        e.printStackTrace();
                        if (shimmerView.isShimmerStarted()) {
                            shimmerView.stopShimmer();
                            shimmerView.setVisibility(View.GONE);
                        }
                        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                        reportList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                                appContext.getResources().getString(R.string.something_wrong));
                    }
                }

                @Override
                public void onError(String error) {
                    // The raw error is logged before a null one is replaced.
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    // A null error shows the something_wrong text instead.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerView.isShimmerStarted()) {
                        shimmerView.stopShimmer();
                        shimmerView.setVisibility(View.GONE);
                    }
                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                    reportList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                            error);
                }
            });
        } catch (Exception e) {
            // Covers failures while building the request. For example, a null searchText throws on
            // equalsIgnoreCase and lands here with the something_wrong text.
            e.printStackTrace();
            if (shimmerView.isShimmerStarted()) {
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
            }
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
            reportList.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showError(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred),
                    appContext.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only fills the panel; callers make errorLayout visible themselves. Glide loads the drawable
     * into errorImage through appContext.
     */
    public final void showError(Drawable icon, String title, String subTitle) {
        Glide.with(appContext).load(icon).into(errorImage);
        errorTitleView.setText(title);
        errorSubtitleView.setText(subTitle);

    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID means the checked chip was unchecked. The previous id is passed back to group.check,
        // with no reload and selectedChip left unchanged.
        if (checkedId == View.NO_ID) {
            group.check(selectedChip);
            return;
        }
        // Both dates are required, and filterFlag is reset to false before the reload.
        if (!AppUtils.isEmpty(fromDateEdit) && !AppUtils.isEmpty(toDateEdit)) {
            filterFlag = false;
            // Here the to date goes through formatDateMonthDayYearDash and trim, while onResume
            // and onRefresh send the field text unchanged.
            loadReports(filterFlag, AppUtils.fieldString(searchEdit), AppUtils.fieldString(fromDateEdit),
                    DateUtils.formatDateMonthDayYearDash(toDateEdit.getText().toString()).trim(), chipIdToStatus(checkedId));
        } else {
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        }
        // Reached on both branches, so a chip checked while a date is empty still becomes the one
        // restored on a later NO_ID.
        selectedChip = checkedId;

    }

    /**
     * Maps a chip id to the status segment of the URL: all 0, open 5, closed 6, in progress 7. Any
     * other id also gives 0, the same as all, including NO_ID when nothing is checked.
     */
    public final int chipIdToStatus(int chipId) {
        if (chipId == R.id.aeps_support_chip_all) {
            return 0;
        } else if (chipId == R.id.aeps_support_chip_closed) {
            return 6;
        } else if (chipId == R.id.aeps_support_chip_inprogress) {
            return 7;
        } else if (chipId == R.id.aeps_support_chip_open) {
            return 5;
        }
        return 0;
    }

    /** A picked day goes into the field's calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == fromDateEdit ? fromCalendar : toCalendar).setTime(day.getTime());
        // When the other field is still empty there is nothing to compare, so the date is written
        // straight into the field as MM/dd/yyyy.
        if (AppUtils.isEmpty(field == fromDateEdit ? toDateEdit : fromDateEdit)) {
            AppUtils.setDateText(day, new SimpleDateFormat("MM/dd/yyyy", Locale.US), field);
        } else {
            // pickDate compares using the calendar set just above, so that assignment must come
            // first.
            pickDate(field);
        }
    }

    /**
     * Accepts a picked date only if it keeps from strictly before to. Otherwise
     * Please_enter_valid_Date goes to AppUtils.showToast and the field is left as it was.
     */
    public final void pickDate(EditText dateEdit) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateEdit.equals(fromDateEdit)) {
            // From field: accepted only when the to field's text is a later date than fromCalendar
            // formatted with dateFormat.
            if (isDateAfter(AppUtils.formatCalendar(fromCalendar, dateFormat), toDateEdit.getText().toString().trim())) {
                AppUtils.setDateText(fromCalendar, dateFormat, dateEdit);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (dateEdit.equals(toDateEdit)) {
            // To field: toCalendar is formatted as MM/dd/yyyy, converted by
            // formatDateDayMonthNameYear, and must be later than the from field's text. A to date
            // equal to the from date gives false and is rejected.
            if (isDateAfter(AppUtils.fieldString(this.fromDateEdit), DateUtils.formatDateDayMonthNameYear(dateFormat.format(toCalendar.getTime())))) {
                AppUtils.setDateText(toCalendar, dateFormat, dateEdit);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    // True when the second argument's date falls after the first argument's date.
    public static boolean isDateAfter(String endDate, String startDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            // The second argument is parsed as date1 and the first as date2, so the result is true
            // only when the second is later. A second date one day later gives true; the same day
            // gives false.
            Date date1 = df.parse(startDate);
            Date date2 = df.parse(endDate);
            if (date1.after(date2)) {
                return true;
            }
        } catch (Exception ex) {
        }
        // Parse failures are caught silently and reach here, so unparsable text counts the same as
        // a date that is not later.
        return false;
    }
}
