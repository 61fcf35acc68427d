/*
 * Shows a filterable report list for a date range and a status chosen from chips. onAttach saves
 * the context, and onViewCreated wires the views and the chip listener, then starts the shimmer
 * and posts the first load 400 ms later. fetchReport turns the two date fields and the checked
 * chip into a request body and posts it with a bearer token. Its callback refills the reports list
 * that the adapter shares, then switches between shimmer, list and error layout. Most error
 * screens appear only while the shimmer is started, so every fetch needs the shimmer running
 * first.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MeddibuddyReportAdapter;
import app.data.meddibuddy.MeddibuddyHistoryResponse;
import app.network.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import com.bumptech.glide.Glide;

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
 * The fragment listens to its own chip group, so each status change starts a new fetch.
 */
public class MediBuddyReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    /**
     * Tag used for the Log calls made by this fragment.
     */
    public static final String logTag = MediBuddyReportFragment.class.getSimpleName();

    /**
     * Set in onAttach and used for resources, toasts, Glide and network calls, so nothing here
     * works before the fragment is attached.
     */
    public Context context;

    // UI Components
    public EditText fromDateField, toDateField;
    /**
     * Set to single selection, so fetchReport reads exactly one checked chip id and maps it to a
     * status code.
     */
    public ChipGroup filterChipGroup;
    /**
     * Started before each fetch; the callbacks check isShimmerStarted before showing most error
     * states.
     */
    public ShimmerFrameLayout shimmerTransactions;
    public RecyclerView reportRecycler;
    public LinearLayout errorLayout;

    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;

    // Adapter & Layout
    public MeddibuddyReportAdapter reportAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place;
     * giving it a new list would disconnect the adapter.
     */
    public ArrayList<MeddibuddyHistoryResponse.ReportItem> reports = new ArrayList<>();

    // Date utilities
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Rebuilt on each pickDate call with the same pattern isAfterDate parses, so the texts it
     * writes can be compared later.
     */
    public SimpleDateFormat dateFormat;
    /**
     * pickDate formats whatever date this calendar holds, so the picked date must be set here
     * before pickDate runs.
     */
    public final Calendar calendar = Calendar.getInstance();

    // JSON
    public Gson gson = new Gson();
    /**
     * Holds the last chip id the user picked; -1 until the first change. It is used to restore the
     * selection when a chip is unchecked.
     */
    public int lastCheckedId = -1;

    // True when date2 is after date1
    public static boolean isAfterDate(String date1, String date2) {
        // Both strings are parsed as "dd MMM yyyy"; an empty or malformed string throws, and the
        // catch makes the result false.
        try {
            // Locale.US keeps the month abbreviations parseable whatever the device language is.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date endDate = format.parse(date2);
            Date startDate = format.parse(date1);

            // The comparison is strict: a to date one day later gives true, and the same day gives
            // false.
            if (endDate.after(startDate)) {
                return true;
            }
        } catch (Exception e) {
        }
        // Reached for equal or earlier dates and for any parse failure.
        return false;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int id) {
        // With single selection, tapping the checked chip again unchecks it and gives NO_ID;
        // re-checking the previous chip keeps one status selected.
        if (id == ChipGroup.NO_ID) {
            group.check(lastCheckedId);
            return;
        }

        // Both date fields must be filled before a fetch; otherwise only a toast is shown.
        if (AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField)) {
            AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
        } else {
            // Loading state: list and error hidden, shimmer visible and started, which lets the
            // callbacks show their error screens.
            errorLayout.setVisibility(View.GONE);
            reportRecycler.setVisibility(View.GONE);
            shimmerTransactions.setVisibility(View.VISIBLE);
            shimmerTransactions.startShimmer();

            fetchReport();
        }

        // Recorded even when the fields are empty, so an uncheck later restores the chip the user
        // last picked.
        lastCheckedId = id;
    }

    public final void fetchReport() {
        try {
            int selectedStatus = 0;
            // Chip to status code: all 0, successful 1, pending 2, rejected 3, refunded 4; any
            // other id stays 0.
            int selectedId = filterChipGroup.getCheckedChipId();

            if (selectedId == R.id.aeps_report_chip_all) {
                selectedStatus = 0;
            } else if (selectedId == R.id.aeps_report_chip_successful) {
                selectedStatus = 1;
            } else if (selectedId == R.id.aeps_report_chip_pending) {
                selectedStatus = 2;
            } else if (selectedId == R.id.aeps_report_chip_rejected) {
                selectedStatus = 3;
            } else if (selectedId == R.id.aeps_report_chip_refunded) {
                selectedStatus = 4;
            }


            // The displayed dates are passed through AppUtils.formatDateYearFirstSlash before they
            // go into the request body.
            String fromDateStr = AppUtils.formatDateYearFirstSlash(fromDateField.getText().toString().trim());
            String toDateStr = AppUtils.formatDateYearFirstSlash(toDateField.getText().toString().trim());

            // The instance is discarded; only its construction runs, and it does so before the
            // static getToken call below, so this line stays first.
            new SessionManager(context);

            //build header
            HashMap<String, String> headersMap = new HashMap<>();
            headersMap.put("Authorization", "Bearer " + SessionManager.getToken());

            //build params
            HashMap<String, String> paramsMap = new HashMap<>();
            String requestParams = NetworkUtils.buildReportRequestBody(selectedStatus, fromDateStr, toDateStr);
            Log.e(logTag, "mRequestBody: " + requestParams);
            String mURL = ApiUrls.reportUrl ;
            Log.e(logTag, "mURL: " + mURL);

            // Offline, no request is made and the no-internet screen is shown in place of the
            // list.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 1, requestParams, paramsMap, headersMap, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Old rows are cleared first, so a failed or empty response never
                            // leaves the previous report on screen.
                            reports.clear();
                            reportAdapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            // The list is made visible up front; each failure branch below hides
                            // it again and shows the error layout.
                            reportRecycler.setVisibility(View.VISIBLE);
                            Log.e("onSuccessResponse: ", response);

                            // A null or blank body is treated as no data, not as an error.
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(logTag, "onSuccess: null response");
                                if (shimmerTransactions.isShimmerStarted()) {
                                    shimmerTransactions.stopShimmer();
                                    shimmerTransactions.setVisibility(View.GONE);
                                    reportRecycler.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                                }
                            } else {
                                if (ResponseParser.isSuccess(response)) {
                                    // Gson maps the body onto MeddibuddyHistoryResponse; a body
                                    // without data or items throws, and the catch shows the
                                    // generic error.
                                    MeddibuddyHistoryResponse reportResponse = gson.fromJson(response, MeddibuddyHistoryResponse.class);
                                    ArrayList<MeddibuddyHistoryResponse.ReportItem> reportItems = reportResponse.data.items;
                                    reports.addAll(reportItems);
                                    reportAdapter.notifyDataSetChanged();


                                    // An empty items list still ends with the list visible and no
                                    // rows; the no-data screen is used only for a blank body.
                                    if (shimmerTransactions.isShimmerStarted()) {
                                        shimmerTransactions.stopShimmer();
                                        shimmerTransactions.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        reportRecycler.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On an API failure the shimmer is always stopped; the error
                                    // screen appears only when a message can be parsed, otherwise
                                    // the empty list stays visible.
                                    String errorMessage = ResponseParser.getErrorMessage(response);
                                    shimmerTransactions.stopShimmer();
                                    shimmerTransactions.setVisibility(View.GONE);
                                    if (errorMessage != null) {
                                        reportRecycler.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errorMessage);

                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or view failure while handling the response ends on the
                            // generic error screen.
                            e.printStackTrace();
                            if (shimmerTransactions.isShimmerStarted()) {
                                shimmerTransactions.stopShimmer();
                                shimmerTransactions.setVisibility(View.GONE);
                                reportRecycler.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, logTag);
                        // A null error is replaced with the generic message so the subtitle is
                        // never empty.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        if (shimmerTransactions.isShimmerStarted()) {
                            shimmerTransactions.stopShimmer();
                            shimmerTransactions.setVisibility(View.GONE);
                            reportRecycler.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
                        }
                    }
                });
            } else {
                if (shimmerTransactions.isShimmerStarted()) {
                    shimmerTransactions.stopShimmer();
                    shimmerTransactions.setVisibility(View.GONE);
                    reportRecycler.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Covers failures while building the request, before any callback runs.
            e.printStackTrace();
            if (shimmerTransactions.isShimmerStarted()) {
                shimmerTransactions.stopShimmer();
                shimmerTransactions.setVisibility(View.GONE);
                reportRecycler.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for the whole fragment, since every view and network step reads this field.
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_meddi_buddy_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);

        toDateField = view.findViewById(R.id.aeps_report_to_date);
        fromDateField = view.findViewById(R.id.aeps_report_from_date);
        filterChipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection is what makes a second tap produce NO_ID in onCheckedChanged.
        filterChipGroup.setSingleSelection(true);

        AppUtils.setupDateField(toDateField);
        AppUtils.setupDateField(fromDateField);

        fromDateField.setOnClickListener(new FromDateFieldListener(this));
        toDateField.setOnClickListener(new ToDateFieldListener(this));
        fromDateField.addTextChangedListener(new MediBuddyReportFromDateWatcher(this));
        toDateField.addTextChangedListener(new AmountFieldWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        // Shimmer loader
        shimmerTransactions = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerTransactions.setVisibility(View.GONE);

        // RecyclerView setup
        reportRecycler = view.findViewById(R.id.rv_aeps_report);
        // setHasFixedSize tells the RecyclerView that content changes do not resize it.
        reportRecycler.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(reportRecycler, 20, RecyclerView.VERTICAL, false);
        reportRecycler.setLayoutManager(layoutManager);
        reportRecycler.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the shared reports list, so notifyDataSetChanged after addAll is
        // enough to show new rows.
        reportAdapter = new MeddibuddyReportAdapter(context, reports);
        reportRecycler.setAdapter(reportAdapter);


        // Initial loading state; the shimmer must be started before the first fetch so its
        // callbacks can show error screens.
        errorLayout.setVisibility(View.GONE);
        reportRecycler.setVisibility(View.GONE);
        shimmerTransactions.setVisibility(View.VISIBLE);

        // The first load is posted with a 400 ms delay on the object AppUtils.startShimmer
        // returns.
        AppUtils.startShimmer(shimmerTransactions).postDelayed(new FetchReportRunnable(this), 400L);

        // Registered last, so chip changes made during setup do not trigger a fetch.
        filterChipGroup.setOnCheckedChangeListener(this);
    }


    /** The first load (FetchReportRunnable): the report for the dates and status shown. */
    @Override
    public void loadData() {
        // Uses the same path as a chip change, but without the empty-field check in
        // onCheckedChanged.
        fetchReport();
    }

    public final void showError(Drawable icon, String title, String message) {
        // Glide loads the given drawable into the error icon; title and subtitle are set directly.
        Glide.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(message);
    }

    // ---------------- Date Picker ----------------
    public final void pickDate(EditText editText) {
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        // From date logic
        if (editText.equals(fromDateField)) {
            // A new from date is accepted only if it falls strictly before the current to date; if
            // the to field is empty, parsing fails and the date is refused.
            String result = AppUtils.formatCalendar(calendar, dateFormat);
            String cDate = toDateField.getText().toString().trim();
            boolean isValid = isAfterDate(result, cDate);
            if (isValid) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }

        // To date logic
        else if (editText.equals(toDateField)) {
            // A new to date is accepted only if it falls strictly after the from date; an empty
            // from field makes the check fail and shows the invalid-date toast.
            String fromsDate = AppUtils.fieldString(fromDateField);
            String formattedToDate = AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime()));
            boolean isValid = isAfterDate(fromsDate, formattedToDate);

            if (isValid) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }
}
