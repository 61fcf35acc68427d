/*
 * Shows a paged payout report for a chosen report type and date range, using a chip group for the
 * type, two date fields and a list backed by reportItems. onCreateView wires the date pickers and
 * text watchers, shows a shimmer, posts InitialLoadRunnable 400 ms later and requests the report
 * types, whose reply goes to ChipListCallback. fetchReport maps the checked chip to a report type
 * id, converts both dates, sends an authorized request and, on reply, fills reportItems or
 * switches to the error panel through showError. Checking a chip refetches when both dates are
 * filled, and picked dates pass through validateAndSetDate, which uses isDateAfter to require the
 * end to fall after the start.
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

import app.adapter.CreditCardReportAdapter;
import app.config.ApiUrls;
import app.model.ChipItem;
import app.model.CreditCardReportItem;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import helper.AppUtils;

import in.lorvitor.app.R;

import network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PayoutReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    public static final String TAG = PayoutReportFragment.class.getSimpleName();
    public CreditCardReportAdapter adapter;
    public LinearLayout errorLayout;
    public RecyclerView recyclerView;
    public ChipGroup report_types_ChipGroup;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayoutManager layoutManager;
    public DatePickerDialog.OnDateSetListener mOnDateSetListener;
    public EditText mFromDate;
    public EditText mToDate;
    /**
     * Page index sent with every report request; onCreateView sets it, and both fetch paths pass
     * it unchanged.
     */
    public int PageIndex;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public Context context;

    /**
     * Cleared and refilled on each successful reply, and each change is followed by
     * notifyDataSetChanged on the adapter built over it.
     */
    public ArrayList<CreditCardReportItem> reportItems = new ArrayList<>();
    /**
     * Hold the last day picked for each field, and validateAndSetDate formats them into the fields
     * once they are accepted.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();
    /**
     * Set afresh in each validateAndSetDate call, always with the MM/dd/yyyy pattern.
     */
    public SimpleDateFormat simpleDateFormat;
    /**
     * Report types that fetchReport matches against the checked chip id; each entry's id must
     * parse as an integer.
     */
    public ArrayList<ChipItem> reportTypes = new ArrayList<>();
    /**
     * The chip restored when the group reports no selection; it stays NO_ID until the first chip
     * is checked.
     */
    public int lastCheckedId = View.NO_ID;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_credit_card_report, container, false);

        // Set before any load is posted, because both InitialLoadRunnable and the chip listener
        // read it.
        PageIndex = 37;

        ConstraintLayout clWallet = mView.findViewById(R.id.clPayoutReportRoot);
        mToDate = mView.findViewById(R.id.etToDatePayoutReport);
        mFromDate = mView.findViewById(R.id.etFromDatePayoutReport);
        report_types_ChipGroup = mView.findViewById(R.id.cgPayoutReport);
        // With single selection at most one chip is checked, which fetchReport relies on when it
        // reads getCheckedChipId.
        report_types_ChipGroup.setSingleSelection(true);

        AppUtils.setupDateField(mToDate);
        AppUtils.setupDateField(mFromDate);

        // Each listener and watcher is given this fragment.
        mFromDate.setOnClickListener(new FromDateClickListener(PayoutReportFragment.this));
        mToDate.setOnClickListener(new ToDateClickListener(PayoutReportFragment.this));

        mFromDate.addTextChangedListener(new ServiceFormTextWatcher(PayoutReportFragment.this));
        mToDate.addTextChangedListener(new ServiceFormTextWatcher(PayoutReportFragment.this));

        // The error panel is hidden here and again below, before the loading state is shown.
        errorLayout = mView.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = mView.findViewById(R.id.creditCard_report_shimmer);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = mView.findViewById(R.id.rvPayoutReport);
        recyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CreditCardReportAdapter(context, reportItems);
        recyclerView.setAdapter(adapter);
        // Starts in the loading state, with the error panel and the list hidden and the shimmer
        // shown. The first fetch is posted 400 ms later through InitialLoadRunnable.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new InitialLoadRunnable(PayoutReportFragment.this), 400);

        // Set only after all views are ready, because every chip check then runs onCheckedChanged,
        // which may call fetchReport.
        report_types_ChipGroup.setOnCheckedChangeListener(this);

        // The report types are requested at once, without waiting for the delayed first fetch. The
        // string false is appended to payoutListUrl, with method code 0 and an empty body. Unlike
        // fetchReport, this path does not check for a network, and an exception is only printed;
        // nothing here changes the views.
        try {
            new SessionManager(getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            final HashMap<String, String> params = new HashMap<>();

            String mURL;
            mURL = ApiUrls.payoutListUrl + false;

            Log.e(TAG, "mURL: " + mURL);
            ApiClient.request(getActivity(), mURL, 0, "", params, headers, new ChipListCallback(PayoutReportFragment.this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds and sends one report request for the given page. If no reportTypes entry has an id
     * equal to the checked chip id, for example when nothing is checked and the id is -1, the type
     * id sent is 0.
     */
    public final void fetchReport(int pageIndex) {
        try {
            int id = 0;
            int chipID = report_types_ChipGroup.getCheckedChipId();
            for (int i = 0; i < reportTypes.size(); i++) {
                // A non-numeric id makes parseInt throw, which lands in the outer catch and shows
                // the generic warning.
                if (chipID == Integer.parseInt(reportTypes.get(i).id)) {
                    id = Integer.parseInt(reportTypes.get(i).id);
                    break;
                }
            }

            // Both field texts are trimmed and converted by DateUtils.formatDateYearFirstSlash
            // before they go into the request body with the page and type id.
            String fromDate = mFromDate.getText().toString().trim();
            String toDate = mToDate.getText().toString().trim();
            String mFromDateString = DateUtils.formatDateYearFirstSlash(fromDate);
            String mToDateString = DateUtils.formatDateYearFirstSlash(toDate);

            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            final HashMap<String, String> params = new HashMap<>();

            String payload = NetworkUtils.buildReportRequestBody(pageIndex, id, mFromDateString, mToDateString);

            Log.e(TAG, "mRequestBody: " + payload);

            String mURL = ApiUrls.payoutReportUrl;
            Log.e(TAG, "mURL: " + mURL);

            // Offline, no request is sent and the no-internet panel replaces the shimmer.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Sent with method code 1 and the built payload, unlike the type list request.
                ApiClient.request(context, mURL, 1, payload, params, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Every reply starts by emptying the list and resetting to
                            // list-visible with the shimmer stopped. Each branch below then
                            // chooses between the list and the error panel.
                            reportItems.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();

                            Log.e("onSuccessResponse: ", response);

                            // A null or blank body counts as no data.
                            if (response != null && !response.trim().isEmpty()) {
                                // ResponseParser decides whether the body is a list. A list with
                                // zero parsed items shows the no-data panel rather than an empty
                                // list.
                                if (ResponseParser.isListResponse(response)) {
                                    reportItems.addAll(ResponseParser.parsePayoutItems(response));
                                    if (reportItems.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                                    }
                                } else {
                                    // A non-list body is read for an error message. If none is
                                    // found, the reset state from the top stands, so an empty list
                                    // stays visible with no panel.
                                    String errMsg = ResponseParser.parseErrorMessage(response);
                                    if (errMsg != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errMsg);
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                            }
                        } catch (Exception e) {
                            // A failure while parsing or updating views shows the generic warning.
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        AppUtils.logMessage("onErrorResponse: ", message, TAG);
                        // A null message shows the something_wrong text instead.
                        if (message == null) message = context.getResources().getString(R.string.something_wrong);
                        // The server message, or its fallback, becomes the panel subtitle.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), message);
                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
            }

        } catch (Exception e) {
            // Reached by a non-numeric type id or by any other exception while building or sending
            // the request.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
        }

    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // -1 equals View.NO_ID, which the group reports when the selected chip is unchecked.
        if (checkedId == -1) {
            // keep one chip selected: re-check the previous one
            group.check(lastCheckedId);
            // Returning here leaves lastCheckedId as it was, so it still names the chip just
            // restored.
            return;
        } else {
            // A new type triggers a fetch only when both date fields hold text. The shimmer is
            // shown and started first, so the isShimmerStarted checks in fetchReport can stop it.
            if (!AppUtils.isEmptyField(mFromDate) && !AppUtils.isEmptyField(mToDate)) {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                fetchReport(PageIndex);
            } else {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
            }
        }
        // Recorded even when the fetch was skipped for empty dates, so that chip is the one
        // restored later.
        lastCheckedId = checkedId;
    }

    /** The first load (InitialLoadRunnable): the report of the checked type for the dates shown. */
    @Override
    public void loadData() {
        fetchReport(PageIndex);
    }

    /** A picked day goes into its field's calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == mFromDate ? fromCalendar : toCalendar).setTime(day.getTime());
        // While the other field is still empty, the base class handles the pick. Once it holds a
        // date, validateAndSetDate decides whether this field is written.
        if (AppUtils.isEmptyField(field == mFromDate ? mToDate : mFromDate)) {
            super.onDatePicked(field, day);
        } else {
            validateAndSetDate(field);
        }
    }

    /**
     * Same panel filling as elsewhere, but Glide is started from the stored context.
     */
    public final void showError(Drawable drawable, String message, String subMessage) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(message);
        errorSubTitle.setText(subMessage);
    }

    /**
     * Writes the picked day into the field only when the start stays strictly before the end.
     * Otherwise it shows the invalid-date toast, and the field keeps its old text.
     */
    public final void validateAndSetDate(EditText editText) {
        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(mFromDate)) {
            // For the start field, fromCalendar is formatted with the MM/dd/yyyy pattern and
            // compared with the end field's text. isDateAfter accepts only strings in the dd MMM
            // yyyy form and returns false for anything else.
            if (isDateAfter(AppUtils.formatCalendar(fromCalendar, simpleDateFormat), mToDate.getText().toString().trim())) {
                AppUtils.setDateToField(fromCalendar, simpleDateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(mToDate)) {
            // For the end field, the start comes from readDateField. The picked end day is
            // formatted as MM/dd/yyyy, then converted by DateUtils.formatDateDayMonthNameYear
            // before the same check.
            if (isDateAfter(AppUtils.readDateField(mFromDate), DateUtils.formatDateDayMonthNameYear(simpleDateFormat.format(toCalendar.getTime())))) {
                AppUtils.setDateToField(toCalendar, simpleDateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }


    /**
     * True only when both strings parse with the dd MMM yyyy pattern in Locale.US and the end is
     * strictly later. A start and end on the same day give false, and an end one day later gives
     * true. Any parse failure, including a null string, is caught and gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date endingDate = myFormat.parse(endDate);
            Date startingDate = myFormat.parse(startDate);

            if (endingDate.after(startingDate)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This and the lifecycle overrides below only call the superclass.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
