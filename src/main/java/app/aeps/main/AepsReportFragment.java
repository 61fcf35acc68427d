/*
 * Shows a filtered AEPS transaction report: two date fields and a single-selection chip group feed
 * loadReport, which posts a JSON query with a status code and API-format dates and shows the reply
 * in a RecyclerView. onAttach stores the context and onCreate reads the bearer token and encrypted
 * credential that loadReport sends as headers, so both must run before any request. onViewCreated
 * binds the views and fills both dates with today; onResume and chip changes then trigger loads,
 * and pickDate checks a date range before writing a field. Each load moves the screen between
 * shimmer, list and error panel, and a request sequence number lets only the newest reply change
 * them.
 */
package app.aeps.main;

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

import in.lorvitor.app.aeps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.aeps.history.ReportAdapter;
import app.aeps.core.feature.model.AepsTransaction;
import app.aeps.util.ApiCallback;
import app.util.ApiClient;
import app.aeps.core.feature.util.DateUtils;
import app.aeps.sdk.core.util.JsonParser;
import app.aeps.util.SessionManager;
import app.core.util.AppUtils;
import app.network.NetworkUtils;


/**
 * The fragment is its own chip listener, registered at the end of onViewCreated once every view
 * that loadReport touches is bound.
 */
public class AepsReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {


    public final static String TAG = AepsReportFragment.class.getSimpleName();

    public Context context;
    public EditText toDateInput, fromDateInput;
    public ChipGroup chipGroup;
    public ImageView errorImage;
    public LinearLayout errorLayout;
    public MaterialTextView errorTitle, errorSubTitle;
    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    /**
     * The adapter built in onViewCreated is given this list; loadReport clears it on each current
     * reply and appends one AepsTransaction per parsed row.
     */
    public ArrayList<AepsTransaction> transactions = new ArrayList<>();
    /**
     * Read once in onCreate from SessionManager and sent unchanged as request headers by every
     * loadReport call.
     */
    public String authToken;
    public String encryptedCredential;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayoutManager layoutManager;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public SimpleDateFormat dateFormat;
    /**
     * pickDate formats this Calendar's current time as the candidate date; being final, it can be
     * changed through its setters but never replaced.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Last chip id passed to onCheckedChanged; -1 matches ChipGroup's no-selection id until the
     * first change arrives.
     */
    public int selectedChipId = -1;

    // Sequence of the latest report request; only its response updates the screen
    private int reportRequestSeq;

