/*
 * Shows a searchable, filterable list of support complaints fetched from a server, with a loading
 * placeholder, a pull-to-refresh spinner and an error panel. onViewCreated wires up the search
 * box, the from and to date fields, the status chips, the list and the refresh control. onResume,
 * a pull to refresh and a chip change each read the current filters and call loadReports.
 * loadReports sends the filters as URL path segments with a Bearer token, then in its callback
 * refills complaints and swaps the placeholder for the list or the error panel. Picked dates pass
 * through onDatePicked, which accepts the second date only if it keeps the range ordered by
 * isDateAfter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import common.Helpers;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The fragment is its own refresh and chip-change listener, so a pull on the list and a chip tap
 * both end in loadReports through onRefresh and onCheckedChanged.
 */
public class SearchableListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    
    public static final String TAG = SearchableListFragment.class.getSimpleName();
    /**
     * Static and set in onAttach, so every instance sees the activity and context of whichever
     * instance attached most recently.
     */
    public static Activity activity;
    public static Context appContext;
    /**
     * Static, so its value outlives this instance; onCheckedChanged resets it to false before each
     * chip-driven load.
     */
    public static Boolean includeResolved = false;
    public EditText searchView;
    public EditText fromDateField;
    public EditText toDateField;
    /**
     * Cleared and refilled by each successful response in loadReports; it is handed to the adapter
     * in onViewCreated and followed by notifyDataSetChanged when non-empty.
     */
    public ArrayList<Object> complaints = new ArrayList<>();
    public RecyclerView complaintsList;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public AepsSupportComplaintAdapter complaintAdapter;
    public ChipGroup statusChips;
    /**
     * Starts as View.NO_ID and is updated at the end of onCheckedChanged, so it holds the chip to
     * restore when a tap unchecks the current one.
     */
    public int lastCheckedChip = View.NO_ID;
    public LinearLayout filterLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ShimmerFrameLayout shimmerLayout;
    public FloatingActionButton raiseComplaintFab;
    public SimpleDateFormat dateFormat;
    /**
     * Holds the last picked day; onDatePicked writes it and validateAndSetDate reads it, so the
     * two must run in that order.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // appContext must be set here, before onViewCreated, because the adapter and every later
        // resource lookup use it.
        appContext = context;
        activity = getActivity();
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dth_support, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
        
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        // The filter row is forced visible whatever the layout declares.
        filterLayout.setVisibility(View.VISIBLE);
        toDateField = view.findViewById(R.id.aeps_support_to_date);
        Helpers.setUpDateField(toDateField);
        fromDateField = view.findViewById(R.id.aeps_support_from_date);
        
        statusChips = view.findViewById(R.id.aeps_support_chip_group);
        // With single selection, one chip is checked at a time; onCheckedChanged restores it if a
        // tap leaves none checked.
        statusChips.setSingleSelection(true);
        
        // The result is cast to EditText, so the view with this id must be an EditText or the cast
        // throws.
        searchView = (EditText) Helpers.setUpAndFindView(fromDateField, view, R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new DthSupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        fromDateField.setOnClickListener(new FromDateClickListener(this));
        
        toDateField.setOnClickListener(new ToDateClickListener(this));
        fromDateField.addTextChangedListener(new ChipFormTextWatcher(this));
        toDateField.addTextChangedListener(new PasswordWatcher(this));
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
        complaintsList = view.findViewById(R.id.rv_aeps_support_complaints);
        // Fixed size tells RecyclerView that adapter changes do not change its own bounds, so
        // refills skip a relayout of the list view itself.
        complaintsList.setHasFixedSize(true);
        layoutManager = Helpers.createLayoutManager(complaintsList, 20, 1, false);
        complaintsList.setLayoutManager(layoutManager);
        complaintsList.setItemAnimator(new DefaultItemAnimator());
        // Built with the complaints list, which loadReports clears and refills before it notifies
        // this adapter.
        complaintAdapter = new AepsSupportComplaintAdapter(appContext, complaints);
        complaintsList.setAdapter(complaintAdapter);
        // Initial state until the first response: placeholder shown, list and error panel hidden.
        errorLayout.setVisibility(View.GONE);
        complaintsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        complaintsList.addOnScrollListener(new RecyclerScrollListener(this));
        ItemClickSupport.attach(complaintsList).onItemClickListener = new ItemClickListener(this);
        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        // The chip listener is attached last, once every view it reads is already assigned.
        statusChips.setOnCheckedChangeListener(this);
    }
    
    /**
     * Shows the loading placeholder and hides the list and error panel, then requests the reports.
     * Every outcome stops the refresh spinner. The list or error panel only replaces the
     * placeholder when shimmerLayout.isShimmerStarted() returns true.
     */
    public final void loadReports(Boolean includeResolved, String searchValue, String fromDate, String toDate, int statusChip) {
        // Every branch below that updates the panels does so only while the shimmer is running. A
        // response that arrives after another has stopped it changes complaints but leaves the
        // visible panel as it is.
        try {
            errorLayout.setVisibility(View.GONE);
            complaintsList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            // The token is read through the static SessionManager.getToken() after a
            // SessionManager is built with appContext; the instance itself is not kept.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> parameters = new HashMap<>();
            // Empty filters are sent as the literal "null" path segment
            String url = ApiUrls.SEARCH_SUPPORT_REPORTS + "/" + includeResolved + "/" + (searchValue.equalsIgnoreCase("") ? null : Uri.encode(searchValue)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + statusChip;
            Log.e(TAG, "searchUserSupportReports: " + url);
            // The parameter map is empty; the filters travel only in the URL path.
            ApiClient.request(appContext, url, 0, null, parameters, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String successResponse) {
                    // Clearing on every success makes results replace the previous search instead
                    // of being appended to it.
                    complaints.clear();
                    try {
                        // A null or blank body is treated like an empty result and shows the
                        // no-data panel, not an error.
                        if (successResponse == null || successResponse.equalsIgnoreCase("")) {
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                complaintsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        } else {
                            Log.e("onSuccessResponse: ", successResponse);
                            if (ResponseParser.isSuccess(successResponse)) {
                                // The body is trimmed before parsing, while isSuccess above was
                                // given it untrimmed.
                                complaints.addAll(ResponseParser.parseComplaints(successResponse.trim()));
                                if (complaints.size() > 0) {
                                    // The adapter is notified only in this non-empty branch; the
                                    // empty branch below hides the list and shows the no-data
                                    // panel instead.
                                    complaintAdapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        complaintsList.setVisibility(View.VISIBLE);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        complaintsList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                // A failed response shows its own server message as the subtitle,
                                // under the warning icon and the Error_Occurred title; the panels
                                // change only when that message is not null.
                                String msg = ResponseParser.getMessage(successResponse);
                                if (msg != null) {
                                    Log.e(TAG, "onSuccess: " + msg);
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        complaintsList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), msg);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            complaintsList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }
                
                @Override
                public void onError(String errorResponse) {
                    Helpers.logError("onErrorResponse: ", errorResponse, TAG);
                    // A null error shows the something_wrong text instead.
                    if (errorResponse == null) errorResponse = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        complaintsList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), errorResponse);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                complaintsList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }
    
    /**
     * Only fills in the icon and texts; each caller sets the panels' visibility itself before
     * calling it.
     */
    public final void showErrorState(Drawable drawable, String title, String subTitle) {
        // Glide loads the drawable into errorImage.
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }
    
    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return to the screen only when both dates hold text, so a first visit with
        // empty dates shows no list until a refresh or chip tap.
        if (!Helpers.isEmpty(fromDateField) && !Helpers.isEmpty(toDateField)) {
            Helpers.refreshField(searchView);
            loadReports(includeResolved, Helpers.readText(searchView), Helpers.readDateText(fromDateField), Helpers.readDateText(toDateField), mapChipToStatus(statusChips.getCheckedChipId()));
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    public final void validateAndSetDate(EditText dateField) {
        // The format is rebuilt on each call; the to-date branch formats calendar with it as
        // month/day/year before AppUtils.toDisplayDate converts the result.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // EditText does not override equals, so this is a reference check that picks which field
        // was set.
        if (dateField.equals(fromDateField)) {
            // For the from field the picked day must be strictly before the current to date. Both
            // strings must parse as dd MMM yyyy, or isDateAfter returns false and the toast
            // appears.
            if (isDateAfter(Helpers.formatCalendar(calendar, dateFormat), toDateField.getText().toString().trim())) {
                Helpers.setFormattedDate(calendar, dateFormat, dateField);
            } else {
                Helpers.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (dateField.equals(toDateField)) {
            // For the to field the picked day must be strictly after the current from date; an
            // equal day is rejected with the toast.
            if (isDateAfter(Helpers.readText(fromDateField), AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                Helpers.setFormattedDate(calendar, dateFormat, dateField);
            } else {
                Helpers.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }
    
    /**
     * Returns true only when endDate parses to a moment strictly after startDate, both in dd MMM
     * yyyy with US month names. Note dStart comes from endDate. For example, an end one day later
     * gives true, the same day gives false, and a null or unparseable string gives false through
     * the caught exception.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(myFormatString, Locale.US);
            Date dStart = simpleDateFormat.parse(endDate);
            Date dStop = simpleDateFormat.parse(startDate);
            if (dStart.after(dStop)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
    
    @Override
    public void onRefresh() {
        // Unlike onResume, a pull to refresh loads even when the date fields are empty; empty
        // filters become the literal null segments.
        loadReports(includeResolved, Helpers.readText(searchView), Helpers.readDateText(fromDateField), Helpers.readDateText(toDateField), mapChipToStatus(statusChips.getCheckedChipId()));
    }
    
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Single selection must never end up empty: restore the previous chip
        if (checkedId == View.NO_ID) {
            // Re-checking the previous chip fires this listener again with that id, which then
            // reloads as for a normal tap.
            group.check(lastCheckedChip);
            return;
        }
        if (!Helpers.isEmpty(fromDateField) && !Helpers.isEmpty(toDateField)) {
            includeResolved = false;
            // The to date here is converted with AppUtils.toApiDate from the raw field text and
            // trimmed, while the other callers read it through Helpers.readDateText.
            loadReports(includeResolved, Helpers.readText(searchView), Helpers.readDateText(fromDateField), AppUtils.toApiDate(toDateField.getText().toString()).trim(), mapChipToStatus(checkedId));
        } else {
            Helpers.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        }
        // The chip is recorded even when the toast was shown, so a later deselection restores this
        // chip.
        lastCheckedChip = checkedId;
    }
    
    /**
     * Maps a chip id to the status code sent as the last URL segment. For example, the closed chip
     * gives 6. Any id not listed, including View.NO_ID, gives 0, the same as the all chip.
     */
    public final int mapChipToStatus(int chipId) {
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

    /** A picked day goes into calendar; once the other date is set it is checked against it (validateAndSetDate), else written as it is. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        calendar.setTime(day.getTime());
        // Picks the opposite date field; if it is still blank there is nothing to compare against,
        // so the base class handles the pick.
        if ((field == fromDateField ? toDateField : fromDateField).getText().toString().trim().isEmpty()) {
            super.onDatePicked(field, day);
        } else {
            validateAndSetDate(field);
        }
    }
}
