/*
 * Shows a filterable list of complaint items fetched from the server, with a shimmer while
 * loading, an error view for failures and empty results, and pull-to-refresh. onViewCreated binds
 * the views and attaches the helper listeners. Chip changes, refresh and resume each lead into
 * searchReports, which builds a path-style URL from the search text, the two dates and the status
 * from chipToStatus. Picked dates pass through onDatePicked and pickDate, which check their order
 * with isAfterDate before writing them. appContext, activity and checkFlag are static, so every
 * instance shares them.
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

import com.bumptech.glide.Glide;

import core.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;

import app.adapter.AepsSupportComplaintAdapter;
import app.util.ApiClient;
import app.util.CommonUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings({"unused", "deprecation"})
public class PanCardSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    public static final String TAG = TransferFormFragment.class.getSimpleName();
    // Static and reassigned on each attach, so all instances share the most recently attached
    // context; searchReports, showError and the callbacks all read it.
    public static Context appContext;
    public static Activity activity;
    // Id of the last chip that reached the search branch of onCheckedChanged, or -1 before that;
    // it is re-checked when the group reports no selection.
    public int selectedChip = -1;
    // Static and shared by all instances; sent as the first URL segment. onCheckedChanged sets it
    // to false before its search.
    public static Boolean checkFlag = false;
    // Reassigned to an MM/dd/yyyy formatter on each pickDate call.
    public SimpleDateFormat dateFormat;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter adapter;
    // The same list object is handed to the adapter and then cleared and refilled in place by
    // searchReports, so the adapter never needs a new reference.
    public ArrayList<Object> items = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout, filterLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton raiseComplaintButton;
    public EditText fromDateView, toDateView, searchView;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    // Holds the most recently picked day; onDatePicked copies into it before pickDate formats it.
    public final Calendar calendar = Calendar.getInstance();
    public ChipGroup chipGroup;

    public PanCardSupportFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pan_card_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        raiseComplaintButton = view.findViewById(R.id.fabRaiseComplaint);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);
        chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        // With single selection the group reports one checked id, or -1 once none is checked,
        // which is what onCheckedChanged branches on.
        chipGroup.setSingleSelection(true);

        /*search & filter*/
        AppUtils.disableInput(toDateView);
        searchView = (EditText) AppUtils.findViewNear(fromDateView, view, R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new PanCardSupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        fromDateView.setOnClickListener(new FromDateClickListener2(this));
        toDateView.setOnClickListener(new ToDateClickListener2(this));
        fromDateView.addTextChangedListener(new PanCardSupportDateRangeWatcher(this));
        toDateView.addTextChangedListener(new PanCardSupportDateRangeWatcher(this));
        /* search & filter*/


        /*error views*/
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        /*error views*/

        /*shimmer */
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // Started here so the first result can stop it; every outcome in searchReports switches
        // views only while the shimmer is running.
        shimmerLayout.startShimmer();
        /*shimmer*/

        /*swipe refresh*/
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // Pull-to-refresh calls onRefresh, which reruns the query with the current filters.
        swipeRefresh.setOnRefreshListener(this);
        /*swipe refresh*/

        /* recycler view*/
        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        // Item changes do not alter the RecyclerView's own size, so it can skip measuring itself
        // again on each update.
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AepsSupportComplaintAdapter(appContext, items);
        recyclerView.setAdapter(adapter);
        /* recycler view*/
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        ItemClickSupport.attach(recyclerView).onItemClickListener = new ItemClickListener(this);
        raiseComplaintButton.setOnClickListener(new RaiseComplaintClickListener(this));

        // Registered last, so the date and search fields that onCheckedChanged reads are already bound.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRefresh() {
        // Unlike onCheckedChanged, this runs without checking that both dates are filled and reads
        // the to-date through getDateInputText. With no chip checked the id is -1, which
        // chipToStatus turns into 0.
        searchReports(checkFlag, AppUtils.getInputText(searchView), AppUtils.getDateInputText(fromDateView),
                AppUtils.getDateInputText(toDateView), chipToStatus(chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup g, int i) {

        // -1 means the checked chip was unchecked. Checking selectedChip again keeps one filter
        // on, and the group calls back here with that id, which then takes the search branch.
        if (i == -1) {
            g.check(selectedChip);
        } else {
            // A search needs both dates. The to-date is converted from its raw text by
            // CommonUtils.convertDate, not read through getDateInputText as in the other callers.
            if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
                checkFlag = false;
                searchReports(checkFlag, AppUtils.getInputText(searchView),
                        AppUtils.getDateInputText(fromDateView),
                        CommonUtils.convertDate(toDateView.getText().toString()).trim(),
                        chipToStatus(i));
            } else {
                AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
            }
            // Stored even when the search was skipped for missing dates, so a later deselection
            // restores this chip.
            selectedChip = i;
        }

    }

    // Runs one list query. Before the request, the shimmer is shown and the list and error view
    // are hidden. Each outcome below stops the shimmer when shimmerLayout.isShimmerStarted() holds, picks the
    // list or the error view, and ends refreshing. The checkFlag parameter, not the static field,
    // goes into the URL.
    public final void searchReports(Boolean checkFlag, String searchText, String fromDate, String toDate, int status) {
        // Any exception while building or sending the request ends in the outer catch, which shows
        // the generic error view.
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            // empty filters are sent as the literal "null" path segment
            String mURL = ApiUrls.SUPPORT_REPORTS_URL + "/" + checkFlag + "/" + (searchText.equalsIgnoreCase("") ? null : Uri.encode(searchText)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;
            Log.e(TAG, "searchUserSupportReports: " + mURL);
            ApiClient.request(appContext, mURL, 0, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before parsing, so every failure branch below leaves the list empty
                    // and only the success path adds items.
                    items.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            // ResponseParser.isSuccess decides between filling the list and
                            // showing the server's error message.
                            boolean success = ResponseParser.isSuccess(response);
                            if (success) {
                                // The body is trimmed before ResponseParser.list turns it into
                                // ComplaintItem objects.
                                items.addAll(ResponseParser.list(response.trim(), app.model.ComplaintItem.class));
                                if (items.size() > 0) {
                                    // The adapter is told about new data only on this branch,
                                    // where at least one item was added.
                                    adapter.notifyDataSetChanged();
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
                                        // A successful reply with no items shows the no-data view
                                        // rather than an error.
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                appContext.getResources().getString(R.string.no_data),
                                                appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                String message = ResponseParser.getErrorMessage(response);
                                // Falls back to the generic text when the reply carries no error
                                // message.
                                if (message == null) message = appContext.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + message);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                            appContext.getResources().getString(R.string.Error_Occurred), message);
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            // A null or empty body is treated as no data, not as an error.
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
                        // Parsing failures show the generic warning.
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
                public void onError(String message) {
                    AppUtils.logMessage("onErrorResponse: ", message, TAG);
                    // A null error message is replaced by the generic text before it is shown.
                    if (message == null) message = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                appContext.getResources().getString(R.string.Error_Occurred), message);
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

    // Fills the error view's image, title and subtitle; callers make errorLayout visible
    // themselves. Glide loads the given drawable into errorImage.
    public final void showError(Drawable imageError, String titleError, String errorSubtitle) {
        Glide.with(appContext)
                .load(imageError)
                .into(errorImage);
        errorTitle.setText(titleError);
        errorSubTitle.setText(errorSubtitle);
    }

    // Returns true only when afterDate is strictly later than beforeDate, both parsed as dd MMM
    // yyyy in the US locale. The local before holds afterDate and after holds beforeDate, so
    // before.after(after) asks exactly that. Equal days give false.
    public static boolean isAfterDate(String beforeDate, String afterDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date before = sdf.parse(afterDate);
            Date after = sdf.parse(beforeDate);
            if (before.after(after)) {
                return true;
            }
        } catch (Exception e) {
            // A string that does not parse, including an empty field, makes the result false.
            return false;
        }
        return false;
    }

    public final void pickDate(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateView)) {
            // From-date branch: the picked day, formatted as MM/dd/yyyy by
            // AppUtils.formatCalendar, is the earlier value and the to-date text is the later one.
            if (isAfterDate(AppUtils.formatCalendar(calendar, dateFormat), toDateView.getText().toString().trim())) {
                // Only an accepted day is written to the field.
                AppUtils.updateDate(calendar, dateFormat, editText);
            } else {
                // A rejected day leaves the field unchanged and shows a toast.
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (editText.equals(toDateView)) {
            // To-date branch: the from-date text is the earlier value, and the picked day, turned
            // by CommonUtils.formatDateDayMonthNameYear from MM/dd/yyyy, is the later one.
            if (isAfterDate(AppUtils.getInputText(fromDateView), CommonUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                AppUtils.updateDate(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when both dates are set. The search text is cleared first, so the
        // search segment goes out as null.
        if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
            AppUtils.clearText(searchView);
            searchReports(checkFlag, AppUtils.getInputText(searchView), AppUtils.getDateInputText(fromDateView),
                    AppUtils.getDateInputText(toDateView), chipToStatus(chipGroup.getCheckedChipId()));
        }
    }

    // maps the checked chip to the status code sent to the API
    public final int chipToStatus(int chip) {

        // Example: the closed chip gives 6, so the URL ends in "/6". A -1 or unmatched id falls
        // through to 0, the same as the all chip.
        if (chip == R.id.aeps_support_chip_all) {

            return 0;

        } else if (chip == R.id.aeps_support_chip_open) {

            return 5;

        } else if (chip == R.id.aeps_support_chip_closed) {

            return 6;

        } else if (chip == R.id.aeps_support_chip_inprogress) {

            return 7;
        }
        return 0;
    }

    /** A picked day goes into calendar; once the other date is set it is checked against it (pickDate), else written as it is. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // Copied first because pickDate reads calendar, not the day argument.
        calendar.setTime(day.getTime());
        // Selects the opposite field: to-date when the from-date was picked, and the reverse.
        if ((field == fromDateView ? toDateView : fromDateView).getText().toString().trim().isEmpty()) {
            // With the other date still empty there is nothing to compare, so the base class
            // writes the day.
            super.onDatePicked(field, day);
        } else {
            pickDate(field);
        }
    }
}
