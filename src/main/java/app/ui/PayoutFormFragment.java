/*
 * Lists support reports for a chosen date range, search text and status chip, fetching them from
 * the server and switching between a shimmer placeholder, the list and an error panel.
 * onViewCreated binds views and listeners but fetches nothing itself. onResume, pull-to-refresh,
 * the IME search action, the clear icon and chip changes all call fetchReports with the same five
 * inputs read from the fields. fetchReports shows the shimmer and sends the request, and its
 * callback refills reportList, which the adapter holds by reference, then shows either the list or
 * the error panel. The static context set in onAttach is used for adapter creation, requests and
 * error rendering, so onAttach must run first.
 */
package app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.AepsSupportComplaintAdapter;
import app.config.ApiUrls;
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

public class PayoutFormFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener
{
    public static final String TAG = PayoutFormFragment.class.getSimpleName();
    /**
     * Set in onAttach and static, so every instance of this fragment shares it; fetchReports,
     * showErrorState and the adapter all read it.
     */
    public static Context context;
    public static Activity activity;
    public ChipGroup chipGroup;
    public FloatingActionButton complaintFab;
    public EditText fromDateEditText, toDateEditText, searchEditText;
    public ShimmerFrameLayout shimmerLayout;
    public AepsSupportComplaintAdapter reportAdapter;
    /**
     * Handed to the adapter in onViewCreated, so the fetch callback clears and refills this same
     * list before calling notifyDataSetChanged.
     */
    public ArrayList<Object> reportList = new ArrayList<>();
    public RecyclerView reportsRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;
    public LinearLayout errorLayout, filterLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitleView, errorSubTitleView;

    /**
     * Last chip the user checked; onCheckedChanged re-checks it when the group reports no
     * selection, and -1 means nothing has been recorded yet.
     */
    public int selectedChipId = -1;
    /**
     * Static, so its value outlives the view and is shared by instances; the IME search action
     * sets it true, a chip change sets it false, and it becomes the first URL path segment.
     */
    public static Boolean searchTriggered = false;
    /**
     * One calendar is shared by both date fields; pickDate formats its current time for the
     * validity check.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Reassigned with the MM/dd/yyyy pattern on every pickDate call.
     */
    public SimpleDateFormat dateFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;

