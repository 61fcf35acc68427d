/*
 * Lists support complaint reports filtered by a search text, a from/to date range and a status
 * chip, fetching them from the support reports endpoint with the session's bearer token.
 * loadSupportReports builds the filter values into URL path segments. Its callback replaces the
 * contents of filteredTransactions, the list the adapter displays, and switches between the
 * shimmer, the list and the error panel. onResume reloads when both dates are filled, swipe
 * refresh reloads with whatever the fields hold, and a chip change reloads when both dates are
 * filled. Picked dates go through selectDate, which keeps the to date strictly after the from
 * date, and statusFlag, appContext and activity are static and shared by every instance.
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

import app.adapter.CreditCardSupportAdapter;
import app.config.ApiUrls;
import app.helper.AppUtils;
import app.util.ApiClient;
import app.util.DateUtils;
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
import java.util.HashMap;
import java.util.Locale;

public class SupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ChipGroup.OnCheckedChangeListener {

    public static final String logTag = SupportFragment.class.getSimpleName();
    public static Context appContext;
    public static Activity activity;
    /**
     * Static, so every instance shares it; it is sent as the first path segment of the reports
     * URL, where false becomes "false", and each chip change with both dates filled resets it to
     * false.
     */
    public static Boolean statusFlag = false;
    /**
     * Id of the chip chosen last, which is restored when the group reports that no chip is
     * selected; it stays -1 until a chip is chosen.
     */
    public int lastCheckedChip = -1;

    public MaterialTextView errorTitle2;
    public MaterialTextView errorSubTitle2;
    public ImageView errorImage;
    public FloatingActionButton raiseComplaintButton;
    public EditText fromDate, toDate, searchView;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout, filterLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CreditCardSupportAdapter adapter;
    public ArrayList<Object> filteredTransactions = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    /**
     * selectDate reassigns it to MM/dd/yyyy on every call and uses it to format and apply calendar
     * dates.
     */
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public ChipGroup chipGroup;
    /**
     * Hold the last picked from and to days; onDatePicked writes them and selectDate reads them.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();

    /**
     * Returns true only when endDateString is a later moment than startDateString, with both
     * parsed as dd MMM yyyy in the US locale. The same day on both sides gives false. A null
     * string or one that fails to parse also gives false, through the swallowed exception.
     */
    public static boolean isDateAfter(String startDateString, String endDateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return sdf.parse(endDateString).after(sdf.parse(startDateString));
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Reloads with the current field values and checked chip. Unlike onResume and chip
        // changes, it does not check that the dates are filled, and it passes the end date as
        // typed instead of through formatDateForRequest.
        loadSupportReports(statusFlag, AppUtils.getText(searchView), AppUtils.getTextOrEmpty(fromDate), AppUtils.getTextOrEmpty(toDate), statusForChip(chipGroup.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (checkedId == -1) {
            // Keep the previous chip selected instead of allowing none
            group.check(lastCheckedChip);
        } else {
            // A chip change reloads only when both date fields hold text. statusFlag is reset to
            // false first, and the end date passes through formatDateForRequest and is trimmed.
            if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
                statusFlag = false;
                loadSupportReports(statusFlag, AppUtils.getText(searchView), AppUtils.getTextOrEmpty(fromDate),
                        DateUtils.formatDateForRequest(toDate.getText().toString()).trim(), statusForChip(checkedId));
            } else {
                AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
            }
            // Recorded even when the dates are missing and nothing loads, so the chip chosen last
            // is the one restored if the group is later cleared.
            lastCheckedChip = checkedId;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored before the views are built, because the adapter, toasts, error panel and every
        // request read this shared context.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card_support, container, false);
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
        // Reloads on every resume once both dates are filled. The search field is cleared before
        // its text is read, so a returning user sees unsearched results.
        if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
            AppUtils.clearText(searchView);
            loadSupportReports(statusFlag, AppUtils.getText(searchView), AppUtils.getTextOrEmpty(fromDate), AppUtils.getTextOrEmpty(toDate), statusForChip(chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDate = view.findViewById(R.id.aeps_support_to_date);
        fromDate = view.findViewById(R.id.aeps_support_from_date);
        chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        chipGroup.setSingleSelection(true);
        AppUtils.setupDateField(toDate);
        raiseComplaintButton = (FloatingActionButton) AppUtils.findViewRelativeTo(fromDate, view, R.id.fabRaiseComplaint);
        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new ClearIconWatcher10(this));
        searchView.setOnTouchListener(new SearchTouchListener(this, view));
        searchView.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));

        fromDate.addTextChangedListener(new SearchTextWatcher3(this));
        toDate.addTextChangedListener(new TransferFormWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle2 = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle2 = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer starts here, but this method sends no request; loads come from onResume when
        // both dates are filled, or from the refresh, chip and search listeners.
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given filteredTransactions, the list that loadSupportReports clears and
        // refills.
        adapter = new CreditCardSupportAdapter(appContext, filteredTransactions);
        recyclerView.setAdapter(adapter);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        ItemClickSupport.attach(recyclerView).onItemClickListener = new SupportItemClickListener(this);
        raiseComplaintButton.setOnClickListener(new RaiseComplaintClickListener(this));
        // Registered last, after fromDate, toDate, searchView and the list views are assigned,
        // because onCheckedChanged reads them and may start a load.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the shimmer, then sends one request in which every filter is a URL path segment. The
     * callback chooses between the list, the no-data panel and the warning panel. Each ending path
     * stops the shimmer and the refresh spinner, and hides or shows the list to match.
     */
    public final void loadSupportReports(Boolean flag, String searchQuery, String startDate, String endDate, int statusValue) {
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            // Stays empty, because all filters travel in the URL.
            HashMap<String, String> params = new HashMap<>();
            // Empty filter values are sent as the literal "null" path segment
            String mURL = ApiUrls.SUPPORT_REPORTS_URL + "/" + flag + "/" + (searchQuery.equalsIgnoreCase("") ? null : Uri.encode(searchQuery)) + "/" + (startDate.equalsIgnoreCase("") ? null : startDate) + "/" + (endDate.equalsIgnoreCase("") ? null : endDate) + "/" + statusValue;
            // Example: flag false, empty search, start text S, empty end and status 5 give
            // base/false/null/S/null/5. Only the search text is passed through Uri.encode; the
            // dates are inserted exactly as given.
            Log.e(logTag, "searchUserSupportReports: " + mURL);
            // Passes a null body; the anonymous callback below handles both the success and error
            // outcomes.
            ApiClient.request(appContext, mURL, 0, null, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String serverResponse) {
                    // The shared list is emptied before parsing, so every outcome drops the
                    // previous results from it.
                    filteredTransactions.clear();
                    try {
                        // A null or empty body is treated as no data rather than as an error.
                        if (serverResponse != null && !serverResponse.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", serverResponse);
                            if (ResponseParser.isSuccess(serverResponse)) {
                                // Parsed reports are appended to the emptied list; the adapter is
                                // notified and the list shown only when the result is non-empty.
                                filteredTransactions.addAll(ResponseParser.parseSupportReports(serverResponse.trim()));
                                if (filteredTransactions.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    // A successful response with zero reports shows the no-data
                                    // panel instead of an empty list.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                            appContext.getResources().getString(R.string.no_data),
                                            appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                                }
                            } else {
                                // The server's error message becomes the panel subtitle; a null
                                // message falls back to the generic text.
                                String error = ResponseParser.parseErrorMessage(serverResponse);
                                if (error == null) {
                                    error = appContext.getResources().getString(R.string.something_wrong);
                                }
                                Log.e(logTag, "onSuccess: " + error);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                        appContext.getResources().getString(R.string.Error_Occurred), error);
                            }
                        } else {
                            // This text only goes to the log; the user sees the no-data panel.
                            String error = "null response";
                            Log.e(logTag, "onSuccess: " + error);
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                    appContext.getResources().getString(R.string.no_data),
                                    appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating views shows the generic warning,
                        // with the list still cleared.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                appContext.getResources().getString(R.string.Error_Occurred),
                                appContext.getResources().getString(R.string.something_wrong));
                    }
                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage("onErrorResponse: ", error, logTag);
                    // A null error falls back to the generic message, so the subtitle is never set
                    // to null.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                            appContext.getResources().getString(R.string.Error_Occurred), error);
                }
            });
        } catch (Exception e) {
            // Reached when building the request throws, for example when a null searchQuery,
            // startDate or endDate reaches equalsIgnoreCase, or when appContext is null.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                    appContext.getResources().getString(R.string.Error_Occurred),
                    appContext.getResources().getString(R.string.something_wrong));
        }
    }

    /** A picked day goes into its field's calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == fromDate ? fromCalendar : toCalendar).setTime(day.getTime());
        // While the other date is still empty there is nothing to compare, so the base class
        // handles the pick; otherwise selectDate checks it against the other field.
        if (AppUtils.isEmpty(field == fromDate ? toDate : fromDate)) {
            super.onDatePicked(field, day);
        } else {
            selectDate(field);
        }
    }

    /**
     * Fills the image and texts of the error panel; callers set the visibility themselves.
     */
    public final void showError(@NonNull Drawable errorDrawable, String title, String subTitle) {
        Glide.with(appContext).load(errorDrawable).into(errorImage);
        errorTitle2.setText(title);
        errorSubTitle2.setText(subTitle);
    }

    /**
     * Writes the picked calendar into dateField only when the to date ends up strictly after the
     * from date; otherwise it shows a toast and leaves the field unchanged. Both comparisons go
     * through isDateAfter, so each compared string must parse as dd MMM yyyy, or the pick is
     * rejected.
     */
    public final void selectDate(EditText dateField) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateField.equals(fromDate)) {
            // The from branch compares the formatted fromCalendar with the trimmed text of the to
            // field.
            String formattedFromDate = AppUtils.formatCalendar(fromCalendar, dateFormat);
            String toDateString = toDate.getText().toString().trim();
            if (isDateAfter(formattedFromDate, toDateString)) {
                AppUtils.applyCalendarDate(fromCalendar, dateFormat, dateField);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (dateField.equals(toDate)) {
            String fromDateStr = AppUtils.getText(fromDate);
            // The to branch formats toCalendar as MM/dd/yyyy, converts it with
            // formatDateDayMonthNameYear, and then compares it with the text of the from field.
            String grawDate = dateFormat.format(toCalendar.getTime());
            String toDateStr = DateUtils.formatDateDayMonthNameYear(grawDate);
            // Picking the same day as the from date fails too, because isDateAfter needs a
            // strictly later end.
            if (isDateAfter(fromDateStr, toDateStr)) {
                AppUtils.applyCalendarDate(toCalendar, dateFormat, dateField);
            } else {
                AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    // Maps the checked chip to the status code sent to the server
    public final int statusForChip(int chipId) {
        // Mapping: all gives 0, open 5, closed 6 and in progress 7; any other id, including -1
        // when no chip is checked, also gives 0, the same as all.
        if (chipId == R.id.aeps_support_chip_all) {
            return 0;
        }
        if (chipId == R.id.aeps_support_chip_closed) {
            return 6;
        }
        if (chipId == R.id.aeps_support_chip_inprogress) {
            return 7;
        }
        if (chipId == R.id.aeps_support_chip_open) {
            return 5;
        }
        return 0;
    }

}
