/*
 * Fetches prepaid card report entries for a from–to date range and a status chosen with a chip,
 * and lists them in a RecyclerView. onViewCreated wires the date fields, the chip group, a shimmer
 * placeholder, an error panel and the list, then posts the first fetch 400 ms later; after that,
 * checking a chip while both dates are filled fetches again. fetchReport maps the checked chip to
 * a status number, lets NetworkUtils.buildRequestBody build the body from it and the converted
 * dates, and sends it with a Bearer token. The callback maps the reply with Gson into
 * PrepaidReportResponse and shows either the list, or the error panel with an icon and texts. A
 * day picked in the dialog goes through the shared calendar into pickDate, which writes it only
 * when it falls on the right side of the other date.
 */
package app.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PrepaidReportAdapter;
import app.common.AppUtils;
import app.config.ApiUrls;
import app.image.ImageLoader;
import app.model.PrepaidReportResponse;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.Utility;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The fragment listens to its own chip group, so onCheckedChanged starts every reload after the
 * first.
 */
public class PrePaidCardReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    public EditText fromDate;
    public EditText toDate;
    /**
     * Set in onAttach; toasts, resources, the network check and the request all use it.
     */
    public Context context;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * Holds the day last picked: onDatePicked sets it and pickDate formats and writes it.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Replaced on each pickDate call; only pickDate reads it.
     */
    public SimpleDateFormat dateFormat;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public PrepaidReportAdapter adapter;
    /**
     * The list given to the adapter; fetches clear and refill this same list, never replacing it,
     * and then call notifyDataSetChanged.
     */
    public ArrayList<PrepaidReportResponse.PrepaidReportData.PrepaidReport> items = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ChipGroup chipGroup;
    /**
     * One Gson instance reused by every success callback to map the reply body.
     */
    public Gson gson = new Gson();
    /**
     * Last checked chip, restored when the check is removed; -1, equal to View.NO_ID, before any
     * check.
     */
    public int selectedChipId = -1;
    public static final String TAG = PrePaidCardReportFragment.class.getSimpleName();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pre_paid_card_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout constraintLayout = view.findViewById(R.id.aeps_report_root_view);
        toDate = view.findViewById(R.id.aeps_report_to_date);
        fromDate = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means tapping the checked chip again reports View.NO_ID, which
        // onCheckedChanged reverses.
        chipGroup.setSingleSelection(true);
        AppUtils.disableEditing(toDate);
        AppUtils.disableEditing(fromDate);
        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));
        fromDate.addTextChangedListener(new FormCompleteWatcherAlt(this));
        toDate.addTextChangedListener(new ResultFormWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the items list once; fetches change that list in place.
        adapter = new PrepaidReportAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // Loading state: list and error panel hidden, shimmer shown until a fetch's callback
        // decides what to show.
        errorLayout.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        shimmerLayout.setVisibility(VISIBLE);
        // The first fetch runs 400 ms later through InitialLoadRunnable, posted on the view
        // returned by AppUtils.startShimmer, and uses the dates and chip the fields hold at that
        // moment.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new InitialLoadRunnable(this), 400);
        // Attached after the first fetch is queued.
        chipGroup.setOnCheckedChangeListener(this);
    }

    // true when endDate is strictly after startDate; unparsable input gives false
    public static boolean isDateAfter(String startDate, String endDate) {
        // Parses both strings with the dd MMM yyyy pattern and US month names. Equal days give
        // false, so a range with the same day at both ends is refused; a null argument throws in
        // parse and returns false.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.US);
            Date date1 = dateFormat.parse(startDate);
            Date date2 = dateFormat.parse(endDate);
            return date2.after(date1);
        } catch (Exception e) {
            return false;
        }
    }

    /** The first load (InitialLoadRunnable): the report for the dates and status shown. */
    @Override
    public void loadData() {
        fetchReport();
    }

    /** A picked day goes into calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // Copied first, because pickDate reads calendar and not the argument.
        calendar.setTime(day.getTime());
        if (AppUtils.isEmptyField(field == fromDate ? toDate : fromDate)) {
            super.onDatePicked(field, day);
        } else {
            pickDate(field);
        }
    }

    /**
     * Fills the error panel only; the caller handles visibility of the panel and the list.
     */
    public final void showError(Drawable icon, String title, String subtitle) {
        ImageLoader.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // View.NO_ID means the checked chip was tapped again; check() then fires this listener
        // again with the restored id.
        if (checkedId == View.NO_ID) {
            // keep the previous chip selected instead of allowing none
            chipGroup.check(selectedChipId);
        } else {
            // A fetch needs text in both date fields; otherwise a toast asks for all fields and
            // the current list remains.
            if (!AppUtils.isEmptyField(fromDate) && !AppUtils.isEmptyField(toDate)) {
                errorLayout.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                shimmerLayout.setVisibility(VISIBLE);
                shimmerLayout.startShimmer();
                fetchReport();
            } else {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
            }
            // Stored even without a fetch, so a later uncheck restores this chip.
            selectedChipId = checkedId;
        }
    }

    public final void fetchReport() {
        try {

            int statusId = 0;
            // Chip to status_id: all 0, successful 1, pending 2, rejected 3, refunded 4. With no
            // chip checked it stays 0, like all. For example, the refunded chip gives 4.
            if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_all) {
                statusId = 0;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_successful) {
                statusId = 1;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_rejected) {
                statusId = 3;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_refunded) {
                statusId = 4;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_pending) {
                statusId = 2;
            }

            // The field texts are converted by Utility.formatDateYearFirstSlash before they are
            // passed to the body builder.
            String mFromDate = Utility.formatDateYearFirstSlash(fromDate.getText().toString().trim());
            String mToDate = Utility.formatDateYearFirstSlash(toDate.getText().toString().trim());
            SessionManager mSessionManager = new SessionManager(context);
            HashMap<String, String> mRequestHeader = new HashMap<>();
            String mToken = SessionManager.getAccessToken();
            // The access token from SessionManager is sent as a Bearer Authorization header; the
            // parameter map is sent empty.
            mRequestHeader.put("Authorization", "Bearer " + mToken);
            HashMap<String, String> mRequestParams = new HashMap<>();
            // The body is built by NetworkUtils.buildRequestBody from the status and both
            // converted dates.
            String mRequestBody = NetworkUtils.buildRequestBody(statusId, mFromDate, mToDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.prepaidReportUrl;
            Log.e(TAG, "mURL: " + mURL);
            // With no network the request is skipped, and only the no-internet panel can appear.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 1, mRequestBody, mRequestParams, mRequestHeader, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Each success empties and shows the list first, so results from an
                            // earlier fetch never stay mixed with the new ones.
                            items.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(GONE);
                            recyclerView.setVisibility(VISIBLE);
                            shimmerLayout.setVisibility(GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(response));

                            // The body is mapped before the success and empty checks below. A body
                            // that Gson cannot map throws and ends in the catch with the generic
                            // error.
                            PrepaidReportResponse prepaidReportResponse = gson.fromJson(response, PrepaidReportResponse.class);


                            if (response != null && !response.trim().isEmpty()) {
                                // ResponseParser.isSuccess on the raw body picks the branch; the
                                // list items come from the Gson mapping, not from ResponseParser.
                                if (ResponseParser.isSuccess(response)) {
                                    // A success body without data throws here and ends in the catch.
                                    ArrayList<PrepaidReportResponse.PrepaidReportData.PrepaidReport> reports = prepaidReportResponse.data.items;
                                    // Update adapter
                                    items.addAll(reports);
                                    adapter.notifyDataSetChanged();

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(GONE);
                                        errorLayout.setVisibility(GONE);
                                        recyclerView.setVisibility(VISIBLE);
                                    }

                                } else {
                                    // Handle explicit error message
                                    String errorMessage = ResponseParser.parseErrorMessage(response);
                                    // When no message can be parsed, the view is left as set
                                    // above: the list visible and empty.
                                    if (errorMessage != null) {
                                        recyclerView.setVisibility(GONE);
                                        errorLayout.setVisibility(VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred),
                                                errorMessage);
                                    }
                                }

                            } else { // null or empty response
                                // A null or blank body shows the no-data icon and texts.
                                Log.e(TAG, "onSuccess: null response");
                                recyclerView.setVisibility(GONE);
                                errorLayout.setVisibility(VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.No_Data_Found),
                                        context.getResources().getString(R.string.no_data));
                            }

                        } catch (Exception e) {
                            // Any exception from mapping, parsing or view updates ends here with
                            // the shimmer off, the list hidden and the generic error texts.
                            e.printStackTrace();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(GONE);
                            recyclerView.setVisibility(GONE);
                            errorLayout.setVisibility(VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        // A null error shows the something_wrong text instead.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        // Views change only while the shimmer runs; if it has already stopped, the
                        // previous screen stays.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(GONE);
                            recyclerView.setVisibility(GONE);
                            errorLayout.setVisibility(VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), error);
                        }
                    }
                });
            } else {
                // Same shimmer guard as onError, with the no-internet icon and texts.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(GONE);
                    recyclerView.setVisibility(GONE);
                    errorLayout.setVisibility(VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Failures while building or sending the request use the same guard and the generic
            // error texts.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong));
            }
        }
    }


    public final void pickDate(@NonNull EditText editText) {
        // The dd MMM yyyy pattern here is the one isDateAfter parses; both branches write the
        // field through AppUtils.setDateText with it.
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        if (editText.equals(fromDate)) {
            // A new from-date must lie strictly before the to-date text; on false a toast is shown
            // and the field keeps its value.
            boolean validDate = isDateAfter(AppUtils.formatCalendar(calendar, dateFormat), toDate.getText().toString().trim());

            if (validDate) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(toDate)) {

            // The picked day is formatted, passed through Utility.formatDateDayMonthNameYear, and
            // must lie strictly after the from-date text. Otherwise a toast is shown and the to
            // field is left as it was.
            String format = dateFormat.format(calendar.getTime());
            String mSelectedDate = Utility.formatDateDayMonthNameYear(format);

            boolean validDate = isDateAfter(AppUtils.getTextValue(fromDate), mSelectedDate);
            if (validDate) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

}
