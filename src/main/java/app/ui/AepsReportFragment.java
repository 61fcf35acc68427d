/*
 * Shows a report list that the user narrows by a status chip and a from/to date range, with a
 * shimmer placeholder while loading, the list on success and an error panel otherwise.
 * onViewCreated wires the fields, chips and recycler view, starts the shimmer and runs
 * FetchReportRunnable 400 ms later for the first load. Changing the checked chip calls fetchReport
 * again once both dates are filled, and fetchReport's callback switches between the three views.
 * Whether the shimmer is running decides if the failure paths replace the current views, and
 * filteredTransactions is the list the adapter was built with.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InsuranceReportAdapter;
import app.config.ApiUrls;
import app.model.InsuranceReportResponse;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.R;

import support.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AepsReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = AepsReportFragment.class.getSimpleName();

    public Context context;
    // --------------- Data Members --------------
    public LinearLayoutManager layoutManager;
    /**
     * pickDate formats this single Calendar, so whatever date it holds when pickDate runs is the
     * date tested and written into the field.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Reassigned to a US-locale MM/dd/yyyy format on every pickDate call, and null until the first
     * one.
     */
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Last chip id the user checked, -1 until one is; onCheckedChanged re-checks it when a chip is
     * unchecked so that a status stays selected.
     */
    public int selectedChipId = -1;

    // Views
    public RecyclerView recyclerView;
    public ImageView errorImage;
    public LinearLayout errorLayout;
    public MaterialTextView errorTitle, errorSubTitle;
    public ShimmerFrameLayout shimmerLayout;
    public EditText fromDateField, toDateField;

    public InsuranceReportAdapter adapter;
    /**
     * Holds the last parsed items; fetchReport replaces this reference with the list from the
     * response rather than filling it.
     */
    public ArrayList<InsuranceReportResponse.InsuranceReportData.InsuranceReportItem> transactions = new ArrayList<>();
    /**
     * The adapter was constructed with this instance, so it is cleared and refilled in place
     * rather than reassigned.
     */
    public ArrayList<InsuranceReportResponse.InsuranceReportData.InsuranceReportItem> filteredTransactions = new ArrayList<>();

    public ChipGroup chipGroup;

    public Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_report_insurance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ---------- upper layout ----------
        ConstraintLayout rootLayout = view.findViewById(R.id.aeps_report_root_view);
        toDateField = view.findViewById(R.id.aeps_report_to_date);
        fromDateField = view.findViewById(R.id.aeps_report_from_date);
        // Supporting about status chip

        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        chipGroup.setSingleSelection(true); // Single chip selection
        AppUtils.disableKeyboard(toDateField);
        AppUtils.disableKeyboard(fromDateField);

        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));
        fromDateField.addTextChangedListener(new FieldsTextWatcher(this));
        toDateField.addTextChangedListener(new FieldsTextWatcher2(this));

        // ---------- Error Layout ----------
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        // --------- Recycler View --------
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives filteredTransactions, so changes to that list followed by
        // notifyDataSetChanged are what the user sees.
        adapter = new InsuranceReportAdapter(context, filteredTransactions);
        recyclerView.setAdapter(adapter);

        // The first load starts in the loading state, with the error panel and the list hidden and
        // the shimmer shown.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // Calls AppUtils.startShimmer on the placeholder and runs FetchReportRunnable 400 ms later
        // through postDelayed on its result.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new FetchReportRunnable(this), 400);

        // The chip listener is attached last, after every view it touches has been assigned.
        chipGroup.setOnCheckedChangeListener(this); // Adjusting status chip
    }

    /**
     * Requests the report for the selected status and date range. Once we get a
     * response we parse it, update transactions and fill the recycler view...
     */
    public final void fetchReport() {
        try {
            int status = 0;
            // Maps the checked chip to the request status: pending 2, successful 1, rejected 3,
            // refunded 4, and status stays 0 with no chip or any other id checked. For example,
            // checking the rejected chip sends 3.
            switch (chipGroup.getCheckedChipId()) {
                case R.id.aeps_report_chip_pending:
                    status = 2;
                    break;
                case R.id.aeps_report_chip_successful:
                    status = 1;
                    break;
                case R.id.aeps_report_chip_rejected:
                    status = 3;
                    break;
                case R.id.aeps_report_chip_refunded:
                    status = 4;
                    break;
            }

            // Both field texts are trimmed and passed through DateUtils.formatDateYearFirstSlash
            // before going into the request body; an exception here lands in the outer catch.
            String mFromDate = DateUtils.formatDateYearFirstSlash(fromDateField.getText().toString().trim());
            String mToDate = DateUtils.formatDateYearFirstSlash(toDateField.getText().toString().trim());
            new SessionManager(context);
            Map<String, String> headerParams = new HashMap<>();
            // The header carries the session's access token behind a Bearer prefix, while the
            // query parameter map stays empty.
            String mToken = "Bearer " + SessionManager.getAccessToken();
            headerParams.put("Authorization", mToken);

            Map<String, String> params = new HashMap<>();

            // NetworkUtils.buildReportRequestBody combines the status code and both converted
            // dates into the body sent to ApiUrls.INSURANCE_REPORT_URL.
            String mRequestBody = NetworkUtils.buildReportRequestBody(status, mFromDate, mToDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.INSURANCE_REPORT_URL;
            Log.e(TAG, "mURL: " + mURL);

            // With no network the request is skipped; the offline panel appears only if the
            // shimmer is running, otherwise the views stay unchanged.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 1, mRequestBody, params, headerParams,
                        new ResponseCallback() {
                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // Both lists are emptied and the adapter notified before
                                    // parsing, so rows from an earlier fetch are gone whatever the
                                    // outcome.
                                    transactions.clear();
                                    filteredTransactions.clear();
                                    adapter.notifyDataSetChanged();
                                    // The list is made visible and the placeholder hidden before
                                    // the response is inspected; the failure branches below may
                                    // hide the list again.
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerLayout.setVisibility(View.GONE);
                                    Log.e("onSuccessResponse: ", response);
                                    if (response != null && !response.trim().isEmpty()) {
                                        // ResponseParser.isSuccess decides whether the body is
                                        // parsed as a report; a false result goes to the
                                        // error-message branch.
                                        boolean isAllFieldsPresent = ResponseParser.isSuccess(response);

                                        if (isAllFieldsPresent) {
                                            InsuranceReportResponse insuranceReportResponse = gson.fromJson(response,
                                                    InsuranceReportResponse.class);
                                            // transactions now points at the parsed items list,
                                            // and filteredTransactions is refilled from it so the
                                            // adapter's own list shows the same rows.
                                            transactions = insuranceReportResponse.data.items;
                                            filteredTransactions.addAll(transactions);
                                            adapter.notifyDataSetChanged();
                                            // If the shimmer is still running it is stopped and
                                            // the list shown; the list is made visible again below
                                            // either way.
                                            if (Boolean.TRUE.equals(shimmerLayout.isShimmerStarted())) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }

                                            recyclerView.setVisibility(View.VISIBLE);

                                        } else {
                                            // The shimmer is stopped unconditionally here; when
                                            // ResponseParser.getErrorMessage returns null nothing
                                            // else changes, leaving the emptied list visible.
                                            shimmerLayout.stopShimmer();
                                            String errorMessage = ResponseParser
                                                    .getErrorMessage(response);
                                            if (errorMessage != null) {
                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showError(
                                                        context.getResources().getDrawable(R.drawable.ic_warning),
                                                        context.getResources().getString(R.string.Error_Occurred),
                                                        errorMessage);
                                            }
                                        }
                                    } else {
                                        Log.e(TAG, "onSuccess: null response");
                                        // The empty and exception paths switch to the error views
                                        // only when shimmerLayout.isShimmerStarted() is TRUE; otherwise the views
                                        // are left as they are.
                                        if (Boolean.TRUE.equals(shimmerLayout.isShimmerStarted())) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(
                                                    context.getResources().getDrawable(R.drawable.ic_no_data),
                                                    context.getResources().getString(R.string.No_Data_Found),
                                                    context.getResources().getString(R.string.no_data));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A parse or view failure inside onSuccess shows the generic
                                    // error text only while the shimmer is running.
                                    e.printStackTrace();
                                    if (Boolean.TRUE.equals(shimmerLayout.isShimmerStarted())) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred),
                                                context.getResources().getString(R.string.something_wrong));
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // A null error shows the generic error text.
                                AppUtils.logError("onErrorResponse: ", error, TAG);
                                if (error == null) error = context.getResources().getString(R.string.something_wrong);
                                // As on the other failure paths, the error panel replaces the
                                // views only while the shimmer is running.
                                if (Boolean.TRUE.equals(shimmerLayout.isShimmerStarted())) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred), error);
                                }
                            }
                        });
            } else if (Boolean.TRUE.equals(shimmerLayout.isShimmerStarted())) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                        context.getResources().getString(R.string.no_internet),
                        context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            // Exceptions raised while building or sending the request end here, and this path
            // reads the string through the fragment's own getResources.
            e.printStackTrace();
            if (Boolean.TRUE.equals(shimmerLayout.isShimmerStarted())) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * @param errorImageDrawable --> error image drawable
     * @param errorTitle         --> error title
     * @param errorSubTitle      --> error sub title
     */
    public final void showError(Drawable errorImageDrawable, String errorTitle, String errorSubTitle) {
        // Glide loads the drawable into errorImage and both texts are set; callers make
        // errorLayout visible and hide the other views themselves.
        Glide.with(context)
                .load(errorImageDrawable)
                .into(errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }

    public final void pickDate(EditText editText) {
        // The field is matched by equals against the two date fields, so any other EditText passed
        // in is ignored.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateField)) {
            // The from date is accepted only when it is strictly earlier than the to date, or when
            // the to field is empty. Equal dates or anything unparseable are rejected.
            if (AppUtils.isEmpty(toDateField) || isDateAfter(AppUtils.formatCalendar(calendar, dateFormat),
                    toDateField.getText().toString().trim())) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(toDateField)) {
            // The to date is accepted only when it is strictly later than the current from date,
            // or when the from field is empty.
            if (AppUtils.isEmpty(fromDateField) || isDateAfter(AppUtils.getText(fromDateField),
                    DateUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                // Reached when the from field is empty, or when the candidate, formatted as
                // MM/dd/yyyy and converted by DateUtils.formatDateDayMonthNameYear, falls strictly
                // after the from field's text as isDateAfter reads it.
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }

        }
    }

    /**
     * Parses both strings with the US-locale dd MMM yyyy pattern and returns true only when
     * endDate is strictly later. Equal dates give false, and any parse failure, including a null
     * or differently formatted string, also gives false. For example, 05 Mar and 06 Mar of the
     * same year give true, and the reverse gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return myFormat.parse(endDate).after(myFormat.parse(startDate));
        } catch (Exception e) {
            // Invalid date was entered
            return false;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        if (checkedId == -1) { // No chip is checked any more
            chipGroup.check(selectedChipId); // So select it again
        } else {
            // A chip change fetches only when both date fields hold text; otherwise it shows a
            // toast and waits.
            if (AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField)) {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
            } else {
                // The loading state is set and the shimmer started before fetchReport, so its
                // shimmer-guarded failure paths can take effect.
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                fetchReport();
            }
            // Recorded whether or not a fetch ran, so that this chip can be restored if it is
            // later unchecked.
            selectedChipId = checkedId;
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /** The first load (FetchReportRunnable), before any date is picked. */
    @Override
    public void loadData() {
        fetchReport();
    }
}