    public PayoutFormFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_micro_atm_help_support, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Filter items
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);

        //EditText views
        toDateEditText = view.findViewById(R.id.aeps_support_to_date);
        fromDateEditText = view.findViewById(R.id.aeps_support_from_date);

        chipGroup = view.findViewById(R.id.aeps_support_chip_group);
        chipGroup.setSingleSelection(true);

        // Both date fields get their values through pickDate on click, and focus is disabled on
        // them here and in the next helper call.
        AppUtils.disableFocus(toDateEditText);

        // The helper disables focus on the from-date field and finds the FAB in the root view; the
        // cast requires that view to be a FloatingActionButton.
        complaintFab = (FloatingActionButton) AppUtils.disableFocusAndFindView(fromDateEditText, view, R.id.fabRaiseComplaint);

        //Search view
        searchEditText = view.findViewById(R.id.aeps_support_search_view);

        searchEditText.setTextIsSelectable(false);
        // The watcher is given this fragment so that it can reach its views.
        searchEditText.addTextChangedListener(new MicroAtmSupportClearIconWatcher(this));
        searchEditText.setOnTouchListener((v, event) -> {

            // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
            // right, bottom); with no icon shown there is nothing to hit, so the touch falls
            // through.
            final int DRAWABLE_RIGHT = 2;
            Drawable drawableRight = searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT];
            if (drawableRight == null) return false;

            //Bounds of the clear icon
            Rect searchViewBounds = drawableRight.getBounds();

            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                // A release counts as a tap on the clear icon when it lands in the rightmost strip
                // as wide as the icon: for a 600 px field and a 48 px icon, any x of 552 or more
                // clears.
                if((event.getX() >= (searchEditText.getWidth() - searchViewBounds.width())))
                {
                    // Clearing first means the refetch below sends an empty search string, which
                    // fetchReports writes as a null segment.
                    searchEditText.setText("");
                    if(fromDateEditText.getText() != null && toDateEditText.getText() != null)
                    {
                        if(!AppUtils.isEmpty(fromDateEditText) && !AppUtils.isEmpty(toDateEditText))
                        {
                            fetchReports(searchTriggered,
                                    AppUtils.getTrimmedText(searchEditText), AppUtils.getFormattedDate(fromDateEditText),
                                    AppUtils.getFormattedDate(toDateEditText), chipIdToStatus(chipGroup.getCheckedChipId()));
                            // The touch is consumed only when a refetch ran; otherwise false lets
                            // the EditText handle it normally, even though the text was already
                            // cleared.
                            return true;
                        }
                    }
                }
            }
            return false;
        });

        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                // The flag is set before the date check, so it stays true even when no fetch runs.
                searchTriggered = true;
                if(fromDateEditText.getText() != null && toDateEditText.getText() != null)
                {
                    if(!AppUtils.isEmpty(fromDateEditText) && !AppUtils.isEmpty(toDateEditText))
                    {
                        fetchReports(searchTriggered,
                                AppUtils.getTrimmedText(searchEditText), AppUtils.getFormattedDate(fromDateEditText),
                                AppUtils.getFormattedDate(toDateEditText), chipIdToStatus(chipGroup.getCheckedChipId()));
                    }
                }
            }

            // Returning false leaves the action unhandled, so the framework can still apply its
            // default behaviour for the key.
            return false;
        });

        fromDateEditText.setOnClickListener(v -> pickDate(fromDateEditText));

        toDateEditText.setOnClickListener(v -> pickDate(toDateEditText));

        // The from and to fields get different watcher types, each given this fragment.
        fromDateEditText.addTextChangedListener(new PayoutFormWatcher(this));

        toDateEditText.addTextChangedListener(new ChipFieldsWatcher(this));

        //Error views
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleView = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitleView = errorLayout.findViewById(R.id.labelErrorSubTitle);

        //Shimmer layout
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // The shimmer starts here and the list and error panel are hidden below, so the
        // placeholder shows until the first fetch, which comes from onResume, settles.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));

        //Set the color for the background of loading animation
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // Pull-to-refresh goes to onRefresh, which, unlike the other triggers, does not check that
        // both dates are filled.
        swipeRefresh.setOnRefreshListener(this);

        //Recycler view
        reportsRecyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        reportsRecyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(reportsRecyclerView, 20, RecyclerView.VERTICAL, false);
        reportsRecyclerView.setLayoutManager(layoutManager);

        //Recycler view animation
        reportsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the static context set in onAttach, which the lifecycle runs before
        // onViewCreated, and the same reportList that the fetch callback refills.
        reportAdapter = new AepsSupportComplaintAdapter(context, reportList);
        reportsRecyclerView.setAdapter(reportAdapter);

        errorLayout.setVisibility(View.GONE);
        reportsRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        reportsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });


        //Items click listener
        ItemClickSupport.attach(reportsRecyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
            }
        };


        complaintFab.setOnClickListener(v -> {
            });

        // Registered last, after all fields are bound, because onCheckedChanged reads the date and
        // search fields.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // With single selection, unchecking the current chip reports -1; re-checking
        // selectedChipId keeps the previously chosen chip active.
        if (checkedId == -1) {
            //Reset checked chip selection
            group.check(selectedChipId);

        } else
        {
            // Filters only when both dates are filled, and sends false as the trigger flag.
            if (!AppUtils.isEmpty(fromDateEditText) && !AppUtils.isEmpty(toDateEditText)) {
                searchTriggered = false;
                //Filter out the result
                fetchReports(searchTriggered,
                        AppUtils.getTrimmedText(searchEditText), AppUtils.getFormattedDate(fromDateEditText),
                        app.util.AppUtils.formatDateMonthDayYearDash(toDateEditText.getText().toString()).trim(),
                        chipIdToStatus(checkedId));
            }
            else {
                AppUtils.showToast(context, R.string.Fill_all_fields,
                        context, Toast.LENGTH_SHORT);
            }

            //Set selection to the new checked chip
            selectedChipId = checkedId;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //Call reload reports here
        if(!AppUtils.isEmpty(fromDateEditText) && !AppUtils.isEmpty(toDateEditText))
        {
            AppUtils.prepareSearchField(searchEditText);
            fetchReports(searchTriggered,
                    AppUtils.getTrimmedText(searchEditText), AppUtils.getFormattedDate(fromDateEditText),
                    AppUtils.getFormattedDate(toDateEditText), chipIdToStatus(chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Written into static fields, so the most recently attached instance wins; everything that
        // reads context depends on this having run.
        PayoutFormFragment.context = context;
        PayoutFormFragment.activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // No filled-date check here, unlike the other triggers.
        fetchReports(searchTriggered, AppUtils.getTrimmedText(searchEditText),
                AppUtils.getFormattedDate(fromDateEditText), AppUtils.getFormattedDate(toDateEditText),
                chipIdToStatus(chipGroup.getCheckedChipId()));
    }

    /**
     * Parses both strings with the dd MMM yyyy pattern in the US locale and returns true only when
     * endDate is strictly later; equal days, a parse failure or any other exception give false.
     */
    public static boolean isDateAfter(String startDate, String endDate)
    {
        try {
            String myFormatString = "dd MMM yyyy";
            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.US);
            Date startingDate = df.parse(startDate);
            Date endingDate = df.parse(endDate);

            if (endingDate.after(startingDate))
                return true;
        } catch (Exception e)
        {
            return false;
        }
        return false;
    }

    /**
     * Every trigger ends up here. The placeholder is shown before sending. Each callback branch
     * hides it only if isShimmerStarted, then stops the swipe spinner if it is spinning, so both
     * steps must stay in every branch.
     */
    public final void fetchReports(Boolean triggered, String search, String from, String to, int status)
    {
        HashMap<String, String> headers;
        try {
            errorLayout.setVisibility(View.GONE);
            reportsRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();

            headers = new HashMap<>();
            SessionManager sessionManager = new SessionManager(context);
            // The token comes from a static getter and is sent as a Bearer Authorization header.
            String token = SessionManager.getToken();
            headers.put("Authorization", "Bearer " + token);

            HashMap<String, String> postDataParams = new HashMap<>();

            // Builds five path segments: trigger flag, encoded search, from, to and status. An
            // empty value becomes null, which concatenation writes as the text null; for true,
            // search "a b", empty from and to, and status 6 the tail is /true/a%20b/null/null/6.
            final String URL = ApiUrls.SEARCH_SUPPORT_REPORTS_URL + "/" + triggered + "/" +
                    ( search.equalsIgnoreCase("") ? null : Uri.encode(search)) + "/" +
                    ( from.equalsIgnoreCase("") ? null : from) + "/" +
                    ( to.equalsIgnoreCase("") ? null : to) + "/" + status;

            Log.e(TAG, "searchUserSupportReports: " + URL);

            // Whichever branch of the callback runs, it leaves the shimmer stopped and the swipe
            // spinner off, with either the list or the error panel visible.
            ApiClient.sendRequest(context, URL, 0, null, postDataParams, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    //Clear the list on each request call
                    reportList.clear();

                    // The list is emptied before the body is checked, so an error or an empty
                    // reply also empties the adapter's data, while notifyDataSetChanged runs only
                    // when rows were added.
                    try {
                        if(data != null && !data.equalsIgnoreCase("")) {
                            Log.e("onSuccessResponse: ", data);

                            // A success reply with zero parsed rows gets the no-data panel, the
                            // same as an empty body.
                            if (ResponseParser.isSuccess(data))
                            {
                                reportList.addAll(ResponseParser.parseSupportReports(data.trim()));
                                if (reportList.size() > 0) {
                                    reportAdapter.notifyDataSetChanged();

                                    // Views switch only while the shimmer runs; fetchReports
                                    // always starts it, so this holds for the first reply to each
                                    // call.
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.GONE);
                                        reportsRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                                }
                                else {
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        reportsRecyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);

                                        showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data),
                                                context.getResources().getString(R.string.no_data),
                                                context.getResources().getString(R.string.matching_your_search_not_found_msg));
                                    }
                                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                                }
                            }
                            else
                            {
                                // The server's message becomes the panel subtitle, and a null
                                // message falls back to the generic string.
                                String error = ResponseParser.getErrorMessage(data);

                                if (error == null) error = context.getResources().getString(R.string.something_wrong);
                                Log.e(TAG, "onSuccess: " + error);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    reportsRecyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);

                                    showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                            context.getResources().getString(R.string.Error_Occurred),
                                            error);
                                }
                                if(swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                            }
                        }
                        else
                        {
                            Log.e(TAG, "onSuccess: null response");
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                reportsRecyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);

                                showErrorState(context.getResources().getDrawable(R.drawable.ic_no_data),
                                        context.getResources().getString(R.string.no_data),
                                        context.getResources().getString(R.string.matching_your_search_not_found_msg));
                            }
                            if(swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                        }
                    }
                    catch (Exception e)
                    {
                        // A failure while parsing or rendering the reply shows the generic warning
                        // panel.
                        e.printStackTrace();

                        if (shimmerLayout.isShimmerStarted())
                        {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            reportsRecyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);

                            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                    context.getResources().getString(R.string.Error_Occurred),
                                    context.getResources().getString(R.string.something_wrong));
                        }
                        if(swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onError(String error)
                {
                    Log.e(TAG, "onErrorResponse: " + error);
                    // A null error text is replaced before display, so the subtitle is never set
                    // to null.
                    if (error == null) error = context.getResources().getString(R.string.something_wrong);
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        reportsRecyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);

                        showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                                context.getResources().getString(R.string.Error_Occurred),
                                error);
                    }
                    if(swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                }
            });
        }catch (Exception e)
        {
            // Failures while building or sending the request land here and show the same warning
            // panel as a failed reply.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                reportsRecyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                showErrorState(context.getResources().getDrawable(R.drawable.ic_warning),
                        context.getResources().getString(R.string.Error_Occurred),
                        context.getResources().getString(R.string.something_wrong));
            }
            if(swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Glide loads the given drawable into the error image, and the title and subtitle are set
     * directly; callers make errorLayout visible first.
     */
    public final void showErrorState(Drawable errorImg, String title, String subTitle)
    {
        // Setting the actual data
        Glide.with(context).load(errorImg).into(errorImage);
        errorTitleView.setText(title);
        errorSubTitleView.setText(subTitle);
    }

    public final void pickDate(EditText editText)
    {
        // The checks below format the shared calendar with this pattern before comparing it with
        // the other field.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if(editText.equals(fromDateEditText))
        {
            // For the from field, the calendar's date must be strictly before the current to-date
            // text; otherwise a toast is shown and setCalendarDate is not called.
            if(isDateAfter(AppUtils.formatCalendarDate(calendar, dateFormat), toDateEditText.getText().toString().trim()))
            {
                AppUtils.setCalendarDate(calendar, dateFormat, editText);
            }
            else
                AppUtils.showToast(context, R.string.Please_enter_valid_Date,
                        context, Toast.LENGTH_SHORT);
        }
        else if(editText.equals(toDateEditText))
        {
            // For the to field the order flips: the calendar's date, reformatted by
            // formatDateDayMonthNameYear, must be strictly after the from-date text.
            if(isDateAfter(AppUtils.getTrimmedText(fromDateEditText), app.util.AppUtils.formatDateDayMonthNameYear(dateFormat.format(calendar.getTime()))))
            {
                AppUtils.setCalendarDate(calendar, dateFormat, editText);
            }
            else
                AppUtils.showToast(context, R.string.Please_enter_valid_Date,
                        context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Maps the checked chip to the status number sent as the last URL segment; the all chip, no
     * selection (-1) and any unknown id all give 0.
     */
    public final int chipIdToStatus(int chipId)
    {
        if(chipId == R.id.aeps_support_chip_all)
        {
            return 0;
        }
        else if(chipId == R.id.aeps_support_chip_closed)
        {
            return 6; //5-Open, 6-Closed, 7-In Progress
        }
        else if(chipId == R.id.aeps_support_chip_inprogress)
        {
            return 7; //5-Open, 6-Closed, 7-In Progress
        }
        else if(chipId == R.id.aeps_support_chip_open)
        {
            return 5; //5-Open, 6-Closed, 7-In Progress
        }

        return 0;
    }
}
