/*
 * Lists support complaints filtered by search text, a from/to date range and a status chip, and
 * shows them in a RecyclerView with shimmer, error and pull-to-refresh states. onViewCreated binds
 * the views and attaches separate listener classes, each given this fragment. reloadData sends an
 * authorised GET whose filters are path segments. Its callback clears and refills the shared items
 * list, then switches between the list, the no-data view and the error view. A load runs on
 * resume, on refresh and on a chip change, and the chip change and resume only load once both
 * dates are filled. pickDate uses isAfterDate to keep the from date strictly before the to date.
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
import app.helper.AppUtils;
import app.util.ApiClient;
import app.util.DateUtils;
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

/**
 * Also serves as the listener for swipe refresh and for chip selection, so both events go back
 * into reloadData with the current filter values.
 */
public class LicSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    public static final String TAG = LicSupportFragment.class.getSimpleName();
    /**
     * Static, so its value is shared by every instance of this fragment; a chip change resets it
     * to false before loading.
     */
    public static Boolean flag = false;
    /**
     * The last chip that was actually selected, used to undo the user unchecking the only checked
     * chip; -1 until a chip is first checked.
     */
    public  int lastCheckedId = -1;
    public LinearLayout errorLayout, filterLayout;
    public EditText searchView, fromDate, toDate;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public SimpleDateFormat dateFormat;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList<Object> items = new ArrayList<>();
    public AepsSupportComplaintAdapter adapter;
    public ChipGroup chipGroup;
    public RecyclerView recyclerView;
    public Context context;
    public FloatingActionButton raiseComplaintButton;
    /**
     * One Calendar kept for the fragment's life; pickDate formats its current time into the date
     * field being picked.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Returns true only when second is strictly after first; equal dates give false. Both strings
     * must match "dd MMM yyyy" in US English month names. Any parse failure, including empty text,
     * is swallowed and gives false. Example: first is the 10th and second the 12th of the same
     * month and year, so date1 is after date2 and the result is true.
     */
    public static boolean isAfterDate(String first, String second){
        boolean after = false;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date date1 = sdf.parse(second);
            Date date2 = sdf.parse(first);
            if (date1.after(date2)) {
                after = true;
            }
        } catch (Exception ignore) {
        }

        return after;
    }

    @Override
    public void onRefresh() {
        // Reloads with the filters currently on screen: search text, both dates and the status of
        // the checked chip.
        reloadData(flag, AppUtils.getText(searchView), AppUtils.getDateText(fromDate), AppUtils.getDateText(toDate), chipIdToStatus(chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(final ChipGroup group, int checkedId) {
        // With single selection on, tapping the checked chip clears the selection and reports -1;
        // the early return also leaves lastCheckedId unchanged.
        if (checkedId == -1) {
            // If the user un-checks the last, re-check the previous.
            group.check(lastCheckedId);
            return;
        }
        else {
            // A chip change only loads when both dates are filled; otherwise it shows a toast and
            // no request is sent.
            if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
                // The assignment inside the argument resets the static flag to false and passes
                // false. The to date goes through DateUtils.formatDateMonthDayYearDash, not
                // AppUtils.getDateText.
                reloadData(flag = false, AppUtils.getText(searchView), AppUtils.getDateText(fromDate), DateUtils.formatDateMonthDayYearDash(toDate.getText().toString()).trim(), chipIdToStatus(checkedId));
            } else {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
            }
        }

        // Reached both after a reload and after the toast, so the chip the user picked is what
        // gets restored if they later uncheck it.
        lastCheckedId = checkedId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, resources, the session manager, the adapter and the request, which all
        // run after attach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; binding the views and setting up listeners happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_lic_support, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while either date is empty. Otherwise the search box is cleared first, so
        // a resumed screen always asks for unfiltered text, which is sent as "null".
        if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
            AppUtils.clearText(searchView);
            reloadData(flag, AppUtils.getText(searchView), AppUtils.getDateText(fromDate), AppUtils.getDateText(toDate), chipIdToStatus(chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        raiseComplaintButton = (FloatingActionButton) view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = (LinearLayout) view.findViewById(R.id.aeps_support_ll_filter);
        // The filter row is forced visible whatever the layout declares.
        filterLayout.setVisibility(View.VISIBLE);
        toDate = (EditText) view.findViewById(R.id.aeps_support_to_date);
        fromDate = (EditText) view.findViewById(R.id.aeps_support_from_date);
        chipGroup = (ChipGroup) view.findViewById(R.id.aeps_support_chip_group);
        chipGroup.setSingleSelection(true);
        // The to date cannot be typed into; it changes through its click listener and pickDate.
        AppUtils.disableEditing(toDate);
        // AppUtils.bindSearchView receives the from-date field along with the view and the id, and
        // returns the search box.
        searchView = (EditText) AppUtils.bindSearchView(fromDate, view, R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new LicSupportClearIconWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this,view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this,view));
        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));
        fromDate.addTextChangedListener(new LicSupportFromDateWatcher(this));
        toDate.addTextChangedListener(new FilterTextWatcher(this));

        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_support);
        // The screen opens in the loading state. The shimmer keeps running until a response
        // handler stops it, and those handlers only swap views while it is still running.
        shimmerLayout.startShimmer();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        // AppUtils.createLayoutManager is given the RecyclerView, 20, a vertical orientation and
        // false.
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the same items list that reloadData clears and refills, so
        // notifyDataSetChanged is enough to show new results.
        adapter = new AepsSupportComplaintAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // Initial visibility: only the shimmer shows until the first load finishes.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new ReportsScrollListener(this));

        ItemClickSupport.attach(recyclerView).onItemClickListener = new ItemClickListener(this);

        raiseComplaintButton.setOnClickListener(new RaiseComplaintClickListener(this));

        // Set last, after every view it uses is bound, so a chip callback never sees null fields.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Puts the screen back into the loading state, then sends a GET whose path holds, in order,
     * isLoadMore, the encoded search text, from date, to date and status code. Results, empty
     * lists and errors all arrive through the callback on the shared views.
     */
    public final void reloadData(Boolean isLoadMore, String str, String fromText, String toText, int filter) {
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // A SessionManager is created with the context before the token is read through the
            // static getter.
            new SessionManager(context);

            HashMap<String, String> headers = new HashMap<>();
            String token = SessionManager.getAccessToken();
            // The token goes in as a bearer Authorization header; params stays empty because the
            // filters are all in the URL.
            headers.put("Authorization", "Bearer " + token);
            HashMap<String, String> params = new HashMap<>();

            // Empty filter values are sent as the "null" path segment
            if (str.equalsIgnoreCase(""))
                str = null;

            // As with the search text, an empty date becomes null and concatenates as the text
            // "null".
            if (fromText.equalsIgnoreCase(""))
                fromText = null;

            if (toText.equalsIgnoreCase(""))
                toText = null;

            // Uri.encode escapes only the search text; the dates are inserted raw. Example: not
            // load more, empty search and the Open chip give base + "/false/null/" + from + "/" +
            // to + "/5".
            String mURL = ApiUrls.searchSupportReportsUrl + "/" + isLoadMore + "/" + Uri.encode(str) + "/" + fromText + "/" + toText + "/" + filter;
            Log.e(TAG, "searchUserSupportReports: " + mURL);

            // Request method 0 is GET
            ApiClient.request(context, mURL, 0, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before parsing, so each response replaces the list and never appends
                    // to it, even when it turns out to be an error.
                    items.clear();

                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {

                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccess(response)) {
                                items.addAll(ResponseParser.parseComplaints(response.trim()));

                                if (items.size() > 0) {
                                    adapter.notifyDataSetChanged();

                                    // Views only swap while the shimmer is still running, so a
                                    // response that arrives after it has stopped leaves visibility
                                    // as it is.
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
                                        showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().
                                                getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                // Falls back to the generic something-wrong text when the response
                                // carries no error message.
                                String errorTitle = ResponseParser.getErrorMessage(response);
                                if (errorTitle == null) errorTitle = context.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + errorTitle);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errorTitle);
                                }

                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().
                                        getString(R.string.matching_your_search_not_found_msg));
                            }

                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }

                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage("onErrorResponse: ", error, TAG);
                    // A null error string is replaced by the generic message before it is shown.
                    if (error == null) error = context.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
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
                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the error view only; each caller makes errorLayout visible itself. Glide loads the
     * drawable into errorImage.
     */
    public final void showError(final Drawable errorDrawable, final String errorMsg, final String errorSubMsg) {
        Glide.with(context).load(errorDrawable).into(errorImage);
        errorTitle.setText(errorMsg);
        errorSubTitle.setText(errorSubMsg);
    }

    /**
     * Accepts the calendar's date only if it keeps the range strictly ordered, and shows a toast
     * otherwise. For the to date, the from-date text must be before it. For the from date, it must
     * be before the to-date text. isAfterDate parses both sides as "dd MMM yyyy", so an empty or
     * differently formatted side also fails the check.
     */
    public final void pickDate(final EditText mEditText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (mEditText.equals(toDate)) {
            // The calendar is formatted as MM/dd/yyyy and then passed through
            // DateUtils.formatDateDayMonthNameYear before the comparison.
            if (isAfterDate(AppUtils.getText(fromDate), DateUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                AppUtils.setDateToField(calendar, dateFormat, mEditText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (mEditText.equals(fromDate)) {
            // AppUtils.fromCalendar gives the candidate from date, which must come before the
            // current to-date text.
            if (isAfterDate(AppUtils.fromCalendar(calendar, dateFormat), toDate.getText().toString().trim())) {
                AppUtils.setDateToField(calendar, dateFormat, mEditText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

    // Maps the checked chip to the status code used in the report query
    public final int chipIdToStatus(final int id) {
        // Ids not listed fall back to 0, the same as All. Example: the Closed chip maps to 6,
        // which becomes the last path segment.
        switch (id) {
            case R.id.aeps_support_chip_all:
                return 0;
            case R.id.aeps_support_chip_open:
                return 5;
            case R.id.aeps_support_chip_closed:
                return 6;
            case R.id.aeps_support_chip_inprogress:
                return 7;
            default:
                return 0;
        }
    }

}
