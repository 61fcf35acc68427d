/*
 * Searches complaints by id, date range and status chip and lists the results, with a shimmer
 * placeholder while a request is pending. onCreateView wires the views, fills both date fields
 * with yesterday and, 400 ms later on the shimmer handler, runs readFilters then loadComplaints. A
 * swipe refresh, and each chip change made while both dates are filled, repeat that same pair.
 * readFilters copies the inputs into the string fields complainId, fromDate, toDate and status;
 * loadComplaints builds the request URL from them and hands the response to
 * HelpCenterComplaintListResponseHandler. Whether the shimmer is started decides if a failed load
 * replaces the list with the error panel.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.util.AppUtils;
import app.image.ImageLoader;
import network.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import app.config.ApiUrls;
import app.entity.Complaint;

import app.adapter.ComplaintSearchAdapter;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ComplaintSearchFragment extends BaseFragment implements ChipGroup.OnCheckedChangeListener, ScreenHost {
    public static final String TAG = ComplaintSearchFragment.class.getSimpleName();
    /**
     * The list given to the adapter; onCreateView replaces it with a new empty list each time the
     * view is created.
     */
    public ArrayList<Complaint> items;
    public ArrayList<Complaint> filteredItems;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ComplaintSearchAdapter adapter;
    public Context context;
    public AppCompatEditText fromDateInput;
    public AppCompatEditText toDateInput;
    public AppCompatEditText complainIdInput;
    public ChipGroup chipGroup;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * Filter values as last copied by readFilters and read by loadComplaints as URL path segments;
     * they are empty strings until the first readFilters call.
     */
    public String complainId = "";
    public String fromDate = "";
    public String toDate = "";
    public String status = "";
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * The last chip id passed to onCheckedChanged other than -1. It stays -1 until a chip is
     * checked, and it is what onCheckedChanged re-checks when the group is cleared.
     */
    public int selectedChipId = -1;
    /**
     * Both start at construction time; onDatePicked sets the one matching the picked field to the
     * chosen day.
     */
    public Calendar fromCalendar = Calendar.getInstance();
    public Calendar toCalendar = Calendar.getInstance();

    public ComplaintSearchFragment() {
        Calendar myCalendar = Calendar.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_complain, container, false);
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
        new ArrayList<>();
        fromDateInput = (AppCompatEditText) view.findViewById(R.id.etSearchComplainFromDate);
        toDateInput = (AppCompatEditText) view.findViewById(R.id.etSearchComplainToDate);
        complainIdInput = (AppCompatEditText) view.findViewById(R.id.etSearchComplainComplainId);
        chipGroup = (ChipGroup) view.findViewById(R.id.cgSearchComplain);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srlSearchComplain);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvSearchComplain);
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = view.findViewById(R.id.search_complain_shimmer);
        // The adapter receives the same items instance created above.
        adapter = new ComplaintSearchAdapter(items, getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Today is formatted as yyyy-MM-dd and addDays steps it back one day, so both fields start
        // on yesterday and the first search covers that single day; the pattern matches the one
        // onDatePicked writes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        String todayDate = dateFormat.format(date);
        String yesterdayDate = addDays(todayDate, "yyyy-MM-dd", -1);
        fromDateInput.setText(yesterdayDate);
        toDateInput.setText(yesterdayDate);
        shimmerLayout.setVisibility(View.VISIBLE);
        // readFilters must run before loadComplaints, which only reads the fields readFilters
        // fills; the pair is posted with a 400 ms delay on the handler returned by
        // AppUtils.startShimmerHandler.
        AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                readFilters();
                loadComplaints(ComplaintSearchFragment.this);
            }
        }, 400);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the error panel and the list and starts the shimmer before loading,
                // because loadComplaints shows its error panel only while isShimmerStarted() is
                // true.
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readFilters();
                        loadComplaints(ComplaintSearchFragment.this);
                    }
                }, 400);
            }
        });
        chipGroup.setOnCheckedChangeListener(this);
        fromDateInput.setOnClickListener(new FromDateClickListener(this));
        toDateInput.setOnClickListener(new ToDateClickListener(this));
        fromDateInput.addTextChangedListener(new DateRangeWatcher(this));
        complainIdInput.addTextChangedListener(new HelpCenterComplaintIdWatcher(this));
        toDateInput.addTextChangedListener(new HelpCenterComplaintToDateWatcher(this));
        // The complaint id becomes a URL path segment (encoded in loadComplaints); only letters,
        // digits and spaces may be typed into it.
        complainIdInput.setFilters(new InputFilter[]{alphanumericFilter});
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for resource lookups in loadComplaints and onCheckedChanged; onAttach runs before
        // onCreateView, so it is set before any load is posted.
        this.context = context;
        this.getActivity();
    }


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

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Static, so it works only through the fragment passed in. The path is "false", id, from date,
     * to date and status, in that order; only the id is encoded.
     */
    public static void loadComplaints(ComplaintSearchFragment fragment) {
        // Returns before touching anything when the fragment is detached, since the session, the
        // network check and the request all take the activity.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            SessionManager sessionManager = new SessionManager(fragment.getActivity());
            HashMap<String, String> headers = new HashMap();
            // Each request carries the token from SessionManager as a bearer Authorization header,
            // along with an empty parameter map.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap();
            // For example, an empty id field (which readFilters turns into "NA") with the All chip
            // gives base/false/NA/from/to/0; the date strings go in unencoded, exactly as typed or
            // picked.
            String mURL = ApiUrls.SEARCH_COMPLAINT_URL + '/' + "false" + '/' + Uri.encode(fragment.complainId) + '/' + fragment.fromDate + '/' + fragment.toDate + '/' + fragment.status;
            Log.e(TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                ApiClient.sendRequest(fragment.getActivity(), mURL, 0, "", params, headers, new HelpCenterComplaintListResponseHandler(fragment));
            } else {
                // The error panel replaces the list only when isShimmerStarted() holds. The refresh spinner is
                // stopped in every case, so a swipe never stays spinning.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_no_internet), fragment.getActivity().getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request is handled like the offline
            // case, but with the warning icon and a generic error text.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * An empty id field becomes "NA", so the id segment is not empty. An empty date field keeps
     * the previous value, which is the empty string before any date has been read.
     */
    public void readFilters() {
        if (!TextUtils.isEmpty(complainIdInput.getText().toString())) {
            complainId = complainIdInput.getText().toString();
        } else {
            complainId = "NA";
        }

        if (!TextUtils.isEmpty(fromDateInput.getText().toString())) {
            fromDate = fromDateInput.getText().toString();
        }

        if (!TextUtils.isEmpty(toDateInput.getText().toString())) {
            toDate = toDateInput.getText().toString();
        }

        // Chips map to status codes: All 0, In progress 7, Closed 6, Open 5. Any other id,
        // including -1 when nothing is checked, leaves 0.
        int statusId = 0;

        switch (chipGroup.getCheckedChipId()) {
            case R.id.chipSearchComplainAll:
                statusId = 0;
                break;
            case R.id.chipSearchComplainInProgress:
                statusId = 7;
                break;
            case R.id.chipSearchComplainClosed:
                statusId = 6;
                break;
            case R.id.chipSearchComplainInOpen:
                statusId = 5;
                break;
        }
        status = String.valueOf(statusId);
    }

    /** A picked day goes into its field (and calendar) as this screen shows dates, "yyyy-MM-dd". */
    @Override
    public void onDatePicked(EditText field, Calendar day) {
        (field == fromDateInput ? fromCalendar : toCalendar).setTime(day.getTime());
        field.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
    }

    /**
     * Only fills the panel's image and texts; callers make errorLayout visible themselves.
     */
    public final void showError(Drawable image, String errorTitle, String errorSubTitle) {
        ImageLoader.with(getActivity()).load(image).into(this.errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (checkedId == -1) {
            // Keep a chip selected: re-check the previous one
            group.check(selectedChipId);
        } else {
            // A new search starts only when both date fields hold non-blank text; otherwise a
            // toast asks the user to fill all fields and no load runs.
            String fromDateString = fromDateInput.getText().toString().trim();
            String toDateString = toDateInput.getText().toString().trim();
            if (!TextUtils.isEmpty(fromDateString) && !TextUtils.isEmpty(toDateString)) {
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                AppUtils.startShimmerHandler(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readFilters();
                        loadComplaints(ComplaintSearchFragment.this);
                    }
                }, 400);
            } else {

                Toast.makeText(getActivity(), context.getResources().getString(R.string.Fill_all_fields), Toast.LENGTH_SHORT).show();
            }
            // Recorded in both branches, so even a chip checked while a date is missing is the one
            // restored if the group is later cleared.
            selectedChipId = checkedId;
        }
    }

    /**
     * Parses date with the given pattern, adds totalDays through Calendar.add so month and year
     * boundaries carry over, and formats the result with the same pattern. An empty or unparseable
     * date falls back to the current time; a null date throws at isEmpty.
     */
    public static String addDays(String date, String dateFormat, int totalDays) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        if (!date.isEmpty()) {
            try {
                calendar.setTime(sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendar.add(Calendar.DAY_OF_YEAR, totalDays);
        return sdf.format(new Date(calendar.getTimeInMillis()));
    }

    // Rejects input containing anything other than letters, digits and spaces
    public InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(
                CharSequence source,
                int start,
                int end,
                Spanned dest,
                int dstart,
                int dend) {
            // Any disallowed character rejects the whole inserted text by returning ""; null keeps
            // the text unchanged. Pasting "AB-12", for instance, inserts nothing because of the
            // hyphen.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

}
