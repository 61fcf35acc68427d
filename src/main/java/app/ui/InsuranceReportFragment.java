/*
 * Shows a report of insurance transactions for a date range and status. onViewCreated binds the
 * date fields, chip group, shimmer placeholder, error panel and list, then posts a first
 * fetchReport 400 ms later; chip changes through onCheckedChanged also lead to fetches.
 * fetchReport maps the checked chip to a status id and builds a JSON body with the two dates. It
 * sends the body through ApiClient with a bearer token from SessionManager, and its callback
 * either refills transactions and filteredTransactions or swaps in the error panel through
 * showError. setDateIfValid uses isAfterDate to accept a picked date only when the to date stays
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

import app.config.ApiUrls;
import app.entity.InsuranceReportItem;

import app.adapter.InsuranceReportAdapter2;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment implements the chip listener itself, so onViewCreated registers it directly. The
 * date-field listeners are separate classes that receive this fragment and work on its public
 * fields.
 */
public class InsuranceReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {


    public static final String TAG = InsuranceReportFragment.class.getSimpleName();

    /**
     * Set in onAttach. Every resource lookup, toast and Glide call here reads it, so none of them
     * can run before the fragment is attached.
     */
    public Context context;
    /**
     * Holds the full result of the last successful fetch. filteredTransactions is filled with the
     * same items and is the list given to the adapter.
     */
    public ArrayList<InsuranceReportItem> transactions = new ArrayList<>();
    public ArrayList<InsuranceReportItem> filteredTransactions = new ArrayList<>();
    public EditText fromDateInput;
    public EditText toDateInput;
    public RecyclerView recyclerView;
    public InsuranceReportAdapter2 adapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout errorLayout;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    public ShimmerFrameLayout shimmerLayout;
    public ImageView errorImage;
    public ChipGroup chipGroup;
    /**
     * Stays -1 until the first change that carries a real chip id. onCheckedChanged re-checks this
     * id when the group reports View.NO_ID.
     */
    public int lastCheckedChipId = -1;

    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Holds the candidate date that setDateIfValid checks and writes into a field. Being final,
     * the one instance serves both date fields.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Reassigned to an MM/dd/yyyy formatter on every setDateIfValid call.
     */
    public SimpleDateFormat dateFormat;


    public InsuranceReportFragment() {
        // Required empty public constructor
    }


