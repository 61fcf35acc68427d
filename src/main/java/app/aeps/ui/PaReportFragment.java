/*
 * Shows a list of report entries for a chosen date range and status, with the status picked
 * through a single-selection chip group. onViewCreated fills both date fields with today's display
 * date, wires the date pickers and text watchers, and shows the shimmer placeholder before posting
 * the first load. When a chip is checked and both dates are filled, onCheckedChanged calls
 * fetchReport. fetchReport builds a JSON request, and its callback refills the shared reportItems
 * list that the adapter displays. At any one time the shimmer, the error panel or the recycler
 * view is meant to be visible, and showErrorState fills the error panel's image and texts.
 */
package app.aeps.ui;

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

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.paymentacceptance.R;

import app.transactions.adapter.ReportAdapter;
import app.aeps.model.ReportItem;
import app.aeps.util.ApiCallback;
import app.aeps.util.ApiClient;
import app.util.AuthSession;
import app.util.DateTextUtils;
import app.aeps.util.ResponseParser;
import app.common.AppUtils;
import app.network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class PaReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    public static final String TAG = PaReportFragment.class.getSimpleName();
    public Context context;
    public EditText toDateField;
    public EditText fromDateField;
    public ChipGroup chipGroup;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public RecyclerView recyclerView;
    /**
     * Backing list shared with reportAdapter; the response callback clears and refills this same
     * list in place rather than replacing it, so the adapter keeps its reference, and then
     * notifies the adapter.
     */
    public ArrayList<ReportItem> reportItems = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public ReportAdapter reportAdapter;
    /**
     * Holds the day that applyTodayDate writes into a date field; it is final, created once with
     * the current time and only ever mutated, never replaced.
     */
    public final Calendar calendar = Calendar.getInstance();
    public SimpleDateFormat dateFormat;
    /**
     * Id of the last chip accepted by onCheckedChanged, used to re-select it when the user
     * unchecks the active chip; it is -1 until a chip is first selected.
     */
    public int lastCheckedId = -1;
    public ShimmerFrameLayout shimmerLayout;
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Returns true only when str2 is a strictly later day than str, with both parsed in the "dd
     * MMM yyyy" pattern and US locale. Equal days give false, and so do unparsable text and null
     * input, because the parse throws and the exception is swallowed.
     */
    public static boolean isDateAfter(String str, String str2) {
        try {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            if (simpleDateFormat.parse(str2).after(simpleDateFormat.parse(str))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored because every later step reads resources, shows toasts and sends requests through
        // this field.
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup,
                             final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_pa_report, viewGroup, false);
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout mLayoutRoot = view.findViewById(R.id.aeps_report_root_view);
        toDateField = view.findViewById(R.id.aeps_report_to_date);
        fromDateField = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection lets fetchReport read exactly one checked id through getCheckedChipId.
        chipGroup.setSingleSelection(true);

        // Both fields start on today, so the first report covers a single day.
        toDateField.setText(DateTextUtils.toDisplayDate(DateTextUtils.today()));
        fromDateField.setText(DateTextUtils.toDisplayDate(DateTextUtils.today()));

        // set click listener for date fields
        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));

        // set text changed listener
        fromDateField.addTextChangedListener(new FromDateTextWatcher(this));
        toDateField.addTextChangedListener(new ToDateTextWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        // shimmers
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        // Recycler view
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter wraps the same reportItems list that the response callback later refills.
        reportAdapter = new ReportAdapter(context, reportItems);
        recyclerView.setAdapter(reportAdapter);

        // Start in the loading state: the list and error panel are hidden and the shimmer is
        // shown.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first load runs through ReportLoadRunnable after a 400 ms delay, posted on the
        // object that startShimmer returns.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new ReportLoadRunnable(this), 400);

        // The listener is attached only after every view it touches has been bound above.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {

        // ChipGroup reports -1 when the checked chip is unchecked. Re-checking lastCheckedId keeps
        // one filter active, and the early return leaves lastCheckedId unchanged.
        if (i == -1) {
            // keep a chip selected: restore the previous one
            chipGroup.check(lastCheckedId);
            return;
        } else {
            // A request needs both dates. With either field empty only a toast is shown and no
            // request starts, though the new chip id is still recorded below.
            if (AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField)) {
                AppUtils.showToast(context.getResources(), R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
            } else {
                // Switch to the loading state before the request. The shimmer must actually be
                // started, because the error branches that test isShimmerStarted() show their
                // panel only while it is running.
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();

                fetchReport();
            }
        }

        lastCheckedId = i;
    }

    /**
     * Maps the checked chip to a numeric status, converts both displayed dates with
     * DateTextUtils.toApiDate and sends them as a JSON body. The response is handled
     * asynchronously in the ApiCallback below, which updates the shared list and switches between
     * list, shimmer and error panel.
     */
    public final void fetchReport() {
        try {
            int s_id = 0;
            final int status_id;

            // Chip to status_id: the all chip and any unknown id give 0, successful gives 1,
            // pending 2, rejected 3 and refunded 4. For example, with the pending chip checked the
            // body carries status_id 2.
            switch (chipGroup.getCheckedChipId()) {
                case R.id.aeps_report_chip_all:
                    status_id = s_id;
                    break;
                case R.id.aeps_report_chip_successful:
                    status_id = 1;
                    break;
                case R.id.aeps_report_chip_pending:
                    status_id = 2;
                    break;
                case R.id.aeps_report_chip_rejected:
                    status_id = 3;
                    break;
                case R.id.aeps_report_chip_refunded:
                    status_id = 4;
                    break;
                default:
                    status_id = s_id;
                    break;
            }

            // The fields hold display-format dates; they are trimmed and converted to the API
            // format before being sent.
            final String mSelectFromDate = DateTextUtils.toApiDate(fromDateField.getText().toString().trim());
            final String mSelectToDate = DateTextUtils.toApiDate(toDateField.getText().toString().trim());
            AuthSession session = new AuthSession(context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + AuthSession.getToken());
            HashMap<String, String> params = new HashMap<>();

            JSONObject object = new JSONObject();
            // If building the JSON fails, the body stays the empty string and the request is still
            // sent.
            String mRequestBody = "";
            try {
                // service_id is the same fixed value for every request sent from this screen.
                object.put("service_id", 23);
                object.put("status_id", status_id);
                object.put("from_date", mSelectFromDate);
                object.put("to_date", mSelectToDate);

                mRequestBody = object.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String mURL = "https://login.provider.example/api/b2b-reports/get-b2b-reports";
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + mURL);

            // Without a network no request is made, and the no-internet panel replaces the shimmer
            // instead.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.sendRequest(context, mURL, 1, mRequestBody, params, headers, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Clearing first means results from an earlier filter never stay on
                            // screen with this response, even when the response turns out to be an
                            // error.
                            reportItems.clear();
                            reportAdapter.notifyDataSetChanged();

                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Hiding the shimmer here does not stop its animation, so
                            // isShimmerStarted() still holds for the checks below.
                            shimmerLayout.setVisibility(View.GONE);

                            Log.e("onSuccessResponse: ", response);
                            if (response != null && !response.trim().isEmpty()) {
                                // Only a response that ResponseParser accepts as successful is
                                // parsed into items; otherwise its message, if any, goes to the
                                // error panel.
                                if (ResponseParser.isSuccess(response)) {
                                    reportItems.addAll(ResponseParser.parseReports(response));
                                    reportAdapter.notifyDataSetChanged();

                                    // True whenever onCheckedChanged started the shimmer; in that
                                    // case this stops the animation and reapplies the list-visible
                                    // state.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    String msg = ResponseParser.getMessage(response);
                                    shimmerLayout.stopShimmer();

                                    // With a null message nothing further changes, so the emptied
                                    // list stays visible and the shimmer stays hidden.
                                    if (msg != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred), msg);
                                    }
                                }
                            } else {
                                // An empty or blank body is shown as a no-data panel rather than
                                // as an error.
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);

                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data),
                                            context.getResources().getString(R.string.No_Data_Found),
                                            context.getResources().getString(R.string.no_data));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or binding falls back to the generic
                            // something-wrong panel.
                            e.printStackTrace();

                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);

                                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                        context.getResources().getString(R.string.Error_Occurred),
                                        context.getResources().getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, TAG);

                        // A null error text is replaced so that the panel always has a subtitle.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);

                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), error);
                        }
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);

                    showErrorState(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Failures before the request is sent, such as in date conversion or request setup,
            // end in the same generic panel.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Fills the error panel only, with Glide loading the drawable into errorImage; the callers set
     * the panel's visibility themselves.
     */
    public final void showErrorState(Drawable drawable, String title, String description) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(description);
    }

    /**
     * Writes the day held in calendar into v, but only when the range stays ordered. For the from
     * field the current to date must be strictly later; for the to field the current from date
     * must be strictly earlier. Otherwise a toast is shown and the field is left unchanged, and
     * equal days are rejected because isDateAfter is strict.
     */
    public final void applyTodayDate(EditText v) {
        // The calendar time is formatted as MM/dd/yyyy and then converted with toDisplayDate
        // before comparing, since isDateAfter parses only the "dd MMM yyyy" pattern.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // equals on views is identity here, so it picks which of the two bound fields v is.
        if (v.equals(fromDateField)) {
            if (isDateAfter(DateTextUtils.toDisplayDate(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
                v.setText(DateTextUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else if (v.equals(toDateField)) {
            if (isDateAfter(AppUtils.trimmedText(fromDateField), DateTextUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                v.setText(DateTextUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        }
    }
}
