/*
 * Shows a transaction report that the user filters by a from/to date range and by one status chip,
 * drawn in a RecyclerView with a shimmer placeholder and an error panel. onViewCreated wires the
 * date inputs, chips and views, starts the shimmer and schedules the first load 400 ms later.
 * fetchReport turns the checked chip and both dates into a JSON request. Its callback either
 * refills the transactions list the adapter was built from or fills the error panel through
 * showError. Chip changes and date watchers rerun fetchReport, and picked dates pass through
 * onDatePicked and validateDate before they are written.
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

import com.bumptech.glide.Glide;
import app.network.NetworkUtils;
import app.common.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.MobileReportAdapter;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.config.ApiUrls;
import app.model.ReportItem;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A FRAGMENT TO DISPLAY A FILTERABLE TRANSACTION REPORT
 */
public class MobileReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    /* INTEGER FIELDS */
    public int lastCheckedChipId = -1;

    /* DATE OBJECT */
    public final Calendar calendar = Calendar.getInstance();

    /* OBJECT FIELDS */
    public static final String TAG = MobileReportFragment.class.getSimpleName();
    /**
     * Set in onAttach and used for the adapter, toasts, resources, Glide and the network calls, so
     * it is only valid once the fragment is attached.
     */
    public Context context;
    /**
     * Replaced with a new MM/dd/yyyy formatter on each validateDate call.
     */
    public SimpleDateFormat dateFormat;
    public LinearLayoutManager layoutManager;
    public MobileReportAdapter reportAdapter;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * fetchReport clears and refills this list in place and then notifies the adapter that was
     * built from it in onViewCreated, so the code keeps this one instance rather than assigning a
     * new list.
     */
    public ArrayList<ReportItem> transactions = new ArrayList<>();

    /* VIEW FIELDS */
    public RecyclerView reportList;
    public ChipGroup statusChips;
    public EditText toDateInput, fromDateInput;
    public ShimmerFrameLayout loadingShimmer;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;

    /* ACTIVITY LIFECYCLE METHODS */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_mobile_report, parent, false);
    }

    @Override
    public void onViewCreated (final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get view reference
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.aeps_report_root_view);
        toDateInput = (EditText) view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = (EditText) view.findViewById(R.id.aeps_report_from_date);
        statusChips = (ChipGroup) view.findViewById(R.id.aeps_report_chip_group);

        // only one status chip at a time
        statusChips.setSingleSelection(true);

        AppUtils.prepareDateInput(toDateInput);
        AppUtils.prepareDateInput(fromDateInput);

        // add date picker click listener
        fromDateInput.setOnClickListener(new FromDateClickListener(this));
        toDateInput.setOnClickListener(new ToDateClickListener(this));

        fromDateInput.addTextChangedListener(new MobileReportFromDateWatcher(this));
        toDateInput.addTextChangedListener(new AepsReportFilterWatcher(this));

        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);
        loadingShimmer = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        loadingShimmer.setVisibility(View.GONE);

        // initialize recycler list
        reportList = view.findViewById(R.id.rv_aeps_report);
        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // item changes do not force a relayout of the list.
        reportList.setHasFixedSize(true);

        // initialize layout manager
        layoutManager = AppUtils.createLayoutManager(reportList, 20, RecyclerView.VERTICAL, false);
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());

        // initialize adapter
        reportAdapter = new MobileReportAdapter(context, transactions);
        reportList.setAdapter(reportAdapter);

        // The first load starts with only the shimmer visible. The offline, error and exception
        // paths of fetchReport act only while the shimmer is started, so the startShimmer call on
        // the next line must run before that load.
        errorLayout.setVisibility(View.GONE);
        reportList.setVisibility(View.GONE);
        loadingShimmer.setVisibility(View.VISIBLE);

        // The object returned by AppUtils.startShimmer posts DelayedLoadRunnable to run 400 ms
        // later.
        AppUtils.startShimmer(loadingShimmer).postDelayed(new DelayedLoadRunnable(this), 400L);
        // Registered after every view field is assigned, because onCheckedChanged and the
        // fetchReport it calls touch the error panel, the list and the shimmer.
        statusChips.setOnCheckedChangeListener(this);
    }

    /**
     * Builds and sends one report request. The checked chip becomes status_id, both date inputs
     * are trimmed and reformatted into from_date and to_date, and service_id is always 9. The body
     * goes out with a bearer token header and an empty parameter map. For example, with the
     * Rejected chip checked the body carries service_id 9 and status_id 3. Callers show and start
     * the shimmer first, and the failure paths below depend on it.
     */
    public final void fetchReport() {
        String URL = "", mRequestBody = "";
        HashMap<String, String> mRequestHeader = new HashMap<>();

        try {
            int serviceId = 9;
            int statusId = 0;

            // When no chip is checked (View.NO_ID) or the id matches none of the five chips,
            // statusId keeps 0, the same value as the All chip. The numbers do not follow chip
            // order: pending is 2 and rejected is 3.
            int selectedChipId = statusChips.getCheckedChipId();

            if (selectedChipId == R.id.aeps_report_chip_all) {
                statusId = 0;
            } else if (selectedChipId == R.id.aeps_report_chip_successful) {
                statusId = 1;
            } else if (selectedChipId == R.id.aeps_report_chip_rejected) {
                statusId = 3;
            } else if (selectedChipId == R.id.aeps_report_chip_refunded) {
                statusId = 4;
            } else if (selectedChipId == R.id.aeps_report_chip_pending) {
                statusId = 2;
            }

            String fromDate = app.util.AppUtils.formatDateYearFirstSlash(fromDateInput.getText().toString().trim());
            String toDate = app.util.AppUtils.formatDateYearFirstSlash(toDateInput.getText().toString().trim());

            new SessionManager(context);

            // The access token is read when the request is built, so each request carries the
            // token SessionManager holds at that moment.
            mRequestHeader.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mRequestParams = new HashMap<>();

            // If building the JSON fails, mRequestBody stays the empty string and the request is
            // still sent with that body.
            try {
                JSONObject object = new JSONObject();
                object.put("service_id", serviceId);
                object.put("status_id", statusId);
                object.put("from_date", fromDate);
                object.put("to_date", toDate);
                mRequestBody = object.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + mRequestBody);
            URL = ApiUrls.TRANSACTION_REPORT;
            Log.e(TAG, "mURL: " + URL);

            boolean connectionStatus = NetworkUtils.isNetworkAvailable(context);
            if (connectionStatus) {
                ApiClient.request(this.context, URL, 1, mRequestBody, mRequestParams, mRequestHeader, new ResponseCallback() {
                    @Override
                    public void onSuccess(String mResponse) {
                        try {
                            // The old rows are cleared, the list is made visible and the shimmer
                            // is stopped before the response is examined, so every outcome below
                            // starts from an empty list.
                            transactions.clear();
                            reportAdapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            reportList.setVisibility(View.VISIBLE);
                            loadingShimmer.setVisibility(View.GONE);
                            loadingShimmer.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(mResponse));

                            // A null or blank body counts as no data and shows the no-data panel
                            // instead of an error.
                            if (mResponse != null && !mResponse.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(mResponse)) {
                                    // Parsed items are appended to the just-cleared shared list,
                                    // and the adapter is told to redraw it.
                                    transactions.addAll(ResponseParser.parseReportItems(mResponse));
                                    reportAdapter.notifyDataSetChanged();
                                    if (loadingShimmer.isShimmerStarted()) {
                                        loadingShimmer.stopShimmer();
                                        loadingShimmer.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        reportList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    String message = ResponseParser.getMessage(mResponse);
                                    // When the failure response carries no message, no panel is
                                    // shown and the emptied list stays visible.
                                    if (message != null) {
                                        reportList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred), message);
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                reportList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or updating views ends with the generic
                            // something-wrong panel and the list hidden.
                            e.printStackTrace();
                            loadingShimmer.stopShimmer();
                            loadingShimmer.setVisibility(View.GONE);
                            reportList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String mResponse) {
                        AppUtils.logError("onErrorResponse: ", mResponse, TAG);
                        // A null error text shows the generic error text.
                        if (mResponse == null) mResponse = context.getResources().getString(R.string.something_wrong);
                        // The error panel replaces the shimmer only while the shimmer is running.
                        // If it was already stopped, the views are left as they are and the error
                        // is only logged.
                        if (loadingShimmer.isShimmerStarted()) {
                            loadingShimmer.stopShimmer();
                            loadingShimmer.setVisibility(View.GONE);
                            reportList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), mResponse);
                        }
                    }
                });
            } else {
                // Offline, no request is sent. As with the other failures, the no-internet panel
                // appears only while the shimmer is running.
                if (loadingShimmer.isShimmerStarted()) {
                    loadingShimmer.stopShimmer();
                    loadingShimmer.setVisibility(View.GONE);
                    reportList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request ends in the generic error, under
            // the same loadingShimmer.isShimmerStarted() condition.
            e.printStackTrace();
            if (loadingShimmer.isShimmerStarted()) {
                loadingShimmer.stopShimmer();
                loadingShimmer.setVisibility(View.GONE);
                reportList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    /* HELPER METHODS */

    /**
     * METHOD TO COMPARE AND VALIDATE USER GIVEN DATES
     *
     * @param startDate start date
     * @param endDate   end date
     * @return {@link Boolean}
     * */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return myFormat.parse(endDate).after(myFormat.parse(startDate));
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * VALIDATES THE PICKED DATE AGAINST THE OTHER DATE INPUT
     *
     * <p>WRITES THE DATE INTO THE GIVEN INPUT OR SHOWS A MESSAGE IF IT IS NOT VALID</p>
     *
     * @param dateInput source view object
     * */
    public final void validateDate(final EditText dateInput) {
        // Checks the day held in calendar against the other date input and writes it into
        // dateInput only if the range stays strictly increasing. Otherwise a
        // please-enter-valid-date toast is shown and the input keeps its text. Because isDateAfter
        // is strict, a range that starts and ends on the same day is rejected from either side.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (dateInput.equals(fromDateInput)) {
            // From-date branch: the picked day, formatted with dateFormat, must come before the
            // to-date text.
            if (isDateAfter(AppUtils.formatCalendar(calendar, dateFormat),
                    toDateInput.getText().toString().trim())) {
                AppUtils.setFormattedDate(calendar, dateFormat, dateInput);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else if (dateInput.equals(toDateInput)) {
            // To-date branch: the picked day is reformatted by formatDateDayMonthNameYear and must
            // come after the from-date text.
            if (isDateAfter(AppUtils.trimmedText(fromDateInput),
                    app.util.AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                AppUtils.setFormattedDate(calendar, dateFormat, dateInput);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Keeps a chip checked once one has been chosen: unchecking the current chip reports
     * View.NO_ID, and the last chip is checked again. A real chip change refetches when both dates
     * hold text and otherwise shows a fill-all-fields toast. Either way, the id is remembered as
     * the chip to restore.
     */
    @Override
    public void onCheckedChanged (ChipGroup group, int checkedId) {
        if (checkedId == View.NO_ID) {
            // Before any chip has been chosen, lastCheckedChipId is still -1, which is the value
            // of View.NO_ID.
            group.check(lastCheckedChipId);
        } else {
            if (AppUtils.isEmpty(fromDateInput) || AppUtils.isEmpty(toDateInput)) {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
            } else {
                errorLayout.setVisibility(View.GONE);
                reportList.setVisibility(View.GONE);
                loadingShimmer.setVisibility(View.VISIBLE);
                loadingShimmer.startShimmer();
                fetchReport();
            }

            // fetchReport reads the group's checked id itself; this field is only used to restore
            // the selection above.
            lastCheckedChipId = checkedId;
        }
    }

    /**
     * Loads the drawable into errorImage with Glide and sets the title and subtitle. It does not
     * change visibility, so callers make errorLayout visible themselves.
     */
    public final void showError(Drawable errorImg, String title, String description) {
        Glide.with(context)
                .load(errorImg)
                .into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(description);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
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
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** A picked day goes into calendar; once the other date is set it is checked against it (validateDate), else written as it is. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // calendar must hold the picked day before validateDate runs, because both of its branches
        // read the day from calendar.
        calendar.setTime(day.getTime());
        // Selects the opposite input: picking the from date checks whether the to date is empty,
        // and the other way round.
        if ((field == fromDateInput ? toDateInput : fromDateInput).getText().toString().trim().isEmpty()) {
            super.onDatePicked(field, day);
        } else {
            validateDate(field);
        }
    }

    /** The first load, 400 ms after the view is made: the report of every date until a range is picked. */
    @Override
    public void loadData() {
        fetchReport();
    }
}
