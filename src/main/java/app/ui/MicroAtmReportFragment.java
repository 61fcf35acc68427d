/*
 * Shows a transaction report fetched from ApiUrls.microAtmReportUrl for a chosen date range and
 * status chip. onViewCreated binds the views, attaches the date listeners and chip listener,
 * enters the loading state and posts MobileReportTask after 400 ms. From then on, chip changes and
 * the DateRangeReport hooks call fetchReport. fetchReport maps the checked chip to a status id and
 * posts the dates and status with the session's bearer token; its callback refills the items list
 * behind the adapter. Three views take turns on screen: shimmer while loading, the list on
 * success, and the error panel filled by showError.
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

import shared.helper.AppUtils;
import shared.network.NetworkUtils;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.SaleReportAdapter;
import app.config.ApiUrls;
import app.model.TransactionItem3;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MicroAtmReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener, SearchTextWatcher.DateRangeReport {
    public static final String TAG = MicroAtmReportFragment.class.getSimpleName();
    public Context context;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SaleReportAdapter adapter;
    /**
     * The same list object the adapter was given. fetchReport clears and refills it in place and
     * then notifies the adapter, so the adapter only sees changes while this reference stays the
     * same.
     */
    public ArrayList<TransactionItem3> items = new ArrayList<>();
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public EditText fromDateEdit;
    public EditText toDateEdit;
    public ChipGroup chipGroup;
    /**
     * Reassigned to MM/dd/yyyy on every setDateFromPicker call; null until the first call.
     */
    public SimpleDateFormat dateFormat;
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Id of the last chip reported checked, -1 until the first selection; used to re-check a chip
     * when the group reports none.
     */
    public int lastCheckedChipId = -1;

    /**
     * Parses both strings with dd MMM yyyy in the US locale and returns true only when end is
     * strictly later than start. The same day, a null, or text in any other pattern gives false,
     * because parse errors are swallowed.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String mDateFormat = "dd MMM yyyy";
            SimpleDateFormat eDateFormat = new SimpleDateFormat(mDateFormat, java.util.Locale.US);
            if (eDateFormat.parse(endDate).after(eDateFormat.parse(startDate))) {
                return true;
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedI) {
        // -1 means the single-selection group has no chip checked, as when the selected chip is
        // tapped again; checking the previous id restores a selection. If no id was ever recorded,
        // -1 is passed on unchanged.
        if (checkedI == -1) {
            chipGroup.check(lastCheckedChipId);
        } else {
            // Empty dates block the fetch with a toast, but lastCheckedChipId is still updated
            // below, so the new chip counts as the selection.
            if (AppUtils.isEmpty(fromDateEdit) || AppUtils.isEmpty(toDateEdit)) {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
            } else {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                fetchReport();
            }
            lastCheckedChipId = checkedI;
        }
    }

    public final void fetchReport() {
        try {

            // Chip to status id: all 0, successful 1, pending 2, rejected 3, refunded 4. An
            // unmatched or absent chip keeps 0, the same as all; for example, the refunded chip
            // sends 4.
            int statusTypeId = 0;
            if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_all) {
                statusTypeId = 0;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_successful) {
                statusTypeId = 1;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_rejected) {
                statusTypeId = 3;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_refunded) {
                statusTypeId = 4;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_pending) {
                statusTypeId = 2;
            }

            // Both date texts go through CommonUtils.formatDateYearFirstSlash before entering the
            // request body; the field text itself is left unchanged.
            String strFromDate = app.util.CommonUtils.formatDateYearFirstSlash(fromDateEdit.getText().toString().trim());
            String strToDate = app.util.CommonUtils.formatDateYearFirstSlash(toDateEdit.getText().toString().trim());
            SessionManager session = new SessionManager(context);

            HashMap<String, String> headerParameters = new HashMap<String, String>();
            // The only header is the bearer token from SessionManager. bodyParameters stays empty,
            // and the status and dates travel in mRequestBody.
            headerParameters.put("Authorization", "Bearer " + session.getToken());
            HashMap<String, String> bodyParameters = new HashMap<String, String>();
            String mRequestBody = NetworkUtils.buildReportRequestBody(statusTypeId, strFromDate, strToDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.microAtmReportUrl;
            Log.e(TAG, "mURL: " + mURL);
            // When offline, no request is sent and the else branch below shows the no-internet
            // panel.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.sendRequest(context, mURL, 1, mRequestBody, bodyParameters, headerParameters, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Every success callback first clears the old rows and switches from
                            // shimmer to list. The branches below start from the list view and
                            // swap in the error panel only when needed.
                            items.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();

                            Log.e("onSuccessResponse: ", String.valueOf(response));
                            // A null or blank body is treated as no data rather than as an error.
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(TAG, "onSuccess: null response");
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                            } else if (ResponseParser.isSuccess(response)) {
                                // Rows go into the list cleared above and the adapter is redrawn;
                                // an empty result leaves an empty list with no no-data panel.
                                items.addAll(ResponseParser.parseTransactions(response, "Fingpay"));
                                adapter.notifyDataSetChanged();
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A failed response shows its server message; if getErrorMessage
                                // yields null, the empty list stays on screen with no message.
                                String message = ResponseParser.getErrorMessage(response);
                                if (message != null) {
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), message);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the body, such as a parse error, ends
                            // on the generic something_wrong panel.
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
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        // A null error changes nothing, so the shimmer keeps running; otherwise
                        // the error text is shown only while the shimmer is still active.
                        if (error == null)
                            return;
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
                // The no-internet panel appears only when the shimmer was started, which
                // onCheckedChanged does before calling here.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Exceptions raised while building or sending the request end here; as in the offline
            // case, the panel shows only while the shimmer runs.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    public MicroAtmReportFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept from attach. fetchReport, showError, setDateFromPicker and the
        // adapter all use it, so they need the fragment attached.
        this.context = context;
        getActivity();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_micro_atm_report, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout rootLayout = (ConstraintLayout) view.findViewById(R.id.aeps_report_root_view);
        toDateEdit = (EditText) view.findViewById(R.id.aeps_report_to_date);
        fromDateEdit = (EditText) view.findViewById(R.id.aeps_report_from_date);
        chipGroup = (ChipGroup) view.findViewById(R.id.aeps_report_chip_group);
        // Single selection keeps at most one status chip checked, which the chip mapping in
        // fetchReport relies on.
        chipGroup.setSingleSelection(true);

        // Keyboard input is turned off on both date fields, leaving taps to the click listeners
        // below.
        AppUtils.disableKeyboard(toDateEdit);
        AppUtils.disableKeyboard(fromDateEdit);

        // Each listener and watcher gets this fragment, giving it the fields and the
        // DateRangeReport hooks defined at the end of the class.
        fromDateEdit.setOnClickListener(new MobileReportFromDateListener(this));
        toDateEdit.setOnClickListener(new MobileReportToDateListener(this));
        fromDateEdit.addTextChangedListener(new AepsReportFormWatcher(this));
        toDateEdit.addTextChangedListener(new AepsReportToDateWatcher(this));

        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the items list that fetchReport refills.
        adapter = new SaleReportAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // Starts in the loading state with list and error hidden and shimmer shown;
        // MobileReportTask then runs 400 ms later on the handler from
        // AppUtils.startShimmerHandler.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new MobileReportTask(this), 400);
        // The chip listener is attached last, once the date fields and panels that
        // onCheckedChanged touches are bound.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Fills the error panel's image, title and subtitle without changing visibility; each caller
     * here makes errorLayout visible itself.
     */
    public final void showError(Drawable img, String title, String subTitle) {
        Glide.with(context).load(img).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    /**
     * Writes the calendar's date into the tapped field only when it keeps the range ordered, and
     * shows a toast otherwise. For the from field, the new date must be strictly before the to
     * field's text. For the to field, the from field's text must be strictly before the new date,
     * converted by CommonUtils.formatDateDayMonthNameYear. Both checks use isDateAfter, so
     * choosing the same day for both ends is refused.
     */
    public final void setDateFromPicker(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);
        if (editText.equals(fromDateEdit)) {
            if (isDateAfter(AppUtils.formatCalendar(calendar, dateFormat), toDateEdit.getText().toString().trim()))
                AppUtils.setDateText(calendar, dateFormat, editText);
            else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(toDateEdit)) {
            if (isDateAfter(AppUtils.getDateText(fromDateEdit), app.util.CommonUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime()))))
                AppUtils.setDateText(calendar, dateFormat, editText);
            else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }

    }

    // The shared listeners' hooks: the first load and a changed date fetch the report.
    @Override
    public void loadData() {
        fetchReport();
    }

    @Override
    public void loadTransactions() {
        fetchReport();
    }

    /**
     * These getters let the shared listeners toggle the same shimmer, list and error views that
     * fetchReport uses.
     */
    @Override
    public EditText getFromDateInput() {
        return fromDateEdit;
    }

    @Override
    public EditText getToDateInput() {
        return toDateEdit;
    }

    @Override
    public View getErrorLayout() {
        return errorLayout;
    }

    @Override
    public View getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ShimmerFrameLayout getShimmerLayout() {
        return shimmerLayout;
    }
}
