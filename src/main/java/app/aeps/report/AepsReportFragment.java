/*
 * Lets the user choose a from/to date range and a status chip, then posts those filters as JSON to
 * a reports endpoint and lists the returned items in a RecyclerView. onViewCreated wires the
 * views, fills both dates with today and schedules the first load, and later loads start from chip
 * changes through onCheckedChanged. fetchReport and its callbacks share one reportList with the
 * adapter. They switch between a shimmer placeholder while loading, the list, and an error panel
 * filled by showMessage. applyPickedDate writes the date held in the shared calendar back into a
 * date field only when the range stays ordered.
 */
package app.aeps.report;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.bbps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.ui.history.AepsReportAdapter;
import app.main.core.bbps.model.ReportItem;
import app.aeps.util.DateHelper;
import app.aeps.util.JsonParser;
import app.aeps.util.ResponseListener;
import app.ui.BaseFragment;
import app.util.ApiClient;
import app.util.SessionManager;
import com.bumptech.glide.Glide;
import common.util.AppUtils;
import app.network.NetworkUtils;

/**
 * Acts as the chip group's own checked-change listener, so each status chip change reaches
 * onCheckedChanged directly.
 */
public class AepsReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = AepsReportFragment.class.getSimpleName();

    public Context context;
    public RecyclerView bbpsReportRecycler;
    public ChipGroup statusGroup;
    public EditText etToDate, etFromDate;
    public SimpleDateFormat simpleDateFormat;
    /**
     * Holds the most recently picked date; applyPickedDate reads it, so it must be set before that
     * call.
     */
    public final Calendar calendar = Calendar.getInstance();
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView imgError;
    public MaterialTextView labelErrorTitle, labelErrorSubTitle;
    public AepsReportAdapter adapter;
    /**
     * Starts at -1, the same value as View.NO_ID, and afterwards holds the last chip id seen by
     * onCheckedChanged so a cleared selection can be restored.
     */
    public int selectedChipID = -1;
    public LinearLayoutManager layoutManager;
    /**
     * Shared by reference with the adapter built in onViewCreated; it is cleared and refilled in
     * place, so replacing this instance would leave the adapter showing a stale list.
     */
    public ArrayList<ReportItem> reportList = new ArrayList<>();
    public DatePickerDialog.OnDateSetListener date;

    /**
     * Parses both strings with the "dd MMM yyyy" pattern in Locale.US and returns true only when
     * endDate is strictly later. Equal dates, unparsable text or null input all end in the catch
     * or the final false. For example, an end date one day after the start gives true, and the
     * same day twice gives false.
     */
    public static boolean isDateAfter(final String startDate, final String endDate) {
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return sdf.parse(endDate).after(sdf.parse(startDate));
        } catch (final Exception e) {
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout constraintLayout = view.findViewById(R.id.aeps_report_root_view);
        etToDate = view.findViewById(R.id.aeps_report_to_date);
        etFromDate = view.findViewById(R.id.aeps_report_from_date);
        statusGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means exactly one status id is mapped and sent per request.
        statusGroup.setSingleSelection(true);
        // Both fields start on today, so the first request covers a single day; the text watchers
        // are added afterwards, so these initial setText calls do not reach them.
        etToDate.setText(DateHelper.toDisplayDate(DateHelper.today()));

        etFromDate.setText(DateHelper.toDisplayDate(DateHelper.today()));
        etFromDate.setOnClickListener(new FromDateClickListener(this));
        etToDate.setOnClickListener(new ToDateClickListener(this));
        etFromDate.addTextChangedListener(new FromDateTextWatcher(this));
        etToDate.addTextChangedListener(new ToDateTextWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        imgError = errorLayout.findViewById(R.id.imgError);
        labelErrorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        labelErrorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        bbpsReportRecycler = view.findViewById(R.id.rv_aeps_report);
        bbpsReportRecycler.setHasFixedSize(true);
        LinearLayoutManager lm = AppUtils.createLinearLayoutManager(bbpsReportRecycler, 20, LinearLayoutManager.VERTICAL, false);
        layoutManager = lm;
        bbpsReportRecycler.setLayoutManager(lm);
        bbpsReportRecycler.setItemAnimator(new DefaultItemAnimator());
        // context was stored in onAttach, which runs before onViewCreated, so it is non-null here.
        adapter = new AepsReportAdapter(context, reportList);
        bbpsReportRecycler.setAdapter(adapter);

        // Starts in the loading state with list and error hidden and shimmer shown; the first
        // fetch is posted with a 400 ms delay on the view returned by AppUtils.startShimmer.
        errorLayout.setVisibility(View.GONE);
        bbpsReportRecycler.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new LoadReportTask(this), 400);
        // The chip listener is attached last, after the initial load has been queued.
        statusGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the host context for resources, toasts, the adapter and the network calls used
        // throughout the fragment.
        this.context = context;
        getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbpsreport, container, false);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Keep a chip selected: re-check the previous one when the selection is cleared
        if (checkedId == View.NO_ID) {
            group.check(selectedChipID);
            return;
        }
        // Both dates must be non-empty before loading; otherwise only a toast is shown and the
        // current list stays as it is.
        if (AppUtils.isEmpty(etFromDate) || AppUtils.isEmpty(etToDate)) {
            AppUtils.showToast(context.getResources(), R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
        } else {
            // Enters the loading state before fetching, so the callbacks' isShimmerStarted checks
            // see a running shimmer.
            errorLayout.setVisibility(View.GONE);
            bbpsReportRecycler.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            fetchReport();
        }
        // The id is stored even when validation failed, so a later clear restores this chip.
        selectedChipID = checkedId;
    }

    public final void fetchReport() {
        try {
            // Map the selected chip to the API status id
            int statusType = 0;
            // An id matching none of the five chips keeps status 0, the same as the all chip;
            // pending maps to 2 and rejected to 3, so the numbers do not follow chip order.
            final int checkedChipId = statusGroup.getCheckedChipId();
            if (checkedChipId == R.id.aeps_report_chip_all) {
                statusType = 0;
            } else if (checkedChipId == R.id.aeps_report_chip_successful) {
                statusType = 1;
            } else if (checkedChipId == R.id.aeps_report_chip_rejected) {
                statusType = 3;
            } else if (checkedChipId == R.id.aeps_report_chip_refunded) {
                statusType = 4;
            } else if (checkedChipId == R.id.aeps_report_chip_pending) {
                statusType = 2;
            }

            String url;
            String mRequestBody = "";
            // The displayed dates are converted by DateHelper.toApiDate before being placed in the
            // request body.
            String fromDate = DateHelper.toApiDate(etFromDate.getText().toString().trim());
            String toDate = DateHelper.toApiDate(etToDate.getText().toString().trim());
            SessionManager sessionManager = new SessionManager(context);
            url = "https://api.example/api/b2b-reports/get-b2b-reports";
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            // If building the JSON fails, the body stays the empty string and the request is still
            // sent.
            try {
                JSONObject object = new JSONObject();
                object.put("service_id", 6);
                object.put("status_id", statusType);
                object.put("from_date", fromDate);
                object.put("to_date", toDate);
                mRequestBody = object.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + url);

            // Without a network the request is skipped and the no-internet panel is shown instead,
            // but only if the shimmer is still running.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, url, 1, mRequestBody, params, headers, new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Every successful reply first empties the list and leaves the loading
                            // state, so results from an earlier filter never mix with new ones.
                            reportList.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            bbpsReportRecycler.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(response));
                            // A blank body counts as no data rather than as an error.
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(TAG, "onSuccess: null response");
                                bbpsReportRecycler.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showMessage(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                                return;
                            }
                            // Items are parsed only from a response JsonParser accepts; when it
                            // rejects the reply and getErrorMessage returns null, the emptied list
                            // stays visible with no error panel.
                            if (JsonParser.isValidResponse(response)) {
                                reportList.addAll(JsonParser.parseReports(response));
                                adapter.notifyDataSetChanged();
                            } else {
                                final String errorMessage = JsonParser.getErrorMessage(response);
                                if (errorMessage != null) {
                                    bbpsReportRecycler.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errorMessage);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or updating views falls back to the
                            // generic error panel.
                            e.printStackTrace();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            bbpsReportRecycler.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String response) {
                        AppUtils.logError("onErrorResponse: ", response, TAG);
                        // A null error body shows the generic error text.
                        if (response == null) response = context.getResources().getString(R.string.something_wrong);
                        // The error panel is shown only while the shimmer is still running; if it
                        // was already stopped, the error is only logged.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            bbpsReportRecycler.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), response);
                        }
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    bbpsReportRecycler.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showMessage(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Failures before the request is sent, such as reading the chip or the dates, end in
            // the same generic error panel, again only while the shimmer runs.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                bbpsReportRecycler.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }

    }

    /**
     * This and the following lifecycle overrides only delegate to the superclass and add no
     * behaviour.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /**
     * The parameters shadow the fields of the same names, so the fields are reached through this;
     * the drawable is loaded into the error image through Glide with the stored context.
     */
    public final void showMessage(Drawable imgError, String labelErrorTitle, String labelErrorSubTitle) {
        Glide.with(context).load(imgError).into(this.imgError);
        this.labelErrorTitle.setText(labelErrorTitle);
        this.labelErrorSubTitle.setText(labelErrorSubTitle);
    }

    public final void applyPickedDate(EditText view) {
        // The calendar time is formatted as MM/dd/yyyy and passed through DateHelper.toDisplayDate
        // before comparison. The check therefore relies on that output parsing with isDateAfter's
        // pattern; otherwise isDateAfter returns false and the toast appears.
        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // A new from date is kept only if it falls strictly before the current to date; otherwise
        // the field is left unchanged and a toast asks for a valid date.
        if (view.equals(etFromDate)) {
            if (isDateAfter(DateHelper.toDisplayDate(simpleDateFormat.format(calendar.getTime())), etToDate.getText().toString().trim())) {
                view.setText(DateHelper.toDisplayDate(simpleDateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else if (view.equals(etToDate)) {
            // A new to date is kept only if it falls strictly after the current from date, with
            // the same toast on failure.
            if (isDateAfter(AppUtils.getText(etFromDate), DateHelper.toDisplayDate(simpleDateFormat.format(calendar.getTime())))) {
                view.setText(DateHelper.toDisplayDate(simpleDateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        }
    }

}