    /**
     * Reloads the report for the newly checked chip with the current date fields, turning the chip
     * into a status through mapChipToStatus; if either date is empty a toast is shown and no
     * request is made.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // ChipGroup reports -1 when its only checked chip is unchecked; returning early means no
        // request is ever built for an empty filter.
        if (checkedId == -1) {
            // keep the previous chip checked when the selection is cleared
            group.check(selectedChipId);
            return;
        }

        if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {
            loadReport(
                    mapChipToStatus(checkedId),
                    DateUtils.toApiDate(fromDateInput.getText().toString().trim()),
                    DateUtils.toApiDate(toDateInput.getText().toString()).trim()
            );
        } else {
            AppUtils.showToast(context.getResources(), R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
        }

        // Saved even when the toast path ran, so a later clear restores this chip and not an older
        // one.
        selectedChipId = checkedId;
    }

    /**
     * Fetches AEPS report data from the backend server based on the provided transaction status
     * and date range. Displays shimmer loading, handles empty, error, or success responses.
     *
     * @param status   Transaction status ID.
     * @param fromDate Start date in API format.
     * @param toDate   End date in API format.
     */
    public final void loadReport(int status, String fromDate, String toDate) {
        // Entering the loading state first matters because each result path below changes the
        // views only while isShimmerStarted() is still true.
        try {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // Pre-incremented and captured per call: if loads 4 and 5 overlap, the callbacks
            // holding 4 see a mismatch and return. It is bumped on the offline path too, which
            // drops any reply still pending from an earlier load.
            final int requestSeq = ++reportRequestSeq;

            // Passed to ApiClient with no entries; the query travels in the JSON body and the
            // headers.
            Map<String, String> params = new HashMap<>();

            // Build the JSON request body
            String requestBody;
            {
                // Stays empty if building the JSON fails, and the request is then sent with that
                // empty body.
                requestBody = "";
                try {
                    JSONObject reqObj = new JSONObject();
                    // service_id is the same fixed 7 on every report request; status_id is the
                    // code from mapChipToStatus, 0 for the All chip.
                    reqObj.put("service_id", 7);
                    reqObj.put("status_id", status);
                    reqObj.put("from_date", fromDate);
                    reqObj.put("to_date", toDate);

                    requestBody = reqObj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final String mRequestBody = requestBody;
            Log.e(TAG, "mRequestBody: " + requestBody);
            final String mURL = "https://login.app.example/api/b2b-reports/get-b2b-reports";
            Log.e(TAG, "mURL: " + mURL);
            Map<String, String> headersMap = new HashMap<>();
            // Both header values come from the session read in onCreate; a token that is null
            // there is sent as the text after "Bearer ".
            headersMap.put("Authorization", "Bearer " + authToken);
            headersMap.put("x-data-enc-cred", encryptedCredential);

            // Offline, no request is made and the no-internet panel replaces the shimmer directly.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 1,
                        mRequestBody, params, headersMap, new ApiCallback() {
                            // The shared list is cleared on every successful reply, before
                            // parsing. Rows from an earlier status or date range therefore never
                            // mix with this response, and a reply to an earlier request is ignored.
                            @Override
                            public void onSuccess(String response) {
                                if (requestSeq != reportRequestSeq) return;
                                // Success Callback
                                transactions.clear();

                                // Parse response data
                                try {
                                    // A null or empty body is treated as an empty result and shows
                                    // the no-data panel, not the error panel.
                                    if (response != null && !response.equalsIgnoreCase("")) {
                                        Log.e("onSuccessResponse: ", "length " + response.length());

                                        // JsonParser decides whether the reply succeeded; on
                                        // success its data must be a JSON object holding an
                                        // action_data array.
                                        if (JsonParser.isSuccess(response)) {
                                            String dataStr = JsonParser.getData(response);
                                            final JSONObject jsonObject = new JSONObject(dataStr);
                                            final JSONArray jsonArray = jsonObject.getJSONArray("action_data");
                                            if (jsonArray.length() != 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    // Each row is parsed on its own: a missing key makes
                                                    // text() throw, that row is skipped, and the error
                                                    // panel is shown if the shimmer is still running.
                                                    // Example: of three rows where the second lacks
                                                    // rrn_number, rows one and three are added, the
                                                    // error panel appears, then the check after the loop
                                                    // sees a non-empty list and swaps the panel for the
                                                    // list.
                                                    try {
                                                        JSONObject dataObj = jsonArray.getJSONObject(i);
                                                        transactions.add(new AepsTransaction(
                                                                text(dataObj, "transaction_id"),
                                                                text(dataObj, "rrn_number"),
                                                                text(dataObj, "transaction_type"),
                                                                text(dataObj, "status"),
                                                                text(dataObj, "source"),
                                                                text(dataObj, "aadhar_number"),
                                                                text(dataObj, "date"),
                                                                text(dataObj, "amount"),
                                                                text(dataObj, "tds"),
                                                                text(dataObj, "user_name"),
                                                                text(dataObj, "commission")
                                                        ));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        if (shimmerLayout.isShimmerStarted()) {
                                                            shimmerLayout.stopShimmer();
                                                            shimmerLayout.setVisibility(View.GONE);
                                                            recyclerView.setVisibility(View.GONE);
                                                            errorLayout.setVisibility(View.VISIBLE);
                                                            showError(
                                                                    context.getResources().getDrawable(R.drawable.ic_warning),
                                                                    context.getResources().getString(R.string.Error_Occurred),
                                                                    context.getResources().getString(R.string.something_wrong)
                                                            );
                                                        }
                                                    }
                                                }
                                                // Called once after the loop, also when every row
                                                // failed, so the adapter is told about the final
                                                // list.
                                                adapter.notifyDataSetChanged();

                                                // hide shimmer and show the list
                                                if (shimmerLayout.isShimmerStarted() || !transactions.isEmpty()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // An empty array is a successful reply with no rows,
                                                // so the no-data panel is shown instead of an empty
                                                // list.
                                                Log.e(TAG, "onSuccess: null Array");
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showError(
                                                            context.getResources().getDrawable(R.drawable.ic_no_data),
                                                            context.getResources().getString(R.string.No_Data_Found),
                                                            context.getResources().getString(R.string.no_data)
                                                    );
                                                }
                                            }
                                        } else {
                                            // The server reported failure: its message becomes the
                                            // panel subtitle, with the generic text used when
                                            // JsonParser finds none.
                                            String messageError = JsonParser.getErrorMessage(response);
                                            if (messageError == null) messageError = context.getResources().getString(R.string.something_wrong);
                                            Log.e(TAG, "onSuccess: " + messageError);
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showError(
                                                        context.getResources().getDrawable(R.drawable.ic_warning),
                                                        context.getResources().getString(R.string.Error_Occurred),
                                                        messageError
                                                );
                                            }
                                        }
                                    } else {
                                        Log.e(TAG, "onSuccess: null response");
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(
                                                    context.getResources().getDrawable(R.drawable.ic_no_data),
                                                    context.getResources().getString(R.string.No_Data_Found),
                                                    context.getResources().getString(R.string.no_data)
                                            );
                                        }
                                    }
                                } catch (Exception e) {
                                    // Catches parse errors outside the row loop, such as data that
                                    // is not a JSON object or has no action_data array, and shows
                                    // the generic error panel.
                                    e.printStackTrace();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(
                                                context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred),
                                                context.getResources().getString(R.string.something_wrong)
                                        );
                                    }
                                }
                            }