    /**
     * Returns true only when endDate is strictly later than startDate, with both parsed as dd MMM
     * yyyy in the US locale. Two equal dates give false. Text that fails to parse, or a null
     * argument, lands in the catch and also gives false.
     */
    public static boolean isAfterDate(String startDate, String endDate) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date startingDate = sdf.parse(startDate);
            Date currentDate = sdf.parse(endDate);
            return currentDate.after(startingDate);
        }
        catch(Exception e){
            return false;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {

        // View.NO_ID arrives when the selected chip is unchecked. Returning here skips the fetch
        // and leaves lastCheckedChipId as it was.
        if (checkedId == View.NO_ID) {
            // Keep a chip selected by checking the previous one again
            group.check(lastCheckedChipId);
            return;
        }
        else {

            // A fetch needs both dates. Otherwise only a toast appears and the current list or
            // error panel stays as it is. The shimmer is started here, before fetchReport, because
            // its failure branches test isShimmerStarted.
            if(!AppUtils.isEmpty(fromDateInput) && !AppUtils.isEmpty(toDateInput)){
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();

                fetchReport();
            }
            else{
                AppUtils.showToast(context, R.string.Fill_all_fields, context,0);
            }
        }
        // Reached for every real chip id, whether or not a fetch ran, so a later uncheck restores
        // this chip.
        lastCheckedChipId = checkedId;
    }

    /**
     * Sends the report request for the checked chip and date range. On the failure paths the error
     * layout is switched in only when shimmerLayout.isShimmerStarted() returns true.
     */
    public final void fetchReport() {

        try{

            // Stays 0, the value the all chip sends, when no chip matches. That includes
            // getCheckedChipId returning View.NO_ID because nothing is checked. For example, the
            // rejected chip sends status_id 3 and the pending chip sends 2.
            int statusId = 0;

            int checkedId = chipGroup.getCheckedChipId();

            // Map the selected chip to the status id of the report request
            if(checkedId == R.id.aeps_report_chip_all){
                statusId = 0;
            }
            else if(checkedId == R.id.aeps_report_chip_successful){
                statusId = 1;
            }
            else if(checkedId == R.id.aeps_report_chip_rejected){
                statusId = 3;
            }
            else if(checkedId == R.id.aeps_report_chip_refunded){
                statusId = 4;
            }
            else if(checkedId == R.id.aeps_report_chip_pending){
                statusId = 2;
            }

            // Both fields are read and converted by DateUtils.formatForRequest. This method does
            // not check them for emptiness itself.
            String fromDate = DateUtils.formatForRequest(fromDateInput.getText().toString().trim());
            String toDate = DateUtils.formatForRequest(toDateInput.getText().toString().trim());

            // The new SessionManager instance is not kept; the token below is read through the
            // static SessionManager.getToken.
            new SessionManager(context);

            String mURL = ApiUrls.REPORT_URL;

            Map<String, String> mParams = new HashMap<>();

            Map<String, String> mHeaderParams = new HashMap<>();

            mHeaderParams.put("Authorization", "Bearer " + SessionManager.getToken());

            String mRequestBody = "";

            // If building the JSON throws, the exception is only printed and the request still
            // goes out with the current mRequestBody.
            try {

                JSONObject jsonBody = new JSONObject();
                jsonBody.put("service_id", 25);
                jsonBody.put("status_id", statusId);
                jsonBody.put("from_date", fromDate);
                jsonBody.put("to_date", toDate);

                mRequestBody = jsonBody.toString();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + mRequestBody);
            Log.e(TAG, "mURL: " + mURL);

            // When NetworkUtils.isNetworkAvailable(context) is false, no request is sent and only the no-internet error can
            // be shown.
            if(NetworkUtils.isNetworkAvailable(context)) {


                // Errors reported by ApiClient arrive in onError. An exception thrown while
                // sending is caught by the outer catch at the end of this method.
                ApiClient.sendRequest(context, mURL, 1,
                        mRequestBody, mParams, mHeaderParams, new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {

                                try {

                                    // Both lists are emptied and the adapter notified before the
                                    // reply is examined, so a failed or empty reply leaves no rows
                                    // from an earlier fetch.
                                    transactions.clear();
                                    filteredTransactions.clear();
                                    adapter.notifyDataSetChanged();

                                    // The shimmer is stopped and the list shown before the reply
                                    // is checked. The branches below switch to the error panel
                                    // where needed.
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerLayout.setVisibility(View.GONE);
                                    shimmerLayout.stopShimmer();

                                    Log.e("onSuccessResponse: ", response);

                                    if (response != null && !response.trim().isEmpty()) {

                                        if (ResponseParser.isSuccess(response)) {

                                            // filteredTransactions is refilled in place rather
                                            // than replaced, so the list instance passed to the
                                            // adapter's constructor is the one that changes before
                                            // notifyDataSetChanged.
                                            transactions.addAll(ResponseParser.parseInsuranceReportItems(response));

                                            filteredTransactions.addAll(transactions);
                                            adapter.notifyDataSetChanged();

                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        else {

                                            String errorMsg = ResponseParser.getErrorMessage(response);

                                            // When the reply reports failure but getErrorMessage
                                            // returns null, no error panel appears and the emptied
                                            // list stays visible.
                                            if (errorMsg != null) {

                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);

                                                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                                        context.getResources().getString(R.string.Error_Occurred),
                                                        errorMsg);
                                            }
                                        }
                                    }

                                    else {

                                        // A null or blank reply is treated as no data rather than
                                        // as an error.
                                        Log.e(TAG, "onSuccess: null response");

                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.No_Data_Found),
                                                context.getResources().getString(R.string.no_data));
                                    }
                                }
                                catch (Exception e){
                                    // Any exception while parsing or updating views falls back to
                                    // the generic something_wrong text.
                                    e.printStackTrace();
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            context.getResources().getString(R.string.something_wrong));
                                }
                            }

                            @Override
                            public void onError(String response) {

                                AppUtils.logError("onErrorResponse: ", response, TAG);

                                // A null error shows the generic error text.
                                if (response == null) response = context.getResources().getString(R.string.something_wrong);

                                // Without a running shimmer, the error is only logged and the
                                // views are left unchanged.
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            response);
                                }
                            }
                        });
            }
            else{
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
        }
        catch (Exception e){
            // Catches exceptions thrown anywhere before or while the request is sent. It takes the
            // subtitle from the fragment's own resources.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context mContext) {
        super.onAttach(mContext);
        // Kept for the fragment's lifetime; the helpers and callbacks below all read it.
        context = mContext;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the report layout whose aeps_report ids onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_pan_card_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout rootView = view.findViewById(R.id.aeps_report_root_view);

        toDateInput = view.findViewById(R.id.aeps_report_to_date);
        fromDateInput = view.findViewById(R.id.aeps_report_from_date);
        chipGroup = view.findViewById(R.id.aeps_report_chip_group);

        // Single selection keeps at most one chip checked, so getCheckedChipId in fetchReport has
        // a single answer.
        chipGroup.setSingleSelection(true);

        AppUtils.setupDateField(toDateInput);
        AppUtils.setupDateField(fromDateInput);

        // The click listeners and text watchers receive the fragment itself and operate on its
        // public fields.
        fromDateInput.setOnClickListener(new FromDateClickListener(this));

        toDateInput.setOnClickListener(new ToDateClickListener(this));

        fromDateInput.addTextChangedListener(new InsuranceReportDateRangeWatcher(this));
        toDateInput.addTextChangedListener(new InsuranceReportDateRangeWatcher(this));

        // The error panel and shimmer start hidden. The child views found next are the targets of
        // showError.
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);

        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_aeps_report);
        recyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // The adapter is built on filteredTransactions, which fetchReport clears and refills.
        adapter = new InsuranceReportAdapter2(context, filteredTransactions);
        recyclerView.setAdapter(adapter);

        // Initial state before the first fetch: shimmer visible, list and error panel hidden.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // fetchReport is posted 400 ms later on the object AppUtils.startShimmer returns. By then
        // every view field above has been assigned.
        AppUtils.startShimmer(shimmerLayout).postDelayed(() -> {

            fetchReport();

        },400);

        // Registered last, so nothing done during setup can trigger a chip-driven fetch.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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

    /**
     * Only fills the image and the two texts. Callers set the visibility of errorLayout and the
     * list themselves.
     */
    public final void showError(Drawable image, String title, String subTitle){

        Glide.with(context)
                .load(image)
                .into(errorImage);

        errorTitle.setText(title);
        errorSubtitle.setText(subTitle);
    }

    /**
     * Writes the calendar date into the given field only when the range stays forward; otherwise
     * it shows a toast and leaves the field unchanged. A field that is neither date input is
     * ignored.
     */
    public final void setDateIfValid(EditText et) {

        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        // For the from field, the candidate is formatted with dateFormat and passed as the start,
        // with the current to-field text as the end. A from date equal to the to date is therefore
        // rejected.
        if(et.equals(fromDateInput)){
            if(isAfterDate(AppUtils.formatCalendar(calendar, dateFormat),
                    toDateInput.getText().toString().trim())) {
                AppUtils.setDateText(calendar, dateFormat, et);
            }
            else{
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context,0);
            }
        }
        else if(et.equals(toDateInput)){
            // For the to field, the from-field text is the start and the candidate, formatted and
            // run through DateUtils.toDisplayDate, is the end. From-field text that isAfterDate
            // cannot parse gives false, so the to date is rejected.
            if(isAfterDate(AppUtils.fieldString(fromDateInput),
                    DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                AppUtils.setDateText(calendar, dateFormat, et);
            }
            else{
                AppUtils.showToast(context, R.string.Please_enter_valid_Date, context,0);
            }
        }
    }
}
