/*
 * Shows a saving-account report for a date range and a status chosen with a single-select chip
 * group. onCreateView wires the date fields and chips, puts the screen in its shimmer loading
 * state, posts a ReportLoadRunnable 400 ms later and asks for the chip list with a
 * ChipLoadCallback. loadReport turns the checked chip, the two date texts and serviceId into a
 * JSON body and posts it. The reply either refills items, the list handed to the adapter, or fills
 * the error layout through showErrorState. Picked dates pass through onDatePicked and
 * validateAndSetDate, and a chip change reloads the report once both dates are set.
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavingAccountReportAdapter;
import app.common.CommonUtils;
import app.config.ApiUrls;
import app.image.ImageLoader;
import app.model.ChipItem;
import app.model.SavingAccountReportItem;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import app.widget.ListItemAnimator;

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

public class SavingAccountReportFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener {

    /**
     * Tag for this fragment's log lines and for those of its inner callback.
     */
    public static final String TAG = SavingAccountReportFragment.class.getSimpleName();
    /**
     * Holds the last picked from day; onDatePicked writes it even when validation later rejects
     * the day.
     */
    public final Calendar fromCalendar = Calendar.getInstance();
    /**
     * Same role for the to day.
     */
    public final Calendar toCalendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Set in onCreateView and sent as service_id by every report request made through loadData or
     * a chip change.
     */
    public int serviceId;
    /**
     * Stored in onAttach and used by loadReport and its callback for resources, toasts and the
     * network check; it stays null until onAttach runs.
     */
    public Context context;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * The same list object is given to the adapter, so responses only clear and refill it and
     * never reassign it.
     */
    public ArrayList<SavingAccountReportItem> items = new ArrayList<>();
    public SavingAccountReportAdapter adapter;

    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;

    public EditText toDateEdit, fromDateEdit;
    /**
     * Rebuilt with the pattern MM/dd/yyyy on each validateAndSetDate call.
     */
    public SimpleDateFormat sdf;

    /**
     * Status entries whose id strings loadReport parses as ints and matches against the checked
     * chip id.
     */
    public ArrayList<ChipItem> statuses = new ArrayList<>();
    public ChipGroup chipGroup;
    /**
     * The last checked chip, or -1 until one is checked; onCheckedChanged re-checks it when the
     * selection is cleared.
     */
    public int selectedChipId = -1;

    /**
     * Keeps only ranges whose to day is strictly later than the from day: both branches call
     * isDateAfter with the from value first and the to value second, despite the startDate and
     * endDate names in the from branch. A rejected day leaves the field text as it was and shows
     * the Please_enter_valid_Date toast. Equal days are rejected too, since isDateAfter returns
     * false for them.
     */
    public final void validateAndSetDate(EditText editText) {

        // The US locale keeps day and month text independent of the device language.
        sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (editText.equals(fromDateEdit)) {
            // Here endDate is the newly picked from day, and startDate is the current text of the
            // to field.
            String endDate = CommonUtils.formatDate(fromCalendar, sdf);
            String startDate = toDateEdit.getText().toString().trim();
            boolean isValidDate = isDateAfter(endDate, startDate);

            if (isValidDate) {
                CommonUtils.setDateText(fromCalendar, sdf, editText);
            } else {
                CommonUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        } else if (editText.equals(toDateEdit)) {
            // The picked to day is formatted with sdf and then converted by
            // formatDateDayMonthNameYear before the comparison, while the from day is read back
            // from its field.
            String endDate = app.util.AppUtils.formatDateDayMonthNameYear(sdf.format(toCalendar.getTime()));
            String startDate = CommonUtils.getDateText(fromDateEdit);
            boolean isValidDate = isDateAfter(startDate, endDate);

            if (isValidDate) {
                CommonUtils.setDateText(toCalendar, sdf, editText);
            } else {
                CommonUtils.showToast(context, R.string.Please_enter_valid_Date, context, Toast.LENGTH_SHORT);
            }
        }
    }

    /** A picked day goes into the field's calendar; it is checked against the other date once that one is set. */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == fromDateEdit ? fromCalendar : toCalendar).setTime(day.getTime());
        // When the other field is still empty there is nothing to compare, so the day is written
        // straight into the field. The calendar above is set before either branch runs.
        if (CommonUtils.isEmpty(field == fromDateEdit ? toDateEdit : fromDateEdit)) {
            CommonUtils.setDateText(day, new SimpleDateFormat("MM/dd/yyyy", Locale.US), field);
        } else {
            validateAndSetDate(field);
        }
    }

    /** The first load, 400 ms after the view is made: the report of every date until a range is picked. */
    @Override
    public void loadData() {
        // Uses serviceId, which onCreateView sets to the screen's fixed code.
        loadReport(serviceId);
    }

    /**
     * Parses both strings with the pattern dd MMM yyyy in the US locale and returns true only when
     * endDate is strictly later than startDate.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date date1 = myFormat.parse(startDate);
            Date date2 = myFormat.parse(endDate);
            // after is strict, so the same day on both sides gives false.
            if (date2.after(date1)) {
                return true;
            }
        } catch (Exception e) {
            // Unparseable or null text counts as not after rather than as an error, so callers
            // show their invalid-date toast.
            return false;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saving_account_report, container, false);
        serviceId = 32;
        ConstraintLayout constraintLayout = view.findViewById(R.id.clSavingAccountReportRoot);
        toDateEdit = view.findViewById(R.id.etToDateSavingAccountReport);
        fromDateEdit = view.findViewById(R.id.etFromDateSavingAccountReport);
        chipGroup = view.findViewById(R.id.cgSavingAccountReport);
        // Single selection means getCheckedChipId in loadReport names at most one status.
        chipGroup.setSingleSelection(true);
        CommonUtils.disableKeyboard(toDateEdit);
        CommonUtils.disableKeyboard(fromDateEdit);
        fromDateEdit.setOnClickListener(new FromDateClickListener(this));
        toDateEdit.setOnClickListener(new ToDateClickListener(this));
        fromDateEdit.addTextChangedListener(new SavingAccountReportFromDateWatcher(this));
        toDateEdit.addTextChangedListener(new ReferenceTextWatcher(this));

        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.saving_account_report_shimmer);
        shimmerLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rvSavingAccountReport);
        recyclerView.setHasFixedSize(true);
        layoutManager = CommonUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        adapter = new SavingAccountReportAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // In the starting state only the shimmer shows, until the first report response or error
        // decides which view appears.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        Handler handler = CommonUtils.startShimmerHandler(shimmerLayout);
        // The first report load is posted 400 ms after this setup, on the handler that
        // CommonUtils.startShimmerHandler returns.
        handler.postDelayed(new ReportLoadRunnable(this), 400);
        // Chip changes from here on go to onCheckedChanged, which may reload the report.
        chipGroup.setOnCheckedChangeListener(this);

        try {
            SessionManager session = new SessionManager(getActivity());
            String authToken = session.getAuthToken();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + authToken);
            HashMap<String, String> params = new HashMap<>();
            // The list URL gets the literal text false appended. The request goes out with method
            // code 0, an empty body and no parameters, and ChipLoadCallback handles the reply.
            String mURL = ApiUrls.savingAccountListUrl + "false";
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.request(
                    getActivity(),
                    mURL,
                    0,
                    "",
                    params,
                    headers,
                    new ChipLoadCallback(this)
            );
        } catch (Exception e) {
            // A failure while building this request is only printed, and the screen carries on
            // with whatever chips it already has.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * set the error page data
     *
     * @param drawable error image
     * @param title    message title
     * @param msg      message
     */
    public final void showErrorState(Drawable drawable, String title, String msg) {
        // Only fills the three error views; each caller makes errorLayout visible and hides the
        // list itself.
        ImageLoader.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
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
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // keep a chip selected: re-check the previous one when the selection is cleared
        if (checkedId == View.NO_ID) {
            chipGroup.check(selectedChipId);
            return;
        }

        // Both date fields must hold text before a chip change reloads the report; otherwise only
        // the Fill_all_fields toast is shown.
        if (!CommonUtils.isEmpty(fromDateEdit) && !CommonUtils.isEmpty(toDateEdit)) {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            // The shimmer is restarted so that the response handlers, which check
            // isShimmerStarted, hide it again.
            shimmerLayout.startShimmer();
            loadReport(serviceId);
        } else {
            CommonUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
        }

        // Stored even when the dates are missing, so a later cleared selection returns to this
        // chip.
        selectedChipId = checkedId;
    }

    public final void loadReport(int requestCode) {
        try {
            // Finds the status whose parsed id equals the checked chip id. For example, with
            // status ids 3 and 7, a checked chip id of 7 sends status_id 7, while any other id, or
            // no checked chip, sends 0. A non-numeric status id throws and lands in the outer
            // catch.
            int selectedChip = chipGroup.getCheckedChipId();
            int status_id = 0;
            for (int i = 0; i < statuses.size(); i++) {
                if (selectedChip == Integer.parseInt(statuses.get(i).id)) {
                    status_id = Integer.parseInt(statuses.get(i).id);
                    break;
                }
            }

            // The field text is converted by formatDateYearFirstSlash before it goes into the
            // body.
            String fromDate = app.util.AppUtils.formatDateYearFirstSlash(fromDateEdit.getText().toString().trim());
            String toDate = app.util.AppUtils.formatDateYearFirstSlash(toDateEdit.getText().toString().trim());

            SessionManager session = new SessionManager(context);
            String authToken = SessionManager.getAuthToken();
            HashMap<String, String> headers = new HashMap<>();
            // The bearer token comes from SessionManager's static getAuthToken.
            headers.put("Authorization", "Bearer " + authToken);
            HashMap<String, String> params = new HashMap<>();

            // If building the JSON fails, the request still goes out with an empty body.
            String mRequestBody = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // The body looks like
                // {"service_id":32,"status_id":7,"from_date":...,"to_date":...} with the converted
                // dates.
                jsonObject.put("service_id", requestCode);
                jsonObject.put("status_id", status_id);
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
                mRequestBody = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.savingAccountReportUrl;
            Log.e(TAG, "mURL: " + mURL);

            // Without a network no request is made, and the ic_no_internet state is shown straight
            // away.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ApiClient.request(
                        context,
                        mURL,
                        1,
                        mRequestBody,
                        params,
                        headers,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(String response) {

                                try {
                                    // Every reply first empties the list, shows it and stops the
                                    // shimmer. The isShimmerStarted checks below then find the
                                    // shimmer already stopped, and the later branches only swap
                                    // the list and error views.
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                    errorLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerLayout.setVisibility(View.GONE);
                                    shimmerLayout.stopShimmer();
                                    Log.e("onSuccessResponse: ", response);
                                    if (response != null && !response.trim().isEmpty()) {
                                        boolean isSuccess = ResponseParser.isSuccessful(response);
                                        if (isSuccess) {
                                            // Parsed rows are appended to the just-cleared list,
                                            // so a successful empty report shows an empty list,
                                            // not the no-data state.
                                            items.addAll(ResponseParser.parseSavingAccountReport(response));
                                            adapter.notifyDataSetChanged();

                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }
                                            errorLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            String msg = ResponseParser.getMessage(response);
                                            // A failure reply without a message keeps the empty
                                            // list visible and shows no error.
                                            if (msg != null) {
                                                recyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showErrorState(
                                                        context.getResources().getDrawable(R.drawable.ic_warning),
                                                        context.getResources().getString(R.string.Error_Occurred),
                                                        msg
                                                );
                                            }
                                        }
                                    } else {
                                        // Null or whitespace-only replies show the no-data image
                                        // and texts.
                                        Log.e(TAG, "onSuccess: null response");
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(
                                                context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.No_Data_Found),
                                                context.getResources().getString(R.string.no_data)
                                        );
                                    }

                                } catch (Exception e) {
                                    // Parsing or view failures in the success path show the
                                    // warning state with the something_wrong text.
                                    e.printStackTrace();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(
                                            context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            context.getResources().getString(R.string.something_wrong)
                                    );
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // The error is logged before a null error is replaced by the
                                // something_wrong text.
                                CommonUtils.logError("onErrorResponse: ", error, TAG);
                                // A null error shows the something_wrong text instead.
                                if (error == null) error = context.getResources().getString(R.string.something_wrong);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(
                                        context.getResources().getDrawable(R.drawable.ic_warning),
                                        context.getResources().getString(R.string.Error_Occurred),
                                        error
                                );
                            }
                        }
                );
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(
                        context.getResources().getDrawable(R.drawable.ic_no_internet),
                        context.getResources().getString(R.string.no_internet),
                        context.getResources().getString(R.string.Please_check_your_internet_settings)
                );
            }
        } catch (Exception e) {
            // Catches failures that happen before the request is sent, such as a non-numeric
            // status id, and shows the warning state.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showErrorState(
                    context.getResources().getDrawable(R.drawable.ic_warning),
                    context.getResources().getString(R.string.Error_Occurred),
                    getResources().getString(R.string.something_wrong)
            );
        }
    }
}
