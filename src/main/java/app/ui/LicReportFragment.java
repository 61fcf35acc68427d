/*
 * Screen that lists LIC report rows for a date range and a status chip. onViewCreated binds the
 * views and hooks click listeners and text watchers to the two date fields. It then shows the
 * shimmer, posts a first load 400 ms later and registers this fragment as the chip listener.
 * loadTransactions turns the checked chip and the two dates into a request; its callback refills
 * transactions, the list the adapter shares, and switches between shimmer, list and error panel. A
 * running shimmer marks a load in progress: most result paths change the panels only while it is
 * started, so callers start it before calling loadTransactions.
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

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import app.adapter.LicReportAdapter;
import app.common.CommonUtils;
import app.config.ApiUrls;
import app.module.lic.LicReportResponse;
import app.util.ApiClient;
import app.util.NetworkUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements SearchTextWatcher.DateRangeReport through the getters below, so the watchers attached
 * in onViewCreated can read the date fields and switch the panels.
 */
public class LicReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener, SearchTextWatcher.DateRangeReport {
    public static final String logTag = LicReportFragment.class.getSimpleName();
    public Context context;
    public EditText fromDateInput;
    public EditText toDateInput;
    public LinearLayout errorLayout;
    public ImageView errorIcon;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    public ShimmerFrameLayout shimmerLayout;
    public ChipGroup chipGroup;
    public RecyclerView recyclerView;
    /**
     * Owned here and handed by reference to the adapter; the callback clears and refills this same
     * list, then notifies the adapter.
     */
    public ArrayList<LicReportResponse.LicReportItem> transactions = new ArrayList<>();
    public LicReportAdapter adapter;
    public final Calendar calendar = Calendar.getInstance();
    public LinearLayoutManager layoutManager;
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public Gson gson = new Gson();
    /**
     * Last chip that was checked, restored when the group reports no selection; it starts at -1
     * before any chip event.
     */
    public int selectedChipId = -1;

