/*
 * Shows a report fetched for a chosen date range and filter chip. onCreateView wires the date
 * fields, chip group, list, shimmer placeholder and error panel, requests the chip list, and posts
 * a first load to run 400 ms later. After that, each chip selection reloads through loadReport,
 * but only when both date fields have text. loadReport maps the checked chip to a filter id, posts
 * it with the dates, report type and a bearer token, and switches between the list, the shimmer
 * and the error panel in its callbacks. pickDate writes a picked date only when the to date stays
 * strictly after the from date.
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
import app.network.NetworkUtils;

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

import app.adapter.OttSubscriptionReportAdapter;
import app.api.ApiUrls;
import app.model.ChipItem;
import app.data.OttSubscriptionReport;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.AppUtils;

/**
 * The fragment is its own chip listener, registered at the end of onCreateView once every view
 * that onCheckedChanged touches has been assigned.
 */
public class OttSubscriptionReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    /**
     * Set in onAttach and used for resources, toasts, Glide and requests, so it is null before
     * attach.
     */
    public Context context;
    public static final String TAG = OttSubscriptionReportFragment.class.getSimpleName();
    /**
     * This same list object is handed to the adapter, so it is cleared and refilled in place, with
     * notifyDataSetChanged after each change, rather than replaced.
     */
    public ArrayList<OttSubscriptionReport> items = new ArrayList<>();
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public RecyclerView recyclerView;
    public ChipGroup chipGroup;
    public ShimmerFrameLayout shimmerLayout;
    public OttSubscriptionReportAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Reassigned with the MM/dd/yyyy pattern on every pickDate call.
     */
    public SimpleDateFormat dateFormat;
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (checkedId == -1) {
            // Keep the previously selected chip when the selection is cleared
            group.check(this.selectedChipPosition);
        } else {
            // A reload needs text in both date fields; otherwise only a toast appears and the
            // visible views are left as they were.
            if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
                this.errorLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.GONE);
                // The shimmer is shown on its own while the request runs; loadReport's callbacks
                // hide it again.
                this.shimmerLayout.setVisibility(View.VISIBLE);
                this.shimmerLayout.startShimmer();
                // reportType is the value set in onCreateView; loadReport reads the chip choice
                // from the group itself, not from checkedId.
                this.loadReport(this.reportType);
            } else {
                AppUtils.showToast(this.context, R.string.Fill_all_fields, this.context, 0);
            }
        }
        // Stored after the branch, so the -1 branch above uses the id from the previous event.
        // A cleared selection is not stored.
        if (checkedId != -1) {
            selectedChipPosition = checkedId;
        }
    }

    public EditText fromDateField;
    public EditText toDateField;
    /**
     * Read by pickDate; a field's text changes only if the range check on these values passes.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    public final Calendar toCalendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * loadReport searches this list to turn the checked chip id into a filter; each id is a
     * numeric string read with Integer.parseInt.
     */
    public ArrayList<ChipItem> chipItems = new ArrayList<>();
    public int reportType;
    /**
     * Holds the last checked id that was not -1, and stays -1 until a chip is first checked.
     */
    public int selectedChipPosition = -1;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;

    // True only when the second date falls strictly after the first
    public static boolean isDateAfter(String endDateString, String startDateString)

    {
        // Locale.US makes month abbreviations parse the same whatever the device locale is.
        String dateFormat = "dd MMM yyyy";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
            Date startDate = sdf.parse(startDateString);
            Date endDate = sdf.parse(endDateString);

            // The comparison is strict, so two equal dates give false, and null, empty or
            // differently formatted text reaches the catch and also gives false.
            return startDate.after(endDate);
        } catch (Exception ex) {
            return false;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for every later resource and request call in this fragment.
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ott_subscription_report, container, false);
        // Set before any load, because loadData and onCheckedChanged both pass it on to
        // loadReport.
        reportType = 39;
        ConstraintLayout clOTTSubscriptionReportRoot = view.findViewById(R.id.clOTTSubscriptionReportRoot);
        toDateField = view.findViewById(R.id.etToDateOTTSubscriptionReport);
        fromDateField = view.findViewById(R.id.etFromDateOTTSubscriptionReport);
        chipGroup = view.findViewById(R.id.cgOTTSubscriptionReport);
        // Single selection means getCheckedChipId in loadReport yields at most one id.
        chipGroup.setSingleSelection(true);
        AppUtils.setupDateField(toDateField);
        AppUtils.setupDateField(fromDateField);
        fromDateField.setOnClickListener(new FromDateClickListener(this));
        toDateField.setOnClickListener(new ToDateClickListener(this));
        fromDateField.addTextChangedListener(new FormTextWatcher(this));
        toDateField.addTextChangedListener(new OtpFieldWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.ott_sub_report_shimmer);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rvOTTSubscriptionReport);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is bound to items once; later loads only change the list's contents.
        adapter = new OttSubscriptionReportAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // The screen starts in the loading state. The runnable posted 400 ms later runs the first
        // load through loadData, and loadReport uses filter 0 if chipItems has no match by then.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new DelayedStartRunnable(this), 400L);
        this.chipGroup.setOnCheckedChangeListener(this);

        String mURL;

        try {
            // A SessionManager is built from the activity before the static getToken read; the
            // instance itself is not kept.
            new SessionManager(getActivity());
            HashMap<String, String> headers = new HashMap<>();
            // The token goes out as a bearer Authorization header, and params stays empty.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            mURL = ApiUrls.CHIP_LIST_URL + "false";
            Log.e(TAG, "mURL: " + mURL);

            // This fragment is passed to ChipsResponseHandler as its owner, and the reply is
            // handled there.
            ApiClient.sendRequest(getActivity(), mURL, 0, "", params, headers,
                    new ChipsResponseHandler(this));

        } catch (Exception ex) {
            // Any exception while building this request is only printed, and the inflated view is
            // still returned.
            ex.printStackTrace();
        }
        return view;
    }



    /**
     * Callers show the shimmer before calling. Each branch below that shows the error panel hides
     * the shimmer and the list first, then fills the panel through showError.
     */
    public final void loadReport(int responseType) {

        String mURL;
        String mRequestBody;
        try {
            // Example: with checked id 7 and chipItems ids "3" and "7", selectedFilter becomes 7.
            // With no match, including when no chip is checked, it stays 0. A non-numeric id
            // throws NumberFormatException, which the outer catch turns into the something_wrong
            // panel.
            int selectedChipID = this.chipGroup.getCheckedChipId();
            int selectedFilter = 0;

            for(int i =0; i<=chipItems.size()-1;i++){
                if (selectedChipID == Integer.parseInt(this.chipItems.get(i).id)){
                    selectedFilter = Integer.parseInt(this.chipItems.get(i).id);
                    break;
                }
            }

            // The field text is converted by DateUtils.toRequestDate before it is put into the
            // body.
            String fromDate = DateUtils.toRequestDate(fromDateField.getText().toString().trim());
            String toDate = DateUtils.toRequestDate(toDateField.getText().toString().trim());
            new SessionManager(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // The body combines responseType, selectedFilter and both converted dates.
            mRequestBody = NetworkUtils.buildTypedReportRequestBody(responseType, selectedFilter,fromDate,toDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            mURL = ApiUrls.OTT_SUBSCRIPTION_REPORT_URL;
            Log.e(TAG, "mURL: " + mURL);

            // When offline, no request is sent and the no_internet panel is shown instead.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.sendRequest(context, mURL, 1, mRequestBody, params, headers,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(String success) {
                                try {
                                    // Old rows are cleared and the shimmer hidden before the body
                                    // is checked, so every outcome below starts from an empty
                                    // list.
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerLayout.setVisibility(View.GONE);
                                    shimmerLayout.stopShimmer();

                                    Log.e("onSuccessResponse: ", success);
                                    if (success != null && !success.trim().isEmpty()) {

                                        if (ResponseParser.isSuccess(success)) {
                                            items.addAll(ResponseParser.parseOttSubscriptionReports(success));

                                            adapter.notifyDataSetChanged();

                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }
                                            errorLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);

                                        } else {
                                            String message = ResponseParser.getErrorMessage(success);
                                            // A failure reply with a null message changes nothing
                                            // more, so the emptied list stays visible and the
                                            // error panel stays hidden.
                                            if (message != null) {
                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), message);
                                            }
                                        }
                                    } else {
                                        // A null or blank body is shown as the no-data panel.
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
                                    // A parsing or view error inside the callback ends in the
                                    // something_wrong panel.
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
                            public void onError(String error) {
                                AppUtils.logError("onErrorResponse: ", error, TAG);

                                // A null error shows the something_wrong text instead.
                                if (error == null) error = context.getResources().getString(R.string.something_wrong);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }

                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), error);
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
            // This covers errors raised while building the request, such as a non-numeric chip id,
            // and shows the same something_wrong panel.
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
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }
    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /** The first load (DelayedStartRunnable): the report for the dates and chip shown. */
    @Override
    public void loadData() {
        loadReport(reportType);
    }

    /**
     * Glide loads the drawable into errorImage and both texts are set; callers make errorLayout
     * visible themselves.
     */
    public final void showError(Drawable image, String title, String subTitle) {
        Glide.with(context).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subTitle);

    }
    /**
     * The picked calendar date is written into editText only when the range stays valid; otherwise
     * a toast is shown and the field keeps its text.
     */
    public final void pickDate(EditText editText) {
        // Calendar values are formatted as month/day/year, then turned into the display form
        // isDateAfter parses.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDateField)) {
            // The from date is accepted only when the current to-date text falls strictly after
            // it. An empty to-date field fails to parse in isDateAfter, so the toast is shown.
            if (isDateAfter(AppUtils.formatCalendar(fromCalendar, dateFormat), this.toDateField.getText().toString().trim())) {
                AppUtils.setDateText(fromCalendar, dateFormat, editText);
            } else {
                AppUtils.showToast(this.context, R.string.Please_enter_valid_Date, this.context, 0);

            }
        } else if (editText.equals(toDateField)) {
            // The to date is accepted only when it falls strictly after the from-date text, so
            // choosing the same day is rejected.
            if (isDateAfter(AppUtils.fieldString(fromDateField), DateUtils.toDisplayDate(dateFormat.format(toCalendar.getTime())))) {
                AppUtils.setDateText(toCalendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

}
