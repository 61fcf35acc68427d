/*
 * Lists support complaints filtered by a search query, a from/to date range and a status chip,
 * fetching them from a search endpoint into a RecyclerView. onViewCreated binds the views and
 * listeners and leaves the shimmer placeholder showing. Loads then start from onResume (only when
 * both dates are filled), from swipe-to-refresh and from chip changes, and all of them go through
 * loadReports. loadReports shows the shimmer and builds a path-style URL. Its callback refills the
 * items list that the adapter shares, then swaps the shimmer for either the list or an error panel
 * through showErrorState.
 */
package app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.util.AppUtils;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;

import app.adapter.AepsSupportComplaintAdapter;
import app.util.ApiClient;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AepsSupportFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener, SearchTextWatcher.SearchField {
    
    public static final String tag = AepsSupportFragment.class.getSimpleName();
    /**
     * These are static, so they hold the context of the most recently attached instance until it
     * detaches, and are shared by all instances.
     */
    public static Activity hostActivity;
    public static Context attachedContext;
    /**
     * Static, so it is shared across all instances; every load passes it through, chip changes set
     * it to false, and nothing in this class sets it to true.
     */
    public static Boolean fetchAllFlag = false;
    public SwipeRefreshLayout swipeRefresh;
    public EditText toDate, fromDate;
    public EditText searchEditText;
    public MaterialTextView errorTitleText;
    public MaterialTextView errorSubTitleText;
    public FloatingActionButton raiseComplaintFab;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView reportsRecycler;
    public LinearLayoutManager layoutManager;
    public LinearLayout errorLayout;
    public LinearLayout filterLayout;
    public ImageView errorImage;
    public ChipGroup statusChips;
    public AepsSupportComplaintAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onViewCreated, so loadReports refills it
     * in place and notifies the adapter rather than replacing the reference.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public SimpleDateFormat dateFormatter;
    public DatePickerDialog.OnDateSetListener dateListener;
    /**
     * Id of the last chip checked, -1 until one is chosen; onCheckedChanged re-checks it when the
     * group reports that the selection was cleared.
     */
    public int checkedChipId = -1;
    /**
     * Single Calendar read by pickDate as the source of the chosen date; being final, it is
     * mutated rather than replaced.
     */
    public final Calendar cal = Calendar.getInstance();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_icici_cash_deposit_support, container, false);
        return rootView;
    }

    /**
     * Reloads with the current search text, both date fields and the checked chip, so a swipe
     * repeats the visible filter rather than resetting it.
     */
    @Override
    public void onRefresh() {

        loadReports( fetchAllFlag,
                AppUtils.trimmedText(searchEditText),
                AppUtils.fieldText(fromDate),
                AppUtils.fieldText(toDate),
                chipToStatusCode(statusChips.getCheckedChipId())
        );
    }

    /**
     * ChipGroup reports -1 when its single selection is cleared, and re-checking the previous chip
     * keeps a status selected once one has been chosen. A new chip starts a load only when both
     * dates are filled; otherwise a toast asks for them, but the chip is still remembered as
     * checked.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if(checkedId == -1) {
            group.check(checkedChipId);
        } else {
            //check for date if already selected
            if (AppUtils.isEmpty(fromDate) || AppUtils.isEmpty(toDate)) {
                AppUtils.showToast(attachedContext, R.string.Fill_all_fields, attachedContext, Toast.LENGTH_SHORT);

            } else  {
                // Choosing a status turns off the shared fetch-all flag before loading. The to
                // date here goes through formatDateMonthDayYearDash, while onRefresh and onResume
                // pass the field text as it is.
                fetchAllFlag = false;
                loadReports(fetchAllFlag,
                        AppUtils.trimmedText(searchEditText),
                        AppUtils.fieldText(fromDate),
                        AppUtils.formatDateMonthDayYearDash(toDate.getText().toString()).trim(),
                        chipToStatusCode(checkedId)
                );
            }
            checkedChipId = checkedId;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
        hostActivity = getActivity();

    }

    @Override
    public void onCreate(Bundle param1Bundle) {
        super.onCreate(param1Bundle);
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
        // Clears the static references only if they still point at this fragment's context, so an
        // older instance detaching does not wipe the context of a newer one that attached after
        // it.
        if (attachedContext == getContext()) {
            attachedContext = null;
            hostActivity = null;
        }
        super.onDetach();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No request is made until both date fields hold text; with either empty, resuming leaves
        // the screen as it is, which right after onViewCreated means the shimmer.
        if (AppUtils.isEmpty(fromDate) || AppUtils.isEmpty(toDate)) {
            return;
        } else {
            // The search field is prepared before its trimmed text is read for the query.
            AppUtils.prepareSearchField(searchEditText);
            loadReports(fetchAllFlag,
                    AppUtils.trimmedText(searchEditText),
                    AppUtils.fieldText(fromDate),
                    AppUtils.fieldText(toDate),
                    chipToStatusCode(statusChips.getCheckedChipId())
            );
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDate = view.findViewById(R.id.aeps_support_to_date);
        fromDate = view.findViewById(R.id.aeps_support_from_date);
        statusChips = view.findViewById(R.id.aeps_support_chip_group);
        statusChips.setSingleSelection(true);
        // Only the to date field goes through prepareDateField; both date fields get click
        // listeners and text watchers further down.
        AppUtils.prepareDateField(toDate);
        // The search field comes from findViewAfterSetup, called with the from date field, rather
        // than from a direct findViewById; the listeners below need it to be non-null.
        searchEditText = (EditText) AppUtils.findViewAfterSetup(fromDate, view, R.id.aeps_support_search_view);
        searchEditText.setTextIsSelectable(false);
        // The three search listeners each receive this fragment; the touch and editor listeners
        // also get the root view.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        searchEditText.setOnTouchListener(new SearchTouchListener2(this, view));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener2(this, view));


        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));
        fromDate.addTextChangedListener(new LoanFormTextWatcher(this));
        toDate.addTextChangedListener(new LoanFormTextWatcher(this));


        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleText = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitleText = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer starts right away and stays until a load reply arrives; onViewCreated itself
        // sends no request.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        reportsRecycler = view.findViewById(R.id.rv_aeps_support_complaints);
        reportsRecycler.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(reportsRecycler, 20, 1, false);
        reportsRecycler.setLayoutManager(layoutManager);
        reportsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the static context and the shared items list; attachedContext is
        // already set because onAttach runs before the view is created.
        adapter = new AepsSupportComplaintAdapter(attachedContext, items);
        reportsRecycler.setAdapter(adapter);

        // Initial state: only the shimmer is visible, the same state loadReports sets before each
        // request.
        errorLayout.setVisibility(View.GONE);
        reportsRecycler.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        reportsRecycler.addOnScrollListener(new ReportsScrollListener(this));

        ItemClickSupport.attach(reportsRecycler)
                .onItemClickListener = new ReportItemClickListener(this);

        // Handle the user clicking on the Raise Complaint FAB
        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));

        // The chip listener is attached last, after every view that onCheckedChanged reads has
        // been bound.
        statusChips.setOnCheckedChangeListener(this);
    }

    /**
     * Starts one asynchronous search and returns once it is sent; all view updates happen in the
     * ResponseCallback. The fetchAllFlag parameter shadows the static field of the same name.
     * Every outcome stops the swipe spinner if it is running. The swap from shimmer to result runs
     * only while the shimmer is still started, so when requests overlap, only the first reply to
     * arrive changes which panel is shown.
     */
    public final void loadReports(
            Boolean fetchAllFlag,
            String query, String from, String to,
            int status
    ) {
    

        try {

            // Resets to the loading state on each call and restarts the shimmer, so the
            // isShimmerStarted checks in the reply handlers pass.
            errorLayout.setVisibility(View.GONE);
            reportsRecycler.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();


            // SessionManager is constructed with the attached context just before the static token
            // read; the instance is not kept.
            new SessionManager(attachedContext);
            HashMap<String, String> headerParams = new HashMap<>();
            String accessToken =  "Bearer " + SessionManager.getAccessToken();
            headerParams.put("Authorization", accessToken);
            // Stays empty; all filters travel in the URL path.
            HashMap<String, String> params = new HashMap<>();

            // Segments are base/fetchAll/query/from/to/status, and an empty value becomes the
            // literal text null through string concatenation. Example: fetchAll false, an empty
            // query, empty dates and status 5 give SUPPORT_SEARCH_URL + /false/null/null/null/5.
            // Only the query is Uri-encoded, so "ab c" is sent as ab%20c; the dates go in as
            // typed.
            final String searchComplaintUrl =
                    ApiUrls.SUPPORT_SEARCH_URL
                            + "/" + String.valueOf(fetchAllFlag)
                            + "/" + (query.equalsIgnoreCase("") ? null : Uri.encode(query))
                            + "/" + (from.equalsIgnoreCase("") ? null : from)
                            + "/" + (to.equalsIgnoreCase("") ? null : to)
                            + "/" + status;
            Log.e(tag, "searchUserSupportReports: " + searchComplaintUrl);

            ApiClient.sendRequest(attachedContext, searchComplaintUrl, 0, null, params, headerParams, new ResponseCallback() {
                @Override
                public void onSuccess(String json) {
                    // Once onDetach has cleared the static context, the reply is dropped before
                    // any view or resource is touched.
                    if (attachedContext == null) return;
                    // Clearing first means the shared list holds only this reply's rows, or
                    // nothing if parsing throws into the catch below.
                    items.clear();

                    try {
                        // A null or empty body goes to the else branch and is shown like an empty
                        // result, with the no-data image and text.
                        if (!(json == null) && !json.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", json);
                            // A body whose status is not success goes to the error branch, which
                            // shows the message parsed from it.
                            boolean statusFlag = ResponseParser.isSuccess(json);
                            if(statusFlag) {
                                items.addAll(ResponseParser.parseSupportReports(json.trim()));


                                // Only a non-empty result notifies the adapter and reveals the
                                // list; zero rows show the no-data panel instead.
                                if (items.size() > 0) {
                                    adapter.notifyDataSetChanged();

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);

                                        errorLayout.setVisibility(View.GONE);
                                        reportsRecycler.setVisibility(View.VISIBLE);
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                } else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportsRecycler.setVisibility(View.GONE);

                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(
                                                attachedContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                attachedContext.getResources().getString(R.string.no_data),
                                                attachedContext.getResources().getString(R.string.matching_your_search_not_found_msg)
                                        );
                                    }
                                    if (swipeRefresh.isRefreshing()) {
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            } else {
                                String msg = ResponseParser.getErrorMessage(json);
                                // A failure response with a null message shows the generic error
                                // text.
                                if (msg == null) msg = attachedContext.getResources().getString(R.string.something_wrong);
                                Log.e(tag, "onSuccess: " + msg);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportsRecycler.setVisibility(View.GONE);

                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(
                                            attachedContext.getResources().getDrawable(R.drawable.ic_warning),
                                            attachedContext.getResources().getString(R.string.Error_Occurred),
                                            msg
                                    );
                                }
                                if (swipeRefresh.isRefreshing()) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        } else {
                            Log.e(tag, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportsRecycler.setVisibility(View.GONE);

                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(
                                        attachedContext.getResources().getDrawable(R.drawable.ic_no_data),
                                        attachedContext.getResources().getString(R.string.no_data),
                                        attachedContext.getResources().getString(R.string.matching_your_search_not_found_msg)
                                );
                            }
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    } catch (Exception e) {

                        // Any exception while parsing or updating views lands here and shows the
                        // generic warning, possibly after items was already cleared.
                        e.printStackTrace();
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportsRecycler.setVisibility(View.GONE);

                            errorLayout.setVisibility(View.VISIBLE);
                            showErrorState(
                                    attachedContext.getResources().getDrawable(R.drawable.ic_warning),
                                    attachedContext.getResources().getString(R.string.Error_Occurred),
                                    attachedContext.getResources().getString(R.string.something_wrong)
                            );
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    // Logged before the detach check, so errors are recorded even after the
                    // fragment has gone.
                    Log.e(tag, "onErrorResponse: " + error);
                    if (attachedContext == null) return;
                    // A null error shows the generic error text.
                    if (error == null) error = attachedContext.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        reportsRecycler.setVisibility(View.GONE);

                        errorLayout.setVisibility(View.VISIBLE);
                        showErrorState(
                                attachedContext.getResources().getDrawable(R.drawable.ic_warning),
                                attachedContext.getResources().getString(R.string.Error_Occurred),
                                error
                        );
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });


        } catch (Exception e) {
            // Reached if building the request throws before it is sent, for example when query is
            // null and equalsIgnoreCase is called on it; shows the generic warning.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportsRecycler.setVisibility(View.GONE);

                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(
                        attachedContext.getResources().getDrawable(R.drawable.ic_warning),
                        attachedContext.getResources().getString(R.string.Error_Occurred),
                        attachedContext.getResources().getString(R.string.something_wrong)
                );
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }

        }
    }

    /**
     * Fills the error panel's image and two texts and leaves visibility to the caller. Glide is
     * bound to attachedContext, so this needs that context to be non-null.
     */
    public final void showErrorState(
            Drawable errorImageDrawable,
            String errorTitleString,
            String errorSubTitleString
    ) {

        Glide
                .with(attachedContext)
                .load(errorImageDrawable)
                .into(errorImage);

        errorTitleText.setText(errorTitleString);
        errorSubTitleText.setText(errorSubTitleString);

    }

    // PICK DATE
    public final void pickDate(EditText editText) {
        // A fresh MM/dd/yyyy US formatter is made on each call and stored in the field, and both
        // branches format cal with it.
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // For the from date, the picked day must come strictly before the current to date text. An
        // empty or unparsable to date makes isDateAfter return false, so the from date is rejected
        // with a toast.
        if (editText.equals(fromDate)) {
            if (isDateAfter(AppUtils.formatCalendarDate(cal, dateFormatter), toDate.getText().toString().trim())) {
                AppUtils.setFormattedDate(cal, dateFormatter, editText);
            } else {
                AppUtils.showToast(attachedContext, R.string.Please_enter_valid_Date, attachedContext, Toast.LENGTH_SHORT);
            }
        } else if (editText.equals(toDate)) {
            if (isDateAfter(AppUtils.trimmedText(fromDate),
                    AppUtils.formatDateDayMonthNameYear(dateFormatter.format(cal.getTime())))) {
                AppUtils.setFormattedDate(cal, dateFormatter, editText);
            } else {
                AppUtils.showToast(attachedContext, R.string.Please_enter_valid_Date, attachedContext, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Parses both strings with the dd MMM yyyy pattern in the US locale and returns true only when
     * endDate is strictly later. The same day, a null, or any text that fails to parse gives
     * false, because every exception is swallowed.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date endingDate = myFormat.parse(endDate);
            Date strDate = myFormat.parse(startDate);
            if (endingDate.after(strDate)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public EditText getSearchView() {
        return searchEditText;
    }

    /**
     * Maps each status chip id to the number sent as the URL's last segment: all 0, open 5, closed
     * 6, in progress 7. Any other id, including -1 when no chip is checked, falls through to 0,
     * the same as all.
     */
    public final int chipToStatusCode(int viewId) {
        int code = 0;
        if(viewId == R.id.aeps_support_chip_all) {
            // all
            code = 0;
        } else if(viewId == R.id.aeps_support_chip_closed) {
            // closed
            code = 6;
        } else if(viewId == R.id.aeps_support_chip_inprogress) {
            // inprogress
            code = 7;
        } else if(viewId == R.id.aeps_support_chip_open) {
            // open
            code = 5;
        }
        return code;
    }
}
