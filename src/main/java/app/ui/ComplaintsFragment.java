/*
 * Shows a list of support complaints filtered by search text, a from/to date range and a single
 * status chip, and reloads it on resume, on swipe-to-refresh and on chip change. Each of these
 * paths reads the filter views and calls searchReports, which builds a path-style URL, sends an
 * authorized request and refills the shared items list bound to the adapter. The same method
 * switches the screen between three states: the shimmer placeholder while loading, the list, or
 * the error layout with an image and two texts. onAttach must run before onViewCreated so that
 * context is set when the adapter and the request are built.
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

import app.adapter.AepsSupportComplaintAdapter;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.CommonUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import common.helper.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ComplaintsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

    public static final String TAG = ComplaintsFragment.class.getSimpleName();

    public Activity activity;
    public Context context;
    /**
     * Backing list handed to the adapter in onViewCreated; searchReports clears and refills this
     * same instance, so the adapter never needs a new list.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter adapter;
    public LinearLayout filterLayout;
    public EditText searchView, fromDateView, toDateView;
    public DatePickerDialog.OnDateSetListener datePickerDialogListener;
    public SimpleDateFormat dateFormatter;
    public ChipGroup chipStatus;
    /**
     * Static, so it is shared by every instance of this fragment; it is written into the request
     * URL as the text "true" or "false", and onCheckedChanged resets it to false.
     */
    public static Boolean isService = false;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerLayout;

    public FloatingActionButton raiseComplaintFAB;
    /**
     * Id of the last chip the user checked, or -1 before any check; onCheckedChanged uses it to
     * check a chip again when the group reports no selection.
     */
    public int selectedChip = -1;
    /**
     * setDate reads the picked date from this calendar and formats it into the date fields.
     */
    public final Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_loan_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        raiseComplaintFAB = view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = (LinearLayout) view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDateView = view.findViewById(R.id.aeps_support_to_date);
        fromDateView = view.findViewById(R.id.aeps_support_from_date);
        chipStatus = view.findViewById(R.id.aeps_support_chip_group);
        // At most one status chip can be checked, so chipIdToStatus always receives a single id.
        chipStatus.setSingleSelection(true);

        AppUtils.setupDateField(toDateView);
        // The helper returns the view it finds by id in the root view, which is cast to the search
        // EditText used by every search path below.
        searchView = (EditText) AppUtils.setupDateFieldAndFind(fromDateView, view, R.id.aeps_support_search_view);

        searchView.setTextIsSelectable(false);

        searchView.addTextChangedListener(new ClearButtonWatcher(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));

        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));

        fromDateView.setOnClickListener(new FromDateClickListener(this));
        toDateView.setOnClickListener(new ToDateClickListener(this));
        fromDateView.addTextChangedListener(new MerchantLoanSupportFromDateWatcher(this));
        toDateView.addTextChangedListener(new MerchantLoanSupportToDateWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);


        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();


        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        // context is already set here because onAttach runs before onViewCreated in the fragment
        // lifecycle.
        adapter = new AepsSupportComplaintAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // Starting state: only the shimmer is visible until the first search response arrives.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // RecyclerView Scrolled
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        // RowItem Click Listener
        ItemClickSupport.attach(recyclerView).onItemClickListener = new ComplaintItemClickListener(this);


        raiseComplaintFAB.setOnClickListener(new RaiseComplaintClickListener(this));

        chipStatus.setOnCheckedChangeListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded on resume only when both dates are filled; with either one empty
        // the screen keeps its current state.
        if ((!AppUtils.isEmpty(fromDateView)) && (!AppUtils.isEmpty(toDateView))) {

            AppUtils.hideKeyboard(searchView);

            // Search Reports on PageResume
            searchReports(isService, AppUtils.getText(searchView), AppUtils.getFormattedDate(fromDateView), AppUtils.getFormattedDate(toDateView), chipIdToStatus(chipStatus.getCheckedChipId()));
        }
    }


    /**
     * Sends one search request and updates the screen from its result. Empty text arguments are
     * sent as the path segment "null"; status is the number chipIdToStatus returns. Every outcome
     * (list, no data, server failure, transport error, exception) ends by stopping the refresh
     * indicator, so the pull-to-refresh spinner never stays on.
     */
    public final void searchReports(Boolean isService, String searchText, String fromDate, String toDate, int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // calling session manager
            new SessionManager(context);

            final HashMap<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "Bearer " + SessionManager.getToken());

            final HashMap<String, String> params = new HashMap<>();

            // Concatenating a null String yields the text "null". Example: isService false, search
            // "ab c", empty from-date, to-date T, status 5 gives SUPPORT_REPORTS +
            // "/false/ab%20c/null/T/5", with the space percent-encoded by Uri.encode.
            String mURL = ApiUrls.SUPPORT_REPORTS + "/" + isService + "/" + (searchText.equalsIgnoreCase("") ? null : Uri.encode(searchText)) + "/" +
                    (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" +
                    (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;
            Log.e(TAG, "searchUserSupportReports: " + mURL);

            ApiClient.request(context, mURL, 0, null, params, customHeaders, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared before any parsing, so an empty, failed or throwing response leaves
                    // no rows from the previous search in the list.
                    items.clear();

                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccess(response)) {
                                items.addAll(ResponseParser.parseComplaints(response.trim()));

                                // A successful response with zero complaints falls to the else
                                // branch and shows the no-data image and text instead of an empty
                                // list.
                                if (items.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    // Views are swapped only while the shimmer is running; this
                                    // check is the only guard on the layout switch, while the
                                    // refresh indicator below is stopped in either case.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }

                                    // Stop the refresh indicator
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }

                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.no_data),
                                                context.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }

                                    // Stop the refresh indicator
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                // If the server reports failure without a message, the generic
                                // error text is shown.
                                String errorMessage = ResponseParser.getErrorMessage(response);
                                // A failure response without a message falls back to the generic
                                // error text.
                                if (errorMessage == null) {
                                    errorMessage = context.getResources().getString(R.string.something_wrong);
                                }

                                Log.e(TAG, "onSuccess: " + errorMessage);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            errorMessage);
                                }

                                // Stop the refresh indicator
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
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.no_data),
                                        context.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }

                            // Stop the refresh indicator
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
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    context.getResources().getString(R.string.something_wrong));
                        }

                        // Stop the refresh indicator
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    // A null error shows the generic error text.
                    if (error == null) error = context.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                context.getResources().getString(R.string.Error_Occurred),
                                error);
                    }

                    // Stop the refresh indicator
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws, before any callback runs; the
            // screen shows the generic error.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        context.getResources().getString(R.string.something_wrong));
            }

            // Stop the refresh indicator
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        searchReports(isService, AppUtils.getText(searchView), AppUtils.getFormattedDate(fromDateView), AppUtils.getFormattedDate(toDateView), chipIdToStatus(chipStatus.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID means the single checked chip was unchecked; the previously checked chip is
        // checked again instead of leaving the filter empty.
        if (checkedId == View.NO_ID) {
            group.check(selectedChip);
        } else {
            // A chip change with either date empty only shows a toast; no request is sent.
            if ((AppUtils.isEmpty(fromDateView)) || (AppUtils.isEmpty(toDateView))) {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
            } else {
                isService = false;
                // Here the to-date text goes through CommonUtils.formatDateMonthDayYearDash and is
                // trimmed, while the from-date goes through AppUtils.getFormattedDate.
                searchReports(isService, AppUtils.getText(searchView), AppUtils.getFormattedDate(fromDateView), CommonUtils.formatDateMonthDayYearDash(toDateView.getText().toString()).trim(), chipIdToStatus(checkedId));
            }
            // Recorded even when the dates were missing, so this chip is the one restored after a
            // later uncheck.
            selectedChip = checkedId;
        }
    }

    /**
     * Parses both texts as "dd MMM yyyy" in the US locale and returns true only when endDate is
     * strictly later than startDate. Equal dates, an earlier endDate, or text that fails to parse
     * (the exception is caught) all give false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date startingDate = df.parse(endDate);
            Date endingDate = df.parse(startDate);

            if (startingDate.after(endingDate)) {
                return true; // endDate is after startDate
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // Shows Error
    public final void showError(Drawable drawable, String mTitle, String mSubTitle) {
        // Glide loads the given drawable into the error image; the two texts fill the title and
        // subtitle of the error layout.
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(mTitle);
        errorSubTitle.setText(mSubTitle);
    }

    /**
     * Maps a status chip id to the number sent in the URL: all gives 0, closed 6, in progress 7,
     * open 5. Any other id, including View.NO_ID, also gives 0.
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

    /**
     * Writes the date held in myCalendar into editText only if it keeps the range ordered;
     * otherwise a toast is shown and the field is unchanged. An EditText that is neither date
     * field is ignored.
     */
    public final void setDate(EditText editText) {
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateView)) {

            // The picked from-date is accepted only when the current to-date text is strictly
            // later than it, as tested by isDateAfter.
            if (isDateAfter(AppUtils.formatCalendar(myCalendar, dateFormatter), toDateView.getText().toString().trim())) {
                AppUtils.updateLabel(myCalendar, dateFormatter, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else if (editText.equals(toDateView))

            if (isDateAfter(AppUtils.getText(fromDateView), CommonUtils.formatDateDayMonthNameYear(dateFormatter.format(myCalendar.getTime())))) {
                AppUtils.updateLabel(myCalendar, dateFormatter, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, the requests and resource lookups.
        this.context = context;
        activity = getActivity();
    }
}
