/*
 * Shows a list of seller report entries, filtered by a status chip and a from/to date range, with
 * a shimmer placeholder while loading and an error panel on failure. onViewCreated wires two date
 * pickers that share one Calendar, binds the adapter to the `reports` list, shows the shimmer and
 * calls fetchReport after 400 ms. Each chip change fetches again, but only when both date fields
 * are filled. fetchReport turns the checked chip into a status code, posts the request with a
 * bearer token, and then either refills `reports` or swaps to the error panel through showError.
 * The `context` field is set in onAttach and is used for the pickers, the toasts and most resource
 * lookups.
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

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.CommonHelper;
import imaging.ImageLoader;
import network.util.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import app.adapter.OnlineSellerReportAdapter;
import app.api.ApiUrls;
import app.model.OnlineSellerReportResponse;
import app.model.OnlineSellerReportResponse.Data.OnlineSellerReportItem;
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

public class AepsSellerReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    /**
     * Tag used for the log entries written by fetchReport and its callbacks.
     */
    public static final String TAG = AepsSellerReportFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ImageView errorImage;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public EditText toDateInput;
    public EditText fromDateInput;
    public ChipGroup chipGroup;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;

    /**
     * List backing the adapter. onSuccess clears it, adds the new items and notifies the adapter
     * after each change.
     */
    public ArrayList<OnlineSellerReportItem> reports = new ArrayList<>();
    public OnlineSellerReportAdapter reportAdapter;

    /**
     * Assigned anew on every validateDate call, so it stays null until the first date is picked.
     */
    public SimpleDateFormat dateFormat;
    public Context context;
    /**
     * A single Calendar is shared by both pickers, so each dialog opens on whatever date was last
     * picked in either field.
     */
    public final Calendar calendar = Calendar.getInstance();

    public LinearLayoutManager layoutManager;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public Gson gson = new Gson();

    /**
     * Last chip id checked in onCheckedChanged; it starts at -1 until a chip has been checked.
     */
    public int selectedChipId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_online_seller_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout rootLayout = view.findViewById(R.id.aeps_report_root_view);
        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection means getCheckedChipId in fetchReport sees at most one chip.
        chipGroup.setSingleSelection(true);

        CommonHelper.setupDateField(toDateInput);
        CommonHelper.setupDateField(fromDateInput);

        // On a pick, the shared calendar is updated first and validateDate then formats it, so the
        // field text changes only when the new range passes validation.
        fromDateInput.setOnClickListener(view1 -> new DatePickerDialog(context, (datePicker, year, month, day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            validateDate(fromDateInput);

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());

        // Mirrors the from-date picker; validateDate tells the two apart by comparing the EditText
        // passed to it.
        toDateInput.setOnClickListener(view12 -> new DatePickerDialog(context, (datePicker, year, month, day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            validateDate(toDateInput);

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());

        // Each field gets a watcher built with this fragment, so the watchers can reach its
        // fields.
        fromDateInput.addTextChangedListener(new DetailsFieldWatcher(this));
        toDateInput.addTextChangedListener(new DetailsTextWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        // Hidden here; the failure paths in fetchReport make it visible.
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);

        layoutManager = CommonHelper.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        reportAdapter = new OnlineSellerReportAdapter(context, reports);
        recyclerView.setAdapter(reportAdapter);

        // Initial state: only the shimmer is shown while the first load is pending.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The runnable applies the loading state again and starts the shimmer before fetchReport.
        // This matters because fetchReport's onError, offline and outer catch branches switch to
        // the error panel only while isShimmerStarted() is true.
        CommonHelper.prepareShimmer(shimmerLayout).postDelayed(() -> {

            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            fetchReport();
        }, 400);

        // Registered last, so chip taps trigger fetches in addition to the delayed initial one.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(@NonNull ChipGroup chipGroup, @IdRes int i) {
        // An id of -1 means the group now has no checked chip, so the previously recorded chip is
        // checked again.
        if (i == -1) {
            // Keep a chip selected when the current one is unchecked
            chipGroup.check(selectedChipId);
        } else {
            // Both date fields must have text. Otherwise a toast is shown and no request is sent.
            if (CommonHelper.isEmpty(fromDateInput) || CommonHelper.isEmpty(toDateInput)) {
                CommonHelper.showToast(context, R.string.Fill_all_fields, context, 0);
            } else {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();

                fetchReport();
            }
            // Recorded whether or not a fetch ran, so unchecking later restores this chip.
            selectedChipId = i;
        }
    }

    /**
     * Builds the request from the checked chip and both date fields, then posts it. Each failure
     * path swaps the shimmer for the error layout; onError and the offline path only while the
     * shimmer is running.
     */
    public final void fetchReport() {
        try {
            // The default of 0 also applies when the checked id matches none of the five chips, so
            // that case requests the same as "all".
            int status = 0;

            // Map the selected chip to the report status filter
            int checkedChipId = chipGroup.getCheckedChipId();
            if (checkedChipId == R.id.aeps_report_chip_all) {
                status = 0;
            } else if (checkedChipId == R.id.aeps_report_chip_successful) {
                status = 1;
            } else if (checkedChipId == R.id.aeps_report_chip_pending) {
                status = 2;
            } else if (checkedChipId == R.id.aeps_report_chip_rejected) {
                status = 3;
            } else if (checkedChipId == R.id.aeps_report_chip_refunded) {
                status = 4;
            }

            // The date texts are trimmed and reformatted by AppUtils before they go into the
            // request body.
            String fromDate = AppUtils.formatDateYearFirstSlash(fromDateInput.getText().toString().trim());
            String toDate = AppUtils.formatDateYearFirstSlash(toDateInput.getText().toString().trim());
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            // The token is read through the static getToken; the sessionManager instance above is
            // not used afterwards.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            // No request parameters are sent; the filter travels only in mRequestBody.
            HashMap<String, String> params = new HashMap<>();

            // The body carries the status code and both reformatted dates. It is logged together
            // with the URL at error level.
            String mRequestBody = NetworkUtils.buildReportRequestBody(status, fromDate, toDate);
            String strURL = ApiUrls.ONLINE_SELLER_REPORT_URL;
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + strURL);

            // When offline, no request is made and the branch below shows the no-internet panel
            // instead.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.sendRequest(context, strURL, 1, mRequestBody, params, headers, new ResponseCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Clearing first means a later error or empty reply leaves an empty
                            // list rather than the previous results.
                            reports.clear();
                            reportAdapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(response));
                            // Gson returns null for a null or empty string, so parsing before the
                            // emptiness check does not fail on that input, and the check below
                            // still runs.
                            OnlineSellerReportResponse getResp = gson.fromJson(response, OnlineSellerReportResponse.class);
                            // An empty body shows the no-data panel instead of a list.
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(TAG, "onSuccess: null response");
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                            } else {
                                if (ResponseParser.isSuccess(response)) {
                                    // If data or items is null, the dereference or addAll throws,
                                    // and the catch below shows the generic error.
                                    ArrayList<OnlineSellerReportItem> mReportList = getResp.data.items;
                                    reports.addAll(mReportList);
                                    reportAdapter.notifyDataSetChanged();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // When the reply reports failure but yields no message,
                                    // nothing else changes: the recycler stays visible with the
                                    // list already emptied.
                                    String errorCode = ResponseParser.getErrorMessage(response);
                                    if (errorCode != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errorCode);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply shows the generic error,
                            // whatever the shimmer state.
                            e.printStackTrace();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        CommonHelper.logError("onErrorResponse: ", error, TAG);
                        // A null error shows the generic error text.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        // The error panel replaces the shimmer only if the shimmer is still
                        // running; otherwise the current views are left as they are.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
                        }
                    }
                });
            } else {
                // Offline path: it follows the same shimmer-gated swap as onError, but with the
                // no-internet icon and texts.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Catches failures while building the request, such as from the date formatting. The
            // error panel appears only if the shimmer is running.
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Sets only the icon and texts of the error panel; every caller makes errorLayout visible
     * itself.
     */
    public final void showError(Drawable drawable, String title, String subtitle) {
        ImageLoader.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    /**
     * Parses both strings as "dd MMM yyyy" in Locale.US. It returns true only when endDate is
     * strictly later, so the same day, an empty string or unparsable text all give false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date date1 = df.parse(startDate);
            Date date2 = df.parse(endDate);
            if (date2.after(date1)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * A picked from-date must fall strictly before the current to-field text, and a picked to-date
     * strictly after the from-field text. If the other field is empty, isDateAfter returns false,
     * so the toast is shown and the field is left unchanged.
     */
    public final void validateDate(EditText editText) {
        String myFormat = "dd MMM yyyy";
        dateFormat = new SimpleDateFormat(myFormat, Locale.US);

        if (editText.equals(fromDateInput)) {
            if (isDateAfter(CommonHelper.formatCalendar(calendar, dateFormat), toDateInput.getText().toString().trim())) {
                CommonHelper.setFormattedDate(calendar, dateFormat, editText);
            } else {
                CommonHelper.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(toDateInput)) {
            // The picked date is formatted with dateFormat and passed through
            // AppUtils.formatDateDayMonthNameYear before being compared with the from-field text.
            if (isDateAfter(CommonHelper.trimmedText(fromDateInput), AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime())))) {
                CommonHelper.setFormattedDate(calendar, dateFormat, editText);
            } else {
                CommonHelper.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here for use by onViewCreated, fetchReport and the response callbacks.
        this.context = context;
        getActivity();
    }
}
