/*
 * Shows a cash-deposit report filtered by date range and status. Two date fields and a
 * single-selection chip group pick the filter, and loadReport posts it as JSON to the report
 * endpoint, then fills a RecyclerView from the parsed reply. The screen switches between three
 * states: a shimmer while loading, the list on success, and an error panel (icon, title, text)
 * filled by showError otherwise. onAttach must run first because every step reads the stored
 * context, and onViewCreated binds all views before posting the first load 400 ms later. After
 * that, each chip change reloads the list, and validateDate writes a picked date only when it
 * keeps the from date before the to date.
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

import app.adapter.CashDepositReportAdapter;
import app.api.ApiUrls;
import app.entity.ReportItem;
import app.helper.CommonUtils;
import app.net.NetworkUtils;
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

public
class CashDepositReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    /*Error View*/
    public ImageView errorImage;
    public      MaterialTextView   errorSubTitle, errorTitle;
    public      LinearLayout       errorLayout;
    public      EditText           fromDate, toDate;
    public      LinearLayoutManager layoutManager;
    public static final String TAG                         = CashDepositReportFragment.class.getSimpleName();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public SimpleDateFormat            dateFormat;
    public Context                     context;
    public            ChipGroup    chipGroup;
    public            ShimmerFrameLayout shimmerLayout;
    public            RecyclerView       recyclerView;
    /**
     * Backing list handed to the adapter in onViewCreated; loadReport clears and refills it,
     * calling notifyDataSetChanged after each change so the list and adapter stay in step.
     */
    public ArrayList<ReportItem> items = new ArrayList<>();
    public       CashDepositReportAdapter adapter;

    /*Date Chooser*/
    public final Calendar calendar         = Calendar.getInstance();

    /**
     * Last real chip selection, starting at -1 (none); onCheckedChanged uses it to restore the
     * chip when the group reports an empty selection.
     */
    public int lastCheckedId = -1;

    public CashDepositReportFragment() {
    }

    /*
     * Returns true if startDate is later than dateToCheck.
     * */
    public static boolean isDateAfter(String dateToCheck, String startDate) {
        // Both strings must be in "dd MMM yyyy" form with English month abbreviations, because the
        // format is fixed to Locale.US.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date            a           = dateFormat.parse(startDate);
            Date            b           = dateFormat.parse(dateToCheck);
            // after is strict, so two equal days give false; the same day is rejected as a range
            // end.
            return a.after(b);
        } catch (Exception e) {
            // A blank or badly formatted string makes parse throw, and that is reported as "not
            // after" rather than passed on.
            return false;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // A checkedId of -1 means the user unselected the current chip; re-checking the previous
        // id keeps one filter always active, and the early return skips reloading for that event.
        if (checkedId == -1) {
            group.check(lastCheckedId);
            return;
        }
        // Without both dates no request is sent and the current list stays; lastCheckedId is still
        // updated below so a later clear restores this chip.
        if (CommonUtils.isEmpty(fromDate) || CommonUtils.isEmpty(toDate)) {
            CommonUtils.showMessage(context, R.string.Fill_all_fields, context, 0);
        } else {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadReport();
        }
        lastCheckedId = checkedId;
    }


    public final void loadReport() {
        try {
            int status = 0;
            // Maps the checked chip to the server's status code: all 0, successful 1, pending 2,
            // rejected 3, refunded 4. An unmatched id keeps the default 0.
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
            }

            // Converts the displayed field text to the request's date format before it is put into
            // the JSON body.
            String s_from_date = AppUtils.toRequestDate(fromDate.getText().toString().trim());
            String s_to_date = AppUtils.toRequestDate(toDate.getText().toString().trim());

            new SessionManager(context);
            HashMap<String, String> mParams = new HashMap<>();
            // The bearer token goes in the header map; the SessionManager constructed on the line
            // above is needed for the static getAccessToken call to read the session.
            mParams.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mBody = new HashMap<>();
            String mRequestBody = "";
            try {
                JSONObject mRequest = new JSONObject();
                // The service id is a fixed value sent with every request from this screen; only
                // the status and dates vary.
                mRequest.put("service_id", 29);
                mRequest.put("status_id", status);
                mRequest.put("from_date", s_from_date);
                mRequest.put("to_date", s_to_date);

                mRequestBody = mRequest.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.CASH_DEPOSIT_REPORT;
            Log.e(TAG, "mURL: " + mURL);
            // With no network nothing is sent and the offline panel is shown instead, handled in
            // the else branch below.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.sendRequest(context, mURL, 1, mRequestBody, mBody, mParams, new ResponseCallback() {
                     @Override public void onSuccess(String mResponse) {
                        try {
                            // Old rows are cleared and the shimmer is stopped before the reply is
                            // inspected, so a failed or empty reply never leaves stale results on
                            // screen.
                            items.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(mResponse));
                            // A null or blank body is treated as "no data" rather than an error
                            // and gets the no-data icon and texts.
                            if (mResponse != null && !mResponse.trim().isEmpty()) {
                                // Only a reply flagged as success is parsed into ReportItem rows;
                                // an empty parsed list leaves the RecyclerView visible but empty.
                                if (ResponseParser.isSuccess(mResponse)) {
                                    items.addAll(ResponseParser.parseReportList(mResponse));
                                    adapter.notifyDataSetChanged();

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }


                                } else {
                                    // An error reply shows its own message; if the message is null
                                    // the list is still cleared, but the error panel is left
                                    // unchanged.
                                    String responseDesc = ResponseParser.getMessage(mResponse);
                                    if (responseDesc != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), responseDesc);
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);

                                    showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                            context.getResources().getString(R.string.No_Data_Found),
                                            context.getResources().getString(R.string.no_data));

                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply (for example a parse failure)
                            // falls back to the generic "something went wrong" panel.
                            e.printStackTrace();
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                     @Override public void onError(String mError) {
                        CommonUtils.logError("onErrorResponse: ", mError, TAG);
                        if (mError == null) mError = context.getResources().getString(R.string.something_wrong);
                        // The error view is filled only while the shimmer is still running;
                        // a null error shows the generic error text.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    mError);
                        }
                    }

                 });
            } else {
                // Like onError, the offline panel is shown only while the shimmer is running, so a
                // reload started elsewhere without the shimmer leaves the current view as it is.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The outer catch covers failures while building the request, such as a missing chip
            // group or field; the panel is shown only if a load was visibly in progress.
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for loadReport, showError, validateDate and the adapter; these run only after
        // attachment.
        this.context = context;
        getActivity();
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_icici_cash_deposit_report, container, false);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout root_view = view.findViewById(R.id.aeps_report_root_view);
        toDate = view.findViewById(R.id.aeps_report_to_date);
        fromDate = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // Single selection lets getCheckedChipId in loadReport identify exactly one status.
        chipGroup.setSingleSelection(true);
        CommonUtils.setupDateField(toDate);
        CommonUtils.setupDateField(fromDate);

        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));

        fromDate.addTextChangedListener(new RequiredFieldsWatcher(this));
        toDate.addTextChangedListener(new FieldTextWatcher(this));
        // Error View
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);

        layoutManager = CommonUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the items field, so loadReport's clear and addAll followed by
        // notifyDataSetChanged drive what the list shows.
        adapter = new CashDepositReportAdapter(context, items);
        recyclerView.setAdapter(adapter);


        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The first load is delayed 400 ms behind the shimmer and runs loadData through
        // ReportLoadRunnable, using whichever chip is checked and whatever the date fields hold at
        // that moment.
        CommonUtils.prepareShimmer(shimmerLayout).postDelayed(new ReportLoadRunnable(this), 400L);

        // The chip listener is attached last, so chip state set up during view creation does not
        // trigger a second load.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /** The first load (ReportLoadRunnable), before any date is picked. */
    @Override
    public void loadData() {
        loadReport();
    }

    public final void showError(Drawable ivError, String errorTitle, String errorSubTitle) {
        // Glide loads the drawable into the error image; this needs onViewCreated to have found
        // errorImage, errorTitle and errorSubTitle first.
        Glide.with(context).load(ivError).into(errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }

    public final void validateDate(EditText dateTxt) {
        // Rebuilt on each call; the calendar is formatted as MM/dd/yyyy here and then compared
        // against field text through isDateAfter.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateTxt.equals(fromDate)) {
            // For the from field, the picked date is written only when the to date is strictly
            // later; if they are equal or either fails to parse, the user sees the invalid-date
            // message.
            if (isDateAfter(CommonUtils.formatDate(calendar, dateFormat), toDate.getText().toString().trim())) {
                CommonUtils.setFormattedDate(calendar, dateFormat, dateTxt);
            } else {
                CommonUtils.showMessage(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (dateTxt.equals(toDate)) {
            // For the to field, the picked date is turned into display form and must be strictly
            // later than the from field's text, or the field keeps its old value and a message is
            // shown.
            if (isDateAfter(CommonUtils.getText(fromDate), AppUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                CommonUtils.setFormattedDate(calendar, dateFormat, dateTxt);
            } else {
                CommonUtils.showMessage(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }

    }
}
