/*
 * Shows the wallet report's withdraw entries for a from/to date range. onViewCreated fills the
 * from date with the day a week before today, wires the date picker listeners and watchers, shows
 * the shimmer, and posts LoadWithdrawRunnable after 400 ms. fetchWithdrawReport posts a JSON body
 * with report_type "Withdraw" and both dates. Its callback either refills withdrawItems, the list
 * given to the adapter, or switches to the error layout through showErrorState. Chip changes and
 * loadData re-run the fetch, while onDatePicked and validateAndSetDate require the to date to fall
 * strictly after the from date before writing a picked day.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import app.adapter.WalletReportAdapter;
import app.common.CommonUtils;
import app.connectivity.NetworkUtils;
import app.model.AepsReportItem;
import app.network.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class WithdrawReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    public static final String logTag = WithdrawReportFragment.class.getSimpleName();
    /**
     * Set in onAttach. Every resource lookup, toast and request uses it, so fetches depend on the
     * fragment being attached.
     */
    public Context appContext;
    public WalletReportAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public EditText fromDateInput;
    public EditText toDateInput;
    public ChipGroup chipGroup;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * Refilled in place, never reassigned, because this instance is the one handed to
     * WalletReportAdapter.
     */
    public ArrayList<AepsReportItem> withdrawItems = new ArrayList<>();
    /**
     * Holds the last picked day, and validateAndSetDate formats and writes from it.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Reassigned to the MM/dd/yyyy pattern on each validateAndSetDate call.
     */
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Starts at -1 and then holds the last chip id reported by onCheckedChanged, so a cleared
     * selection can be restored.
     */
    public int checkedChipId = -1;

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        getActivity();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_withdraw_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout rootLayout = view.findViewById(R.id.aeps_report_root_view);
        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // With single selection, the listener receives one checked id or -1 when the selection is
        // cleared.
        chipGroup.setSingleSelection(true);
        CommonUtils.disableInput(toDateInput);
        String currentDate = AppUtils.getCurrentDateUs();
        String defaultFromDateValue = AppUtils.getDateOneWeekBefore(currentDate);
        // Only the from date gets a default value. The to date starts empty, so chip taps only
        // show a toast until a to date is picked.
        fromDateInput.setText(AppUtils.formatDateDayMonthNameYear(defaultFromDateValue));
        fromDateInput.setOnClickListener(new WalletWithdrawReportFromDateClickListener(this));
        toDateInput.setOnClickListener(new WalletWithdrawReportToDateClickListener(this));
        fromDateInput.addTextChangedListener(new WalletWithdrawReportFromDateWatcher(this));
        toDateInput.addTextChangedListener(new WalletWithdrawReportToDateWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        // The error layout and shimmer are hidden here and set again below once the adapter is
        // attached.
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = CommonUtils.createLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WalletReportAdapter(appContext, withdrawItems);
        recyclerView.setAdapter(adapter);

        // Initial state: only the shimmer is visible while the first request is pending.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        Handler viewHandler = CommonUtils.startShimmerHandler(shimmerLayout);
        // The first load runs 400 ms later on the returned handler. The result paths change views
        // only when shimmerLayout.isShimmerStarted() is true, so the shimmer must be running by
        // then.
        viewHandler.postDelayed(new LoadWithdrawRunnable(this), 400);

        // Registered last because onCheckedChanged touches the error layout, list and shimmer set
        // up above.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // -1 means the selection was cleared: re-check the previously selected chip
        if (checkedId == -1) {
            group.check(checkedChipId);
            return;
        }
        // Both date fields must be non-empty. In the initial state, with the to date blank, a chip
        // tap shows only the Fill_all_fields toast.
        if (!CommonUtils.isEmpty(fromDateInput) && !CommonUtils.isEmpty(toDateInput)) {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            // The shimmer is started here so that the result handlers, which check
            // isShimmerStarted(), switch the views.
            shimmerLayout.startShimmer();
            fetchWithdrawReport();
        } else {
            CommonUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        }

        // The id is stored even when no fetch ran, so a later cleared selection restores this
        // chip.
        checkedChipId = checkedId;
    }

    /**
     * Sends the withdraw report request for the two date fields. Each failure path switches to the
     * error layout only when shimmerLayout.isShimmerStarted() returns true.
     */
    public final void fetchWithdrawReport() {
        try {
            chipGroup.getCheckedChipId();
            // The displayed field texts are converted to the dash-separated ISO form before they
            // go into the body.
            String fromDate = AppUtils.formatDateIsoDash(fromDateInput.getText().toString().trim());
            String toDate = AppUtils.formatDateIsoDash(toDateInput.getText().toString().trim());

            new SessionManager(appContext);
            HashMap<String, String> requestHeader = new HashMap<>();
            requestHeader.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();

            String mRequestBody;
            // If building the JSON fails, an empty string is sent as the body.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("report_type", "Withdraw");
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
                mRequestBody = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                mRequestBody = "";
            }

            Log.e(logTag, "mRequestBody: " + mRequestBody);
            String url = ApiUrls.WALLET_REPORT_URL;
            Log.e(logTag, "mURL: " + url);

            if (NetworkUtils.isNetworkAvailable(appContext)) {
                // The request carries the JSON body, the bearer header and an empty params map,
                // and its result comes back to the anonymous callback.
                ApiClient.request(appContext, url, 1, mRequestBody, params, requestHeader, new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            Log.e("onSuccessResponse: ", responseString);
                            if (responseString != null && !responseString.trim().isEmpty()) {
                                if (ResponseParser.isSuccess(responseString)) {
                                    // Clear then addAll keeps the adapter's list object. A
                                    // successful response with no items leaves an empty list
                                    // rather than the no-data state.
                                    withdrawItems.clear();
                                    withdrawItems.addAll(ResponseParser.parseWithdrawItems(responseString));
                                    adapter.notifyDataSetChanged();
                                    // The adapter is updated regardless of the shimmer, but the
                                    // list is shown only when the shimmer was running.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    String errorDescription = ResponseParser.getErrorMessage(responseString);
                                    // A failed response with a null message changes nothing on
                                    // screen. With a message, this branch stops the shimmer
                                    // without checking isShimmerStarted().
                                    if (errorDescription != null) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), errorDescription);
                                    }
                                }
                            } else {
                                // A null or blank body shows the no-data state.
                                Log.e(logTag, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.No_Data_Found), appContext.getResources().getString(R.string.no_data));
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions raised while parsing or updating the views show the
                            // generic something_wrong message.
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(String responseString) {
                        CommonUtils.logError("onErrorResponse: ", responseString, logTag);
                        // A null error shows the something_wrong text instead.
                        if (responseString == null) responseString = appContext.getResources().getString(R.string.something_wrong);
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), responseString);
                        }
                    }
                });
            } else {
                // Offline: no request is sent, and the no-internet state appears only when the
                // shimmer is running.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Catches failures before dispatch, such as date formatting or header building, and
            // shows the generic error.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Fills the error layout's image and texts. Callers make the layout visible themselves, and
     * Glide loads the drawable into errorImage.
     */
    public final void showErrorState(Drawable image, String title, String subTitle) {
        Glide.with(appContext).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }


    /**
     * From field: the formatted pick is written only when the current to date is strictly after
     * it. To field: the pick is written only when it is strictly after the from date. On a
     * same-day pick isDateAfter returns false, so the Please_enter_valid_Date toast appears and
     * the field keeps its old text.
     */
    public final void validateAndSetDate(EditText editText) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(fromDateInput)) {
            String currentDate = CommonUtils.formatCalendar(calendar, dateFormat);
            String toDate = toDateInput.getText().toString().trim();
            if (isDateAfter(currentDate, toDate)) {
                CommonUtils.setDateText(calendar, dateFormat, editText);
            } else {
                CommonUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        } else if (editText.equals(toDateInput)) {
            String fromDate = CommonUtils.getFieldText(fromDateInput);
            String currentDate = AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime()));
            if (isDateAfter(fromDate, currentDate)) {
                CommonUtils.setDateText(calendar, dateFormat, editText);
            } else {
                CommonUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, 0);
            }
        }
    }

    // True if endDate is strictly after startDate, both in "dd MMM yyyy"; false on parse errors
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            // endDate is parsed first, so isDateAfter(a, b) asks whether b is after a. A null or
            // unparsable string throws inside the try and yields false.
            Date date1 = myFormat.parse(endDate);
            Date date2 = myFormat.parse(startDate);
            if (date1.after(date2)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void loadData() {
        // Re-runs fetchWithdrawReport with whatever dates the fields currently hold.
        fetchWithdrawReport();
    }

    /** A picked day is written while the other date is empty, and goes through the report's own date check otherwise. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // The calendar is updated first because validateAndSetDate formats calendar, not the day
        // argument.
        calendar.setTime(day.getTime());
        // For example, picking a from date while the to date is blank takes the base path with no
        // range check. Once both fields have text, every pick goes through validateAndSetDate.
        if (CommonUtils.isEmpty(field == fromDateInput ? toDateInput : fromDateInput)) {
            super.onDatePicked(field, day);
        } else {
            validateAndSetDate(field);
        }
    }
}
