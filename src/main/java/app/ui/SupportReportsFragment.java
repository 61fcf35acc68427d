/*
 * Shows support complaint reports in a list that can be filtered by search text, a from and to
 * date, and a status chip, and reloads them from the server. onViewCreated binds the views, passes
 * the fragment to helper listener classes for search, date fields, scrolling, item clicks and the
 * raise-complaint button, and starts a loading shimmer. Resume, pull-to-refresh and chip changes
 * each call loadReports with the current filters, but resume and chip changes only do so when both
 * date fields have text. loadReports builds a URL from path segments and sends it with a bearer
 * token. Its callback either refills the list that backs the adapter or replaces the list with an
 * error panel through showError.
 */
package app.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.SupportComplaintAdapter;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import common.util.AppUtils;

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

/**
 * The class is its own listener for swipe-refresh and the chip group, so onRefresh and
 * onCheckedChanged below handle those events, while the other listeners are separate classes that
 * receive this instance.
 */
public class SupportReportsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    public static final String TAG = SupportReportsFragment.class.getSimpleName();
    /**
     * Set in onAttach. Because it is static, it holds the context of the most recently attached
     * instance, and loadReports, showError, the date checks and the adapter all read it.
     */
    public static Context context;
    public static Activity activity;
    /**
     * Sent as the first URL segment of every load. It is static and shared across instances, and
     * onCheckedChanged resets it to false before loading.
     */
    public static Boolean statusFilter = false;
    /**
     * This list is handed to the adapter in onViewCreated, so loadReports clears and refills this
     * same object and then notifies the adapter instead of replacing it.
     */
    public ArrayList<Object> reports = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView reportsList;
    public SupportComplaintAdapter reportsAdapter;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public LinearLayout errorLayout, filterLayout;
    /**
     * Replaced with an MM/dd/yyyy format on every date-field click and stays null until the first
     * click.
     */
    public SimpleDateFormat dateFormat;
    public EditText searchView, fromDateField, toDateField;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public ChipGroup filterChips;
    public ShimmerFrameLayout shimmerLayout;
    public FloatingActionButton raiseComplaintFab;
    /**
     * Id of the last chip passed to onCheckedChanged, used to restore the selection when the group
     * reports that nothing is checked; it is -1 until a chip change arrives.
     */
    public int selectedChip = -1;
    /**
     * Both calendars start at the moment the fragment is created and are read by
     * onDateFieldClicked when a date is checked and applied.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ott_subscription_support, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        SupportReportsFragment.context = context;
        // getActivity() is read while attaching and cached in a static field next to the context.
        SupportReportsFragment.activity = getActivity();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        // The filter row is forced visible whatever its layout default is.
        filterLayout.setVisibility(View.VISIBLE);
        toDateField = view.findViewById(R.id.aeps_support_to_date);
        fromDateField = view.findViewById(R.id.aeps_support_from_date);
        filterChips = view.findViewById(R.id.aeps_support_chip_group);
        filterChips.setSingleSelection(true);
        AppUtils.setUpDateField(toDateField);
        // Both date fields go through AppUtils setup. For the from field, the same call also looks
        // up and returns the raise-complaint button, which is cast here.
        raiseComplaintFab = (FloatingActionButton) AppUtils.setUpFieldAndFindView(fromDateField, view, R.id.fabRaiseComplaint);
        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        // The watcher receives a supplier that returns the search field, not the field itself.
        searchView.addTextChangedListener(new SearchTextWatcher(() -> searchView));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchActionListener(this, view));
        // Clicks and text changes on each date field go to separate helper listeners that hold
        // this fragment.
        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));
        fromDateField.addTextChangedListener(new FromDateTextWatcher(this));
        toDateField.addTextChangedListener(new ToDateTextWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        reportsList = view.findViewById(R.id.rv_aeps_support_complaints);
        reportsList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(reportsList, 20, RecyclerView.VERTICAL, false);
        reportsList.setLayoutManager(layoutManager);
        reportsList.setItemAnimator(new DefaultItemAnimator());
        reportsAdapter = new SupportComplaintAdapter(context, reports);
        reportsList.setAdapter(reportsAdapter);

        // The screen starts in the loading state, with the list and error panel hidden and the
        // shimmer shown, until a load callback switches them.
        errorLayout.setVisibility(View.GONE);
        reportsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        reportsList.addOnScrollListener(new ReportsScrollListener(this));

        ItemClickSupport.attach(reportsList).onItemClickListener = new ReportClickListener(this);

        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        // The chip listener is attached last, after every view it uses has been bound.
        filterChips.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the shimmer, requests reports for the given filters, and in the callback shows either
     * the list or the error panel. Every failure path stops the shimmer and the refresh indicator
     * the same way. A null searchTxt, fromDate or toDate throws on equalsIgnoreCase and ends in
     * the outer catch, which shows the generic error panel.
     */
    public final void loadReports(Boolean isActive, String searchTxt, String fromDate, String toDate, int status) {
        try {
            // The screen returns to the loading state before the request, so a reload from refresh
            // or a chip change hides the old list.
            errorLayout.setVisibility(View.GONE);
            reportsList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            // A SessionManager is built with the context before the static token getter is read,
            // and the instance itself is not kept.
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            // No query parameters are sent, because every filter travels in the URL path.
            HashMap<String, String> params = new HashMap<>();

            // Empty filters are sent as the literal "null" path segment
            String url = ApiUrls.SUPPORT_REPORTS_URL + "/" + isActive + "/" + (searchTxt.equalsIgnoreCase("") ? null : Uri.encode(searchTxt)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;
            // The full request URL, including the encoded search text, is logged at error level on
            // every load.
            Log.e(TAG, "searchUserSupportReports: " + url);
            // The request is sent with method code 0, the empty params map and the auth header,
            // and the UI changes below happen only inside this callback.
            ApiClient.sendRequest(context, url, 0, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The list is emptied before the response is inspected, so any outcome other
                    // than a successful non-empty parse leaves it empty.
                    reports.clear();
                    try {
                        // A null or blank body goes to the else branch and is shown as no data,
                        // not as an error.
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            if (ResponseParser.isSuccess(response)) {
                                reports.addAll(ResponseParser.parseSupportReports(response.trim()));
                                // For example, a success response that parses to three items
                                // notifies the adapter and shows the list, while one that parses
                                // to zero items shows the no-data panel.
                                if (reports.size() > 0) {
                                    reportsAdapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    errorLayout.setVisibility(View.GONE);
                                    reportsList.setVisibility(View.VISIBLE);
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                    reportsList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().getString(R.string.matching_your_search_not_found_msg));
                                }
                            } else {
                                // The server's own message is shown when present, and a null one
                                // falls back to the generic something-wrong text.
                                String errMsg = ResponseParser.getErrorMessage(response);
                                if (errMsg == null) errMsg = context.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + errMsg);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                reportsList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errMsg);
                            }
                        } else {
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            reportsList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().getString(R.string.matching_your_search_not_found_msg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        reportsList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    // A null error string is replaced so the panel never shows an empty
                    // description.
                    if (error == null) error = context.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    reportsList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            reportsList.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
        }
    }

    /**
     * Loads the given drawable through Glide into the error image and sets both texts. Callers
     * make the error panel visible themselves.
     */
    public final void showError(Drawable drawableResId, String title, String desc) {
        Glide.with(context).load(drawableResId).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(desc);
    }


    /**
     * Checks the date against the other field before applying the calendar through
     * AppUtils.applyDate. For the from field, the from calendar's formatted date must be strictly
     * before the text in the to field. For the to field, the from field's text must be strictly
     * before the to calendar's display date. If the check fails, a toast is shown and the field is
     * not changed.
     */
    public final void onDateFieldClicked(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateField)) {
            if (isDateAfter(AppUtils.formatDate(fromCalendar, dateFormat), toDateField.getText().toString().trim())) {
                AppUtils.applyDate(fromCalendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else if (editText.equals(toDateField)) {
            if (isDateAfter(AppUtils.getTrimmedText(fromDateField), DateUtils.toDisplayDate(dateFormat.format(toCalendar.getTime())))) {
                AppUtils.applyDate(toCalendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Returns true only when endDate is strictly later than startDate, with both parsed as dd MMM
     * yyyy in the US locale. Equal dates give false, and any text that fails to parse, including
     * an empty field, also gives false through the catch.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            // The arguments are swapped on purpose: endDate is parsed into startingDate and
            // startDate into expiryDate, so the after check below compares end against start.
            Date startingDate = df.parse(endDate);
            Date expiryDate = df.parse(startDate);
            if (startingDate.after(expiryDate))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }


    // Maps the checked chip to the status code sent to the server
    public final int chipToStatus(int checkedChipId) {
        // Any id not listed, including -1 when no chip is checked, keeps the default 0, the same
        // code as the All chip. For example, the Closed chip maps to 6, so the URL ends in /6.
        int status = 0;
        if (checkedChipId == R.id.aeps_support_chip_all) {
            status = 0;
        } else if (checkedChipId == R.id.aeps_support_chip_closed) {
            status = 6;
        } else if (checkedChipId == R.id.aeps_support_chip_inprogress) {
            status = 7;
        } else if (checkedChipId == R.id.aeps_support_chip_open) {
            status = 5;
        }
        return status;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, but only when both date fields hold text, and the search field
        // loses focus first.
        if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
            AppUtils.clearFocus(searchView);
            loadReports(statusFilter, AppUtils.getTrimmedText(searchView), AppUtils.getDateText(fromDateField), AppUtils.getDateText(toDateField), chipToStatus(filterChips.getCheckedChipId()));
        }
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
    public void onRefresh() {
        // Pull-to-refresh reloads with the current filters without the date-field check that
        // onResume and onCheckedChanged perform.
        loadReports(statusFilter, AppUtils.getTrimmedText(searchView), AppUtils.getDateText(fromDateField), AppUtils.getDateText(toDateField), chipToStatus(filterChips.getCheckedChipId()));
    }


    @Override
    public void onCheckedChanged(@NonNull ChipGroup group, int checkedId) {
        if (checkedId == -1) {
            // Re-check the previous chip so one chip always stays selected
            group.check(selectedChip);
            return;
        }
        // The status comes from checkedId directly rather than from the group. The to date goes
        // through DateUtils.toRequestDate, not the AppUtils.getDateText used for the from date.
        if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
            // The shared static flag is reset before each load triggered by a chip.
            statusFilter = false;
            loadReports(statusFilter, AppUtils.getTrimmedText(searchView), AppUtils.getDateText(fromDateField), DateUtils.toRequestDate(toDateField.getText().toString()).trim(), chipToStatus(checkedId));

        } else {
            // Nothing is loaded while either date field is empty; the user only sees this toast.
            AppUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
        }
        // Recorded even when the toast was shown and nothing loaded, so a later cleared selection
        // restores this chip.
        selectedChip = checkedId;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Only calls super, so the static context and activity set in onAttach stay assigned after
        // detach.
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }
}
