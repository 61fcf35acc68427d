/*
 * Lists insurance support complaints for a date range, search text and status chip, and swaps
 * between a shimmer placeholder, the list and an error panel. onViewCreated finds the views,
 * attaches the listeners and starts in the loading state. onResume, pull-to-refresh and chip
 * changes all call loadReports. That method builds a path-style URL, sends the request with the
 * session's bearer token, and refills the shared complaints list in the callback. chipToStatus
 * turns the checked chip into the numeric status segment. pickDate checks date order through
 * isDateAfter before writing the shared calendar into a field.
 */
package app.ui;

import android.annotation.SuppressLint;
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

import app.adapter.AepsSupportComplaintAdapter;
import app.api.ApiUrls;
import app.common.AppUtils;
import app.util.ApiClient;
import app.util.DateUtils;
import app.util.ItemClickSupport;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class InsuranceSupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
	
	// ================================
	// Variables
	// ================================
	public static final String TAG = InsuranceSupportFragment.class.getSimpleName();
	
	/**
	 * Static and assigned in onAttach, so every instance of this fragment shares the most recently
	 * attached context; the request callbacks read resources and build the adapter through it.
	 */
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;
	
	@SuppressLint("StaticFieldLeak")
	public static Activity activity;
	
	public RecyclerView reportsRecyclerView;
	public LinearLayoutManager layoutManager;
	public AepsSupportComplaintAdapter complaintsAdapter;
	/**
	 * This list is handed to the adapter, so it is cleared and refilled in place on each response
	 * rather than replaced.
	 */
	public ArrayList<Object> complaints = new ArrayList<>();
	
	/**
	 * Static, so its value is shared across instances. It becomes the first URL path segment and
	 * is set back to false on each chip change.
	 */
	public static Boolean statusFilter = Boolean.FALSE;
	public LinearLayout filterLayout;
	public EditText searchView;
	public EditText fromDateView;
	public EditText toDateView;
	
	public FloatingActionButton raiseComplaintFab;
	
	public ChipGroup filterChipGroup;
	/**
	 * Starts at -1, the id ChipGroup reports for "no selection"; it only changes once a chip has
	 * actually been checked.
	 */
	public int lastCheckedId = -1;
	
	public SimpleDateFormat dateFormat;
	
	public InsuranceSupportFragment() {}
	
	/**
	 * One calendar serves both date fields, so pickDate reads whatever date was last written into
	 * it, whichever field it is being applied to.
	 */
	public final Calendar myCalendar = Calendar.getInstance();
	public DatePickerDialog.OnDateSetListener date;
	
	// ================================
	// Layout Controllers
	// ================================
	public ShimmerFrameLayout shimmerLayout;
	public SwipeRefreshLayout swipeRefreshLayout;
	public LinearLayout errorLayout;
	public ImageView errorImage;
	public MaterialTextView errorTitleView;
	public MaterialTextView errorSubTitleView;
	
	// ================================
	// Fragment Lifecycle
	// ================================
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		appContext = context;
		activity = getActivity();
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_insurance_support, container, false);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @SuppressLint("ResourceType") @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		raiseComplaintFab = view.findViewById(R.id.fabRaiseComplaint);
		
		filterLayout = view.findViewById(R.id.aeps_support_ll_filter);
		filterLayout.setVisibility(View.VISIBLE);
		
		toDateView = view.findViewById(R.id.aeps_support_to_date);
		fromDateView = view.findViewById(R.id.aeps_support_from_date);
		
		filterChipGroup = view.findViewById(R.id.aeps_support_chip_group);
		filterChipGroup.setSingleSelection(true);
		
		// Only the "to" field is made non-editable here; both date fields open their pickers
		// through click listeners below.
		AppUtils.disableEditing(toDateView);
		
		searchView = (EditText) AppUtils.findEditTextNear(fromDateView, view, R.id.aeps_support_search_view);
		searchView.setTextIsSelectable(false);
		searchView.addTextChangedListener(new InputClearWatcher(this));
		searchView.setOnTouchListener(new SearchTouchListener(this, view));
		searchView.setOnEditorActionListener(new SearchEditorActionListener2(this, view));
		
		fromDateView.setOnClickListener(new FromDateClickListener2(this));
		toDateView.setOnClickListener(new ToDateClickListener(this));
		fromDateView.addTextChangedListener(new DepositFormTextWatcher(this));
		toDateView.addTextChangedListener(new FieldsValidationWatcher(this));
		
		errorLayout = view.findViewById(R.id.ll_error);
		errorImage = errorLayout.findViewById(R.id.imgError);
		errorTitleView = errorLayout.findViewById(R.id.labelErrorTitle);
		errorSubTitleView = errorLayout.findViewById(R.id.labelErrorSubTitle);
		
		shimmerLayout = view.findViewById(R.id.aeps_shimmer_support);
		shimmerLayout.startShimmer();
		
		swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_support);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
		swipeRefreshLayout.setOnRefreshListener(this);
		
		reportsRecyclerView = view.findViewById(R.id.rv_aeps_support_complaints);
		reportsRecyclerView.setHasFixedSize(true);
		layoutManager = AppUtils.createLayoutManager(reportsRecyclerView, 20, LinearLayoutManager.VERTICAL, false);
		reportsRecyclerView.setLayoutManager(layoutManager);
		reportsRecyclerView.setItemAnimator(new DefaultItemAnimator());
		complaintsAdapter = new AepsSupportComplaintAdapter(appContext, complaints);
		reportsRecyclerView.setAdapter(complaintsAdapter);
		// The first visible state is loading: error and list hidden, shimmer shown. It lasts until
		// a request callback switches it.
		errorLayout.setVisibility(View.GONE);
		reportsRecyclerView.setVisibility(View.GONE);
		shimmerLayout.setVisibility(View.VISIBLE);
		reportsRecyclerView.addOnScrollListener(new RecyclerScrollListener(this));
		
		ItemClickSupport.attach(reportsRecyclerView).onItemClickListener = new ItemClickListener(this);
		raiseComplaintFab.setOnClickListener(new RaiseComplaintClickListener(this));
		filterChipGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when both dates are filled. The search text is cleared first, so the query
		// sent is empty.
		if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
			AppUtils.clearText(searchView);
			loadReports(statusFilter, AppUtils.getText(searchView), AppUtils.getDateText(fromDateView), AppUtils.getDateText(toDateView), chipToStatus(filterChipGroup.getCheckedChipId()));
		}
		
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
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}
	
	// ================================
	// Methods
	// ================================
	
	@Override
	public void onRefresh() {
		// A pull-to-refresh reruns the current filters. The spinner is stopped inside loadReports'
		// callbacks.
		loadReports(statusFilter, AppUtils.getText(searchView), AppUtils.getDateText(fromDateView), AppUtils.getDateText(toDateView), chipToStatus(filterChipGroup.getCheckedChipId()));
	}
	
	// Returns true when the second "dd MMM yyyy" date lies after the first one
	public static boolean isDateAfter(String sDate1, String sDate2) {
		// Any parse failure, including a null input, leaves this false. A wrong format or an empty
		// field therefore counts as "not after". Equal dates also return false, because Date.after
		// is strict.
		boolean after = false;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
			Date date1 = dateFormat.parse(sDate2);
			Date date2 = dateFormat.parse(sDate1);
			if (date1.after(date2)) {
				after = true;
			}
			
		} catch (Exception exception) {
		}
		return after;
	}
	
	/**
	 * Each call resets the view to the loading state, then sends one request. Every outcome
	 * (success with rows, no rows, API error, empty body, exception, transport error) stops the
	 * shimmer and the swipe spinner.
	 */
	public final void loadReports(Boolean statusFilter, String query, String fromD, String toD, final int status) {
		try {
			errorLayout.setVisibility(View.GONE);
			reportsRecyclerView.setVisibility(View.GONE);
			shimmerLayout.setVisibility(View.VISIBLE);
			shimmerLayout.startShimmer();
			
			// The session manager is constructed with the context before the static token getter
			// is read.
			new SessionManager(appContext);
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
			HashMap<String, String> params = new HashMap<>();
			
			// Empty inputs become null, and string concatenation then writes the literal text
			// "null" into that path segment. The query is URI-encoded so spaces or slashes cannot
			// break the path.
			String reportQuery = query.equalsIgnoreCase("") ? null : Uri.encode(query);
			String fromDate = fromD.equalsIgnoreCase("") ? null : fromD;
			String toDate = toD.equalsIgnoreCase("") ? null : toD;
			
			String url;
			// Segment order is fixed: filter flag, query, from, to, status. For example, flag
			// false, empty query and the "open" chip (status 5) give
			// ".../false/null/<from>/<to>/5".
			url = ApiUrls.SUPPORT_REPORTS_URL + "/" + statusFilter + "/" + reportQuery + "/" + fromDate + "/" + toDate + "/" + status;
			Log.e(TAG, "searchUserSupportReports: " + url);
			
			ApiClient.request(appContext, url, 0, null, params, headers, new ResponseCallback() {
				@SuppressLint("RestrictedApi")
				@Override
				public void onSuccess(String response) {
					// The shared list is cleared before parsing, so a failed or empty response
					// leaves it empty. The adapter is only notified in the non-empty branch.
					complaints.clear();
					try {
						if (response != null && !response.equalsIgnoreCase("")) {
							Log.e("onSuccessResponse: ", response);
							if (ResponseParser.isSuccess(response)) {
								complaints.addAll(ResponseParser.parseComplaints(response.trim()));
								
								// Only a non-empty result reveals the list; zero parsed complaints
								// falls through to the no-data panel.
								if (complaints.size() > 0) {
									complaintsAdapter.notifyDataSetChanged();
									
									// The panel swap is guarded by the shimmer state. Because
									// loadReports starts the shimmer before each request, the
									// first callback normally passes this check.
									if (shimmerLayout.isShimmerStarted()) {
										shimmerLayout.stopShimmer(); // Stop and hide
										shimmerLayout.setVisibility(View.GONE);
										errorLayout.setVisibility(View.GONE);
										reportsRecyclerView.setVisibility(View.VISIBLE);
										
									}
									if (swipeRefreshLayout.isRefreshing()) {
										// Stop animation (If not started then nothing will happen)
										swipeRefreshLayout.setRefreshing(false);
									}
								} else {
									if (shimmerLayout.isShimmerStarted()) {
										shimmerLayout.stopShimmer(); // Stop and hide
										shimmerLayout.setVisibility(View.GONE);
										reportsRecyclerView.setVisibility(View.GONE);
										errorLayout.setVisibility(View.VISIBLE);
										
										showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
										
									}
									if (swipeRefreshLayout.isRefreshing()) {
										// Stop animation (If not started then nothing will happen)
										swipeRefreshLayout.setRefreshing(false);
									}
								}
								
							} else {
								String message = ResponseParser.getErrorMessage(response);
								// A null message falls back to the generic error text.
								if (message == null) {
									message = appContext.getResources().getString(R.string.something_wrong);
								}
								Log.e(TAG, "onSuccess: " + message);
								if (shimmerLayout.isShimmerStarted()) {
									shimmerLayout.stopShimmer(); // Stop and hide
									shimmerLayout.setVisibility(View.GONE);
									reportsRecyclerView.setVisibility(View.GONE);
									errorLayout.setVisibility(View.VISIBLE);
									
									showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), message);
									
								}
								if (swipeRefreshLayout.isRefreshing()) {
									// Stop animation (If not started then nothing will happen)
									swipeRefreshLayout.setRefreshing(false);
								}
							}
						} else {
							// An empty or null body is shown as "no data" rather than as an error.
							Log.e(TAG, "onSuccess: " + "null response");
							if (shimmerLayout.isShimmerStarted()) {
								shimmerLayout.stopShimmer(); // Stop and hide
								shimmerLayout.setVisibility(View.GONE);
								reportsRecyclerView.setVisibility(View.GONE);
								errorLayout.setVisibility(View.VISIBLE);
								showErrorState(appContext.getResources().getDrawable(R.drawable.ic_no_data), appContext.getResources().getString(R.string.no_data), appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
								
							}
							if (swipeRefreshLayout.isRefreshing()) {
								// Stop animation (If not started then nothing will happen)
								swipeRefreshLayout.setRefreshing(false);
							}
						}
						
					} catch (Exception e) {
						// Anything thrown while parsing or updating the views ends in the generic
						// error panel.
						e.printStackTrace();
						if (shimmerLayout.isShimmerStarted()) {
							shimmerLayout.stopShimmer(); // Stop and hide
							shimmerLayout.setVisibility(View.GONE);
							reportsRecyclerView.setVisibility(View.GONE);
							errorLayout.setVisibility(View.VISIBLE);
							
							showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));
							
						}
						if (swipeRefreshLayout.isRefreshing()) {
							// Stop animation (If not started then nothing will happen)
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}
				
				@SuppressLint("RestrictedApi")
				@Override
				public void onError(String message) {
					AppUtils.logMessage("onErrorResponse: ", message, TAG);
					// As above, a null message falls back to the generic error text.
					if (message == null) {
						message = appContext.getResources().getString(R.string.something_wrong);
					}
					if (shimmerLayout.isShimmerStarted()) {
						shimmerLayout.stopShimmer(); // Stop and hide
						shimmerLayout.setVisibility(View.GONE);
						reportsRecyclerView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), message);
						
					}
					if (swipeRefreshLayout.isRefreshing()) {
						// Stop animation (If not started then nothing will happen)
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			});
		} catch (Exception e) {
			// Failures while building the request, before any callback runs, are shown the same
			// way as parsing errors.
			e.printStackTrace();
			if (shimmerLayout.isShimmerStarted()) {
				shimmerLayout.stopShimmer(); // Stop and hide
				shimmerLayout.setVisibility(View.GONE);
				reportsRecyclerView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				showErrorState(appContext.getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), appContext.getResources().getString(R.string.something_wrong));
				
			}
			if (swipeRefreshLayout.isRefreshing()) {
				// Stop animation (If not started then nothing will happen)
				swipeRefreshLayout.setRefreshing(false);
			}
		}
		
	}
	
	/**
	 * Glide loads the given drawable into the error image; the title and subtitle are set
	 * directly.
	 */
	public final void showErrorState(Drawable drawable, String title, String subTitle) {
		Glide.with(appContext)
			.load(drawable)
			.into(errorImage);
		errorTitleView.setText(title);
		errorSubTitleView.setText(subTitle);
	}
	
	
	
	/**
	 * The parameter is whichever date field was tapped; a field that is neither of the two is
	 * ignored. The calendar's date is written into it only if the pair stays in order; otherwise a
	 * "valid date" toast is shown.
	 */
	public final void pickDate(EditText fromDate) {
		
		
		// The formatter is recreated on each call and also kept in the field.
		dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		
		if (fromDate.equals (fromDateView)) {
			
			
			// For the "from" field, the existing "to" text must lie strictly after the calendar
			// date.
			if (isDateAfter (AppUtils.formatCalendar (myCalendar, dateFormat),
				toDateView.getText ().toString ().trim ())){
				AppUtils.setCalendarDate(myCalendar, dateFormat, fromDate);
			} else {
				AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
			}
			
		} else if (fromDate.equals (toDateView)) {
			
			
			
			
			// For the "to" field, the calendar date must lie strictly after the current "from"
			// text.
			if (isDateAfter (AppUtils.getText (fromDateView),
				AppUtils.formatCalendar(myCalendar, dateFormat))){
				AppUtils.setCalendarDate(myCalendar, dateFormat, fromDate);
			} else {
				AppUtils.showToast(appContext, R.string.Please_enter_valid_Date, appContext, Toast.LENGTH_SHORT);
			}
			
		}
		
		
		
	}
	
	@Override
	public void onCheckedChanged(ChipGroup group, int selectedChipId) {
		// ChipGroup reports -1 when single selection is unchecked.
		if (selectedChipId == -1) {
			// If the selection is cleared, restore the "last checked" selection.
			group.check(lastCheckedId);
		} else {
			// Set the new checked item's value as our "last checked" selection
			String fromDate, toDate;
			if (!AppUtils.isEmpty(fromDateView) && !AppUtils.isEmpty(toDateView)) {
				statusFilter = Boolean.FALSE;
				String query = AppUtils.getText(searchView);
				fromDate = AppUtils.getDateText(fromDateView);
				// The "to" date goes through DateUtils.toRequestDate, while the "from" date uses
				// AppUtils.getDateText; other callers use getDateText for both.
				toDate = DateUtils.toRequestDate(toDateView.getText().toString()).trim();
				loadReports(statusFilter, query, fromDate, toDate, chipToStatus(selectedChipId));
			} else {
				AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, Toast.LENGTH_SHORT);
			}
			// Recorded even when the dates are missing and no request is sent, so a later clear
			// restores this chip.
			lastCheckedId = selectedChipId;
		}
	}
	
	/**
	 * Maps the checked chip to the status number in the URL: all 0, open 5, closed 6, in progress
	 * 7. Any other id, including -1 when nothing is checked, also gives 0.
	 */
	public final int chipToStatus(int selectedChipId) {
		if (selectedChipId == R.id.aeps_support_chip_all) {
			return 0;
		} else if (selectedChipId == R.id.aeps_support_chip_closed) {
			return 6;
		} else if (selectedChipId == R.id.aeps_support_chip_inprogress) {
			return 7;
		} else if (selectedChipId == R.id.aeps_support_chip_open) {
			return 5;
		} else {
			return 0;
		}
	}
	
}
