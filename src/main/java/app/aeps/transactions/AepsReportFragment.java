/*
 * Loads a status-filtered, date-bounded list of transaction records from a server and shows it in
 * a RecyclerView, swapping between a loading shimmer, an error panel and the list. onViewCreated
 * fills both date fields with today's date and then wires the date fields and the chip group. Chip
 * changes, loadData and onResume all call fetchReports with the checked chip's status id and both
 * dates converted by DateUtils.toServerDate. A request sequence lets only the latest response
 * touch the screen, and that response refills the shared transactions list the adapter was built
 * over. Picked dates pass through onDatePicked and validateDate before they reach a field.
 */
package app.aeps.transactions;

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

import in.lorvitor.app.landelix.R;

import app.aeps.history.ReportAdapter;
import app.aeps.core.feature.model.AepsTransaction;
import app.util.ApiClient;
import app.aeps.util.DateUtils;
import app.util.ResponseCallback;
import app.aeps.sdk.core.util.JsonParser;
import app.landelix.util.SessionStore;
import app.ui.BaseFragment;
import app.ui.FromDateClickListener;
import app.ui.ToDateClickListener;
import common.network.NetworkUtils;
import common.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes care of displaying statement of Aadhar Pay i.e. Aeps statement and their respective transaction details.
 * <p>
 * Implements {@link ChipGroup.OnCheckedChangeListener} to change between status of transactions like
 * successful payments, rejected, pending and refunded transactions.
 *
 * @see BaseFragment
 * @see ChipGroup.OnCheckedChangeListener
 * @see ReportAdapter
 * @see #fetchReports(int, String, String)
 */