    /**
     * Parses both strings as "dd MMM yyyy" in US locale and returns true only when endDate is
     * strictly later. The same day gives false, and an empty or unparsable string ends in the
     * catch and also gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            if (myFormat.parse(endDate).after(myFormat.parse(startDate))) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedChangeListener
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // -1 means the group lost its selection, as when the checked chip is tapped again. The
        // previous chip is checked again, and the early return leaves selectedChipId unchanged.
        if (checkedId == -1) {
            chipGroup.check(this.selectedChipId);
            return;
        } else {
            // A new chip reloads only when both dates are filled; otherwise a toast shows, yet the
            // chip is still recorded below.
            if (CommonUtils.isTextEmpty(this.fromDateInput) || CommonUtils.isTextEmpty(this.toDateInput)) {
                CommonUtils.showToast(this.context, R.string.Fill_all_fields, this.context, 0);
            } else {
                this.errorLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.shimmerLayout.setVisibility(View.VISIBLE);
                this.shimmerLayout.startShimmer();
                loadTransactions();
            }
        }
        this.selectedChipId = checkedId;
    }

    public final void loadTransactions() {
        try {
            // Maps the checked chip to the status code sent: all 0, successful 1, pending 2,
            // rejected 3, refunded 4. Any other id, including none checked, keeps 0, the same as
            // all.
            int ChipIndex = this.chipGroup.getCheckedChipId();
            int transStatus = 0;
            if (ChipIndex != R.id.aeps_report_chip_all) {
                if (ChipIndex == R.id.aeps_report_chip_successful) {
                    transStatus = 1;
                } else if (ChipIndex == R.id.aeps_report_chip_rejected) {
                    transStatus = 3;
                } else if (ChipIndex == R.id.aeps_report_chip_refunded) {
                    transStatus = 4;
                } else if (ChipIndex == R.id.aeps_report_chip_pending) {
                    transStatus = 2;
                }
            }
            // Both dates are read from the trimmed field text and converted by
            // AppUtils.formatDateYearFirstSlash before going into the body.
            String fromDate = app.util.AppUtils.formatDateYearFirstSlash(this.fromDateInput.getText().toString().trim());
            String toDate = app.util.AppUtils.formatDateYearFirstSlash(this.toDateInput.getText().toString().trim());
            final SessionManager sessionManager = new SessionManager(this.context);
            final HashMap<String, String> headerMap = new HashMap<>();
            // The bearer token comes from the static SessionManager.getAuthToken; paramsMap is
            // sent empty and the filter travels only in the body.
            headerMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> paramsMap = new HashMap<>();
            String mRequestBody = NetworkUtils.buildReportRequestBody(transStatus, fromDate, toDate);
            Log.e(logTag, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.LIC_REPORT_URL;
            Log.e(logTag, "mURL: " + mURL);

            // Without a network no request is made. The no-internet panel replaces the shimmer
            // only if the shimmer is running; otherwise the screen is left as it is.
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                ApiClient.request(this.context, mURL, 1, mRequestBody, paramsMap, headerMap, new ResponseCallback() {
                    @Override // app.util.ResponseCallback
                    public void onSuccess(String response) {
                        try {
                            // Old rows are cleared and the adapter is told at once, so every
                            // outcome below starts from an empty list and a visible list view.
                            LicReportFragment.this.transactions.clear();
                            LicReportFragment.this.adapter.notifyDataSetChanged();
                            LicReportFragment.this.errorLayout.setVisibility(View.GONE);
                            LicReportFragment.this.recyclerView.setVisibility(View.VISIBLE);
                            Log.e("onSuccessResponse: ", response);
                            // A null or blank body shows the no-data panel, but only while the
                            // shimmer runs.
                            if (response == null || response.trim().isEmpty()) {
                                Log.e(LicReportFragment.logTag, "onSuccess: null response");
                                if (LicReportFragment.this.shimmerLayout.isShimmerStarted()) {
                                    LicReportFragment.this.shimmerLayout.stopShimmer();
                                    LicReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                    LicReportFragment.this.recyclerView.setVisibility(View.GONE);
                                    LicReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                    LicReportFragment.this.showError(LicReportFragment.this.context.getResources().getDrawable(R.drawable.ic_no_data), LicReportFragment.this.context.getResources().getString(R.string.No_Data_Found), LicReportFragment.this.context.getResources().getString(R.string.no_data));
                                }
                            } else if (app.util.ResponseParser.isSuccess(response)) {
                                // Gson maps the body to LicReportResponse; if data or items is
                                // missing, this or the addAll below throws, and the catch shows
                                // the generic error.
                                LicReportResponse transactionResponse = LicReportFragment.this.gson.fromJson(response, LicReportResponse.class);
                                ArrayList<LicReportResponse.LicReportItem> transactionItems = transactionResponse.data.items;
                                LicReportFragment.this.transactions.addAll(transactionItems);
                                LicReportFragment.this.adapter.notifyDataSetChanged();
                                // The list is shown only if the shimmer was started; the rows are
                                // already in the adapter either way.
                                if (LicReportFragment.this.shimmerLayout.isShimmerStarted()) {
                                    LicReportFragment.this.shimmerLayout.stopShimmer();
                                    LicReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                    LicReportFragment.this.errorLayout.setVisibility(View.GONE);
                                    LicReportFragment.this.recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any other body is a failure: the shimmer stops unconditionally,
                                // and the error panel shows only when a message can be read. With
                                // a null message the empty list stays visible.
                                String message = app.util.ResponseParser.getMessage(response);
                                LicReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                                LicReportFragment.this.shimmerLayout.stopShimmer();
                                if (message != null) {
                                    LicReportFragment.this.recyclerView.setVisibility(View.GONE);
                                    LicReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                                    LicReportFragment aepsReportFragment7 = LicReportFragment.this;
                                    aepsReportFragment7.showError(aepsReportFragment7.context.getResources().getDrawable(R.drawable.ic_warning), LicReportFragment.this.context.getResources().getString(R.string.Error_Occurred), message);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or view updates replaces the list with the
                            // generic error panel, whether or not the shimmer was running.
                            e.printStackTrace();
                            LicReportFragment.this.shimmerLayout.stopShimmer();
                            LicReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                            LicReportFragment.this.recyclerView.setVisibility(View.GONE);
                            LicReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                            LicReportFragment.this.showError(LicReportFragment.this.context.getResources().getDrawable(R.drawable.ic_warning), LicReportFragment.this.context.getResources().getString(R.string.Error_Occurred), LicReportFragment.this.context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override // app.util.ResponseCallback
                    public void onError(String message) {
                        CommonUtils.logError("onErrorResponse: ", message, LicReportFragment.logTag);
                        // A null message shows the generic error text. The error panel appears
                        // only when shimmerLayout.isShimmerStarted() is true.
                        if (message == null) message = LicReportFragment.this.context.getResources().getString(R.string.something_wrong);
                        if (LicReportFragment.this.shimmerLayout.isShimmerStarted()) {
                            LicReportFragment.this.shimmerLayout.stopShimmer();
                            LicReportFragment.this.shimmerLayout.setVisibility(View.GONE);
                            LicReportFragment.this.recyclerView.setVisibility(View.GONE);
                            LicReportFragment.this.errorLayout.setVisibility(View.VISIBLE);
                            LicReportFragment.this.showError(LicReportFragment.this.context.getResources().getDrawable(R.drawable.ic_warning), LicReportFragment.this.context.getResources().getString(R.string.Error_Occurred), message);
                        }
                    }
                });
            } else if (this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                showError(this.context.getResources().getDrawable(R.drawable.ic_no_internet), this.context.getResources().getString(R.string.no_internet), this.context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building the request, such as from date formatting, show the
            // generic error only if the shimmer is running.
            if (this.shimmerLayout.isShimmerStarted()) {
                this.shimmerLayout.stopShimmer();
                this.shimmerLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                showError(this.context.getResources().getDrawable(R.drawable.ic_warning), this.context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resources, toasts, Glide and the adapter; loadTransactions and its callbacks
        // depend on it being set before the view is created.
        this.context = context;
        getActivity();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lic_report, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.aeps_report_root_view);
        this.toDateInput = (EditText) view.findViewById(R.id.aeps_report_to_date);
        this.fromDateInput = (EditText) view.findViewById(R.id.aeps_report_from_date);
        this.chipGroup = (ChipGroup) view.findViewById(R.id.aeps_report_chip_group);
        // Single selection keeps at most one status chip checked, which the chip-to-status mapping
        // in loadTransactions relies on.
        this.chipGroup.setSingleSelection(true);
        CommonUtils.setupDateInput(this.toDateInput);
        CommonUtils.setupDateInput(this.fromDateInput);
        // Each date field gets a click listener and a text watcher. The two fields use different
        // watcher types: ReportInputWatcher for the from field and SearchTextWatcher for the to
        // field.
        this.fromDateInput.setOnClickListener(new FromDateClickListener(this));
        this.toDateInput.setOnClickListener(new ToDateClickListener(this));
        this.fromDateInput.addTextChangedListener(new ReportInputWatcher(this));
        this.toDateInput.addTextChangedListener(new SearchTextWatcher(this));

        this.errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        this.errorLayout.setVisibility(View.GONE);
        this.errorIcon = (ImageView) this.errorLayout.findViewById(R.id.imgError);
        this.errorTitle = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubTitle = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        this.shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.aeps_shimmer_transactions);
        this.shimmerLayout.setVisibility(View.GONE);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_aeps_report);
        this.recyclerView.setHasFixedSize(true);

        this.layoutManager = CommonUtils.createLayoutManager(this.recyclerView, 20, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new LicReportAdapter(this.context, this.transactions);
        this.recyclerView.setAdapter(this.adapter);

        // Starts in the loading state, with the list and error panel hidden and the shimmer shown.
        // ReportLoadRunnable is posted 400 ms later on whatever CommonUtils.startLoading returns.
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        CommonUtils.startLoading(this.shimmerLayout).postDelayed(new ReportLoadRunnable(this), 400);
        // Registered last; from here on each chip change can trigger loadTransactions through
        // onCheckedChanged.
        this.chipGroup.setOnCheckedChangeListener(this);

    }

    /** The first load (ReportLoadRunnable), before any date is picked. */
    @Override
    public void loadData() {
        // Entry point used through DateRangeReport. Callers are expected to have started the
        // shimmer, since loadTransactions changes panels only while it runs.
        loadTransactions();
    }

