/*
 * Shows a filterable list of support complaints built from a date range, a status chip and a
 * search box. loadComplaints turns these into a path-parameter URL and sends it through ApiClient
 * with a bearer token. It then swaps between a shimmer placeholder, the list and an error panel
 * according to the reply. Typing, a date pick, a chip change, swipe-to-refresh and resume each
 * re-read the filter views and send a fresh request, and a sequence counter lets only the newest
 * request's callbacks touch the UI. The views are bound in onViewCreated, so every loader and
 * listener depends on that having run first.
 */
package app.aeps.report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.bbps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.adapter.AepsSupportComplaintAdapter;
import app.aeps.util.ApiClient;
import app.aeps.util.DateHelper;
import app.aeps.util.JsonParser;
import app.aeps.util.ResponseListener;
import app.aeps.util.SessionManager;
import app.common.AppUtils;
import app.ui.BaseFragment;
import app.util.ItemClickSupport;

/**
 * Acts as its own swipe-refresh and chip-group listener, so both gestures land in onRefresh and
 * onCheckedChanged below.
 */
public class SupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    public final static String TAG = SupportFragment.class.getSimpleName();
    /**
     * Static and set in onAttach, so every instance sees the context and activity of the last
     * attached one.
     */
    public static Context appContext;
    public static Activity activity;

    public LinearLayoutManager layoutManager;
    public AepsSupportComplaintAdapter adapter;
    public RecyclerView complaintList;
    public ChipGroup filterChips;
    public SwipeRefreshLayout refreshLayout;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchView, fromDate, toDate;
    public LinearLayout filterLayout, errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle2, errorSubTitle2;
    public FloatingActionButton raiseComplaintButton;
    /**
     * Backing list handed to the adapter in onViewCreated; onSuccess clears and refills this same
     * object rather than replacing the reference.
     */
    public ArrayList<Object> items = new ArrayList<>();

    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Last chip id that went through onCheckedChanged, -1 until the first chip change; it is
     * re-checked when the user unchecks the active chip.
     */
    public int checkedChip = -1;
    /**
     * Incremented for each request in loadComplaints; a callback whose captured number no longer
     * matches belongs to an older request and is dropped.
     */
    private int requestSeq = 0;
    /**
     * Static and shared across instances, and sent as the first URL segment by onRefresh and
     * onResume; it is only ever set, to false, in onCheckedChanged, while the date watchers pass
     * true directly without storing it.
     */
    public static Boolean filterFlag = false;
    /**
     * Shared by both date pickers: each pick writes year, month and day into it, so the next
     * dialog from either field opens on the last picked day, and pickDate formats the new date
     * from it.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Returns true only when endDate is strictly later than startDate, both parsed as day,
     * abbreviated English month and four-digit year. Equal days give false, and any parse failure,
     * such as a wrong pattern, null or empty text, is swallowed and also gives false, which
     * pickDate treats as an invalid range.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date date1 = df.parse(endDate);
            Date startingDate = df.parse(startDate);

            // Check if date1 is after startDate
            return date1.after(startingDate);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        // Re-reads every filter view so a pull-to-refresh repeats the current search, range and
        // chip; both dates are converted from display form to API form first.
        loadComplaints(filterFlag, AppUtils.getText(searchView), DateHelper.toApiFormat(fromDate.getText().toString().trim()) , DateHelper.toApiFormat(toDate.getText().toString().trim()) , chipToStatus(filterChips.getCheckedChipId()));
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Keep a chip selected when the current one is unchecked
        if (checkedId == -1) {
            // A checkedId of -1 means the group has no selection left, so the previously loaded
            // chip is selected again instead of running a load with no status.
            group.check(checkedChip);
            return;
        }

        // A load needs both dates; otherwise a toast asks for all fields and the list keeps its
        // previous content.
        if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
            filterFlag = false;
            // The status comes from the checkedId argument rather than getCheckedChipId, since
            // that is the chip just selected.
            loadComplaints(filterFlag, AppUtils.getText(searchView), DateHelper.toApiFormat(fromDate.getText().toString().trim()) , DateHelper.toApiFormat(toDate.getText().toString()).trim() , chipToStatus(checkedId));
        }else {
            AppUtils.showToast(appContext.getResources(), R.string.Fill_all_fields, appContext, 0);
        }
        // Stored even when the load was skipped for missing dates, so a later uncheck restores
        // this chip.
        checkedChip = checkedId;
    }

    // Maps the selected chip to the complaint status code used by the API
    public final int chipToStatus(int checkedId) {
        // Any id not matched below, including -1 for no selection, falls back to 0, the same code
        // as the all chip; the in-progress chip gives 7 and the open chip gives 5.
        int status = 0;
        if (checkedId == R.id.aeps_support_chip_all)
            status = 0;
        else if (checkedId == R.id.aeps_support_chip_closed)
            status = 6;
        else if (checkedId == R.id.aeps_support_chip_inprogress)
            status = 7;
        else if (checkedId == R.id.aeps_support_chip_open)
            status = 5;
        return status;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored statically; loadComplaints, showError and the toasts read resources through this
        // context.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bbps_support, container, false);
        return rootView;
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
        // The lifecycle runs onViewCreated before the first onResume, so the date fields already
        // hold their defaults and this is where the screen's first load happens; later resumes
        // reload with whatever filters are current.
        if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
            AppUtils.hideKeyboard(searchView);
            loadComplaints(filterFlag, AppUtils.getText(searchView), DateHelper.toApiFormat(fromDate.getText().toString().trim()) , DateHelper.toApiFormat(toDate.getText().toString().trim()) , chipToStatus(filterChips.getCheckedChipId()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        toDate = view.findViewById(R.id.aeps_support_to_date);
        fromDate = view.findViewById(R.id.aeps_support_from_date);

        filterChips = view.findViewById(R.id.aeps_support_chip_group);
        filterChips.setSingleSelection(true);
        raiseComplaintButton = view.findViewById(R.id.fabRaiseComplaint);


        // Both dates are set before their text watchers are added below, so filling in the
        // defaults does not itself trigger a load.
        toDate.setText(DateHelper.toDisplayFormat(DateHelper.currentDate()));

        // The "from" date defaults to one week before today
        String currentDate = DateHelper.currentDate();
        // currentDate is parsed with this month/day/year pattern and the result is formatted back
        // with the same pattern before conversion for display, so DateHelper.currentDate has to
        // return text in this form.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date weekAgo;
        try {
            Date date = format.parse(currentDate);
            Calendar weekAgoCalendar = Calendar.getInstance();
            weekAgoCalendar.setTime(date);
            // Subtracting 7 from DAY_OF_YEAR lets Calendar roll across month and year boundaries,
            // so day 3 of a year moves into the last days of the previous year.
            weekAgoCalendar.add(Calendar.DAY_OF_YEAR, -7);
            weekAgo = weekAgoCalendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            weekAgo = null;
        }
        fromDate.setText(DateHelper.toDisplayFormat(format.format(weekAgo)));

        searchView = view.findViewById(R.id.aeps_support_search_view);
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);

        // Every keystroke sends a new request with the date flag false; the sequence check in
        // loadComplaints keeps slower replies to earlier keystrokes from overwriting the list for
        // the latest text.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                loadComplaints(false, charSequence.toString(), DateHelper.toApiFormat(fromDate.getText().toString().trim()) , DateHelper.toApiFormat(toDate.getText().toString().trim()) , chipToStatus(filterChips.getCheckedChipId()));
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Re-enables focus on touch and returns false so the EditText still handles the touch
        // itself.
        searchView.setOnTouchListener((v, event) -> {
            searchView.setFocusable(true);
            searchView.setFocusableInTouchMode(true);
            return false;
        });

        // The search key only dismisses the keyboard; the search itself already ran from the text
        // watcher.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(view);
                return true;
            }
            return false;
        });

        // The dialog opens on the shared calendar's date; on confirmation the calendar is updated
        // before pickDate checks it against the other field, so a rejected pick still moves the
        // calendar.
        fromDate.setOnClickListener(v -> new DatePickerDialog(Objects.requireNonNull(getContext()), (DatePickerDialog.OnDateSetListener) (view12, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            pickDate(fromDate);
        }, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show());

        toDate.setOnClickListener(v -> new DatePickerDialog(Objects.requireNonNull(getContext()), (DatePickerDialog.OnDateSetListener) (view1, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            pickDate(toDate);
        }, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show());

        // Fires when pickDate writes an accepted from date; the new value is read from the watcher
        // argument, and the date flag is sent as true.
        fromDate.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the refresh spinner so the success and error paths, which stop it only
                // while it is refreshing, also clear it for date-driven loads.
                refreshLayout.setRefreshing(true);
                loadComplaints(true, AppUtils.getText(searchView), DateHelper.toApiFormat(s.toString()) , DateHelper.toApiFormat(toDate.getText().toString().trim()) , chipToStatus(filterChips.getCheckedChipId()));
            }
        });
        // Mirror of the from-date watcher for the to date, reading the from date from its field.
        toDate.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLayout.setRefreshing(true);
                loadComplaints(true, AppUtils.getText(searchView), DateHelper.toApiFormat(fromDate.getText().toString().trim()) , DateHelper.toApiFormat(s.toString()) , chipToStatus(filterChips.getCheckedChipId()));
            }
        });

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle2 = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle2 = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer starts right away so the placeholder runs until the first load from onResume
        // gets a reply.
        shimmerLayout.startShimmer();

        refreshLayout = view.findViewById(R.id.swipe_refresh_support);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        refreshLayout.setOnRefreshListener(this);

        complaintList = view.findViewById(R.id.rv_aeps_support_complaints);
        complaintList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(complaintList, 20, LinearLayoutManager.VERTICAL, false);
        complaintList.setLayoutManager(layoutManager);
        complaintList.setItemAnimator(new DefaultItemAnimator());

        // The adapter is given the items list itself; loadComplaints changes that list and then
        // notifies the adapter.
        adapter = new AepsSupportComplaintAdapter(appContext, items);
        complaintList.setAdapter(adapter);

        // Starting state: only the shimmer is visible until a reply selects either the list or the
        // error panel.
        errorLayout.setVisibility(View.GONE);complaintList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        complaintList.addOnScrollListener(new RecyclerView.OnScrollListener() {
        });
        ItemClickSupport.attach(complaintList).onItemClickListener = (recyclerView, position, v) -> {
        };

        // Registered last, after every view the listener reads has been bound.
        filterChips.setOnCheckedChangeListener(this);
        raiseComplaintButton.setOnClickListener(v -> {
        });
    }

    /**
     * flag_date becomes the first path segment as true or false, search is URL-encoded, from and
     * to are expected in API form, and type is a status code from chipToStatus. Each call bumps
     * requestSeq, and an empty string is sent as the literal segment null.
     */
    public final void loadComplaints(Boolean flag_date, String search, String from, String to, int type) {
        try {
            // Resets to the loading state before each request, which also makes the
            // isShimmerStarted checks in the callbacks pass.
            errorLayout.setVisibility(View.GONE);
            complaintList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            new SessionManager(appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            // For example flag false, an empty search, both dates in API form and the closed chip
            // give .../complain-report-get/false/null/<from>/<to>/6, and a search of ab c is sent
            // as ab%20c.
            String mURL = "https://api.service.example/api/Complain/complain-report-get/" + flag_date + "/" + (search.equalsIgnoreCase("") ? null : Uri.encode(search))  + "/" +  (from.equalsIgnoreCase("") ? null : from)  + "/" +  (to.equalsIgnoreCase("") ? null : to)  + "/" + type;
            // Captured by the callbacks; bumping the field here makes any request still in flight
            // stale.
            final int seq = ++requestSeq;


            ApiClient.request(appContext, mURL, 0, null, params, headers, new ResponseListener() {

                @Override
                public void onSuccess(String response) {
                    // Drops replies from superseded requests before anything, including the clear
                    // of items, touches shared state.
                    if (seq != requestSeq) return;
                    // Cleared before parsing, so a reply that fails or is not a list leaves the
                    // backing list empty; the adapter is notified only on the non-empty path.
                    items.clear();
                    try {
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", response);
                            // A list reply either fills the list or, if empty, shows the no-data
                            // panel; any other body is read as an error object, and its message,
                            // or the generic text when none is found, is shown.
                            if (JsonParser.isList(response)) {
                                items.addAll(JsonParser.parseList(response.trim()));
                                if (items.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                    // The view swap runs only while the shimmer is running, as set
                                    // at the start of loadComplaints.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        complaintList.setVisibility(View.VISIBLE);
                                    }
                                    // Clears the spinner started by a date watcher or the swipe
                                    // gesture.
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        complaintList.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                appContext.getResources().getString(R.string.no_data),
                                                appContext.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
                                    }
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                }
                            } else {
                                String error = JsonParser.getErrorMessage(response);
                                if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + error);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    complaintList.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                            appContext.getResources().getString(R.string.Error_Occurred), error);
                                }
                                if (refreshLayout.isRefreshing()) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }
                        } else {
                            // A null or empty body is shown as no data rather than as an error.
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                complaintList.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                        appContext.getResources().getString(R.string.no_data),
                                        appContext.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
                            }
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing the reply or updating views shows the
                        // generic error panel.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            complaintList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    appContext.getResources().getString(R.string.Error_Occurred),
                                    appContext.getResources().getString(R.string.something_wrong));
                        }
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }
                @Override
                public void onError(String error) {
                    // Stale errors are ignored just like stale successes.
                    if (seq != requestSeq) return;
                    AppUtils.logError("onErrorResponse: ", error, TAG);
                    // A null error shows the generic error text.
                    if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        complaintList.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                                appContext.getResources().getString(R.string.Error_Occurred), error);
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });

        } catch (Exception e) {
            // Failures while building or sending the request, such as an unbound view, show the
            // generic error panel here.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                complaintList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        appContext.getResources().getString(R.string.Error_Occurred),
                        appContext.getResources().getString(R.string.something_wrong));
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * Loads the icon through Glide into the error image and sets both texts; callers make the
     * error panel visible beforehand.
     */
    public final void showError(Drawable drawable, String errorMessage, String errorDetails) {
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle2.setText(errorMessage);
        errorSubTitle2.setText(errorDetails);
    }

    /**
     * Checks a picked date against the other field and writes it only if the range stays strictly
     * increasing; otherwise a toast is shown and the field keeps its old text, so its watcher does
     * not fire.
     */
    public final void pickDate(EditText dateTime) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (dateTime.equals(fromDate)) {
            // A from date is accepted only if the current to date is strictly later, so picking
            // the same day as the to date is rejected.
            if (isDateAfter(DateHelper.toDisplayFormat(dateFormat.format(calendar.getTime())), toDate.getText().toString().trim())) {
                dateTime.setText(DateHelper.toDisplayFormat(dateFormat.format(calendar.getTime())));
            }else
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, 0);
        } else if (dateTime.equals(toDate)) {
            // A to date is accepted only if it is strictly later than the current from date.
            if (isDateAfter(AppUtils.getText(fromDate), DateHelper.toDisplayFormat(dateFormat.format(calendar.getTime())))) {
                dateTime.setText(DateHelper.toDisplayFormat(dateFormat.format(calendar.getTime())));
            }else
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, 0);
        }
    }
}
