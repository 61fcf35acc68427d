/*
 * Shows a list of support complaints fetched from a server, filtered by an include flag, search
 * text, a date range and a status chip. onViewCreated finds the views and wires the date fields,
 * search box, chip group, swipe-to-refresh, list and button to listener objects that each hold
 * this fragment. The chip, refresh and resume paths end in loadReports, which builds a URL from
 * the current filters and refills the shared complaints list that the adapter displays. Each load
 * switches the screen to the shimmer and then, whatever the outcome, to either the list or the
 * error panel. onAttach must run first, because the static context it stores is read by the
 * adapter, the toasts and every request callback.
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
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ComplaintListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    public static final String TAG = ComplaintListFragment.class.getSimpleName();

    /**
     * Static, so every instance shares it and it outlives the view; set in onAttach and read by
     * loadReports, its callbacks and the toasts.
     */
    public static Context appContext;
    public static Activity activity;

    public EditText fromDateView, toDateView, searchView;
    /**
     * Static flag sent as the first path segment of the report URL; a chip change resets it to
     * false before loading.
     */
    public static Boolean includeAll = false;

    public RecyclerView reportsRecyclerView;
    /**
     * The adapter is built over this same list object, so loads clear and refill it in place and
     * then notify the adapter rather than replacing it.
     */
    public ArrayList<Object> complaints = new ArrayList<>();

    public LinearLayoutManager layoutManager;

    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerFrameLayout shimmerLayout;

    public LinearLayout errorLayout;
    public MaterialTextView errorTitle, errorSubTitle;
    public ImageView errorImage;

    public LinearLayout filterLayout;
    public ChipGroup chipGroup;
    /**
     * -1 until the first chip change; onCheckedChanged checks it again when the user unchecks the
     * current chip.
     */
    public int lastCheckedChipId = -1;

    public FloatingActionButton raiseComplaintButton;

    public DatePickerDialog.OnDateSetListener dateSetListener;
    public SimpleDateFormat dateFormat;
    /**
     * Hold the last picked day for each field; onDatePicked copies the chosen day in before
     * pickDate formats and validates it.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();

    public AepsSupportComplaintAdapter adapter;
    /**
     * Parses both strings as "dd MMM yyyy" in the US locale and returns true only when str2 is
     * strictly later than str, so the same day twice gives false; a null or unparsable string also
     * gives false instead of throwing.
     */
    public static boolean isDateAfter(String str, String str2) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return simpleDateFormat.parse(str2).after(simpleDateFormat.parse(str));
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with the filters exactly as shown; with no chip checked getCheckedChipId returns
        // View.NO_ID, which chipIdToStatus maps to 0.
        loadReports(includeAll, AppUtils.getTextValue(searchView), AppUtils.getNonNullText(fromDateView), AppUtils.getNonNullText(toDateView), chipIdToStatus(chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged (final ChipGroup chipGroup, final int checkedId){
        // Unchecking the current chip re-selects the previous one, so a status filter always stays active
        if (checkedId == View.NO_ID) {
            chipGroup.check(lastCheckedChipId);
            return;
        }

        // A chip change loads only when both dates are filled; the to date is passed through
        // DateUtils.formatDateMonthDayYearDash before it is sent, while the from date goes as
        // typed.
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            includeAll = false;
            loadReports(includeAll, AppUtils.getTextValue(searchView), AppUtils.getNonNullText(fromDateView), DateUtils.formatDateMonthDayYearDash(toDateView.getText().toString()).trim(), chipIdToStatus(checkedId));
        } else {
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, Toast.LENGTH_SHORT);
        }
        // Stored even when the load was skipped for missing dates, so a later uncheck still
        // restores this chip.
        lastCheckedChipId = checkedId;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must be set before onViewCreated, which hands this context to the adapter.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_topup_paytm_support, container, false);
        return view;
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

        // Reloads on return to the screen only when both dates are present, clearing the search
        // box first so the typed query is dropped from the reload.
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            AppUtils.clearText(searchView);
            loadReports(includeAll, AppUtils.getTextValue(searchView), AppUtils.getNonNullText(fromDateView), AppUtils.getNonNullText(toDateView), chipIdToStatus(chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);
        chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection lets getCheckedChipId name exactly one status for the request.
        chipGroup.setSingleSelection(true);

        // Read-only so the date can change only through the picker listeners attached below.
        AppUtils.setReadOnly(toDateView);

        // Makes the from date read-only in the same call that looks up and returns the
        // raise-complaint button.
        raiseComplaintButton = (FloatingActionButton) AppUtils.setReadOnlyAndFindView(fromDateView, view, R.id.fabRaiseComplaint);

        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);

        // Each listener receives this fragment and works through its public fields and methods.
        searchView.addTextChangedListener(new SearchClearWatcher(this));
        searchView.setOnTouchListener(new WalletTopupSupportSearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new WalletTopupSupportSearchEditorActionListener(this, view));

        fromDateView.setOnClickListener(new WalletTopupSupportFromDateClickListener(this));
        toDateView.setOnClickListener(new WalletTopupSupportToDateClickListener(this));

        fromDateView.addTextChangedListener(new WalletTopupSupportFromDateWatcher(this));
        // Registered after both date fields are found, so the watcher can read either one.
        toDateView.addTextChangedListener(new ConfirmPasswordWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer runs from view creation until the first load finishes, so the list stays
        // hidden until then.
        shimmerLayout.startShimmer();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_support);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefreshLayout.setOnRefreshListener(this);

        reportsRecyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        // setHasFixedSize tells the RecyclerView that item changes do not resize it.
        reportsRecyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(reportsRecyclerView, 20, RecyclerView.VERTICAL, false);
        reportsRecyclerView.setLayoutManager(layoutManager);
        reportsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Built with the static appContext, which onAttach has already set by this point.
        adapter = new AepsSupportComplaintAdapter(appContext, complaints);
        reportsRecyclerView.setAdapter(adapter);

        // Initial state: the shimmer is visible, while the list and error panel are hidden.
        errorLayout.setVisibility(View.GONE);
        reportsRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);


        reportsRecyclerView.addOnScrollListener(new ScrollListener2(this));

        // Item taps on the list are routed to a ScrollStateListener bound to this fragment.
        ItemClickSupport.attach(reportsRecyclerView).onItemClickListener = new ScrollStateListener(this);

        raiseComplaintButton.setOnClickListener(new FabClickListener(this));

        // Registered last, after every view that onCheckedChanged reads has been found.
        chipGroup.setOnCheckedChangeListener(this);
    }


    /**
     * Switches the screen to the shimmer, sends one request built from the arguments, and leaves
     * the callback to fill complaints and choose between the list and the error panel; runs only
     * with the views from onViewCreated in place.
     */
    public final void loadReports(final Boolean includeAll, final String searchQuery, String fromDate, String toDate, final int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            reportsRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            SessionManager sessionManager = new SessionManager(appContext);
            Map<String, String> header = new HashMap<>();
            // Each request carries the session's auth token as a bearer Authorization header.
            header.put("Authorization", "Bearer " + sessionManager.getAuthToken());

            // Left empty, so every filter travels in the URL path.
            Map<String, String> params = new HashMap<>();

            // Empty filters are sent as the literal path segment "null"
            String url = ApiUrls.SEARCH_USER_SUPPORT_REPORTS + "/" + includeAll + "/"
                    + (searchQuery.equalsIgnoreCase("") ? null : Uri.encode(searchQuery)) + "/"
                    + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/"
                    + (toDate.equalsIgnoreCase("") ? null : toDate) + "/"
                    + status;

            // For example, includeAll false, an empty search, both dates filled and the Open chip
            // build the base URL followed by /false/null/fromDate/toDate/5.
            Log.e(TAG, "searchUserSupportReports: " + url);

            // Callbacks arrive later and touch the views and appContext directly, so they rely on
            // the fragment still holding them.
            ApiClient.request(appContext, url, 0, null, params, header, new ResponseCallback() {
                @Override
                public void onSuccess(final String response) {
                    // Cleared first so each outcome starts from an empty list; in the branches
                    // that show the error panel, the list is hidden as well.
                    complaints.clear();
                    try {
                        // A null or blank body is treated like an empty result and shows the
                        // no-data state.
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            // ResponseParser decides success; the parsed reports are appended to
                            // the cleared list.
                            if (ResponseParser.isSuccessResponse(response)) {
                                complaints.addAll(ResponseParser.parseSupportReports(response.trim()));
                                if (complaints.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    // The shimmer is stopped and hidden only if it is still
                                    // running.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    errorLayout.setVisibility(View.GONE);
                                    reportsRecyclerView.setVisibility(View.VISIBLE);
                                    // The pull-to-refresh spinner is stopped only if this load
                                    // came from a swipe.
                                    if (swipeRefreshLayout.isRefreshing())
                                        swipeRefreshLayout.setRefreshing(false);
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }

                                    if (swipeRefreshLayout.isRefreshing())
                                        swipeRefreshLayout.setRefreshing(false);
                                    reportsRecyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    // A successful response with zero reports shows the no-data
                                    // panel instead of an empty list.
                                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                                }

                            } else {
                                // The server's own message becomes the error subtitle when one can
                                // be read, and a generic text is used otherwise.
                                String message = ResponseParser.getErrorMessage(response);
                                if (message != null) {
                                    Log.e(TAG, "onSuccess: " + message);
                                }
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                if (swipeRefreshLayout.isRefreshing())
                                    swipeRefreshLayout.setRefreshing(false);
                                reportsRecyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), message != null ? message : appContext.getResources().getString(R.string.something_wrong));

                            }
                        } else {
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }

                            if (swipeRefreshLayout.isRefreshing())
                                swipeRefreshLayout.setRefreshing(false);
                            reportsRecyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));

                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating views falls back to the generic
                        // warning panel.
                        e.printStackTrace();

                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }

                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                        reportsRecyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));

                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage("onErrorResponse: ", error, TAG);
                    // A null error is replaced so the subtitle always receives text.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }

                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    reportsRecyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), error);

                }
            });
        } catch (Exception e) {
            // Catches failures that occur before the request is sent, such as building the header
            // or URL, and shows the same generic warning.
            e.printStackTrace();

            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            reportsRecyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));

        }
    }
    public final void showErrorState(Drawable imvError, String errorTitle, String errorSubTitle) {
        // The parameters shadow the fields, so the fields below are reached through this.
        Glide.with(appContext).load(imvError).into(errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }



    /**
     * For the from field, checks that the to field's text is after fromCalendar formatted with
     * dateFormat; for the to field, converts toCalendar through
     * DateUtils.formatDateDayMonthNameYear and checks that it is after the from field's text. The
     * field is written only when the check passes; otherwise a toast is shown and the text is left
     * as it was.
     */
    public final void pickDate(EditText editText) {

        // Stored in the field as well as used here for formatting both calendars.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(fromDateView)) {
            if (isDateAfter(AppUtils.formatCalendar(fromCalendar, dateFormat), toDateView.getText().toString().trim())) {
                AppUtils.setDateText(fromCalendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
            }
        } else if (editText.equals(toDateView)) {
            if (isDateAfter(AppUtils.getTextValue(fromDateView), DateUtils.formatDateDayMonthNameYear(dateFormat.format(toCalendar.getTime())))) {
                AppUtils.setDateText(toCalendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
            }
        }
    }
    // Maps the checked chip to the status code the report API expects
    public final int chipIdToStatus(int checkedId) {
        // All gives 0, Open 5, Closed 6 and In progress 7; any other id, including View.NO_ID,
        // falls back to 0, the same as All.
        if (checkedId == R.id.aeps_support_chip_all) {
            return 0;
        } else if (checkedId == R.id.aeps_support_chip_closed) {
            return 6;
        } else if (checkedId == R.id.aeps_support_chip_inprogress) {
            return 7;
        } else if (checkedId == R.id.aeps_support_chip_open) {
            return 5;
        } else {
            return 0;
        }
    }

    /** A picked day is written while the other date is empty, and goes through the list's own date check otherwise. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == fromDateView ? fromCalendar : toCalendar).setTime(day.getTime());
        // The calendar was already updated above, so pickDate validates the new day, and a
        // rejected pick still leaves it in the calendar.
        if (AppUtils.isEmpty(field == fromDateView ? toDateView : fromDateView)) {
            super.onDatePicked(field, day);
        } else {
            pickDate(field);
        }
    }
}