    /**
     * These getters give DateRangeReport users the date fields and the three panels; they return
     * the live view fields, which are null before onViewCreated.
     */
    @Override
    public EditText getFromDateInput() {
        return fromDateInput;
    }

    @Override
    public EditText getToDateInput() {
        return toDateInput;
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

    /**
     * Only fills the icon, title and subtitle; every caller sets errorLayout visible and hides the
     * list itself.
     */
    public final void showError(Drawable drawable, String title, String subTitle) {
        Glide.with(this.context).load(drawable).into(this.errorIcon);
        this.errorTitle.setText(title);
        this.errorSubTitle.setText(subTitle);
    }

    /**
     * Checks the date held in calendar against the other field before writing it into
     * textFieldRelation. dateFormat is recreated on each call as "dd MMM yyyy" in US locale.
     */
    public final void pickDate(final EditText textFieldRelation) {
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        if (textFieldRelation.equals(this.fromDateInput)) {
            // A new from date is accepted only if it is strictly before the current to date. An
            // empty or unparsable to field makes isDateAfter false, so the pick is rejected with a
            // toast.
            if (isDateAfter(CommonUtils.formatCalendar(this.calendar, this.dateFormat), this.toDateInput.getText().toString().trim())) {
                CommonUtils.setFormattedDate(this.calendar, this.dateFormat, textFieldRelation);
            } else {
                CommonUtils.showToast(this.context, R.string.Please_enter_valid_Date, this.context, 0);
            }
        } else if (textFieldRelation.equals(this.toDateInput)) {
            // A new to date is accepted only if it is strictly after the from field, so an equal
            // date is rejected. The calendar is formatted and then passed through
            // AppUtils.formatDateDayMonthNameYear before the comparison.
            if (isDateAfter(CommonUtils.trimmedText(this.fromDateInput), app.util.AppUtils.formatDateDayMonthNameYear(this.dateFormat.format(this.calendar.getTime())))) {
                CommonUtils.setFormattedDate(this.calendar, this.dateFormat, textFieldRelation);
            } else {
                CommonUtils.showToast(this.context, R.string.Please_enter_valid_Date, this.context, 0);
            }
        }
    }
}
