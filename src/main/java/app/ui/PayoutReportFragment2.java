/*
 * Shows a payout report in a dialog fragment. onCreateView builds the view, starts a shimmer,
 * posts a delayed first load and requests the period chips. Each loadPayoutReport call reads the
 * checked chip and the two date fields and sends a request. Its callback refills the items list
 * behind the adapter or swaps in the error layout. The shimmer, the list and the error layout take
 * turns on screen. Date picks flow through onDatePicked and setDateField, which keep fromCalendar
 * and toCalendar paired with the text fields and accept a pick only when the range ends strictly
 * after it starts.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.network.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.PayoutReportAdapter;
import app.config.ApiUrls;
import app.model.ChipItem;
import app.model.PayoutReportItem;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PayoutReportFragment2 extends BaseDialogFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = PayoutReportFragment2.class.getSimpleName();
    public SimpleDateFormat dateFormat;

    public Context context;
    public EditText etFromDate;
    public EditText etToDate;
    public ChipGroup chipGroup;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView recyclerView;
    public PayoutReportAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<PayoutReportItem> items = new ArrayList<>();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();
    public ArrayList<ChipItem> periods = new ArrayList<>();

    /**
     * Holds the chip to restore when the user taps the selected chip off; it is -1 until a chip
     * has been chosen.
     */
    public int lastCheckedId = -1;
    public int reportDays;

    /* true when secondDate ("dd MMM yyyy") lies after firstDate */
    public static boolean isDateAfter(String firstDate, String secondDate) {
        // Both strings must match "dd MMM yyyy" with English month names, or parsing throws and
        // the result is false. Example: "01 Jan 2024" then "02 Jan 2024" gives true; two equal
        // dates give false, because after is strict.
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            if (format.parse(secondDate).after(format.parse(firstDate))) {
                return true;
            }
        } catch (Exception e) {
            // unparsable dates count as not after
        }
        return false;
    }

    public final void showError(Drawable icon, String title, String subTitle) {
        Glide.with(this.context).load(icon).into(this.errorImage);
        this.errorTitle.setText(title);
        this.errorSubTitle.setText(subTitle);
    }

    public final void setDateField(EditText editText) {
        // The format is recreated on each call and stored in the shared field, which the to-date
        // branch below also reads.
        this.dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(this.etFromDate)) {
            SimpleDateFormat simpleDateFormat = this.dateFormat;
            // The new from date is applied only when the to field's current text lies strictly
            // after the from calendar's formatted value; otherwise a toast is shown and the field
            // keeps its old text.
            if (isDateAfter(AppUtils.formatCalendar(this.fromCalendar,simpleDateFormat),etToDate.getText().toString().trim())){
                SimpleDateFormat sdf1 = this.dateFormat;
                AppUtils.applyDate(this.fromCalendar, sdf1,editText);

            }else {
                AppUtils.showToast(this.context, R.string.Please_enter_valid_Date,context,0);
            }
        } else if (editText.equals(this.etToDate)) {
            // The to calendar is formatted with dateFormat and passed through
            // DateUtils.formatDateDayMonthNameYear, then compared with the from field's trimmed
            // text. The pick is applied only when it is strictly later.
            if (isDateAfter(AppUtils.trimmedText(etFromDate),DateUtils.formatDateDayMonthNameYear(dateFormat.format(toCalendar.getTime())))){
                SimpleDateFormat sdf3 = this.dateFormat;
                AppUtils.applyDate(this.toCalendar, sdf3, editText);
            }else {
                AppUtils.showToast(this.context, R.string.Please_enter_valid_Date,context,0);
            }

        }
    }



    public final void loadPayoutReport(int mNoOfDays){
        try {
            // periodId stays 0 when no chip is checked (getCheckedChipId then returns -1) or when
            // the checked id matches no period.
            int periodId = 0;
            int checkedId = chipGroup.getCheckedChipId();
            for (int i = 0; i < periods.size(); i++) {
                // A match needs each chip's view id to equal its period's numeric id. A
                // non-numeric period id throws NumberFormatException, which the outer catch turns
                // into the generic error layout.
                if (checkedId == Integer.parseInt(periods.get(i).id)) {
                    periodId = Integer.parseInt(periods.get(i).id);
                    break;
                }
            }

            String mFromDate = DateUtils.formatDateYearFirstSlash(etFromDate.getText().toString().trim());
            String mToDate = DateUtils.formatDateYearFirstSlash(etToDate.getText().toString().trim());

            // A SessionManager is built with the context just before the static getToken call; the
            // instance itself is not kept.
            new SessionManager(this.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            // params stays empty: the days count, the period and both dates travel only in the
            // request body.
            HashMap<String,String> params = new HashMap<>();

            String mRequestBody = NetworkUtils.buildTypedReportRequestBody(mNoOfDays, periodId, mFromDate, mToDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.PAYOUT_REPORT_URL;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(this.context)) {
                ApiClient.request(this.context, mURL, 1, mRequestBody,params,headers, new ResponseCallback() {
                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        // A null error shows the something_wrong text instead.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        // The shimmer is stopped and hidden only when it is still running.
                        if(shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                context.getResources().getString(R.string.Error_Occurred),error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The old rows are cleared and the adapter told at once, so a failure
                            // later in this method never leaves a stale report on screen.
                            items.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // The shimmer is hidden before the reply is examined, whatever branch
                            // follows.
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ",String.valueOf(response));
                            // A null or blank reply counts as "no data" and uses the no-data icon,
                            // not the error icon.
                            if (response != null && !response.trim().isEmpty()) {

                                if (ResponseParser.isSuccess(response)) {
                                    List<PayoutReportItem> reportList = ResponseParser.parsePayoutReport(response);
                                    // A null list from the parser makes addAll throw. The catch
                                    // below then shows the generic error.
                                    items.addAll(reportList);

                                    adapter.notifyDataSetChanged();

                                    if(shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }

                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    //API error: show the message in the error layout
                                    String message = ResponseParser.getErrorMessage(response);
                                    // With no message, the error layout stays hidden and the list
                                    // stays visible but empty, as set at the top of this method.
                                    if (message != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred), message);
                                    }
                                }
                            } else {
                                //No response: show error layout
                                Log.e(TAG, "onSuccess: null response");
                                if(shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));
                            }
                        } catch (Exception e) {
                            //Exception: show error layout
                            e.printStackTrace();
                            if(shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }
                });
            } else {
                //No internet connection: show error layout
                if(this.shimmerLayout.isShimmerStarted()) {
                    // Offline, no request is sent; the no-internet layout replaces both the
                    // shimmer and the list.
                    this.shimmerLayout.stopShimmer();
                    this.shimmerLayout.setVisibility(View.GONE);
                }
                this.recyclerView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                        context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // This catch takes failures raised while the request is being prepared, such as a bad
            // period id or date conversion.
            if(this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
            }
            this.recyclerView.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                    context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
        }
    }

    /** A picked day goes into the field's calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == etFromDate ? fromCalendar : toCalendar).setTime(day.getTime());
        // While the other field is still empty, the pick is written with "MM/dd/yyyy" and no range
        // check; once both fields hold text, setDateField validates it.
        if (AppUtils.isEmpty(field == etFromDate ? etToDate : etFromDate)) {
            AppUtils.applyDate(day, new SimpleDateFormat("MM/dd/yyyy", Locale.US), field);
        } else {
            // The calendar was already updated above, so a pick that setDateField rejects leaves
            // the calendar holding a date the text field does not show.
            setDateField(field);
        }
    }

    /** The first load, 400 ms after the view is made: the report of every date until a range is picked. */
    @Override
    public void loadData() {
        // reportDays is 30, set in onCreateView before this load is posted. The chip and date
        // fields are read as they stand when the load runs.
        loadPayoutReport(reportDays);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The stored context is what showError, the toasts and the request callbacks all use, so
        // it must be set before any load runs.
        this.context = context;
        getActivity();
    }

    /**
     * Reloads the report for the newly chosen period, but only when both date fields are filled.
     */
    @Override
    public void onCheckedChanged(@NonNull ChipGroup chipGroup, int checkedId) {

        // a chip was deselected: select the previous one again
        if (checkedId == -1) {
            chipGroup.check(lastCheckedId);
            return;
        }

        // When a date is missing, a toast is shown and nothing loads. lastCheckedId is still
        // updated below, so the new chip counts as the current one.
        if (!AppUtils.isEmpty(etFromDate) && !AppUtils.isEmpty(etToDate)) {
            this.errorLayout.setVisibility(View.GONE);
            // The list and the error layout are hidden and the shimmer started before the request.
            // The callback then decides which view replaces the shimmer.
            this.recyclerView.setVisibility(View.GONE);

            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // The chosen period is not passed here: loadPayoutReport reads it again from the
            // group's checked chip id.
            loadPayoutReport(reportDays);
        } else {
            AppUtils.showToast(this.context,
                    R.string.Fill_all_fields, this.context, 0);
        }
        lastCheckedId = checkedId;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_payout_report, viewGroup, false);

        // 30 is the only value this class assigns to reportDays, and both load paths send it.
        reportDays = 30;

        ConstraintLayout cl_root = view.findViewById(R.id.clPayoutReportRoot);
        this.etToDate = view.findViewById(R.id.etToDatePayoutReport);
        this.etFromDate = view.findViewById(R.id.etFromDatePayoutReport);
        this.chipGroup = view.findViewById(R.id.cgPayoutReport);
        // Single selection guarantees getCheckedChipId yields at most one chip, which the period
        // lookup depends on.
        this.chipGroup.setSingleSelection(true);

        AppUtils.prepareDateInput(this.etToDate);
        AppUtils.prepareDateInput(this.etFromDate);
        this.etFromDate.setOnClickListener(new FromDateClickListener(this));

        this.etToDate.setOnClickListener(new ToDateClickListener(this));

        this.etFromDate.addTextChangedListener(new PrepaidFieldWatcher(this));
        this.etToDate.addTextChangedListener(new PayoutReportToDateWatcher(this));
        this.errorLayout = view.findViewById(R.id.ll_error);
        // The error layout and the shimmer are hidden while the view is wired. The state just
        // before the first load is set again further down.
        this.errorLayout.setVisibility(View.GONE);
        this.errorImage = this.errorLayout.findViewById(R.id.imgError);
        this.errorTitle = this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubTitle = this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        this.shimmerLayout = view.findViewById(R.id.payout_report_shimmer);

        this.shimmerLayout.setVisibility(View.GONE);
        this.recyclerView = view.findViewById(R.id.rvPayoutReport);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = AppUtils.createLayoutManager(this.recyclerView, 20, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the items list, so the callbacks change that list in place and only
        // need notifyDataSetChanged.
        this.adapter = new PayoutReportAdapter(this.context, this.items);
        this.recyclerView.setAdapter(this.adapter);

        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // The first load is posted, not run at once, so the chip request below goes out before it.
        // The chip group's state when the runnable fires decides the period sent.
        AppUtils.startShimmer(this.shimmerLayout).postDelayed(new ReportLoadRunnable(this), 400);
        this.chipGroup.setOnCheckedChangeListener(this);
        try {
            new SessionManager(getActivity());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String,String> params = new HashMap<>();

            String mURL = ApiUrls.PAYOUT_CHIPS_URL + "false";
            Log.e(TAG, "mURL: " + mURL);
            // The chips request sends an empty body and empty params. Its reply goes to
            // PayoutReportChipListCallback, which holds this fragment.
            ApiClient.request(getActivity(), mURL, 0,
                    "", params,headers,new PayoutReportChipListCallback(this));
        } catch (Exception e) {
            // A failure here is only printed; the posted report load still runs.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * These lifecycle overrides only call through to the superclass and add no behaviour.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
