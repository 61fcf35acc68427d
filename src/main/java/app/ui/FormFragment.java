/*
 * Shows a date-range transaction report with a status filter. onViewCreated wires the two date
 * fields, a single-selection chip group, an error panel, and a list whose adapter shares
 * successTransactions. It then queues the first load 400 ms later; loadData runs fetchReport.
 * Checking a chip reruns fetchReport once both dates hold text. fetchReport maps the checked chip
 * to a status number, formats both dates, posts the request, and in its callback refills the
 * shared list or shows the error panel through showErrorState. onDatePicked stores the picked day
 * in the shared calendar before validateAndSetDate compares it with the other field.
 */
package app.ui;

import android.annotation.SuppressLint;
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

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import app.adapter.DthReportAdapter;
import app.common.UiHelpers;
import app.config.ApiUrls;
import app.model.ReportResponse;
import app.net.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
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
 * Acts as its own chip listener. onViewCreated registers it as the last step.
 */
public class FormFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = FormFragment.class.getSimpleName();
    /**
     * Shared scratch calendar. onDatePicked overwrites it with each picked day and
     * validateAndSetDate reads it, so the write must come first.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener fromDateSetListener;
    public DthReportAdapter successReportAdapter;
    public EditText fromDate, toDate;
    /**
     * Created once in the constructor and reused to parse every successful reply into
     * ReportResponse.
     */
    public Gson gson;
    public LinearLayoutManager upiReportLayoutManager;
    public ShimmerFrameLayout successShimmerFrameLayout;
    public Context context;
    public LinearLayout linearLayoutError;
    public ImageView imageViewError;
    public RecyclerView upiSuccessRecyclerView;

    /**
     * Replaced with a new "MM/dd/yyyy" US-locale formatter on every validateAndSetDate call, and
     * handed on to the UiHelpers date helpers.
     */
    public SimpleDateFormat simpleDateFormat;

    public MaterialTextView labelErrorTitle, labelErrorSubTitle;
    /**
     * The adapter keeps this same list object, so it is cleared and refilled in place. Assigning a
     * new list would leave the adapter showing the old one.
     */
    public ArrayList<ReportResponse.Data.ReportItem> successTransactions = new ArrayList<>();
    public ChipGroup chipGroup;
    /**
     * The last chip that was checked. It starts at -1, the same value as View.NO_ID, so before any
     * chip has been checked, restoring it selects no chip.
     */
    public int selectedChipId = -1;


    /**
     * One Gson per fragment, shared by all replies.
     */
    public FormFragment() {
        gson = new Gson();
    }

    // To check whether the date is after reference date or not
    public static boolean isDateAfter(String referenceDate, String dateToCheck) {
        // Both strings must match "dd MMM yyyy" in the US locale. Text in another pattern, such as
        // MM/dd/yyyy, makes parse throw, and the method then returns false.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date dRef = myFormat.parse(referenceDate);
            Date dCheck = myFormat.parse(dateToCheck);
            // after is strict, so two strings naming the same day give false.
            return dCheck.after(dRef);
        } catch (Exception e) {
            // Unparsable dates are treated as not after.
        }
        return false;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // With single selection, NO_ID arrives when the user unchecks the current chip. The
        // previous id is checked again instead of leaving no filter.
        if (checkedId == View.NO_ID) {
            // Keep a chip selected when the current one is unchecked
            group.check(selectedChipId);
        } else {
            // The report reloads only when both date fields hold text; otherwise only a toast
            // appears and the screen stays as it was.
            if (!UiHelpers.isEmpty(fromDate) && !UiHelpers.isEmpty(toDate)) {
                linearLayoutError.setVisibility(View.GONE);
                upiSuccessRecyclerView.setVisibility(View.GONE);
                // The list and panel are hidden and the shimmer started before the request. Each
                // callback branch below hides the shimmer again.
                successShimmerFrameLayout.setVisibility(View.VISIBLE);
                successShimmerFrameLayout.startShimmer();
                fetchReport();
            } else {
                UiHelpers.showToast(context, R.string.Fill_all_fields, context, 0);
            }
            // Recorded whether or not a fetch happened, so a later uncheck restores this chip.
            selectedChipId = checkedId;
        }
    }

    /**
     * Reads the filter from chipGroup rather than from a parameter, so it works the same when
     * called from loadData and from the chip listener.
     */
    public final void fetchReport() {
        try {

            // All sends 0, Successful 1, Pending 2, Rejected 3 and Refunded 4. For example, the
            // Pending chip sends 2. No checked chip, or any other id, falls to default and keeps
            // 0, the same as All.
            int aepsReportValue = 0;
            switch (chipGroup.getCheckedChipId()) {
                case R.id.aeps_report_chip_all:
                    aepsReportValue = 0;
                    break;

                case R.id.aeps_report_chip_successful:
                    aepsReportValue = 1;
                    break;

                case R.id.aeps_report_chip_pending:
                    aepsReportValue = 2;
                    break;

                case R.id.aeps_report_chip_rejected:
                    aepsReportValue = 3;
                    break;

                case R.id.aeps_report_chip_refunded:
                    aepsReportValue = 4;
                    break;

                default:
                    break;
            }

            // The trimmed field text is converted by AppUtils before going into the body. This
            // method does not check for blanks; the chip listener does that before calling.
            String start = AppUtils.formatDateYearFirstSlash(fromDate.getText().toString().trim());
            String end = AppUtils.formatDateYearFirstSlash(toDate.getText().toString().trim());
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> params = new HashMap<>();
            // The body carries the status number and both converted dates.
            String mRequestBody = NetworkUtils.buildReportRequest(aepsReportValue, start, end);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.aepsReportUrl;
            Log.e(TAG, "mURL: " + mURL);

            // Sent with 1 and the built body; 1 is passed as it stands. The anonymous callback
            // works directly on this fragment's views and list.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.sendRequest(context, mURL, 1, mRequestBody, params, headers, new ResponseCallback() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(String successResponse) {
                        try {
                            // The list is emptied on every response so rows from an earlier filter
                            // never mix with new ones, and the adapter is told at once. It is
                            // refilled only on the success path.
                            successTransactions.clear();
                            successReportAdapter.notifyDataSetChanged();
                            linearLayoutError.setVisibility(View.GONE);
                            upiSuccessRecyclerView.setVisibility(View.VISIBLE);
                            // The shimmer is stopped before the reply is inspected, so every
                            // branch below starts with it already hidden.
                            successShimmerFrameLayout.setVisibility(View.GONE);
                            successShimmerFrameLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(successResponse));
                            // A null or blank reply shows the no-data panel in place of the list,
                            // which was just emptied.
                            if (successResponse == null || successResponse.trim().isEmpty()) {
                                Log.e(TAG, "onSuccess: null response");
                                upiSuccessRecyclerView.setVisibility(View.GONE);
                                linearLayoutError.setVisibility(View.VISIBLE);
                                showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.No_Data_Found),
                                        context.getResources().getString(R.string.no_data));
                            } else {
                                // ResponseParser decides success. If the parsed reply has no data
                                // or no transactions, addAll throws and the catch below shows the
                                // generic panel.
                                if (ResponseParser.isSuccess(successResponse)) {
                                    ReportResponse response = gson.fromJson(successResponse, ReportResponse.class);

                                    successTransactions.addAll(response.data.transactions);
                                    successReportAdapter.notifyDataSetChanged();

                                    if (successShimmerFrameLayout.isShimmerStarted()) {
                                        successShimmerFrameLayout.stopShimmer();
                                        successShimmerFrameLayout.setVisibility(View.GONE);
                                        linearLayoutError.setVisibility(View.GONE);
                                        upiSuccessRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // When the reply fails and carries no message, no panel is
                                    // shown. The list stays visible and empty from the steps
                                    // above.
                                    String errorMessage = ResponseParser.getErrorMessage(successResponse);
                                    if (errorMessage != null) {
                                        upiSuccessRecyclerView.setVisibility(View.GONE);
                                        linearLayoutError.setVisibility(View.VISIBLE);
                                        showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred), errorMessage);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parsing or view errors while handling the reply end here. Every view
                            // change in this block is unconditional, unlike onError.
                            e.printStackTrace();
                            successShimmerFrameLayout.stopShimmer();
                            successShimmerFrameLayout.setVisibility(View.GONE);
                            upiSuccessRecyclerView.setVisibility(View.GONE);
                            linearLayoutError.setVisibility(View.VISIBLE);
                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }

                    }

                    @Override
                    public void onError(String error) {
                        UiHelpers.logWithTag("onErrorResponse: ", error, TAG);
                        // A null error shows the generic error text.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        // The panel is shown only while the shimmer is still running; otherwise
                        // the views are left as they are.
                        if (successShimmerFrameLayout.isShimmerStarted()) {
                            successShimmerFrameLayout.stopShimmer();
                            successShimmerFrameLayout.setVisibility(View.GONE);
                            upiSuccessRecyclerView.setVisibility(View.GONE);
                            linearLayoutError.setVisibility(View.VISIBLE);
                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), error);
                        }
                    }
                });
            } else {
                // Offline, as in onError, the no-internet panel appears only if the shimmer is
                // running.
                if (successShimmerFrameLayout.isShimmerStarted()) {
                    successShimmerFrameLayout.stopShimmer();
                    successShimmerFrameLayout.setVisibility(View.GONE);
                    upiSuccessRecyclerView.setVisibility(View.GONE);
                    linearLayoutError.setVisibility(View.VISIBLE);
                    showErrorState(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }

        } catch (Exception e) {
            // Covers failures before or during sending, such as request building. The panel change
            // is again guarded by the shimmer state.
            e.printStackTrace();
            if (successShimmerFrameLayout.isShimmerStarted()) {
                successShimmerFrameLayout.stopShimmer();
                successShimmerFrameLayout.setVisibility(View.GONE);
                upiSuccessRecyclerView.setVisibility(View.GONE);
                linearLayoutError.setVisibility(View.VISIBLE);
                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * The stored context serves the toasts, the adapter, Glide and the resource lookups in this
     * class.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. All views are found and wired in onViewCreated, after the view
        // exists.
        return inflater.inflate(R.layout.fragment_dthreport, container, false);
    }

    /**
     * This override and the other plain lifecycle overrides below only call the base class.
     */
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
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout constraintLayout = view.findViewById(R.id.aeps_report_root_view);
        toDate = view.findViewById(R.id.aeps_report_to_date);
        fromDate = view.findViewById(R.id.aeps_report_from_date);

        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // At most one chip can be checked, which the status mapping in fetchReport and the NO_ID
        // restore rely on.
        chipGroup.setSingleSelection(true);

        UiHelpers.setupDateField(toDate);
        UiHelpers.setupDateField(fromDate);

        fromDate.setOnClickListener(new FromDateClickListener(this));

        toDate.setOnClickListener(new ToDateClickListener(this));

        fromDate.addTextChangedListener(new FieldsFilledWatcher(this));
        toDate.addTextChangedListener(new UpiFieldsWatcher(this));

        linearLayoutError = view.findViewById(R.id.ll_error);

        linearLayoutError.setVisibility(View.GONE);

        imageViewError = linearLayoutError.findViewById(R.id.imgError);
        labelErrorTitle = linearLayoutError.findViewById(R.id.labelErrorTitle);

        labelErrorSubTitle = linearLayoutError.findViewById(R.id.labelErrorSubTitle);

        successShimmerFrameLayout = view.findViewById(R.id.aeps_shimmer_transactions);

        successShimmerFrameLayout.setVisibility(View.GONE);

        upiSuccessRecyclerView = view.findViewById(R.id.rv_aeps_report);
        upiSuccessRecyclerView.setHasFixedSize(true);
        upiReportLayoutManager = UiHelpers.createLayoutManager
                (upiSuccessRecyclerView, 20, LinearLayoutManager.VERTICAL, false);
        upiSuccessRecyclerView.setLayoutManager(upiReportLayoutManager);
        upiSuccessRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets successTransactions itself, which is why the callbacks only clear, fill
        // and notify.
        successReportAdapter = new DthReportAdapter(context, successTransactions);

        upiSuccessRecyclerView.setAdapter(successReportAdapter);

        // Starting state: list and panel hidden, shimmer shown until the first load finishes.
        linearLayoutError.setVisibility(View.GONE);
        upiSuccessRecyclerView.setVisibility(View.GONE);
        successShimmerFrameLayout.setVisibility(View.VISIBLE);

        // The first load runs through ReportLoadRunnable 400 ms later.
        UiHelpers.startShimmerHandler(successShimmerFrameLayout).postDelayed(new ReportLoadRunnable(this), 400);

        // Registered last, so chip callbacks always find the list, shimmer and error views already
        // bound.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Sets only the image (through Glide) and the two texts. Each caller shows linearLayoutError
     * and hides the list itself.
     */
    public final void showErrorState(Drawable imageDrawable, String titleText, String subtitleText) {
        Glide.with(context).load(imageDrawable).into(imageViewError);
        labelErrorTitle.setText(titleText);
        labelErrorSubTitle.setText(subtitleText);
    }

    /**
     * A from date is accepted only if the to field's day is strictly after the picked day. A to
     * date is accepted only if it is strictly after the from field's day. Otherwise a toast
     * appears and the field is left unchanged. Picking the same day for both is rejected, because
     * isDateAfter is strict.
     */
    public final void validateAndSetDate(EditText editText) {

        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDate)) {
            if (isDateAfter(UiHelpers.formatCalendar(calendar, simpleDateFormat), toDate.getText().toString().trim())) {
                UiHelpers.setCalendarDate(calendar, simpleDateFormat, editText);
            } else {
                UiHelpers.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(toDate)) {
            if (isDateAfter(UiHelpers.textOf(fromDate), AppUtils.formatDateDayMonthNameYear(simpleDateFormat.format(calendar.getTime())))) {
                UiHelpers.setCalendarDate(calendar, simpleDateFormat, editText);
            } else {
                UiHelpers.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

    /** A picked day goes into calendar; once the other date is set it is checked against it (validateAndSetDate), else written as it is. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // The day is copied into calendar first, because validateAndSetDate reads the picked day
        // only from calendar.
        calendar.setTime(day.getTime());
        // Checks the other field. If it is empty there is nothing to compare against, so the base
        // class writes the day.
        if ((field == fromDate ? toDate : fromDate).getText().toString().trim().isEmpty()) {
            super.onDatePicked(field, day);
        } else {
            validateAndSetDate(field);
        }
    }

    /** The first load, 400 ms after the view is made: the report of every date until a range is picked. */
    @Override
    public void loadData() {
        fetchReport();
    }
}
