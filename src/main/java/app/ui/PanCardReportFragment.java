/*
 * Fetches a list of PAN card report entries from the server for a from–to date range and a status
 * chosen with a chip, and shows them in a RecyclerView. onViewCreated wires the date fields, the
 * chip group, a shimmer placeholder, an error panel and the list, then posts the first fetch 400
 * ms later; after that, a fetch starts when a chip is checked while both dates are filled.
 * fetchReport turns the checked chip into a status number and sends it with the converted dates as
 * a JSON body. Its callback switches the screen between three states: shimmer while loading, the
 * list on success, and the error panel with an icon and two texts otherwise. The shared calendar
 * carries the day picked in the dialog into pickDate, which writes it only when it lies on the
 * right side of the other date.
 */
package app.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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

import app.adapter.PanCardReportAdapter;
import app.common.AppUtils;
import app.config.ApiUrls;
import app.data.PanCardReport;
import app.image.ImageLoader;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.Utility;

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

/**
 * The fragment is its own chip listener, so onCheckedChanged is where every status change after
 * the first load starts.
 */
public class PanCardReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {
    public EditText fromDate;
    public EditText toDate;
    /**
     * Stored in onAttach; every toast, resource lookup, network check and request below goes
     * through it.
     */
    public Context context;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * Shared by onDatePicked and pickDate: onDatePicked copies the picked day into it, and
     * pickDate formats and writes that same day.
     */
    public final Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Replaced on every pickDate call; only pickDate reads it.
     */
    public SimpleDateFormat dateFormat;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public PanCardReportAdapter adapter;
    /**
     * The list handed to the adapter; each fetch clears and refills this same list and never
     * assigns a new one, then calls notifyDataSetChanged.
     */
    public ArrayList<PanCardReport> items = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ChipGroup chipGroup;
    /**
     * Last chip the user checked, used to restore it when the check is removed; -1, the same value
     * as View.NO_ID, until the first check.
     */
    public int selectedChipId = -1;
    public static final String TAG = PanCardReportFragment.class.getSimpleName();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pan_card_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout constraintLayout = view.findViewById(R.id.aeps_report_root_view);
        toDate = view.findViewById(R.id.aeps_report_to_date);
        fromDate = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);
        // With single selection, tapping the chip that is already checked reports View.NO_ID,
        // which onCheckedChanged turns back into the previous chip.
        chipGroup.setSingleSelection(true);
        AppUtils.disableEditing(toDate);
        AppUtils.disableEditing(fromDate);
        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));
        fromDate.addTextChangedListener(new FormCompleteWatcher(this));
        toDate.addTextChangedListener(new PanCardReportToDateWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(GONE);
        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the items list once; fetches change the list in place.
        adapter = new PanCardReportAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // Loading state: only the shimmer is visible until the first fetch's callback picks the
        // list or the error panel.
        errorLayout.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        shimmerLayout.setVisibility(VISIBLE);
        // The first fetch runs 400 ms later from a runnable posted on the view returned by
        // AppUtils.startShimmer, so it reads whatever dates and chip the fields hold at that
        // moment.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new FetchReportRunnable(this),400);
        // The chip listener is attached last, after the first fetch is already queued.
        chipGroup.setOnCheckedChangeListener(this);
    }

    /**
     * These lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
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

    // true when endDate is strictly after startDate; unparsable input gives false
    public static boolean isDateAfter(String startDate, String endDate) {
        // Both strings must match the dd MMM yyyy pattern with US month abbreviations. Equal days
        // give false, so a range whose ends are the same day is refused. A null argument makes
        // parse throw, which also yields false.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.US);
            Date date1 = dateFormat.parse(startDate);
            Date date2 = dateFormat.parse(endDate);
            return date2.after(date1);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only fills the error panel; callers set its visibility and hide the list themselves.
     */
    public final void showError(Drawable icon, String title, String subtitle) {
        ImageLoader.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // View.NO_ID arrives when the checked chip is tapped again; check() then fires this
        // listener once more with the restored id.
        if (checkedId == View.NO_ID) {
            // keep the previous chip selected instead of allowing none
            chipGroup.check(selectedChipId);
        } else {
            // A fetch starts only when both dates hold text; otherwise a toast asks for all fields
            // and the list keeps its current content.
            if (!AppUtils.isEmptyField(fromDate) && !AppUtils.isEmptyField(toDate)) {
                errorLayout.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                shimmerLayout.setVisibility(VISIBLE);
                shimmerLayout.startShimmer();
                fetchReport();
            } else {
                AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
            }
            // Recorded even when no fetch ran, so this chip is the one restored on a later
            // uncheck.
            selectedChipId = checkedId;
        }
    }

    public final void fetchReport() {
        try {
            // A fixed value sent as service_id with every request from this screen.
            int serviceId = 24;
            int statusId = 0;
            // Maps the checked chip to status_id: all 0, successful 1, pending 2, rejected 3,
            // refunded 4. With no chip checked the value stays 0, the same as all. For example,
            // the rejected chip sends status_id 3.
            if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_all) {
                statusId = 0;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_successful) {
                statusId = 1;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_rejected) {
                statusId = 3;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_refunded) {
                statusId = 4;
            } else if (chipGroup.getCheckedChipId() == R.id.aeps_report_chip_pending) {
                statusId = 2;
            }

            // Both dates are read as shown in the fields and converted by
            // Utility.formatDateYearFirstSlash before they go into the body.
            String mFromDate = Utility.formatDateYearFirstSlash(fromDate.getText().toString().trim());
            String mToDate = Utility.formatDateYearFirstSlash(toDate.getText().toString().trim());
            SessionManager mSessionManager = new SessionManager(context);
            HashMap<String, String> mRequestHeader = new HashMap<>();
            String mToken = SessionManager.getAccessToken();
            // The access token from SessionManager goes out as a Bearer Authorization header; the
            // parameter map stays empty.
            mRequestHeader.put("Authorization", "Bearer " + mToken);
            HashMap<String, String> mRequestParams = new HashMap<>();
            String mRequestBody = "";
            // If building the JSON fails, the exception is printed and mRequestBody stays the
            // empty string, which is still sent.
            try {
                JSONObject mRequestData = new JSONObject();
                mRequestData.put("service_id", serviceId);
                mRequestData.put("status_id", statusId);
                mRequestData.put("from_date", mFromDate);
                mRequestData.put("to_date", mToDate);
                mRequestBody = mRequestData.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.panCardReportUrl;
            Log.e(TAG, "mURL: " + mURL);
            // Without a network the request is never made, and only the no-internet panel can
            // appear.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(context, mURL, 1, mRequestBody, mRequestParams, mRequestHeader, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Each success first empties the list and shows it, so an earlier
                            // result never mixes with the new one. The branches below then fill
                            // the list or swap it for the error panel.
                            items.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(GONE);
                            recyclerView.setVisibility(VISIBLE);
                            shimmerLayout.setVisibility(GONE);
                            shimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", String.valueOf(response));
                            if (response != null && !response.trim().isEmpty()) {

                                // ResponseParser.isSuccess picks between filling the list and the
                                // error path; ResponseParser.list maps the body to PanCardReport
                                // items, which are appended to the list emptied above.
                                if (ResponseParser.isSuccess(response)) {
                                    // Parse and update adapter
                                    items.addAll(ResponseParser.list(response, PanCardReport.class));
                                    adapter.notifyDataSetChanged();

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(GONE);
                                        errorLayout.setVisibility(GONE);
                                        recyclerView.setVisibility(VISIBLE);
                                    }

                                } else {
                                    // Handle explicit error message
                                    String errorMessage = ResponseParser.parseErrorMessage(response);
                                    // When no message can be parsed, nothing changes here and the
                                    // empty list stays visible.
                                    if (errorMessage != null) {
                                        recyclerView.setVisibility(GONE);
                                        errorLayout.setVisibility(VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred),
                                                errorMessage);
                                    }
                                }

                            } else { // null or empty response
                                // A null or blank body shows the no-data icon and texts instead of
                                // the list.
                                Log.e(TAG, "onSuccess: null response");
                                recyclerView.setVisibility(GONE);
                                errorLayout.setVisibility(VISIBLE);
                                showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.No_Data_Found),
                                        context.getResources().getString(R.string.no_data));
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or updating views ends here: shimmer
                            // off, list hidden, and the generic error texts shown.
                            e.printStackTrace();
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(GONE);
                            recyclerView.setVisibility(GONE);
                            errorLayout.setVisibility(VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.logError("onErrorResponse: ", error, TAG);
                        // A null error shows the something_wrong text instead.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        // The panel changes only while the shimmer runs; if it has already
                        // stopped, the screen keeps what it showed before.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(GONE);
                            recyclerView.setVisibility(GONE);
                            errorLayout.setVisibility(VISIBLE);
                            showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), error);
                        }
                    }
                });
            } else {
                // Same shimmer guard as in onError, with the no-internet icon and texts.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(GONE);
                    recyclerView.setVisibility(GONE);
                    errorLayout.setVisibility(VISIBLE);
                    showError(context.getResources().getDrawable(R.drawable.ic_no_internet),
                            context.getResources().getString(R.string.no_internet),
                            context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request land here and use the same
            // shimmer guard with the generic error texts.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong));
            }
        }
    }

    public final void pickDate(@NonNull EditText editText) {
        // Rebuilt on each call with the MM/dd/yyyy pattern; both branches write the field through
        // AppUtils.setDateText with this format.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (editText.equals(fromDate)) {
            // For the from field, the picked day, formatted with dateFormat, must come strictly
            // before the to-date text according to isDateAfter. On false a toast is shown and the
            // field keeps its old value.
            boolean validDate = isDateAfter(AppUtils.formatCalendar(calendar, dateFormat), toDate.getText().toString().trim());

            if (validDate) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        } else if (editText.equals(toDate)) {

            // For the to field, the picked day is formatted, converted with
            // Utility.formatDateDayMonthNameYear, and must fall strictly after the from-date text.
            // Otherwise a toast is shown and nothing is written.
            String format = dateFormat.format(calendar.getTime());
            String mSelectedDate = Utility.formatDateDayMonthNameYear(format);

            boolean validDate = isDateAfter(AppUtils.getTextValue(fromDate), mSelectedDate);
            if (validDate) {
                AppUtils.setDateText(calendar, dateFormat, editText);
            } else {
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context, 0);
            }
        }
    }

    /** A picked day goes into calendar; once the other date is set it is checked against it (pickDate), else written as it is. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        // The day is copied into calendar before either path, because pickDate reads calendar and
        // not the argument.
        calendar.setTime(day.getTime());
        if ((field == fromDate ? toDate : fromDate).getText().toString().trim().isEmpty()) {
            super.onDatePicked(field, day);
        } else {
            pickDate(field);
        }
    }

    /** The first load, 400 ms after the view is made: the report of every date until a range is picked. */
    @Override
    public void loadData() {
        fetchReport();
    }
}
