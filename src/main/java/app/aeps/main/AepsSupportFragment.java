/*
 * Fetches a filtered list of support complaints from a web API and shows it in a list, with a
 * shimmer placeholder while loading, an error panel for failures and empty results, and
 * pull-to-refresh. The filters are a search field, a from/to date range and a single-select status
 * chip group. A chip change, a refresh or a resume turns the display dates into API form with
 * DateUtils.toApiDate and the checked chip into a status code with mapChipToStatus, then calls
 * loadComplaints. onAttach must run before onCreate, because onCreate builds the session reader
 * from the context that onAttach stores. loadComplaints switches between shimmer, list and error
 * panel, and its callback refills the complaints list that the adapter was built on.
 */
package app.aeps.main;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.aeps.R;

import app.adapter.AepsSupportComplaintAdapter;
import app.model.ComplaintItem;
import app.aeps.util.ApiCallback;
import app.aeps.util.ApiClient;
import app.aeps.util.DateUtils;
import app.aeps.sdk.core.util.JsonParser;
import app.util.ItemClickSupport;
import app.aeps.util.SessionManager;
import app.core.util.AppUtils;
import app.network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AepsSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    /**
     * Tag used for every log line this class writes.
     */
    public static final String TAG = AepsSupportFragment.class.getSimpleName();
    public LinearLayout filterLayout, errorLayout;
    public EditText searchField, toDate, fromDate;
    public ChipGroup statusChipGroup;
    public FloatingActionButton raiseComplaintFab;
    public RecyclerView complaintsRecyclerView;
    public AepsSupportComplaintAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter is built on this list in onViewCreated, and each successful response clears and
     * refills it in place before calling notifyDataSetChanged.
     */
    public ArrayList<Object> complaints = new ArrayList<>();
    /**
     * Last chip the user left selected, so onCheckedChanged can restore it after a deselect; -1 is
     * ChipGroup's id for no selection.
     */
    public int selectedChipId = -1;
    /**
     * validateDateField formats this calendar's current time as the candidate date, so it must
     * hold the picked date before that call.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Set in onAttach and read by loadComplaints, its callbacks, showErrorState and the toasts.
     */
    public static Context appContext;
    public static Activity hostActivity;
    /**
     * Read from the session once in onCreate and sent as request headers on every fetch.
     */
    public static String authToken, encryptedCredential;
    /**
     * Reassigned with the same pattern on every validateDateField call.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Sent as the first path segment of the request URL; onCheckedChanged resets it to false,
     * while onRefresh and onResume pass whatever value it holds.
     */
    public static Boolean searchActive=false;
    public DatePickerDialog.OnDateSetListener dateSetListener;



    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public AepsSupportFragment() {
    }


    /**
     * Called by SwipeRefreshLayout on a pull; every result path of loadComplaints turns the
     * spinner off again.
     */
    @Override
    public void onRefresh(){
        // Reuses the current filters: the display dates are converted to API form and the checked
        // chip to its status code. The search text is sent encoded.
        String mfromDate,mtoDate;
        mfromDate=DateUtils.toApiDate(fromDate.getText().toString().trim());
        mtoDate=DateUtils.toApiDate(toDate.getText().toString().trim());
        // When no chip is checked the id is -1, which mapChipToStatus turns into 0, the same code
        // as the all chip.
        int mStatus=AepsSupportFragment.this.mapChipToStatus(AepsSupportFragment.this.statusChipGroup.getCheckedChipId());
        loadComplaints(searchActive,AppUtils.textOf(searchField),mfromDate,mtoDate,mStatus);
    }

    /**
     * Called by the chip group on each selection change; it fetches only when both date fields
     * have text, otherwise it shows a toast, and in both cases it records the new chip.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Returning here keeps selectedChipId unchanged, so a deselect never starts a fetch.
        if (checkedId == -1) {
            // Nothing is selected any more: select the previous chip again
            group.check(selectedChipId);
            return;
        }
        if (!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)) {
            // A chip change always sends false and also overwrites the shared flag that later
            // refreshes and resumes reuse.
            searchActive = false;
            loadComplaints(searchActive, AppUtils.textOf(searchField), DateUtils.toApiDate(fromDate.getText().toString().trim()), DateUtils.toApiDate(toDate.getText().toString()).trim(), mapChipToStatus(checkedId));
        } else
            AppUtils.showToast(appContext.getResources(), R.string.Fill_all_fields, appContext, Toast.LENGTH_SHORT);
        // Recorded even when the toast path skipped the fetch, so a later deselect restores this
        // chip.
        selectedChipId = checkedId;
    }

    /**
     * Runs before onCreate, which depends on the context stored here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context;
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the context stored in onAttach, so this fails if onAttach has not run first.
        SessionManager session = new SessionManager( appContext);
        authToken = session.getAuthToken();
        encryptedCredential = session.getEncryptedCredential();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aeps_support, container, false);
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

    /**
     * onViewCreated fills both date fields, so after it has run this guard passes on every resume
     * and the list is fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!AppUtils.isEmpty(fromDate) && !AppUtils.isEmpty(toDate)){
            // Clearing first means textOf on the next line reads an empty string, which
            // loadComplaints sends as the null search segment.
            AppUtils.clearText(searchField);
            loadComplaints(searchActive,AppUtils.textOf(searchField),DateUtils.toApiDate(fromDate.getText().toString().trim()),DateUtils.toApiDate(toDate.getText().toString().trim()),mapChipToStatus(AepsSupportFragment.this.statusChipGroup.getCheckedChipId()));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Maps a chip id to the status code in the URL: all gives 0, closed 6, in progress 7, open 5;
     * any other id, including -1, keeps the starting value 0.
     */
    public final int mapChipToStatus(int chipId) {
        int status = 0;
        if (chipId == R.id.aeps_support_chip_all) {
            status = 0;
        } else if (chipId == R.id.aeps_support_chip_closed) {
            status = 6;
        } else if (chipId == R.id.aeps_support_chip_inprogress) {
            status = 7;
        } else if (chipId == R.id.aeps_support_chip_open) {
            status = 5;
        }
        return status;
    }

    /**
     * Finds and sets up the views, fills the default date range, wires every listener and leaves
     * only the shimmer showing until the first fetch ends.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
        filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        toDate = view.findViewById(R.id.aeps_support_to_date);
        fromDate = view.findViewById(R.id.aeps_support_from_date);
        statusChipGroup = view.findViewById(R.id.aeps_support_chip_group);
        statusChipGroup.setSingleSelection(true);
        // The end of the default range is today, in display form.
        toDate.setText(DateUtils.toDisplayDate(DateUtils.currentDate()));
        String today = DateUtils.currentDate();
        // The pattern must match the text DateUtils.currentDate returns, or parse throws and the
        // catch below leaves DateUtils.startDate at its previous value.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            // Parsing yields midnight of today in the default time zone; subtracting 604800000 ms,
            // which is 7 × 24 × 60 × 60 × 1000, lands on midnight seven days earlier.
            Date date = format.parse(today);
            // Seven days before today
            DateUtils.startDate = new Date(date.getTime() - 604800000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The start date is formatted back to the same pattern and then to display form, the same
        // path the to date takes above.
        fromDate.setText(DateUtils.toDisplayDate(format.format(DateUtils.startDate)));
        searchField = view.findViewById(R.id.aeps_support_search_view);
        searchField.setLongClickable(false);
        searchField.setTextIsSelectable(false);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchField.setOnTouchListener(new SearchTouchListener(this, view));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        fromDate.setOnClickListener(new FromDateClickListener(this));
        toDate.setOnClickListener(new ToDateClickListener(this));
        fromDate.addTextChangedListener(new FromDateTextWatcher(this));
        toDate.addTextChangedListener(new ToDateTextWatcher(this));
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
        // Started here so the first fetch's result paths find it running and swap it for the list
        // or the error panel.
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_support);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);
        complaintsRecyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
        complaintsRecyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(complaintsRecyclerView, 20, RecyclerView.VERTICAL, false);
        complaintsRecyclerView.setLayoutManager(layoutManager);
        complaintsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AepsSupportComplaintAdapter(appContext, complaints);
        complaintsRecyclerView.setAdapter(adapter);
        // Initial state: only the loading placeholder is visible.
        errorLayout.setVisibility(View.GONE);
        complaintsRecyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        complaintsRecyclerView.addOnScrollListener(new ComplaintsScrollListener(this));
        ItemClickSupport.attach(complaintsRecyclerView).onItemClickListener = new ScrollStateListener(this);
        raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
        // Registered last, because the callback reads the date and search fields assigned above.
        statusChipGroup.setOnCheckedChangeListener(AepsSupportFragment.this);
    }

    /**
     * Shows the shimmer, builds a GET URL from the filters and sends it with the auth headers when
     * a network is available; every outcome ends by stopping the shimmer, showing the list or an
     * error panel, and turning off the refresh spinner.
     */
    public final void loadComplaints(Boolean searchActive, String search, String fromDate, String toDate, int status) {
        try {
            errorLayout.setVisibility(View.GONE);
            complaintsRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            String mURL;
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + authToken);
            headers.put("x-data-enc-cred", encryptedCredential);
            HashMap<String, String> params = new HashMap<>();
            // An empty argument becomes the literal text null in its path segment, and Uri.encode
            // keeps slashes and spaces in the search text from splitting segments; for example
            // false, empty search, two dates and status 6 end in /false/null/<from>/<to>/6. A null
            // argument throws here and reaches the outer catch.
            mURL="https://login.service.example/api/Complain/complain-report-get/"+searchActive+'/'+(search.equalsIgnoreCase("")?null:Uri.encode(search))+ '/'+(fromDate.equalsIgnoreCase("")?null:fromDate)+ '/'+(toDate.equalsIgnoreCase("")?null:toDate)+ '/'+status;
            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(appContext)){
                ApiClient.request(
                        appContext,
                        mURL,
                        0,
                        null,
                        params,
                        headers,
                        new ApiCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // Cleared at the start of every success callback, so results never
                                // pile up across fetches.
                                complaints.clear();
                                try {
                                    if (response != null && !response.equalsIgnoreCase("")) {
                                        Log.e("onSuccessResponse: ", response);
                                        // JsonParser.hasData picks between parsing the data object
                                        // and showing the server's error message.
                                        if(JsonParser.hasData(response)){
                                            //Extract data from data object
                                            String dataString = JsonParser.extractData(response);
                                            JSONObject folders = new JSONObject(dataString);
                                            // getJSONArray throws if the key is missing, which the
                                            // catch below turns into the generic error panel.
                                            JSONArray complaintsArr = folders.getJSONArray("action_data");
                                            if (complaintsArr.length() != 0) {
                                                for (int i = 0; i < complaintsArr.length(); i++) {
                                                    // A failure on one item shows the error state but
                                                    // does not stop the loop, so the remaining items are
                                                    // still added, and any added item replaces that state
                                                    // with the list below.
                                                    try {
                                                        JSONObject complaintsObject = complaintsArr.getJSONObject(i);
                                                        // A missing key makes get throw, which skips this
                                                        // item; a JSON null value becomes the text null
                                                        // through String.valueOf.
                                                        complaints.add(new ComplaintItem(
                                                                String.valueOf( complaintsObject.get("inserted_on")!=null?complaintsObject.get("inserted_on"):""), String.valueOf( complaintsObject.get("complain_id")!=null?complaintsObject.get("complain_id"):""), String.valueOf( complaintsObject.get("complain_type_id")!=null?complaintsObject.get("complain_type_id"):""), String.valueOf( complaintsObject.get("complain_type_name")!=null?complaintsObject.get("complain_type_name"):""), String.valueOf( complaintsObject.get("transaction_id")!=null?complaintsObject.get("transaction_id"):""), String.valueOf( complaintsObject.get("issue_id")!=null?complaintsObject.get("issue_id"):""), String.valueOf( complaintsObject.get("issue_name")!=null?complaintsObject.get("issue_name"):""), String.valueOf( complaintsObject.get("comments")!=null?complaintsObject.get("comments"):""), String.valueOf( complaintsObject.get("status_id")!=null?complaintsObject.get("status_id"):""), String.valueOf( complaintsObject.get("status_name")!=null?complaintsObject.get("status_name"):""), String.valueOf( complaintsObject.get("resolution")!=null?complaintsObject.get("resolution"):""), String.valueOf( complaintsObject.get("inserted_by")!=null?complaintsObject.get("inserted_by"):"")));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        // Only the first bad item changes the panels,
                                                        // because it stops the shimmer and later failures
                                                        // find it stopped.
                                                        if (shimmerLayout.isShimmerStarted()) {
                                                            shimmerLayout.stopShimmer();
                                                            shimmerLayout.setVisibility(View.GONE);
                                                            complaintsRecyclerView.setVisibility(View.GONE);
                                                            errorLayout.setVisibility(View.VISIBLE);
                                                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));

                                                        }
                                                        if (swipeRefresh.isRefreshing())
                                                            swipeRefresh.setRefreshing(false);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                // For example, with three items of which one fails:
                                                // the failure stops the shimmer and shows the error,
                                                // but two items were added, so the list replaces the
                                                // error. If every item fails the list stays empty
                                                // and the error panel stays.
                                                if (shimmerLayout.isShimmerStarted() || !complaints.isEmpty()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.GONE);
                                                    complaintsRecyclerView.setVisibility(View.VISIBLE);
                                                }
                                                if (swipeRefresh.isRefreshing())
                                                    swipeRefresh.setRefreshing(false);
                                            } else {
                                                // An empty array counts as a successful search with
                                                // no matches and shows the no-data panel.
                                                Log.e(TAG, "onSuccess: null Array");
                                                if (shimmerLayout.isShimmerStarted()) {
                                                    shimmerLayout.stopShimmer();
                                                    shimmerLayout.setVisibility(View.GONE);
                                                    complaintsRecyclerView.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.VISIBLE);
                                                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.We_cant_find_anything_matching_your_search));

                                                }
                                                if (swipeRefresh.isRefreshing())
                                                    swipeRefresh.setRefreshing(false);
                                            }
                                        } else {
                                            String errorMessage = JsonParser.extractError(response);
                                            // The server's message is shown as the subtitle, and
                                            // the generic text is used when none can be extracted.
                                            if (errorMessage == null) errorMessage = appContext.getResources().getString(R.string.something_wrong);
                                            Log.e(TAG, "onSuccess: " + errorMessage);
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                                complaintsRecyclerView.setVisibility(View.GONE);
                                                errorLayout.setVisibility(View.VISIBLE);
                                                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), errorMessage);

                                            }
                                            if (swipeRefresh.isRefreshing())
                                                swipeRefresh.setRefreshing(false);
                                        }
                                    } else {
                                        // A null or empty body is shown as no data rather than as
                                        // an error.
                                        Log.e(TAG, "onSuccess: null response");
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                            complaintsRecyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.We_cant_find_anything_matching_your_search));

                                        }
                                        if (swipeRefresh.isRefreshing())
                                            swipeRefresh.setRefreshing(false);
                                    }

                                } catch (Exception e) {
                                    // Reached when the data text is not a valid JSON object or
                                    // lacks the array key; the generic error panel is shown.
                                    e.printStackTrace();
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                        complaintsRecyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));

                                    }
                                    if (swipeRefresh.isRefreshing())
                                        swipeRefresh.setRefreshing(false);

                                }
                            }

                            @Override
                            public void onError(String error) {
                                // Each panel change below, as elsewhere, happens only while the
                                // shimmer is still running.
                                AppUtils.logError("onErrorResponse: ", error, TAG);
                                // A null error shows the generic error text.
                                if (error == null) error = appContext.getResources().getString(R.string.something_wrong);
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                    complaintsRecyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), error);
                                }
                                if (swipeRefresh.isRefreshing())
                                    swipeRefresh.setRefreshing(false);

                            }
                        }
                );
            } else {
                // No request is sent when offline; the no-internet panel is shown at once.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    complaintsRecyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), appContext.getResources().getString(R.string.Please_check_your_internet_settings));

                }
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
            }

        } catch (Exception e) {
            // Catches failures while building or sending the request, such as a null filter
            // argument.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                complaintsRecyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));

            }
            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Callers make the error panel visible first; this only fills its image through Glide and its
     * two texts.
     */
    public final void showErrorState(final Drawable drawable, final String title, final String subtitle) {
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
    }

    /**
     * Accepts the date in the calendar for the given field only if, by DateUtils.isOnOrBefore, a
     * from date is not after the to date or a to date is not before the from date; a rejected date
     * shows a toast and leaves the field unchanged, and any other field is ignored.
     */
    public final void validateDateField(EditText date) {
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // EditText does not override equals, so this is an identity check against the two date
        // fields.
        if (date.equals(fromDate)) {
            if (DateUtils.isOnOrBefore(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())), toDate.getText().toString().trim())) {
                date.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
        } else if (date.equals(toDate)) {
            if (DateUtils.isOnOrBefore(AppUtils.textOf(fromDate), DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())))) {
                date.setText(DateUtils.toDisplayDate(dateFormat.format(calendar.getTime())));
            } else
                AppUtils.showToast(appContext.getResources(), R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
        }
    }

}
