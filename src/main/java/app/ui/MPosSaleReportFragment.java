/*
 * Shows a report of transactions fetched from ApiUrls.MPOS_REPORT_URL for a date range and a
 * status picked from a chip group. onViewCreated binds the date fields, chips, shimmer
 * placeholder, error panel and list, then schedules a first loadReport after 400 ms. After that,
 * each chip change calls loadReport again once both date fields hold text. loadReport turns the
 * checked chip into a status code, reformats both dates, adds a bearer token header and sends the
 * request; its callbacks refill the shared transactions list and switch between shimmer, list and
 * error panel, with showError filling the panel's image and texts. validateDate checks a picked
 * date against the other field before writing it.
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

import app.adapter.MPosTransactionAdapter;
import app.common.AppUtils;
import app.config.ApiUrls;
import app.data.MPosTransaction;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MPosSaleReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = MPosSaleReportFragment.class.getSimpleName();
    /**
     * Working date shared with validateDate, which reads it when a picked date is checked and
     * written into a field.
     */
    public final Calendar calendar = Calendar.getInstance();
    public ChipGroup chipGroup;
    /**
     * The same list is handed to the adapter in onViewCreated; onSuccess clears and refills it,
     * then notifies the adapter.
     */
    public ArrayList<MPosTransaction> transactions = new ArrayList<>();
    public Context context;
    public EditText toDateInput;
    public EditText fromDateInput;
    public MPosTransactionAdapter adapter;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * Reassigned to an MM/dd/yyyy formatter on every validateDate call, so its value before the
     * first call is null.
     */
    public SimpleDateFormat dateFormat;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Last chip the user checked; -1 until the first real selection, and restored when the group
     * would otherwise end up with nothing checked.
     */
    public int selectedChipId = -1;

    /**
     * Returns true only when day2 is strictly later than day1, both read as "dd MMM yyyy" in the
     * US locale; equal dates give false. Any parse failure, including a null or differently
     * formatted string, is swallowed and also gives false.
     */
    public static boolean isAfterDate(String day1, String day2) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return formatter.parse(day2).after(formatter.parse(day1));

        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        if (checkedId == -1) {
            // Keep a chip selected: re-check the previously selected one
            chipGroup.check(selectedChipId);
        } else {

            // The chip change is still remembered below even when this check fails, so the chip
            // stays selected without a reload.
            if (AppUtils.isEmpty(fromDateInput) || AppUtils.isEmpty(toDateInput)) {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
            } else {
                // Hides the list and error panel and starts the shimmer before the request,
                // because the callbacks and failure paths only replace the placeholder while it is
                // still running.
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                loadReport();
            }

            selectedChipId = checkedId;
        }
    }

    public final void loadReport() {

        try {
            int status;

            // A chip id with no case, including the id reported when nothing is checked, falls to
            // default and asks for status 0 like the all chip. The codes are not in chip order:
            // rejected is 3, refunded 4, pending 2.
            switch (chipGroup.getCheckedChipId()) {

                case R.id.aeps_report_chip_all:
                    status = 0;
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

                case R.id.aeps_report_chip_pending:
                    status = 2;
                    break;

                default:
                    status = 0;
                    break;
            }

            // Both fields are trimmed and passed through DateUtils.formatDateYearFirstSlash before
            // going into the request body.
            String fromDate = DateUtils.formatDateYearFirstSlash(fromDateInput.getText().toString().trim());
            String toDate = DateUtils.formatDateYearFirstSlash(toDateInput.getText().toString().trim());
            // The instance is not kept; only the constructor runs before the static getToken read
            // on the next lines.
            new SessionManager(context);
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + SessionManager.getToken());
            // Stays empty; the report filters travel in mRequestBody.
            HashMap<String, String> params = new HashMap<>();
            String mRequestBody = NetworkUtils.buildReportRequestBody(status, fromDate, toDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.MPOS_REPORT_URL;
            Log.e(TAG, "mURL: " + mURL);


            // When the network is reported unavailable no request is sent and the offline message
            // replaces the shimmer.
            if (NetworkUtils.isNetworkAvailable(context)) {

                ApiClient.sendRequest(context, mURL, 1, mRequestBody, params, headerParams, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {

                            // The old rows are cleared and the list is shown before the response
                            // is checked, so results from an earlier filter never stay on screen,
                            // even when parsing then throws.
                            transactions.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();

                            Log.e("onSuccessResponse: ", String.valueOf(response));

                            if (response != null && !response.trim().isEmpty()) {
                                // Only a response that ResponseParser accepts as successful fills
                                // the list. Otherwise the error panel appears only when an error
                                // message can be extracted; with no message, the emptied list
                                // stays visible.
                                if (ResponseParser.isSuccess(response)) {
                                    transactions.addAll(ResponseParser.parseTransactions(response, "Mosambee"));
                                    adapter.notifyDataSetChanged();

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    String errorReason = ResponseParser.getErrorMessage(response);

                                    if (errorReason != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errorReason);
                                    }
                                }

                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response, such as a parse failure,
                            // ends with the generic error panel in place of the list.
                            e.printStackTrace();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        AppUtils.logError("onErrorResponse: ", msg, TAG);
                        // A null message shows the generic error text.
                        if (msg == null) msg = context.getResources().getString(R.string.something_wrong);
                        // The panel is only shown while the shimmer is still running; if it has
                        // already stopped, the error is only logged and the screen is left as it
                        // is.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), msg);
                        }
                    }
                });

            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later toasts, resource lookups, Glide calls, the adapter and the network check;
        // all of these run after attachment.
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_m_pos_sale_report, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);
        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means each change reports one checked id, or -1 when the checked chip
        // is cleared, which onCheckedChanged undoes.
        chipGroup.setSingleSelection(true);

        AppUtils.setupDateField(toDateInput);
        AppUtils.setupDateField(fromDateInput);

        fromDateInput.setOnClickListener(new FromDateClickListener(this));
        toDateInput.setOnClickListener(new ToDateClickListener(this));

        fromDateInput.addTextChangedListener(new FormFieldsWatcher(this));
        toDateInput.addTextChangedListener(new DateFilterWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);

        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        // Builds the vertical layout manager through AppUtils, passing 20, before attaching the
        // adapter that shares the transactions list.
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MPosTransactionAdapter(context, transactions);
        recyclerView.setAdapter(adapter);
        // Starting state: the shimmer alone is visible until the delayed first load replaces it.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first report is requested 400 ms later, posted on the view that prepareShimmer
        // returns, using whatever chip and date fields hold at that moment.
        AppUtils.prepareShimmer(shimmerLayout).postDelayed(this::loadReport, 400);

        // Registered last, so chip changes can only start a reload after every view and the
        // adapter used by loadReport are bound.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Fills the panel's image and texts only; each caller sets the panel and list visibility
     * itself before or after calling it.
     */
    public final void showError(Drawable errorDrawable, String title, String subTitle) {
        Glide.with(context).load(errorDrawable).into(errorImage);

        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    public final void validateDate(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(fromDateInput)) {
            // A new from date is written only if the to field's text, read as "dd MMM yyyy", is
            // strictly later than the calendar date as formatted by AppUtils.formatCalendar;
            // otherwise a toast asks for a valid date.
            if (isAfterDate(AppUtils.formatCalendar(calendar, dateFormat), toDateInput.getText().toString().trim())) {
                AppUtils.setDate(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(toDateInput)) {

            // For the to field, the calendar date is first formatted as MM/dd/yyyy, then converted
            // by DateUtils.formatDateDayMonthNameYear, and must fall strictly after the from
            // field's text before it is written.
            if (isAfterDate(AppUtils.getTrimmedText(fromDateInput), DateUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                AppUtils.setDate(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

    /**
     * Delegates to the superclass only, as do the remaining lifecycle overrides down to onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
