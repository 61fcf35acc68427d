/*
 * Shows a list of reports filtered by a status chip and a from/to date range. onViewCreated finds
 * the views, fills both date fields with the current date, shows the shimmer and posts
 * InitialLoadRunnable after 400 ms. A chip change calls fetchReports once both dates are filled.
 * fetchReports maps the checked chip to a status id, posts a JSON body with a bearer token, and
 * its callbacks refill the reports list shared with ReportAdapter. Those callbacks also switch
 * which of the shimmer, the list and the error layout is visible. validateAndSetDate writes the
 * calendar's date into a date field only when that keeps the from-date strictly before the
 * to-date.
 */
package app.dmt.ui;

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

import in.lorvitor.app.dmt.R;

import app.transactions.ReportAdapter;
import app.dmt.model.ReportItem2;
import app.util.ResponseCallback;
import app.util.ApiClient;
import app.util.DateUtils;
import app.dmt.data.ResponseParser;
import app.util.SessionManager;
import app.util.AppUtils;
import common.net.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class DmtReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = DmtReportFragment.class.getSimpleName();
    public ReportAdapter adapter;
    public Context context;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public ImageView errorImage;
    public EditText fromDateInput;
    public LinearLayout errorLayout;
    public MaterialTextView errorSubTitle;
    public MaterialTextView errorTitle;
    public SimpleDateFormat dateFormat;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * The same list object is handed to ReportAdapter, so it is cleared and refilled in place and
     * the adapter is then notified.
     */
    public ArrayList<ReportItem2> reports = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public EditText toDateInput;
    /**
     * Holds the date that validateAndSetDate formats; it starts at the moment the fragment is
     * created.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Starts at -1, the same value as View.NO_ID, until a chip has been checked once;
     * onCheckedChanged uses it to restore a cleared selection.
     */
    public int selectedChipId = -1;
    public ChipGroup chipGroup;

    /**
     * Parses both strings with the "dd MMM yyyy" pattern and returns true only when the end is
     * strictly later than the start. The same day for both gives false, and a string that fails to
     * parse also gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        boolean b = true;
        try {
            SimpleDateFormat sdfo = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            if (!sdfo.parse(endDate).after(sdfo.parse(startDate))) {
                b = false;
            }
        } catch (Exception unused) {
            return false;
        }
        return b;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID arrives when the checked chip is unchecked; returning here leaves selectedChipId
        // unchanged.
        if (checkedId == View.NO_ID) {
            // Keep a chip selected: re-check the previous one
            group.check(selectedChipId);
            return;
        } else {
            // Both date fields must be non-empty; otherwise a toast is shown and nothing is
            // fetched, though selectedChipId is still updated below.
            if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // The shimmer is made visible and started before the request; the response handlers
                // below stop and hide it.
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                fetchReports();
            } else {
                AppUtils.showToast(context.getResources(), R.string.Fill_all_fields, context, 0);
            }

        }
        // Reached on both inner branches, so the last checked chip is remembered even when the
        // fetch was refused.
        selectedChipId = checkedId;
    }

    /**
     * Sends one report request for the checked chip and date range; any exception along the way
     * stops the shimmer and shows the generic error.
     */
    public final void fetchReports() {
        try {
            int statusId = 0;

            // Reads the group's live checked chip rather than the field of the same name. Mapping:
            // all is 0, successful 1, pending 2, rejected 3, refunded 4, and no matching chip
            // leaves 0.
            final int selectedChipId = chipGroup.getCheckedChipId();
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

            final int report_aeps_service_id = 1;
            // The display text in each field is converted by DateUtils.formatForRequest before it
            // goes into the body.
            final String fromDate = DateUtils.formatForRequest(fromDateInput.getText().toString().trim());
            final String toDate = DateUtils.formatForRequest(toDateInput.getText().toString().trim());

            // The SessionManager is constructed with the context before the token is read through
            // its static getter.
            new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            String mRequestBody;
            try {
                JSONObject body = new JSONObject();
                body.put("service_id", report_aeps_service_id);
                body.put("status_id", statusId);
                body.put("from_date", fromDate);
                body.put("to_date", toDate);
                mRequestBody = body.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // If building the JSON fails, the request is still sent, with an empty body.
                mRequestBody = "";
            }

            String mURL = "https://api.remit.example/api/b2b-reports/get-b2b-reports";
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + mURL);
            // When offline no request is made; the no-internet message is shown only if the
            // shimmer is running.
            if (NetworkUtils.isConnected(context)) {
                // Uses method code 1 and the JSON body.
                ApiClient.sendRequest(context, mURL, 1, mRequestBody, params, header, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The old rows are cleared and the list made visible before the
                            // response is inspected, so stale results never survive any outcome.
                            reports.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(response));

                            // A null or blank response hides the list and shows the no-data
                            // message.
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(TAG, "onSuccess: null response");
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showMessage(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                                return;
                            }

                            if (ResponseParser.isSuccess(response)) {
                                reports.addAll(ResponseParser.parseReports(response));
                                adapter.notifyDataSetChanged();
                                // The list has already been made visible above; this block only
                                // repeats those view changes when the shimmer still reports it is
                                // started.
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                String message = ResponseParser.getMessage(response);
                                // A failed response without a message leaves the empty list
                                // visible and no error text.
                                if (message != null) {
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), message);
                                }
                            }
                        } catch (Exception e) {
                            // A parsing or view error shows the generic something-wrong message.
                            e.printStackTrace();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        // A null error string shows the generic error text.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        // If the shimmer is not running, nothing changes and the previous rows
                        // stay in the list.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
                        }
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showMessage(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Catches failures before the request is sent, such as a missing view or chip group.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override
    public void onAttach(Context context0) {
        super.onAttach(context0);
        // Kept for resources, toasts, Glide and requests, so every one of those needs the fragment
        // attached.
        context = context0;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dmtreport, container, false);
        return rootView;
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
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This root view is looked up but not used later in this method.
        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);

        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);

        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means at most one chip is checked, which the status mapping in
        // fetchReports relies on.
        chipGroup.setSingleSelection(true);

        // Both dates are set before the text watchers are attached, so these initial values do not
        // reach the watchers.
        toDateInput.setText(DateUtils.toDisplayDate(DateUtils.getCurrentDate()));
        fromDateInput.setText(DateUtils.toDisplayDate(DateUtils.getCurrentDate()));
        fromDateInput.setOnClickListener(new FromDateClickListener(this));
        toDateInput.setOnClickListener(new ToDateClickListener(this));
        fromDateInput.addTextChangedListener(new FromDateWatcher(this));
        toDateInput.addTextChangedListener(new ToDateWatcher(this));

        // The error layout is found after the date listeners are attached; showMessage needs the
        // image and the two titles looked up here.
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the reports list, which is empty until the first successful response.
        adapter = new ReportAdapter(context, reports);
        recyclerView.setAdapter(adapter);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The shimmer shows first, and InitialLoadRunnable runs 400 ms later on the view returned
        // by AppUtils.startShimmer.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new InitialLoadRunnable(this), 400L);

        // Attached last, so a chip checked during setup does not trigger a fetch.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Only fills the image and the two texts; each caller sets the error layout's visibility
     * itself.
     */
    public final void showMessage(Drawable drawable, String title, String message) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(message);
    }

    /**
     * Formats the calendar as MM/dd/yyyy, turns it into display text and writes it only when
     * isDateAfter accepts the pair. For the from field the picked date must come strictly before
     * the to field; for the to field it must come strictly after the from field. A rejected pick,
     * including the same day as the other field, shows a toast and leaves the field unchanged. Any
     * other EditText is ignored.
     */
    public final void validateAndSetDate(EditText mEditText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (mEditText.equals(fromDateInput)) {
            if (isDateAfter(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())), toDateInput.getText().toString().trim())) {
                mEditText.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (mEditText.equals(toDateInput)) {
            if (isDateAfter(AppUtils.textOf(fromDateInput), DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                mEditText.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, 0);
            }
        }

    }

}
