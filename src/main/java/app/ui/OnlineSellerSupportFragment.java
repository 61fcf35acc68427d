/*
 * A filterable list of support complaints, with free-text search, a from/to date range and
 * single-choice status chips. searchReports builds a path from the search flag, text, dates and
 * status, and shows the shimmer loader. It then fills the items list shared with the adapter and
 * swaps the loader for either the list or an error panel. Swipe refresh, chip changes and onResume
 * call it, the last two only when both date fields are filled. Helper listener classes for the
 * search box, date fields, scrolling, item taps and the raise-complaint button get this fragment
 * and work through its public fields.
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
import app.helper.ViewHelper;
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

public class OnlineSellerSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    public static final String TAG = OnlineSellerSupportFragment.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance. onCheckedChanged resets it to false before
     * searching, and onRefresh and onResume pass its current value as the first path segment.
     */
    public static Boolean searchActive = false;
    /**
     * pickDate reads this calendar as the day being chosen.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Shared with the adapter: searchReports clears and refills this same list rather than
     * replacing it, so the adapter keeps seeing it.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public Context context;
    public Activity activity;
    public EditText searchView;
    public EditText fromDate;
    public EditText toDate;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter adapter;
    public SimpleDateFormat dateFormat;
    public ImageView errorImage;
    public LinearLayout errorLayout;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ChipGroup statusChips;
    /**
     * Last checked chip id, restored when the user tries to clear the group; it starts at -1, the
     * same value as View.NO_ID.
     */
    public int previousChipIndex = -1;
    public LinearLayout filterLayout;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public FloatingActionButton raiseComplaintButton;

    /**
     * Parses both strings as "dd MMM yyyy" in the US locale and returns true only when target
     * falls strictly after reference. The same day on both sides gives false. Any parse failure,
     * including an empty or null string, also gives false through the catch.
     */
    public static boolean isAfterDate(String reference, String target) {
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            final Date referenceDate = sdf.parse(reference);
            final Date targetDate = sdf.parse(target);
            if (targetDate.after(referenceDate)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Reuses the current filters; the checked chip's status code from chipIdToStatus goes in
        // as the final offset argument.
        this.searchReports(OnlineSellerSupportFragment.searchActive, ViewHelper.getTrimmedText(searchView), ViewHelper.getFormattedDate(fromDate), ViewHelper.getFormattedDate(toDate), chipIdToStatus(statusChips.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Re-check the previous chip when the user tries to uncheck all chips
        if (checkedId == View.NO_ID) {
            // Returns before the recording line, so previousChipIndex still holds the chip being
            // restored.
            group.check(this.previousChipIndex);
            return;
        }
        final String tvTokDate, tvFromDate;

        // Both date fields must be filled; otherwise only a message appears and no search runs,
        // though the new chip is still recorded below.
        if (ViewHelper.isEmpty(fromDate) || ViewHelper.isEmpty(toDate)) {
            ViewHelper.showMessage(context, R.string.Fill_all_fields, context, 0);
        } else {
            tvFromDate = ViewHelper.getFormattedDate(fromDate);
            // The to date is converted from its raw text by formatDateMonthDayYearDash, while the
            // from date goes through getFormattedDate.
            tvTokDate = AppUtils.formatDateMonthDayYearDash(toDate.getText().toString()).trim();
            // A chip change sets the shared search flag to false, both for this search and for
            // later ones from onRefresh and onResume.
            OnlineSellerSupportFragment.searchActive = false;
            OnlineSellerSupportFragment.this.searchReports(OnlineSellerSupportFragment.searchActive,
                    ViewHelper.getTrimmedText(OnlineSellerSupportFragment.this.searchView),
                    tvFromDate, tvTokDate, this.chipIdToStatus(checkedId));
        }
        // Recorded on both branches, so a chip chosen while a date is empty still becomes the chip
        // to restore.
        this.previousChipIndex = checkedId;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is needed for resources, Glide and the request helpers; activity is read at
        // the same moment.
        this.context = context;
        this.activity = this.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. Every view is bound in onViewCreated, which runs before
        // onResume, so the fields onResume reads are already set.
        return inflater.inflate(R.layout.fragment_online_seller_support, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searches on each resume only when both dates are filled; a resume with empty dates
        // leaves the shimmer loader from onViewCreated running.
        if (!ViewHelper.isEmpty(OnlineSellerSupportFragment.this.fromDate) && !ViewHelper.isEmpty(OnlineSellerSupportFragment.this.toDate)) {
            ViewHelper.prepareSearchField(OnlineSellerSupportFragment.this.searchView);
            OnlineSellerSupportFragment.this.searchReports(OnlineSellerSupportFragment.searchActive,
                    ViewHelper.getTrimmedText(OnlineSellerSupportFragment.this.searchView),
                    ViewHelper.getFormattedDate(OnlineSellerSupportFragment.this.fromDate), ViewHelper.getFormattedDate(OnlineSellerSupportFragment.this.toDate), this.chipIdToStatus(OnlineSellerSupportFragment.this.statusChips.getCheckedChipId()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        raiseComplaintButton = view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        // Forces the filter row visible whatever the layout default is.
        filterLayout.setVisibility(View.VISIBLE);
        toDate = view.findViewById(R.id.aeps_support_to_date);
        fromDate = view.findViewById(R.id.aeps_support_from_date);
        statusChips = view.findViewById(R.id.aeps_support_chip_group);
        // Single selection means checkedId in onCheckedChanged names one chip, or is View.NO_ID
        // when the group is cleared.
        statusChips.setSingleSelection(true);
        ViewHelper.setupDateField(toDate);
        // fromDate must already be bound here, because this helper sets it up and returns the
        // search field it finds in the view.
        searchView = (EditText) ViewHelper.setupDateFieldAndFind(fromDate, view, R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new OnlineSellerSupportClearIconWatcher(this));
        // The touch and editor-action listeners also get the root view, along with this fragment.
        searchView.setOnTouchListener(new OnlineSellerSupportSearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new OnlineSellerSupportSearchEditorActionListener(this, view));

        fromDate.setOnClickListener(new OnlineSellerSupportFromDateClickListener(this));
        toDate.setOnClickListener(new OnlineSellerSupportToDateClickListener(this));
        fromDate.addTextChangedListener(new OnlineSellerSupportFromDateWatcher(this));
        toDate.addTextChangedListener(new OnlineSellerSupportToDateWatcher(this));

        // error layout
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        // loader layout (Shimmers)
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // Starting the shimmer here turns on the loading state before any search; the callbacks in
        // searchReports swap views only while isShimmerStarted is true.
        shimmerLayout.startShimmer();

        // initialize SwipeRefreshLayout
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        // set loader colors
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = ViewHelper.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds the same items list that searchReports refills.
        adapter = new AepsSupportComplaintAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // Initial state: the loader is visible, and the list and error panel are hidden.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // Both the scroll listener and the item click listener get this fragment.
        recyclerView.addOnScrollListener(new ReportsScrollListener(this));
        ItemClickSupport.attach(recyclerView).onItemClickListener = new ReportItemClickListener(this);

        raiseComplaintButton.setOnClickListener(new OnlineSellerRaiseComplaintClickListener(this));
        // Registered last, after every field that onCheckedChanged reads has been bound.
        statusChips.setOnCheckedChangeListener(this);
    }

    // Empty filter values are sent as "null" path segments
    public final void searchReports(Boolean searchActive, String search, final String fromDate, final String toDate, final int offset) {
        // Each call first puts the screen into the loading state: list and error panel hidden,
        // shimmer shown and started. This is what lets the callbacks below swap views, since each
        // one checks isShimmerStarted first. Every outcome also stops a pull-to-refresh spinner
        // that is still running.
        try {
            this.errorLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.shimmerLayout.setVisibility(View.VISIBLE);
            this.shimmerLayout.startShimmer();
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // The segments, in order, are searchActive, the URL-encoded search text, the from
            // date, the to date and offset. For example, false, "a b", D1, D2 and 6 give
            // /false/a%20b/D1/D2/6; the dates are inserted without encoding. A null search,
            // fromDate or toDate throws here and lands in the outer catch.
            final String url = ApiUrls.SUPPORT_REPORTS_URL + "/" + searchActive + "/" + (search.equalsIgnoreCase("") ? null : Uri.encode(search)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + offset;
            Log.e(TAG, "searchUserSupportReports: " + url);
            // The request carries no body, empty params and the bearer token header.
            ApiClient.makeRequest(context, url, 0, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared at the start of every success callback, so a failed or empty
                    // response leaves the list empty.
                    items.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccess(response)) {
                                // Only a response flagged as success is parsed; parseComplaints
                                // gets the trimmed body, and its items are appended to the cleared
                                // list.
                                items.addAll(ResponseParser.parseComplaints(response.trim()));
                                if (items.size() > 0) {
                                    // The adapter is notified only when items were found.
                                    adapter.notifyDataSetChanged();
                                    // Every branch swaps views only when shimmerLayout.isShimmerStarted() is
                                    // true. Otherwise the views keep their current state and only
                                    // the refresh spinner is handled.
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
                                    // An empty result shows the no-data panel with the no-match
                                    // message.
                                    if (OnlineSellerSupportFragment.this.shimmerLayout.isShimmerStarted()) {
                                        OnlineSellerSupportFragment.this.shimmerLayout.stopShimmer();
                                        OnlineSellerSupportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                        OnlineSellerSupportFragment.this.recyclerView.setVisibility(View.GONE);
                                        OnlineSellerSupportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                        OnlineSellerSupportFragment.this.showErrorState(OnlineSellerSupportFragment.this.context.getResources().getDrawable(R.drawable.ic_no_data), OnlineSellerSupportFragment.this.context.getResources().getString(R.string.no_data), OnlineSellerSupportFragment.this.context.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (OnlineSellerSupportFragment.this.swipeRefresh.isRefreshing()) {
                                        OnlineSellerSupportFragment.this.swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                String statusMessage = ResponseParser.getStatusMessage(response);
                                // A failure response with no status message shows the generic error
                                // text.
                                if (statusMessage == null) statusMessage = context.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + statusMessage);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), statusMessage);
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            // A null or empty body is handled like an empty result, so it shows
                            // the no-data panel rather than the warning panel.
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        // Parse or view errors inside the callback fall back to the warning panel
                        // with the generic message.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String status) {
                    // Logged before the null substitution below, so the log can show a null
                    // status.
                    ViewHelper.logWithPrefix("onErrorResponse: ", status, TAG);
                    // A null status shows the generic error text, like a failure with no
                    // message.
                    if (status == null) status = context.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), status);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request, such as a null filter argument, end
            // up here and show the same warning panel.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the error panel that every failure branch uses: Glide loads the drawable into
     * errorImage, and the two texts become the title and the subtitle. The views must already be
     * bound by onViewCreated.
     */
    public final void showErrorState(Drawable drawable, String title, String desc) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(desc);
    }

    /**
     * Checks the day in calendar against the other end of the range before writing it into the
     * field. A from date is accepted only when the to field's text is strictly after it, and a to
     * date only when it is strictly after the from field's text. Both sides go through isAfterDate
     * and must parse as "dd MMM yyyy", so an empty or unparseable opposite field rejects the pick
     * with the valid-date message.
     */
    public final void pickDate(EditText et) {
        String tDate;
        // dateFormat is rebuilt on every call and kept in the field for the helpers below.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // View does not override equals, so this compares identity; an EditText other than these
        // two bound fields changes nothing.
        if (et.equals(fromDate)) {
            tDate = ViewHelper.formatCalendar(calendar, dateFormat);
            if (isAfterDate(tDate, this.toDate.getText().toString().trim())) {
                ViewHelper.setFormattedDate(calendar, dateFormat, et);
            } else {
                ViewHelper.showMessage(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (et.equals(toDate)) {
            // The picked day is formatted with dateFormat, then converted by
            // formatDateDayMonthNameYear before the comparison.
            if (isAfterDate(ViewHelper.getTrimmedText(this.fromDate), AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                ViewHelper.setFormattedDate(calendar, dateFormat, et);
            } else {
                ViewHelper.showMessage(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

    /**
     * Maps the checked chip id to the status code sent as the last path segment: all gives 0, open
     * 5, closed 6 and in progress 7. Any other id, View.NO_ID included, also gives 0. For example,
     * checking the closed chip makes searchReports end its path with /6.
     */
    public final int chipIdToStatus(int id) {
        int status = 0;
        if (id == R.id.aeps_support_chip_all) {
            status = 0;
        } else if (id == R.id.aeps_support_chip_closed) {
            status = 6;
        } else if (id == R.id.aeps_support_chip_inprogress) {
            status = 7;
        } else if (id == R.id.aeps_support_chip_open) {
            status = 5;
        }
        return status;
    }
}
