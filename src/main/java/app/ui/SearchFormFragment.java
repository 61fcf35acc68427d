/*
 * Shows a list of support complaints, filtered by a date range, a free-text query and a single
 * status chip. onViewCreated binds the views and attaches the listeners, each of which receives
 * this fragment. onResume, swipe-to-refresh and chip changes each call loadReports. loadReports
 * builds a path-style URL from the filters and sends it with a bearer token. Its callbacks refill
 * the shared items list and switch the screen between the shimmer placeholder, the list and the
 * error panel. appContext, activity and searchFlag are static, so every instance of the class
 * shares them, and appContext must be set by onAttach before any load or toast reads it.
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

import common.helpers.AppUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.adapter.AepsSupportComplaintAdapter;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SearchFormFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    /**
     * Tag for the Log.e calls in loadReports and for AppUtils.logError in onError.
     */
    public static final String logTag = SearchFormFragment.class.getSimpleName();
    /**
     * Set in onAttach; loadReports, its callbacks, showError, pickDate and the toasts all read it,
     * and the adapter is built with it.
     */
    public static Context appContext;
    public static Activity activity;
    /**
     * Sent as the first path segment of the search URL; onCheckedChanged resets it to false before
     * a chip-driven load, and because it is static the value survives across instances.
     */
    public static Boolean searchFlag = false;
    public LinearLayout filterLayout;
    public EditText toDateField;
    public EditText fromDateField;
    public EditText searchView;
    public FloatingActionButton raiseComplaintFab;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView reportsRecyclerView;
    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter adapter;
    public SimpleDateFormat dateFormat;
    /**
     * onViewCreated passes this same list object to the adapter, and loadReports clears and
     * refills it in place before calling notifyDataSetChanged.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ChipGroup filterChipGroup;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Last chip id that was actively selected; it starts at -1, which is the same value as
     * View.NO_ID, until the first real selection.
     */
    public int lastCheckedChipId = -1;
    /**
     * Created with the current time; pickDate formats it as the candidate date for whichever field
     * is being set.
     */
    public final Calendar calendar = Calendar.getInstance();

    // True only when endDate lies strictly after startDate (both "dd MMM yyyy").
    public static boolean isDateAfter(String startDate, String endDate) {
        // Every parse failure is caught, including a null, empty or differently formatted string,
        // and yields false, so a missing date never counts as "after".
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            // Locale.US keeps the MMM month abbreviations in English whatever the device locale
            // is.
            Date date1 = df.parse(endDate);
            Date startingDate = df.parse(startDate);

            // Equal dates return false, because Date.after is strict.
            if (date1.after(startingDate))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Swipe-to-refresh re-runs the query with the current field contents, the current searchFlag
     * and the checked chip, formatting both dates through AppUtils.formattedDate.
     */
    @Override
    public void onRefresh() {
        loadReports(searchFlag, AppUtils.trimmedText(searchView),
                AppUtils.formattedDate(fromDateField),
                AppUtils.formattedDate(toDateField),
                chipIdToStatus(filterChipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(@NonNull ChipGroup chipGroup, int checkedChipId) {
        // NO_ID arrives when the single selected chip is unchecked, which leaves the group with no
        // selection.
        if (checkedChipId != View.NO_ID) {
            // A chip change loads only when both date fields hold text; otherwise the user gets a
            // toast and nothing is sent.
            if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
                searchFlag = false;
                // Unlike onRefresh and onResume, the to-date here is converted with
                // DateUtils.formatDateMonthDayYearDash and then trimmed.
                loadReports(searchFlag, AppUtils.trimmedText(searchView),
                        AppUtils.formattedDate(fromDateField),
                        DateUtils.formatDateMonthDayYearDash(toDateField.getText().toString()).trim(),
                        chipIdToStatus(checkedChipId));
            } else {
                AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
            }
            // Updated even when the dates were missing, so the chip the user picked stays the one
            // restored later.
            lastCheckedChipId = checkedChipId;
        } else {
            // Keep one chip selected: re-check the previous one when the selection is cleared.
            chipGroup.check(lastCheckedChipId);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The context and activity are stored in static fields, so they outlive this instance
        // until another attach replaces them.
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
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_matm_help_support, container, false);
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
        // On each resume, the list reloads only when both date fields are filled; with an empty
        // field, the shimmer set up in onViewCreated stays on screen.
        super.onResume();
        if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
            AppUtils.prepareSearchField(searchView);
            loadReports(searchFlag, AppUtils.trimmedText(searchView),
                    AppUtils.formattedDate(fromDateField),
                    AppUtils.formattedDate(toDateField),
                    chipIdToStatus(filterChipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must be looked up here before any listener or load uses them; onResume runs after
        // this method and dereferences fromDateField, toDateField and searchView.
        super.onViewCreated(view, savedInstanceState);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDateField = view.findViewById(R.id.aeps_support_to_date);
        fromDateField = view.findViewById(R.id.aeps_support_from_date);
        filterChipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection lets onCheckedChanged treat the checked id as the one active status
        // filter.
        filterChipGroup.setSingleSelection(true);

        AppUtils.setUpDateField(toDateField);

        raiseComplaintFab = (FloatingActionButton) AppUtils.setUpAndFindView(fromDateField, view, R.id.fabRaiseComplaint);

        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);

        // The search listeners receive the fragment and the root view so that they can call back
        // into it.
        searchView.addTextChangedListener(new SearchClearTextWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));
        // Text watchers on both date fields react to typed or picked dates after the click
        // listeners open the pickers.
        fromDateField.addTextChangedListener(new MatmSupportFromDateWatcher(this));
        toDateField.addTextChangedListener(new FillAllFieldsWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        // The refresh spinner cycles through the accent, primary and primary-dark colours.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        reportsRecyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        reportsRecyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(reportsRecyclerView, 20, RecyclerView.VERTICAL, false);
        reportsRecyclerView.setLayoutManager(layoutManager);
        reportsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created with appContext, so onAttach must already have run; it renders
        // whatever loadReports puts into items.
        adapter = new AepsSupportComplaintAdapter(appContext, items);
        reportsRecyclerView.setAdapter(adapter);
        // The starting state shows only the shimmer; the list and the error panel stay hidden
        // until the first load settles.
        errorLayout.setVisibility(View.GONE);
        reportsRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        reportsRecyclerView.addOnScrollListener(new ComplaintListListener(this));

        // Item taps in the list are routed through ItemClickSupport to a listener that holds this
        // fragment.
        ItemClickSupport.attach(reportsRecyclerView).onItemClickListener =
                new EkycDelayedTask(this);

        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));

        // The chip listener is registered last, so the setup above triggers no load through it.
        filterChipGroup.setOnCheckedChangeListener(this);
    }

    public final void loadReports(Boolean searchFlag, String query, String fromDate, String toDate, int complaintStatus) {
        try {
            // Every load first returns to the placeholder state and restarts the shimmer; the
            // callbacks below check isShimmerStarted before they switch views, so this restart is
            // what lets them show a result.
            errorLayout.setVisibility(View.GONE);
            reportsRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            // Each request reads the token afresh from SessionManager and sends it as a Bearer
            // Authorization header.
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();

            // Empty filter values are sent as the literal path segment "null".
            String url = ApiUrls.SEARCH_SUPPORT_REPORTS_URL + "/" +
                    searchFlag + "/" +
                    (query.equalsIgnoreCase("") ? null : Uri.encode(query)) + "/" +
                    (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" +
                    (toDate.equalsIgnoreCase("") ? null : toDate) + "/" +
                    complaintStatus;

            Log.e(logTag, "searchUserSupportReports: " + url);

            // The request goes out with mode 0, a null body, an empty params map and the header
            // map; the result arrives in one of the two callbacks below.
            ApiClient.sendRequest(appContext,
                    url,
                    0,
                    null,
                    params,
                    headers,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The old results are dropped at the start of every successful reply,
                            // before the body is checked or parsed.
                            items.clear();
                            try {

                                if (response != null && !response.equalsIgnoreCase("")) {
                                    Log.e("onSuccessResponse: ", response);

                                    boolean success = ResponseParser.isSuccess(response);
                                    // Only a reply that ResponseParser reports as successful is
                                    // parsed into rows; every other reply goes to the error
                                    // branch.
                                    if (success) {
                                        items.addAll(ResponseParser.parseReports(response.trim()));

                                        // A successful reply with zero rows is treated like an
                                        // empty search and shows the no-data panel instead of an
                                        // empty list.
                                        if (items.size() > 0) {

                                            adapter.notifyDataSetChanged();

                                            // The view switch runs only while the shimmer is
                                            // active, which loadReports ensures before sending the
                                            // request.
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.GONE);
                                                reportsRecyclerView.setVisibility(View.VISIBLE);
                                            }

                                            // The pull-to-refresh spinner is stopped in every
                                            // outcome, so a refresh never stays spinning.
                                            if (swipeRefresh.isRefreshing()) {
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        } else {
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                reportsRecyclerView.setVisibility(View.GONE);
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
                                        // The server's error message becomes the panel subtitle.
                                        String error = ResponseParser.getErrorMessage(response);
                                        // When the failure response carries no message, the something_wrong
                                        // text is shown instead.
                                        if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                                        Log.e(logTag, "onSuccess: " + error);

                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            reportsRecyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                                    appContext.getResources().getString(R.string.Error_Occurred),
                                                    error);
                                        }

                                        if (swipeRefresh.isRefreshing()) {
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }
                                } else {
                                    // A null or empty body shows the same no-data panel as a
                                    // result with zero rows, not an error.
                                    Log.e(logTag, "onSuccess: null response");

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportsRecyclerView.setVisibility(View.GONE);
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
                                // Any exception thrown while parsing ends in the generic error
                                // panel rather than crashing the callback.
                                e.printStackTrace();

                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportsRecyclerView.setVisibility(View.GONE);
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
                            // Transport or server errors reported by ApiClient arrive here instead
                            // of in onSuccess.
                            AppUtils.logError("onErrorResponse: ", error, logTag);

                            // A null error shows the something_wrong text instead.
                            if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportsRecyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                        appContext.getResources().getString(R.string.Error_Occurred),
                                        error);
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request, such as a null query,
            // filter or date string reaching equalsIgnoreCase, land here and show the generic
            // error panel.
            e.printStackTrace();

            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportsRecyclerView.setVisibility(View.GONE);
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
     * The parameters shadow the errorTitle and errorSubTitle fields, which is why the assignments
     * go through this.
     */
    public final void showError(Drawable drawable, String errorTitle, String errorSubTitle) {
        // Glide loads the drawable into the panel image, using appContext for its request
        // lifecycle.
        Glide.with(appContext).load(drawable).into(errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }

    /**
     * Validates the date held in calendar against the opposite field and writes it into editText
     * only when the range stays strictly increasing; otherwise the field is left unchanged and a
     * toast is shown.
     */
    public final void pickDate(EditText editText) {

        // Rebuilt on each call and kept in the field; setFormattedDate writes the accepted date
        // with this MM/dd/yyyy pattern.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // Views are compared with equals, which for views means the same instance, so editText
        // must be one of the two bound fields.
        if (editText.equals(fromDateField)) {

            // The from-date is accepted only when the current to-date text lies strictly after the
            // candidate, so an empty to-date field, or one that isDateAfter cannot parse, rejects
            // it.
            if (isDateAfter(AppUtils.formatCalendar(calendar, dateFormat), toDateField.getText().toString().trim())) {
                AppUtils.setFormattedDate(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (editText.equals(toDateField)) {

            // The candidate to-date is first converted to the day-month-name-year form that
            // isDateAfter parses, and it is accepted only when it falls strictly after the
            // from-date.
            if (isDateAfter(AppUtils.trimmedText(fromDateField), DateUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                AppUtils.setFormattedDate(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    // Maps the selected filter chip to the complaint status code sent to the server.
    public final int chipIdToStatus(int checkedChipId) {
        int complaintStatus;
        // For example, the closed chip gives 6, in-progress gives 7, open gives 5, and the all
        // chip gives 0.
        if (checkedChipId == R.id.aeps_support_chip_all) {
            complaintStatus = 0;
        } else if (checkedChipId == R.id.aeps_support_chip_closed) {
            complaintStatus = 6;
        } else if (checkedChipId == R.id.aeps_support_chip_inprogress) {
            complaintStatus = 7;
        } else if (checkedChipId == R.id.aeps_support_chip_open) {
            complaintStatus = 5;
        } else {
            // Any other id, including View.NO_ID when nothing is checked, falls back to 0, the
            // same status as the all chip.
            complaintStatus = 0;
        }

        return complaintStatus;
    }
}
