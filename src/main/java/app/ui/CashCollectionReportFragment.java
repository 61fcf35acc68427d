/*
 * Shows a cash collection report fetched from the server and filtered by date range and status.
 * onViewCreated sets both date fields to today, requests the status list through
 * ChipListResponseListener and schedules the first load 400 ms later. After that, each chip
 * selection or the loadData hook calls loadReports, which posts a JSON body of service id, checked
 * status and both dates, then fills the reports list the adapter shows. Picked dates go through
 * onDatePicked into the shared calendar, and pickDate writes them only if the from date stays
 * before the to date. The shimmer, list and error layout are switched on and off for each outcome.
 */
package app.ui;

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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.adapter.CashCollectionReportAdapter;
import app.config.ApiUrls;
import app.model.CashCollectionReportItem;
import app.model.ChipItem;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.util.CommonUtils;

/**
 * Cash collection report page, lists the report entries & enables user to filter them by date and status
 */
public class CashCollectionReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    public static final String TAG = CashCollectionReportFragment.class.getSimpleName();
    /**
     * Shared calendar that holds today until a date is picked; onDatePicked then overwrites it
     * before pickDate reads it.
     */
    public final Calendar calendar = Calendar.getInstance();
    public ArrayList<CashCollectionReportItem> reports = new ArrayList<>();
    /**
     * Looked up by loadReports to turn the checked chip id into a status id; while it is empty,
     * status 0 is sent.
     */
    public ArrayList<ChipItem> statuses = new ArrayList<>();
    /**
     * Assigned in pickDate just before its use there, so it is null until the first date is
     * picked.
     */
    public SimpleDateFormat dateFormat;
    public Context context;
    public EditText fromDate, toDate;
    public RecyclerView reportRecycler;
    public CashCollectionReportAdapter reportAdapter;
    public LinearLayoutManager layoutManager;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Sent as service_id with every report request; set in onViewCreated.
     */
    public int serviceId;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    /**
     * Last chip the user checked, used to restore the selection when the group reports no checked
     * chip; -1 until the first real check.
     */
    public int selectedChipId = -1;
    public ChipGroup chipGroup;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Checks if {@param dateToCheck} is after {@param dateToAfter}
     *
     * @param dateToAfter - MUST be before {@param dateToCheck}
     * @param dateToCheck - MUST be after {@param dateToAfter}
     */
    public static boolean isDateAfter(String dateToAfter, String dateToCheck) {
        // Both strings are parsed with the dd MMM yyyy pattern in the US locale; a string in
        // another form, or null, throws inside the try and leaves the result false.
        boolean isAfter = false;
        String DATE_FORMAT = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date startDate = sdf.parse(dateToCheck);
            Date endDate = sdf.parse(dateToAfter);

            // True only when dateToCheck is strictly later, so two equal dates give false and a
            // single-day range does not pass.
            if (startDate.after(endDate)) {
                isAfter = true;
            } else {
                isAfter = false;
            }
        } catch (Exception e) {
            //wrong date
        }
        return isAfter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cash_collection_report, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // -1 means the single-selection group has lost its checked chip, for example when the
        // checked chip is tapped again; re-checking the stored id keeps a status selected.
        if (checkedId == -1) {
            chipGroup.check(this.selectedChipId);
        } else {
            // No request is made while either date field is empty, but selectedChipId below still
            // moves to the new chip.
            if (CommonUtils.isEmpty(this.fromDate) || CommonUtils.isEmpty(this.toDate)) {
                CommonUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
            } else {
                this.errorLayout.setVisibility(View.GONE);
                this.reportRecycler.setVisibility(View.GONE);
                this.shimmerLayout.setVisibility(View.VISIBLE);
                this.shimmerLayout.startShimmer();
                // The serviceId field is passed in, so the parameter and the field hold the same
                // value on this path.
                loadReports(serviceId);
            }
            this.selectedChipId = checkedId;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fixed service id sent with every report request from this screen.
        serviceId = 27;
        ConstraintLayout layout = view.findViewById(R.id.aeps_report_root_view);
        toDate = view.findViewById(R.id.aeps_report_to_date);
        fromDate = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        chipGroup.setSingleSelection(true);
        CommonUtils.prepareDateInput(toDate);
        CommonUtils.prepareDateInput(fromDate);
        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));
        // Both dates start at today: each date is only taken when the other one is set.
        fromDate.setText(CommonUtils.formatCalendar(calendar, new SimpleDateFormat("MM/dd/yyyy", Locale.US)));
        // Today's date is copied into the to date before the text watchers are attached, so
        // neither of these setText calls reaches them.
        toDate.setText(fromDate.getText());
        fromDate.addTextChangedListener(new CashCollectionReportFromDateWatcher(CashCollectionReportFragment.this));
        toDate.addTextChangedListener(new CashCollectionReportToDateWatcher(CashCollectionReportFragment.this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.cash_collection_report_shimmer);
        shimmerLayout.setVisibility(View.GONE);

        reportRecycler = view.findViewById(R.id.rv_aeps_report);
        reportRecycler.setHasFixedSize(true);
        layoutManager = CommonUtils.createLayoutManager(reportRecycler, 20, 1, false);
        reportRecycler.setLayoutManager(layoutManager);
        reportRecycler.setItemAnimator(new DefaultItemAnimator());
        reportAdapter = new CashCollectionReportAdapter(context, reports);
        reportRecycler.setAdapter(reportAdapter);

        // Starts in the loading state: the error view and list are hidden and the shimmer shows
        // until the first reply is handled.
        this.errorLayout.setVisibility(View.GONE);
        this.reportRecycler.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // The first load is posted 400 ms after the shimmer starts.
        CommonUtils.startShimmerHandler(this.shimmerLayout).postDelayed(new InitialLoadRunnable(this), 400);
        // From here on, each chip check, including one made by code, runs onCheckedChanged and may
        // start a load.
        chipGroup.setOnCheckedChangeListener(this);

        //set chip view
        try {
            // The SessionManager instance is discarded; the token is read through the static
            // getAccessToken.
            new SessionManager(getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.GET_STATUS_LIST + "false";
            Log.e(TAG, "mURL: " + mURL);

            // The status list is requested with mode 0 and an empty body, unlike the report
            // request; a failure to send is only printed.
            ApiClient.sendRequest(getActivity(), mURL, 0, "", params, headers, new ChipListResponseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadData() {
        // Reload hook declared by BaseFragment; it reuses the current dates and checked chip.
        loadReports(serviceId);
    }

    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // The day is copied into the shared calendar first because pickDate reads the calendar,
        // not the day argument.
        calendar.setTime(day.getTime());
        pickDate(field);
    }

    /**
     * Sets error view for failure like no internet, parsing error etc.
     *
     * @param imageID - Glide image to be loaded
     * @param title   - Title of the error
     * @param subTitle- Sub Title of the error
     */
    public final void showError(
            Drawable imageID,
            String title,
            String subTitle) {

        // Only fills the error view's image and texts; each caller sets the visibility of
        // errorLayout and the list itself.
        Glide.with(context).load(imageID).into(this.errorImage);
        this.errorTitle.setText(title);
        this.errorSubTitle.setText(subTitle);
    }

    /**
     * Loads the RecyclerView with the cash collection report
     * <p>the checked status, fromDate and toDate are passed as request parameters</p>
     */
    public final void loadReports(int serviceId) {
        try {
            // Stays 0 when no status id matches the checked chip, for example while the status
            // list is empty or when no chip is checked and getCheckedChipId gives -1.
            int selectedStatusId = 0;
            int checkedChipId = this.chipGroup.getCheckedChipId();
            int k = 0;
            for (; k < this.statuses.size(); k++) {
                // Chip ids are compared with the status ids parsed as integers, so a non-numeric
                // id throws and the outer catch shows the generic error.
                if (checkedChipId == Integer.parseInt(this.statuses.get(k).id)) {
                    selectedStatusId = Integer.parseInt(this.statuses.get(k).id);
                    break;

                }
            }
            String fromDateValue = this.fromDate.getText().toString().trim();
            String toDateValue = this.toDate.getText().toString().trim();
            String fromDateFormatted = app.util.AppUtils.formatDateYearFirstSlash(fromDateValue);
            String toDateFormatted = app.util.AppUtils.formatDateYearFirstSlash(toDateValue);
            new SessionManager(this.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();
            String mRequestBody = "";
            try {
                // A failure while building the JSON is only printed; the request is still sent
                // with an empty body.
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("service_id", serviceId);
                jsonBody.put("status_id", selectedStatusId);
                jsonBody.put("from_date", fromDateFormatted);
                jsonBody.put("to_date", toDateFormatted);
                mRequestBody = jsonBody.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.GET_CASH_COLLECTION_REPORT;
            Log.e(TAG, "mURL: " + mURL);

            // Offline, no request is made and the no-internet error view replaces the shimmer.
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                ApiClient.sendRequest(this.context, mURL, 1, mRequestBody, params, headers, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(String response) {
                        try {
                            // The old rows are cleared before the reply is examined, so an error
                            // reply leaves an empty list rather than the previous results.
                            reports.clear();
                            reportAdapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            reportRecycler.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", response);
                            // A null or blank reply is shown as no data rather than as an error.
                            if (response != null && !response.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(response)) {
                                    // Rows are added to the same list the adapter holds, so
                                    // notifyDataSetChanged is enough to show them.
                                    reports.addAll(ResponseParser.parseCashCollectionList(response));
                                    reportAdapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    errorLayout.setVisibility(View.GONE);
                                    reportRecycler.setVisibility(View.VISIBLE);
                                } else {
                                    String errorMsg = ResponseParser.getErrorMessage(response);
                                    // When a failure reply carries no message, the cleared list
                                    // stays visible and empty, with no error view.
                                    if (errorMsg != null) {
                                        reportRecycler.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred),
                                                errorMsg);
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                reportRecycler.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.No_Data_Found),
                                        context.getResources().getString(R.string.no_data));
                            }
                        } catch (Exception e) {
                            // An exception after the clear leaves the list empty behind the
                            // generic error view.
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            reportRecycler.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.logError("onErrorResponse: ", error, TAG);
                        // A null error shows the generic error text.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        reportRecycler.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                context.getResources().getString(R.string.Error_Occurred),
                                error);
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                reportRecycler.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                        context.getResources().getString(R.string.no_internet),
                        context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            // Reached when something before the request throws, such as a non-numeric status id;
            // it reads the fragment's getResources, which needs the fragment to be attached.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            reportRecycler.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                    context.getResources().getString(R.string.Error_Occurred),
                    getResources().getString(R.string.something_wrong));
        }
    }


    /**
     * Checks the picked date against the other date field and writes it into the given input
     *
     * @param aepsDate - date input
     */
    public final void pickDate(EditText aepsDate) {
        // A new MM/dd/yyyy formatter is stored on each call, so the comparison input and the text
        // written to the field use the same pattern.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (aepsDate.equals(this.fromDate)) {
            // The from date is written only if the current to date is strictly after it; otherwise
            // the field keeps its value and a toast asks for a valid date.
            if (isDateAfter(CommonUtils.formatCalendar(this.calendar, this.dateFormat), this.toDate.getText().toString().trim())) {
                CommonUtils.setFormattedDate(this.calendar, this.dateFormat, aepsDate);
            } else {
                CommonUtils.showToast(this.context, R.string.Please_enter_valid_Date, this.context, Toast.LENGTH_SHORT);
            }
        } else if (aepsDate.equals(this.toDate)) {
            // The picked day is formatted with dateFormat and then passed through
            // formatDateDayMonthNameYear; it is written to the to date only if it is strictly
            // after the current from date.
            if (isDateAfter(CommonUtils.getTrimmedText(this.fromDate), app.util.AppUtils.formatDateDayMonthNameYear(this.dateFormat.format(this.calendar.getTime())))) {
                CommonUtils.setFormattedDate(this.calendar, this.dateFormat, aepsDate);
            } else {
                CommonUtils.showToast(this.context, R.string.Please_enter_valid_Date, this.context, Toast.LENGTH_SHORT);
            }
        }
    }
}
