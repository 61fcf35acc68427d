/*
 * Shows a wallet top-up report for one chip category and a from/to date range. While a load runs,
 * a shimmer placeholder is shown, and an error panel covers empty, failed and offline results.
 * onCreateView binds the views, puts the adapter over the shared items list, schedules a first
 * loadReport and asks the server for the chip list. After that, every chip change with both dates
 * filled triggers loadReport, and its callbacks either refill items or fill the error panel
 * through showMessage. Picked days come in through onDatePicked, which checks each one against the
 * other date field before it is written.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WalletTopupReportAdapter;
import app.config.ApiUrls;
import app.model.ChipItem;
import app.model.ReportItem2;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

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
import java.util.Map;

/**
 * The fragment is its own chip group listener, so every chip check or uncheck reaches
 * onCheckedChanged.
 */
public class WalletTopUpPaytmReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    public static final String TAG = WalletTopUpPaytmReportFragment.class.getSimpleName();
    /**
     * Set in onAttach, which runs before onCreateView, so the adapter, toasts and resource lookups
     * can use it.
     */
    public Context context;
    public EditText toDateInput;
    public EditText fromDateInput;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public ShimmerFrameLayout mShimmerLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * This same list object is handed to the adapter, so loadReport changes rows by clearing and
     * refilling it and then notifying the adapter, never by replacing it.
     */
    public ArrayList<ReportItem2> items = new ArrayList<>();
    public WalletTopupReportAdapter adapter;
    /**
     * Holds the last day picked for the from field; validateDate formats this, not the text in the
     * field.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    /**
     * Counterpart of fromCalendar for the to field, written in onDatePicked before validateDate
     * reads it.
     */
    public final Calendar ToCalendar = Calendar.getInstance();
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public ArrayList<ChipItem> chipItems = new ArrayList<>();
    public ChipGroup chipGroup;
    /**
     * Starts at -1, the value of View.NO_ID. It is restored when the user unchecks the only
     * checked chip.
     */
    public int selectedChipId = -1;
    /**
     * Set once in onCreateView and passed unchanged into every report request body.
     */
    public int requestCode;

    /**
     * Checks if the given date is strictly after the other date provided in the arguments. Does not consider the time,
     * only the date.
     *
     * @param otherDateString A date in string format
     *
     * @param givenDateString A date in string format
     *        it is considered to be after otherDate
     *
     * @return True if the given date does indeed follow otherDateString, false otherwise
     */
    public static boolean isDateAfter(String otherDateString, String givenDateString) {
        // The pattern has no time part, so both parsed dates fall at midnight and only the day
        // counts. For example, the same day passed twice returns false because the comparison is
        // strict.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date otherDate = formatter.parse(otherDateString);
            Date givenDate = formatter.parse(givenDateString);

            if (givenDate.after(otherDate)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        // Reached on an unparseable or empty string as well as on an earlier-or-equal date, so
        // callers cannot tell bad input from a rejected order.
        return false;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, @IdRes int checkedId) {
        // With single selection on, tapping the checked chip clears the group. Checking the
        // previous chip again keeps one chip selected, and returning here leaves selectedChipId
        // unchanged.
        if (checkedId == View.NO_ID) {
            group.check(selectedChipId);
            return;
        } else {
            // A reload needs both dates. Otherwise only a toast is shown, and selectedChipId still
            // moves to the new chip below.
            if (!fromDateInput.getText().toString().trim().isEmpty() && !toDateInput.getText().toString().trim().isEmpty()) {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                mShimmerLayout.setVisibility(View.VISIBLE);
                mShimmerLayout.startShimmer();
                loadReport(requestCode);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.Fill_all_fields), Toast.LENGTH_SHORT).show();
            }
        }
        selectedChipId = checkedId;
    }

    /**
     * Shows either the list or the error panel for the current chip and dates, or nothing once the
     * screen was left (the fragment detached) before the call or its answer. Any exception before
     * the request is sent, such as a non-numeric ChipItem id, falls through to the generic error
     * panel.
     */
    public final void loadReport(int requestMethod) {
        // Guards the delayed first call from onCreateView, which can fire after the user has
        // already left the screen.
        if (!isAdded()) {
            return;
        }
        try {
            ///get selected chip id
            int selectedChipId = chipGroup.getCheckedChipId();
            // Stays 0 when no chip is checked or no ChipItem id matches the checked view id. A
            // ChipItem id that is not numeric throws and lands in the outer catch.
            int chipId = 0;
            for (int i = 0; i < chipItems.size(); i++) {
                // Chip view ids are compared with the parsed ChipItem ids, so the chips must be
                // created with those ids as their view ids.
                if (selectedChipId == Integer.parseInt(chipItems.get(i).id)) {
                    chipId = Integer.parseInt(chipItems.get(i).id);
                    break;
                }
            }

            ///get dates and change it to server format
            String fromDate = AppUtils.formatDateIsoDash(fromDateInput.getText().toString().trim());///from date
            String toDate = AppUtils.formatDateIsoDash(toDateInput.getText().toString().trim());///To date

            SessionManager sessionManager = new SessionManager(context);
            Map<String, String> params = new HashMap<>();
            // The bearer token goes in the map passed as params, while the headers map stays
            // empty.
            params.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            Map<String, String> headers = new HashMap<>();
            String mRequestBody = NetworkUtils.buildTypedReportRequestBody(requestMethod, chipId, fromDate, toDate);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.WALLET_TOPUP_PAYTM_REPORT_URL;
            Log.e(TAG, "mURL: " + mURL);

            // The offline branch shows its own panel without sending anything.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.execute(context, mURL, 1, mRequestBody, headers, params, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(String response) {
                        // The answer can arrive after the fragment detached, and then context and
                        // the views must not be touched.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // Old rows are dropped and the adapter notified before parsing, so a
                            // failed or empty answer never leaves the previous report on screen.
                            items.clear();
                            adapter.notifyDataSetChanged();
                            errorLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mShimmerLayout.setVisibility(View.GONE);
                            mShimmerLayout.stopShimmer();
                            Log.e("onSuccessResponse: ", response);
                            if (response != null && !response.trim().isEmpty()) {
                                // Only a success response fills the list. A failure response goes
                                // to parseErrorMessage instead.
                                if (ResponseParser.isSuccessResponse(response)) {
                                    items.addAll(ResponseParser.list(response, ReportItem2.class));
                                    // The adapter shares this list, so it is notified again once
                                    // the list is refilled.
                                    if (items.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        if (mShimmerLayout.isShimmerStarted()) {
                                            mShimmerLayout.stopShimmer();
                                            mShimmerLayout.setVisibility(View.GONE);
                                        }
                                        errorLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mShimmerLayout.isShimmerStarted()) {
                                            mShimmerLayout.stopShimmer();
                                            mShimmerLayout.setVisibility(View.GONE);
                                        }
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showMessage(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.No_Data_Found),
                                                context.getResources().getString(R.string.no_data));
                                    }
                                } else {
                                    // If no message can be parsed, nothing more is shown: the
                                    // error panel stays hidden and the cleared list stays visible.
                                    String failureMsg = ResponseParser.parseErrorMessage(response);
                                    if (failureMsg != null) {
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                                                context.getResources().getString(R.string.Error_Occurred), failureMsg);
                                    }
                                }
                            } else {
                                // A blank body is treated as "no data" rather than as an error.
                                Log.e(TAG, "onSuccess: null response");
                                if (mShimmerLayout.isShimmerStarted()) {
                                    mShimmerLayout.stopShimmer();
                                    mShimmerLayout.setVisibility(View.GONE);
                                }
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showMessage(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.No_Data_Found),
                                        context.getResources().getString(R.string.no_data));
                            }
                        } catch (Exception ex) {
                            // Parsing or view errors inside the callback end in the generic error
                            // panel, not a crash.
                            ex.printStackTrace();
                            if (mShimmerLayout.isShimmerStarted()) {
                                mShimmerLayout.stopShimmer();
                                mShimmerLayout.setVisibility(View.GONE);
                            }
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Same detach guard as onSuccessResponse, because the error can also come
                        // back late.
                        if (!isAdded()) {
                            return;
                        }
                        Log.e(TAG, "onErrorResponse: " + error);
                        // A null error text is replaced with the generic message, so the subtitle
                        // is never left blank.
                        if (error == null) error = context.getResources().getString(R.string.something_wrong);
                        if (mShimmerLayout.isShimmerStarted()) {
                            mShimmerLayout.stopShimmer();
                            mShimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                                context.getResources().getString(R.string.Error_Occurred), error);
                    }
                });
            } else {
                if (mShimmerLayout.isShimmerStarted()) {
                    mShimmerLayout.stopShimmer();
                    mShimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showMessage(context.getResources().getDrawable(R.drawable.ic_no_internet),
                        context.getResources().getString(R.string.no_internet),
                        context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            // Also catches failures in building the request, so the shimmer never keeps running.
            e.printStackTrace();
            if (mShimmerLayout.isShimmerStarted()) {
                mShimmerLayout.stopShimmer();
                mShimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showMessage(context.getResources().getDrawable(R.drawable.ic_warning),
                    context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the callbacks and the adapter.
        this.context = context;
        Activity activity = getActivity();
    }

    /**
     * These lifecycle overrides only call super and add no behaviour.
     */
    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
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

    /**
     * All view setup happens in onCreateView, so this override only calls super.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallet_topup_paytm_report, container, false);
        // The fixed value every loadReport call passes on, for this screen and for chip changes
        // alike.
        requestCode = 38;

        ConstraintLayout mRootView = rootView.findViewById(R.id.clWalletTopUpPaytmReportRoot);
        //Date Picker
        toDateInput = rootView.findViewById(R.id.etToDateWalletTopUpPaytmReport);
        fromDateInput = rootView.findViewById(R.id.etFromDateWalletTopUpPaytmReport);
        chipGroup = rootView.findViewById(R.id.cgWalletTopUpPaytmReport);
        chipGroup.setSingleSelection(true);

        // Adding CalenderView to EditText
        toDateInput.setFocusable(false);
        toDateInput.setClickable(true);
        fromDateInput.setFocusable(false);
        fromDateInput.setClickable(true);
        fromDateInput.setOnClickListener(new FromDateClickListener(this));
        toDateInput.setOnClickListener(new ToDateClickListener(this));
        // The two date fields get different watcher classes.
        fromDateInput.addTextChangedListener(new FilterFieldsWatcher(this));
        toDateInput.addTextChangedListener(new RequiredFieldWatcher(this));

        errorLayout = rootView.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        //for shimmer effect
        mShimmerLayout = rootView.findViewById(R.id.creditCard_report_shimmer);
        mShimmerLayout.setVisibility(View.GONE);

        //for report
        recyclerView = rootView.findViewById(R.id.rvWalletTopUpPaytmReport);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // context must already be set at this point, so the fragment has to be attached before the
        // view is created.
        adapter = new WalletTopupReportAdapter(context, items);
        recyclerView.setAdapter(adapter);

        //Error layout
        errorLayout.setVisibility(View.GONE);
        // The first load starts from a state where only the shimmer is visible, the same state
        // onCheckedChanged sets before a reload.
        recyclerView.setVisibility(View.GONE);

        //show shimmer layout
        mShimmerLayout.setVisibility(View.VISIBLE);
        mShimmerLayout.startShimmer();
        // The first report runs after a 400 ms delay without the both-dates check that chip
        // changes use. If no chip is checked by then, it asks with chipId 0.
        new Handler().postDelayed(() -> loadReport(requestCode), 400);

        // The listener is registered after the initial setup, so chips added or checked by the
        // chip list response are handled by onCheckedChanged.
        chipGroup.setOnCheckedChangeListener(this);


        //Send request for getting list of chips
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            Map<String, String> params = new HashMap<>();
            params.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            Map<String, String> headers = new HashMap<>();
            // The chip list request is sent with an empty body, and its answer goes to
            // ChipLoadListener with this fragment.
            String mURL = ApiUrls.WALLET_TOPUP_URL + "false";
            Log.e(TAG, "mURL: " + mURL);

            final String mRequestBody = "";
            //send request
            ApiClient.execute(getActivity(), mURL, 0, mRequestBody, headers, params, new ChipLoadListener(this));
        } catch (Exception ex) {
            // A failure here is only logged. The report load scheduled above still runs.
            ex.printStackTrace();
        }

        return rootView;
    }

    /**
     * Fills the error panel's image and texts only; callers set the visibility of the panel and
     * the list themselves.
     */
    public final void showMessage(Drawable drawable, String title, String subTitle) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    @SuppressLint("SimpleDateFormat")
    public final void validateDate(EditText dateView) {
        // Recreated on each call. The calendar day is formatted with this pattern, then converted
        // by AppUtils into the form shown in the fields and parsed by isDateAfter.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (dateView.equals(fromDateInput)) {
            // A new from day is accepted only if the to field is strictly later. The same day or a
            // later from day brings the toast and leaves the field text unchanged.
            if (isDateAfter(AppUtils.formatDateDayMonthNameYear(dateFormat.format(fromCalendar.getTime())), toDateInput.getText().toString().trim())) {
                dateView.setText(AppUtils.formatDateDayMonthNameYear(dateFormat.format(fromCalendar.getTime())));
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.Please_enter_valid_Date), Toast.LENGTH_SHORT).show();
            }
        } else if (dateView.equals(toDateInput)) {
            // A new to day must be strictly after the from field's text. Equal days are rejected,
            // just as for the from field.
            if (isDateAfter(fromDateInput.getText().toString().trim(), AppUtils.formatDateDayMonthNameYear(dateFormat.format(ToCalendar.getTime())))) {
                dateView.setText(AppUtils.formatDateDayMonthNameYear(dateFormat.format(ToCalendar.getTime())));
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.Please_enter_valid_Date), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** A picked day is written while the other date is empty, and goes through the report's own date check otherwise. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == fromDateInput ? fromCalendar : ToCalendar).setTime(day.getTime());
        // With the other field empty there is nothing to compare against, so the base class
        // handles the pick. Otherwise validateDate decides, and the calendar above has already
        // taken the picked day even if validateDate rejects it.
        if (AppUtils.isEmpty(field == fromDateInput ? toDateInput : fromDateInput)) {
            super.onDatePicked(field, day);
        } else {
            validateDate(field);
        }
    }
}