public class AepsReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    /**
     * Set in onAttach and used for resources, toasts, Glide, the network check and the request, so
     * none of these can run before the fragment is attached.
     */
    public Context context;
    /**
     * Tag of AepsReportFragment
     */
    public static final String TAG = AepsReportFragment.class.getSimpleName();

    /**
     * Hold dates in display form; every request converts their trimmed text with
     * DateUtils.toServerDate before sending it.
     */
    public EditText toDate, fromDate;

    public MaterialTextView errorTitle, errorSubTitle;

    /**
     * A started shimmer marks a request whose result is not yet shown: every result branch in
     * fetchReports changes the screen only while isShimmerStarted() is true, so the first branch
     * to stop it decides what is visible.
     */
    public ShimmerFrameLayout shimmerLayout;

    public LinearLayoutManager layoutManager;
    public RecyclerView reportList;

    public ImageView errorImage;
    public LinearLayout errorLayout;

    /**
     * Read once in onCreate and sent as request headers on every report call, so a session change
     * needs a new fragment instance to take effect.
     */
    public String authToken, encryptedCredential;

    public ChipGroup chipGroup;

    /**
     * Rebuilt on each validateDate call rather than created once.
     */
    public SimpleDateFormat dateFormat;

    public ReportAdapter adapter;

    /**
     * The same list instance is passed to ReportAdapter, so responses clear and refill it in place
     * and then notify the adapter; assigning a new list here would leave the adapter showing the
     * old one.
     */
    public ArrayList<AepsTransaction> transactions = new ArrayList<>();

    // Sequence of the latest report request; only its response updates the screen
    private int reportRequestSeq;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, which needs this context to build the SessionStore.
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read here, before any view exists, so they are ready for the first
        // fetchReports call.
        SessionStore sessionStore = new SessionStore(context);
        authToken = sessionStore.getAuthToken();
        encryptedCredential = sessionStore.getEncryptedCredential();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_aadhar_pay_report, container, false);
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
        // Both fields hold today's date after onViewCreated, so the first resume loads today's
        // report for the checked chip; with no chip checked getCheckedChipId() gives NO_ID and
        // toStatusId falls back to 0.
        if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
            fetchReports(toStatusId(chipGroup.getCheckedChipId()),
                    DateUtils.toServerDate(fromDate.getText().toString().trim()),
                    DateUtils.toServerDate(toDate.getText().toString().trim()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);

        toDate = view.findViewById(R.id.aeps_report_to_date);
        fromDate = view.findViewById(R.id.aeps_report_from_date);

        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection makes getCheckedChipId() return one id, which toStatusId turns into one
        // status.
        chipGroup.setSingleSelection(true);

        // Both fields start on today, so the first range covers a single day.
        final String string_to_date = DateUtils.toDisplayDate(DateUtils.getCurrentDate());
        final String string_from_date = DateUtils.toDisplayDate(DateUtils.getCurrentDate());

        // Text is set before the watchers are added, so these initial values do not reach the
        // watchers.
        toDate.setText(string_to_date);
        fromDate.setText(string_from_date);

        // Both click listeners receive this fragment; a chosen day comes back through
        // onDatePicked.
        fromDate.setOnClickListener(new FromDateClickListener(this));

        toDate.setOnClickListener(new ToDateClickListener(this));

        // validateDate writes accepted dates with setText, and these watchers see that change.
        fromDate.addTextChangedListener(new FromDateWatcher(this));

        toDate.addTextChangedListener(new ToDateWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        // The error panel and the shimmer start hidden; fetchReports sets which of the panel, the
        // shimmer and the list is visible.
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        reportList = view.findViewById(R.id.rv_aeps_report);
        reportList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(reportList, 20, RecyclerView.VERTICAL, false);
        reportList.setLayoutManager(layoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over the transactions field itself, so later in-place changes show
        // after notifyDataSetChanged.
        adapter = new ReportAdapter(context, transactions);
        reportList.setAdapter(adapter);

        // Registered last because onCheckedChanged calls fetchReports, which needs errorLayout,
        // shimmerLayout and reportList already bound.
        chipGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {

        // In single-selection mode, tapping the checked chip unchecks it and arrives here as
        // NO_ID; the else branch re-checks the last chip so a status filter stays selected.
        if (checkedId != ChipGroup.NO_ID) {

            // Empty date fields show a toast and send no request, yet the chip is still recorded
            // as previous below.
            if (AppUtils.isEmpty(fromDate) || AppUtils.isEmpty(toDate)) {
                AppUtils.showToast(context.getResources(), R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
            } else {
                String from_date = DateUtils.toServerDate(fromDate.getText().toString().trim());
                String to_date = DateUtils.toServerDate(toDate.getText().toString()).trim();

                fetchReports(toStatusId(checkedId), from_date, to_date);
            }

            // Remembered so a later uncheck can restore it.
            previousChipId = checkedId;

        } else {
            // Keeps a chip selected by restoring the previous one
            group.check(previousChipId);
        }
    }

    /**
     * Starts at -1, the value of NO_ID, so an uncheck before any chip was checked calls check(-1),
     * which leaves the group with no selection.
     */
    public int previousChipId = -1;

    // Maps the checked chip to the status id sent with the report request
    public final int toStatusId(int chipId) {
        // Mapping: all gives 0, successful 1, pending 2, rejected 3, refunded 4; for example the
        // pending chip sends status_id 2, and any other id, NO_ID included, sends 0 like the all
        // chip.
        if (chipId == R.id.aeps_report_chip_all) {
            return 0;
        } else if (chipId == R.id.aeps_report_chip_successful) {
            return 1;
        } else if (chipId == R.id.aeps_report_chip_rejected) {
            return 3;
        } else if (chipId == R.id.aeps_report_chip_refunded) {
            return 4;
        } else if (chipId == R.id.aeps_report_chip_pending) {
            return 2;
        }
        return 0;
    }

    /**
     * Only fills the panel's image and texts; each caller makes errorLayout visible itself, and
     * Glide loads the drawable into the image view.
     */
    public final void showError(final Drawable image, final String title, final String subTitle) {
        Glide.with(context)
                .load(image)
                .into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    /**
     * Puts the screen into its loading state, builds the headers and JSON body, and sends the
     * request when a network is available; each later branch replaces the shimmer with the list or
     * the error panel.
     */
    public final void fetchReports(int statusId, String fromDate, String toDate) {
        try {
            // Switching to loading first starts the shimmer, which each result branch later checks
            // before it changes the screen.
            errorLayout.setVisibility(View.GONE);
            reportList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // The callbacks capture this number; with two quick chip taps the first call gets 1
            // and the second 2, so the first response finds reportRequestSeq at 2 and is dropped
            // while the shimmer waits for the second.
            final int requestSeq = ++reportRequestSeq;

            HashMap<String, String> mHeaders = new HashMap<>();
            // Carries the session token and the encrypted credential read in onCreate.
            mHeaders.put("Authorization", "Bearer " + authToken);
            mHeaders.put("x-data-enc-cred", encryptedCredential);

            // No extra parameters are sent; all filters travel in the JSON body.
            HashMap<String, String> mParams = new HashMap<>();

            String mRequestBody = "";

            // If building the JSON fails the body stays an empty string and the request is still
            // sent.
            try {
                JSONObject mJSONObject = new JSONObject();

                mJSONObject.put("service_id", 28);
                mJSONObject.put("status_id", statusId);
                mJSONObject.put("from_date", fromDate);
                mJSONObject.put("to_date", toDate);

                mRequestBody = mJSONObject.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = "https://login.service.example/api/b2b-reports/get-b2b-reports";

            Log.e(TAG, "mURL: " + mURL);

            // Offline, no request is made and the no-internet panel replaces the shimmer started
            // above.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 1, mRequestBody, mParams, mHeaders, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Checked before clearing the list, so a stale response cannot empty rows
                        // that belong to a newer request.
                        if (requestSeq != reportRequestSeq) return;
                        // Cleared first so the list holds only this response's rows.
                        transactions.clear();

                        try {
                            // A null or empty body takes the no-data branch below.
                            if (response != null && !response.equalsIgnoreCase("")) {
                                Log.e("onSuccessResponse: ", "length " + response.length());

                                // JsonParser.getData yields the payload, which must be an object
                                // holding an action_data array; a missing array throws and ends in
                                // the outer catch with the generic error.
                                if (JsonParser.isSuccess(response)) {
                                    response = JsonParser.getData(response);
                                    JSONObject data_objEnc = new JSONObject(response);
                                    JSONArray action_data = data_objEnc.getJSONArray("action_data");

                                    // An empty array shows the no-data panel instead of an empty
                                    // list.
                                    if (action_data.length() != 0) {

                                        for (int i = 0; i < action_data.length(); i++) {

                                            try {
                                                // Each row is parsed in its own try, so a bad row is
                                                // skipped and the loop goes on with the rest.
                                                JSONObject data_obj = action_data.getJSONObject(i);

                                                // transaction_type and tds are guarded by has() and
                                                // become empty strings when absent; the other keys
                                                // are read with get(), which throws JSONException
                                                // when a key is missing, so that row is skipped.
                                                String providerId = "";
                                                if (data_obj.has("transaction_type") && data_obj.get("transaction_type") != null) {
                                                    providerId = String.valueOf(data_obj.get("transaction_type"));
                                                }

                                                String tds = "";
                                                if (data_obj.has("tds") && data_obj.get("tds") != null) {
                                                    tds = String.valueOf(data_obj.get("tds"));
                                                }

                                                // Arguments follow the AepsTransaction constructor
                                                // order; providerId comes from transaction_type, and
                                                // a JSON null value becomes the text "null" through
                                                // String.valueOf.
                                                AepsTransaction data = new AepsTransaction(
                                                        String.valueOf(data_obj.get("transaction_id") != null ? data_obj.get("transaction_id") : ""),
                                                        String.valueOf(data_obj.get("rrn_number") != null ? data_obj.get("rrn_number") : ""),
                                                        providerId,
                                                        String.valueOf(data_obj.get("status") != null ? data_obj.get("status") : ""),
                                                        String.valueOf(data_obj.get("source") != null ? data_obj.get("source") : ""),
                                                        String.valueOf(data_obj.get("aadhar_number") != null ? data_obj.get("aadhar_number") : ""),
                                                        String.valueOf(data_obj.get("date") != null ? data_obj.get("date") : ""),
                                                        String.valueOf(data_obj.get("amount") != null ? data_obj.get("amount") : ""),
                                                        tds,
                                                        String.valueOf(data_obj.get("user_name") != null ? data_obj.get("user_name") : ""),
                                                        String.valueOf(data_obj.get("commission") != null ? data_obj.get("commission") : "")
                                                );

                                                transactions.add(data);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // Only the first failing row shows the error panel,
                                                // because it stops the shimmer and later failures
                                                // find it stopped.
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    reportList.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                            context.getResources().getString(R.string.Error_Occurred),
                                                            context.getResources().getString(R.string.something_wrong));
                                                }
                                            }
                                        }

                                        // Notified once after the loop rather than per row.
                                        adapter.notifyDataSetChanged();

                                        // The list becomes visible if no row failed while
                                        // parsing or if any row parsed.
                                        if (shimmerLayout.isShimmerStarted() || !transactions.isEmpty()) {
                                            // With five rows where row three fails, the error
                                            // panel appears at row three, but four rows parse, so
                                            // the list replaces it; if all five fail the list
                                            // stays empty and the panel stays.
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.GONE);
                                            reportList.setVisibility(View.VISIBLE);
                                        }


                                    } else {
                                        Log.e(TAG, "onSuccess: null Array");
                                        // An empty result shows the no-data panel with its own
                                        // image and texts.
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            reportList.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                    context.getResources().getString(R.string.No_Data_Found),
                                                    context.getResources().getString(R.string.no_data));
                                        }
                                    }

                                } else {

                                    // Without a message from the server a generic one is shown.
                                    String ErrorMessage = JsonParser.getErrorMessage(response);
                                    // The error panel then shows the server's message, or the
                                    // generic one.
                                    if (ErrorMessage == null) ErrorMessage = context.getResources().getString(R.string.something_wrong);
                                    Log.e(TAG, "onSuccess: " + ErrorMessage);
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred),
                                                ErrorMessage);
                                    }
                                }

                            } else {
                                // A null or empty body is shown as no data rather than as an
                                // error.
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                            context.getResources().getString(R.string.No_Data_Found),
                                            context.getResources().getString(R.string.no_data));
                                }
                            }

                        } catch (Exception e) {
                            // Catches failures outside the per-row try, such as a payload that is
                            // not a JSON object or has no action_data array.
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                        context.getResources().getString(R.string.Error_Occurred),
                                        context.getResources().getString(R.string.something_wrong));
                            }
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // A failure of a superseded request is ignored like its success.
                        if (requestSeq != reportRequestSeq) return;

                        // The error text is logged before the null fallback below.
                        AppUtils.logError("onErrorResponse: ", error, TAG);

                        // Without a message a generic one is shown.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    error);
                        }
                    }
                });
            } else {
                // The shimmer was started a few lines above, so this guard holds and the
                // no-internet panel is shown.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    reportList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }

        } catch (Exception e) {
            // Catches exceptions while preparing or sending the request and shows the generic
            // error if the shimmer is still running.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong));
            }
        }
    }

    /** A day picked for a date field: it is checked against the other date before it is shown. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // The picked instant goes into the fragment's own calendar because validateDate formats
        // from that field, not from the picker's object.
        calendar.setTime(day.getTime());
        validateDate(field);
    }

    /** A date changed: the report for the dates shown and the checked status. */
    @Override
    public void loadData() {
        // Same request as onResume: it runs only when both fields have text and uses the checked
        // chip's status.
        if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
            fetchReports(toStatusId(chipGroup.getCheckedChipId()), DateUtils.toServerDate(fromDate.getText().toString().trim()),
                    DateUtils.toServerDate(toDate.getText().toString().trim()));
        }
    }

    /**
     * Holds the last picked day; onDatePicked sets it and validateDate reads it, so the two must
     * run in that order.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Formats the calendar as MM/dd/yyyy, converts it to display form and checks it with
     * DateUtils.isValidDateRange against the other field: the picked day goes first for the from
     * field and second for the to field. An accepted day is written to the field; a rejected one
     * shows a toast and the field keeps its old text. A field that is neither date field is left
     * unchanged.
     */
    public final void validateDate(final EditText editText) {

        // Locale.US keeps month and day digits in the expected form whatever the device locale.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(fromDate)) {
            // With the to field on today, a picked from-date is checked as the pair (picked,
            // today) before it is shown.
            if (DateUtils.isValidDateRange(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())), toDate.getText().toString().trim())) {
                editText.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }

        } else if (editText.equals(toDate)) {
            // For the to field the current from text is read through AppUtils.getText and put
            // first, with the picked day second.
            if (DateUtils.isValidDateRange(AppUtils.getText(fromDate), DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                editText.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        }
    }

}