                            // Transport failure for the current request: the error text, or the
                            // generic message when it is null, becomes the panel subtitle.
                            @Override
                            public void onError(String error) {
                                if (requestSeq != reportRequestSeq) return;
                                // on Error Callback
                                AppUtils.logError("onErrorResponse: ", error, TAG);
                                if (error == null) error = context.getResources().getString(R.string.something_wrong);

                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(
                                            context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            error
                                    );
                                }
                            }
                        });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(
                            context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings)
                    );
                }
            }
        } catch (Exception e) {
            // Any exception while preparing or dispatching the request ends in the generic error
            // panel, provided the shimmer had started.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(
                        context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong)
                );
            }
        }
    }


    /**
     * Stores the context used by every later resource lookup, toast, session read and request;
     * Android calls onAttach before onCreate, which relies on it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    /**
     * Credentials are read once per fragment instance, so a token changed in the session
     * afterwards is not sent until the fragment is created again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read session credentials
        final SessionManager sessionManager = new SessionManager(context);
        authToken = sessionManager.getAuthToken();
        encryptedCredential = sessionManager.getEncryptedCredential();
    }

    /**
     * Only inflates the layout; finding views and wiring listeners happens in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aeps_report, container, false);
    }

    /**
     * This override and the other lifecycle overrides up to onStop only delegate to the
     * superclass, except onResume.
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

    /**
     * Reloads on every resume, including the first one, since onViewCreated has by then filled
     * both dates with today. getCheckedChipId returns -1 when no chip is checked, which
     * mapChipToStatus turns into 0, the All status.
     */
    @Override
    public void onResume() {
        super.onResume();

        // make api call
        if (!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)) {
            loadReport(
                    mapChipToStatus(chipGroup.getCheckedChipId()),
                    DateUtils.toApiDate(fromDateInput.getText().toString().trim()),
                    DateUtils.toApiDate(toDateInput.getText().toString().trim())
            );
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Views must be bound here before any load, because loadReport and showError use these fields
     * with no null checks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize view
        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);
        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means each change reports one chip id, which onCheckedChanged maps to
        // one status.
        chipGroup.setSingleSelection(true);

        // Both fields start at today in display form; these setText calls run before the text
        // watchers are added below, so they do not trigger them.
        toDateInput.setText(DateUtils.toDisplayDate(DateUtils.today()));
        fromDateInput.setText(DateUtils.toDisplayDate(DateUtils.today()));

        fromDateInput.setOnClickListener(new AepsReportFromDateClickListener(this));
        toDateInput.setOnClickListener(new AepsReportToDateClickListener(this));

        fromDateInput.addTextChangedListener(new CircleSelectListener(this));
        toDateInput.addTextChangedListener(new ToDateWatcher(this));

        // Starts hidden; loadReport shows it only after hiding the list and stopping the shimmer.
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        // set shimmer
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // Hidden until loadReport starts it, after which isShimmerStarted() gates every result
        // path there.
        shimmerLayout.setVisibility(View.GONE);

        // initialize recycler view
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the same transactions field that loadReport clears, refills and then
        // reports through notifyDataSetChanged.
        adapter = new ReportAdapter(context, transactions);
        recyclerView.setAdapter(adapter);

        // Registered last, so a chip change can only arrive after the error panel, shimmer, list
        // and adapter are all bound.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Converts a chip's view ID into a corresponding transaction status code.
     *
     * @param chipViewId The resource ID of the selected chip.
     * @return An integer status code based on the selected chip, or 0 for 'All'.
     */
    public final int mapChipToStatus(int chipViewId) {
        // Chip ids are compared one by one: for example the Rejected chip gives 3 and Pending
        // gives 2. Any other id, including -1 for no selection, falls through to 0, the same as
        // All.
        if (chipViewId == R.id.aeps_report_chip_all) return 0;
        if (chipViewId == R.id.aeps_report_chip_successful) return 1;
        if (chipViewId == R.id.aeps_report_chip_rejected) return 3;
        if (chipViewId == R.id.aeps_report_chip_refunded) return 4;
        if (chipViewId == R.id.aeps_report_chip_pending) return 2;
        return 0;
    }

    /**
     * Displays an error message on the screen with the given icon, title, and subtitle.
     *
     * @param icon  The error icon to be shown.
     * @param title The error title text.
     * @param sub   The error description or subtitle text.
     */
    public final void showError(@Nullable Drawable icon, @NonNull String title, @NonNull String sub) {
        // Glide loads the drawable, which may be null, into the panel icon; the callers make
        // errorLayout visible and hide the list and shimmer before calling.
        Glide.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(sub);
    }

    /**
     * Handles picking date for the specified EditText field based on its type (from/to).
     * Updates the EditText with the selected date and performs validation.
     *
     * @param editText The EditText field for which the date is being selected.
     */
    public final void pickDate(@NonNull EditText editText) {

        // Locale.US keeps the month/day/year output in ASCII digits whatever the device locale;
        // DateUtils.toDisplayDate then converts it to the form the fields show.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // The candidate date is checked as the start against the current to field; the field is
        // written only if DateUtils.isValidRange accepts the pair, otherwise a toast is shown and
        // the old value stays.
        if (editText.equals(fromDateInput)) {
            if (DateUtils.isValidRange(
                    DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())),
                    toDateInput.getText().toString().trim())
            ) {
                editText.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else if (editText.equals(toDateInput)) {
            // Mirror case: the current from field is the start and the candidate becomes the end.
            // An EditText that matches neither field is left unchanged.
            if (DateUtils.isValidRange(
                    AppUtils.getText(fromDateInput),
                    DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())))
            ) {
                // Writing the field fires the text watcher that onViewCreated added to it.
                editText.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else {
                AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Reads a report field as text, with JSON null shown as an empty string.
     *
     * @throws JSONException when the key is absent, so the caller skips the row.
     */
    private static String text(JSONObject o, String k) throws JSONException {
        // JSONObject.get throws for an absent key, which the row loop catches; present values go
        // through String.valueOf, so a number such as 150.5 becomes "150.5".
        Object v = o.get(k);
        return String.valueOf(v != JSONObject.NULL ? v : "");
    }
}
