/*
 * Shows a filterable list of complaints fetched from the server. The search box, the from/to date
 * range and the single-choice status chips together make up the request that searchReports sends.
 * Swipe refresh, a chip change, clearing or submitting the search, and onResume each read the
 * current field values and call searchReports. searchReports swaps the shimmer placeholder for
 * either the list or an error panel drawn by showError. Dates are picked or typed as
 * month/day/year, checked by validateDate and isDateAfter, shown in DateTextUtils display format,
 * and converted back to API format for each request. Tapping a row opens its details, and the
 * floating button opens the raise-complaint screen.
 */
package app.aeps.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.paymentacceptance.R;

import app.transactions.adapter.SupportAdapter;
import app.transactions.model.Complaint;
import app.util.AppUtils;
import app.aeps.util.ApiCallback;
import app.util.ApiClient;
import app.util.AuthSession;
import app.util.DateTextUtils;
import app.util.ItemClickSupport;
import app.util.ResponseParser;
import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Aeps Complaints Report UI
 **/

public class SupportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {

	/** Log tag */
	public static final String TAG = SupportFragment.class.getSimpleName();

	/** Context */
	public static Context context;

	/** Activity */
	public static Activity activity;

	/** Empty constructor required for fragment subclasses */
	public SupportFragment() {
		// Responsible for instantiation of fragment subclasses
	}

	/** On refresh data */
	@Override
	public void onRefresh() {
		// Rebuilds the whole query from the current screen state. The status comes from whichever
		// chip is checked now, so a refresh keeps the active filter. Both dates are trimmed before
		// being converted to API format.
		searchReports(isFirstPage, AppUtils.getText(searchView), DateTextUtils.toApiFormat(fromDateField.getText().toString().trim()), DateTextUtils.toApiFormat(toDateField.getText().toString().trim()), chipIdToStatus(chipGroup.getCheckedChipId()));
	}

	/**
	 * Chip ID to Status
	 */
	public final int chipIdToStatus(int checkedId) {
		// Maps the checked chip to the numeric status sent as the last URL segment. The "all"
		// chip, and any id not listed here, map to 0. That includes -1, which means no chip is
		// selected.
		if (checkedId == R.id.aeps_support_chip_all) {
			return 0;
		} else if (checkedId == R.id.aeps_support_chip_closed) {
			return 6;
		} else if (checkedId == R.id.aeps_support_chip_inprogress) {
			return 7;
		} else if (checkedId == R.id.aeps_support_chip_open) {
			return 5;
		}
		return 0;
	}

	/**
	 * Filter widgets are bound in onViewCreated. checkedChipId remembers the last chip the user
	 * checked, so that a deselection can be undone.
	 */
	public LinearLayout filterLayout;
	public EditText fromDateField, toDateField;
	public ChipGroup chipGroup;
	public FloatingActionButton raiseComplaintFab;
	/**
	 * Starts at -1, meaning no chip has been recorded yet. It changes only in onCheckedChanged.
	 */
	public int checkedChipId = -1;

	/**
	 * On Chip Checked
	 */
	@Override
	public void onCheckedChanged(ChipGroup group, int checkedId) {
		// With single selection on, tapping the checked chip again reports -1. Re-checking the
		// stored chip keeps a status selected instead of leaving none.
		if (checkedId == -1) {
			group.check(checkedChipId);
		} else {
			// A search needs both dates. When either is empty, only a toast is shown, but the
			// chosen chip is still recorded below.
			if (AppUtils.isEmpty(fromDateField) || AppUtils.isEmpty(toDateField)) {
				AppUtils.showToast(context.getResources(), R.string.Fill_all_fields, context, 0);
			} else {
				isFirstPage = false;
				searchReports(isFirstPage, AppUtils.getText(searchView),
						DateTextUtils.toApiFormat(fromDateField.getText().toString().trim()),
						DateTextUtils.toApiFormat(toDateField.getText().toString()).trim(),
						chipIdToStatus(checkedId)
				);
			}
			checkedChipId = checkedId;
		}
	}

	/**
	 * List and state views that searchReports swaps between. items holds the Complaint objects
	 * from the last successful response and is the adapter's backing list.
	 */
	public EditText searchView;
	public SwipeRefreshLayout swipeRefresh;
	public RecyclerView recyclerView;
	public ShimmerFrameLayout shimmerLayout;
	public LinearLayout errorLayout;
	public ImageView errorImage;
	public MaterialTextView errorTitle, errorSubTitle;
	public ArrayList<Object> items = new ArrayList<>();
	public LinearLayoutManager layoutManager;
	public SupportAdapter adapter;
	/**
	 * Static, so it is shared by all instances. The shown code only ever assigns false. It is sent
	 * as the first URL path segment.
	 */
	public static Boolean isFirstPage = false;

	/**
	 * On Attach with Context
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		// Stores the context and activity in static fields that searchReports, the toasts and
		// showError read. Those calls need the fragment to be attached first.
		super.onAttach(context);
		SupportFragment.context = context;
		activity = getActivity();
	}

	/**
	 * validateDate reuses dateFormat and calendar. calendar keeps the last date that parsed, and
	 * that date is used again if a later parse fails.
	 */
	public SimpleDateFormat dateFormat;
	public final Calendar calendar = Calendar.getInstance();
	public DatePickerDialog.OnDateSetListener dateSetListener;

	// Checking the valid dates
	public static boolean isDateAfter(String startDate, String endDate) {
		try {
			SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
			Date dt = myFormat.parse(endDate);
			Date dt1 = myFormat.parse(startDate);

			if (dt.after(dt1)) {
				return true;
			}
		} catch (Exception ignored) {
		}
		return false;

	}

	/**
	 * Inflates without attaching to the container, because the fragment manager adds the returned
	 * view itself.
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pa_support, container, false);
	}

	/**
	 * Binds the views, sets a default one-week range and wires the listeners. The first load is
	 * not started here but by onResume, which runs after view creation and finds both date fields
	 * already filled.
	 */
	@Override
	public void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		filterLayout = rootView.findViewById(R.id.aeps_support_ll_filter);
		filterLayout.setVisibility(View.VISIBLE);

		toDateField = rootView.findViewById(R.id.aeps_support_to_date);
		fromDateField = rootView.findViewById(R.id.aeps_support_from_date);
		chipGroup = rootView.findViewById(R.id.aeps_support_chip_group);
		// Only one status filter can apply at a time, so getCheckedChipId returns one id or -1.
		chipGroup.setSingleSelection(true);
		raiseComplaintFab = rootView.findViewById(R.id.fabRaiseComplaint);

		// The to date defaults to today, in display format.
		toDateField.setText(DateTextUtils.toDisplayFormat(DateTextUtils.getCurrentDate()));

		// From date defaults to seven days before today
		String currentDate = DateTextUtils.getCurrentDate();
		// The text from getCurrentDate must be in MM/dd/yyyy form for this parse to succeed.
		// Adding -7 to DAY_OF_YEAR rolls back across month and year ends, so seven days before the
		// 3rd lands late in the previous month.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		Date weekAgo;
		try {
			Date date = format.parse(currentDate);
			Calendar instance = Calendar.getInstance();
			instance.setTime(date);
			instance.add(Calendar.DAY_OF_YEAR, -7);
			weekAgo = instance.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			weekAgo = null;
		}
		fromDateField.setText(DateTextUtils.toDisplayFormat(format.format(weekAgo)));

		searchView = rootView.findViewById(R.id.aeps_support_search_view);
		searchView.setLongClickable(false);
		searchView.setTextIsSelectable(false);

		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the trimmed box becomes empty, for example when the last letter
				// is deleted, so the list returns to unfiltered results. Typing text does not
				// search until the Done action or a tap on one of the icons.
				if (searchView.getText().toString().trim().length() == 0) {
					searchReports(isFirstPage, AppUtils.getText(searchView), DateTextUtils.toApiFormat(fromDateField.getText().toString().trim()), DateTextUtils.toApiFormat(toDateField.getText().toString().trim()), chipIdToStatus(chipGroup.getCheckedChipId()));

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchView.setOnTouchListener((v, event) -> {
			final int DRAWABLE_LEFT = 0;
			// The clear-icon area starts at the view's right edge minus its total right padding. A
			// release at or beyond that x counts as a tap on the icon.
			int leftEdgeOfRightDrawable = searchView.getRight() - searchView.getTotalPaddingRight();

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Returning true consumes the release so the EditText does not also handle it.
				// setText("") also fires the text watcher above, which runs its own search for the
				// empty text.
				if (event.getRawX() >= leftEdgeOfRightDrawable) {
					searchView.setText("");
					try {
						AppUtils.hideKeyboard(searchView);
						searchReports(isFirstPage, AppUtils.getText(searchView), DateTextUtils.toApiFormat(fromDateField.getText().toString().trim()), DateTextUtils.toApiFormat(toDateField.getText().toString().trim()), chipIdToStatus(chipGroup.getCheckedChipId()));
					} catch (Exception ignored) {
					}
					return true;
				}

				// A release within the width of the left drawable runs the search with the typed
				// text and hides the keyboard.
				if (event.getRawX() <= (searchView.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width())) {
					try {
						AppUtils.hideKeyboard(searchView);
						searchReports(isFirstPage, AppUtils.getText(searchView), DateTextUtils.toApiFormat(fromDateField.getText().toString().trim()), DateTextUtils.toApiFormat(toDateField.getText().toString().trim()), chipIdToStatus(chipGroup.getCheckedChipId()));
					} catch (Exception ignored) {
					}
					return true;
				}
			}
			return false;
		});

		// The keyboard's Done action runs the search with the current text. Any other action
		// returns false, so the default handling proceeds.
		searchView.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				try {
					AppUtils.hideKeyboard(searchView);
					searchReports(isFirstPage, AppUtils.getText(searchView), DateTextUtils.toApiFormat(fromDateField.getText().toString().trim()), DateTextUtils.toApiFormat(toDateField.getText().toString().trim()), chipIdToStatus(chipGroup.getCheckedChipId()));
				} catch (Exception ignored) {
				}
				return true;
			}
			return false;
		});

		fromDateField.setOnClickListener(v -> {
			// DatePicker months are 0-based, hence the +1. The text is built without zero padding:
			// month index 2 and day 5 give "3/5/" followed by the year, which is then converted to
			// display format. Each click replaces the shared dateSetListener field.
			dateSetListener = (picker, year, month, day) -> {
				month = month + 1;
				Log.d(TAG, "From_onDateSet: mm/dd/yyyy: " + month + "/" + day + "/" + year);
				String date = month + "/" + day + "/" + year;
				fromDateField.setText(DateTextUtils.toDisplayFormat(date));
			};
			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			// The dialog opens on today. setMaxDate with the current time keeps future days from
			// being picked.
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, mYear, mMonth, mDay);
			DatePicker datePicker = datePickerDialog.getDatePicker();

			long l = System.currentTimeMillis();
			datePicker.setMaxDate(l);
			datePickerDialog.show();

		});

		toDateField.setOnClickListener(v -> {
			// Same construction as the from-date picker, but the result goes into the to field.
			dateSetListener = (picker, year, month, day) -> {
				month = month + 1;
				Log.d(TAG, "From_onDateSet: mm/dd/yyyy: " + month + "/" + day + "/" + year);
				String date = month + "/" + day + "/" + year;
				toDateField.setText(DateTextUtils.toDisplayFormat(date));
			};
			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, mYear, mMonth, mDay);
			DatePicker datePicker = datePickerDialog.getDatePicker();

			long l = System.currentTimeMillis();
			datePicker.setMaxDate(l);
			datePickerDialog.show();

		});

		fromDateField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including setText from the picker and from validateDate.
				// The text is parsed as MM/dd/yyyy in the default locale. A future date clears the
				// field and shows a toast; today or earlier goes to validateDate. Text that does
				// not parse is left as it is, with no message.
				try {
					long todateAfter = new SimpleDateFormat("MM/dd/yyyy").parse(AppUtils.getText(fromDateField)).getTime();
					if (todateAfter <= System.currentTimeMillis()) {
						validateDate(fromDateField);
					} else {
						fromDateField.setText("");
						AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, 0);
					}
				} catch (ParseException e) {
				}
			}
		});

		toDateField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Same rule for the to field. A date after the current moment empties the
					// field; otherwise validateDate checks it against the from date.
					long afterDate = Objects.requireNonNull(new SimpleDateFormat("MM/dd/yyyy").parse(AppUtils.getText(toDateField))).getTime();
					if (afterDate <= System.currentTimeMillis()) {
						validateDate(toDateField);
					} else {
						toDateField.setText("");
						AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, 0);
					}
				} catch (ParseException e) {
				}
			}
		});

		// Error panel parts, filled by showError.
		errorLayout = rootView.findViewById(R.id.ll_error);
		errorImage = errorLayout.findViewById(R.id.imgError);
		errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
		errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

		shimmerLayout = rootView.findViewById(R.id.aeps_shimmer_support);
		// Starts the animation now so the placeholder moves until the first response arrives.
		shimmerLayout.startShimmer();

		swipeRefresh = rootView.findViewById(R.id.swipe_refresh_support);
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
		swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
		// Pull-to-refresh spinner colours. The pull gesture is handled by this fragment's
		// onRefresh.
		swipeRefresh.setOnRefreshListener(this);

		recyclerView = rootView.findViewById(R.id.rv_aeps_support_complaints);
		recyclerView.setHasFixedSize(true);
		// The adapter gets the same items list that searchReports refills, so notifyDataSetChanged
		// is enough to redraw it.
		layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new SupportAdapter(context, items);
		recyclerView.setAdapter(adapter);

		// Initial state: only the shimmer placeholder is visible.
		errorLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		shimmerLayout.setVisibility(View.VISIBLE);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Scrolling down (dy > 0) hides the raise-complaint button and scrolling up shows
				// it again. A zero dy leaves it as it is.
				if (dy > 0) {
					raiseComplaintFab.setVisibility(View.GONE);
				} else if (dy < 0) {
					raiseComplaintFab.setVisibility(View.VISIBLE);
				}
			}
		});

		ItemClickSupport.attach(recyclerView).onItemClickListener = (recyclerView1, position, v) -> {
			// The cast expects a Complaint, which holds because items is filled only by
			// ResponseParser.list with Complaint.class.
			Intent intent = new Intent(context, SupportDetailsActivity.class);
			intent.putExtra("item", (Complaint) items.get(position));
			startActivity(intent);
		};
		// Registered after all filter views are bound, because onCheckedChanged reads both date
		// fields.
		chipGroup.setOnCheckedChangeListener(this);

		raiseComplaintFab.setOnClickListener(view -> {
			AppUtils.actionActivity(context, RaiseComplaintScreen.class, true);
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, both the first one after onViewCreated and each return from
		// another screen, so the list reloads with the current filters. It is skipped while either
		// date field is empty.
		if (!AppUtils.isEmpty(fromDateField) && !AppUtils.isEmpty(toDateField)) {
			AppUtils.hideKeyboard(searchView);
			searchReports(isFirstPage, AppUtils.getText(searchView), DateTextUtils.toApiFormat(fromDateField.getText().toString().trim()), DateTextUtils.toApiFormat(toDateField.getText().toString().trim()), chipIdToStatus(chipGroup.getCheckedChipId()));
		}
	}

	/**
	 * Validate Date
	 */
	public final void validateDate(EditText editText) {
		// Parses the edited field as MM/dd/yyyy into calendar. For the from field, the new date
		// must be strictly before the to date. For the to field, the from text must be strictly
		// before the new date. A pass rewrites the field in display format; a fail shows a toast
		// and leaves the text unchanged.
		dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		try {
			calendar.setTime(dateFormat.parse(AppUtils.getText(editText)));
		} catch (ParseException ignored) {
		}
		// View equals is identity here, so this tells which of the two fields was passed in.
		if (editText.equals(fromDateField)) {
			if (isDateAfter(DateTextUtils.toDisplayFormat(dateFormat.format(calendar.getTime())), toDateField.getText().toString().trim())) {
				editText.setText(DateTextUtils.toDisplayFormat(dateFormat.format(calendar.getTime())));
			} else {
				AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, 0);
			}
		} else if (editText.equals(toDateField)) {
			if (isDateAfter(AppUtils.getText(fromDateField), DateTextUtils.toDisplayFormat(dateFormat.format(calendar.getTime())))) {
				editText.setText(DateTextUtils.toDisplayFormat(dateFormat.format(calendar.getTime())));
			} else {
				AppUtils.showToast(context.getResources(), R.string.Please_enter_valid_Date, context, 0);
			}
		}
	}
	/**
	 * Aeps Complaints Report
	 */
	public final void searchReports(Boolean isFirstPage, String searchText, String fromDate, String toDate, int status) {
		// Builds the request only from its arguments, not from the fields, so callers decide every
		// filter value.
		try {
			// Shows the placeholder first. Every outcome below stops it and shows either the list
			// or the error panel.
			errorLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
			shimmerLayout.setVisibility(View.VISIBLE);
			shimmerLayout.startShimmer();

			AuthSession authSession = new AuthSession(context);
			//create HashMap
			HashMap<String, String> headerMap = new HashMap<>();
			//add param and value to hashMap like this
			headerMap.put("Authorization", "Bearer " + AuthSession.getToken());
			HashMap<String, String> params = new HashMap<>();
			// Path segments in order are: first-page flag, search text, from date, to date,
			// status. Empty strings become the literal text "null", and Uri.encode percent-encodes
			// the search text, so "ab c" becomes "ab%20c". With no search and the "all" chip, the
			// tail reads "false/null/<from>/<to>/0".
			String mUrl = "https://login.payments.example/api/Complain/complain-report-get/" + isFirstPage + "/" + (searchText.equalsIgnoreCase("") ? null : Uri.encode(searchText)) + "/" + (fromDate.equalsIgnoreCase("") ? null : fromDate) + "/" + (toDate.equalsIgnoreCase("") ? null : toDate) + "/" + status;
			Log.e(TAG, "searchUserSupportReports: " + mUrl);

			ApiClient.request(context, mUrl, 0, null, params, headerMap, new ApiCallback() {
				@Override
				public void onSuccess(String response) {
					// Clearing first means each response replaces the list instead of appending to
					// it. items is emptied even when the response turns out invalid.
					items.clear();
					try {
						if (response != null && !response.equalsIgnoreCase("")) {
							Log.e("onSuccessResponse: ", response);
							// A valid body is parsed into Complaint objects; an empty result shows
							// the no-data panel instead of the list.
							if (ResponseParser.isValid(response)) {
								items.addAll(ResponseParser.list(response.trim(), Complaint.class));
								if (items.size() > 0) {
									adapter.notifyDataSetChanged();
									// The view swap runs only while the shimmer is started, which
									// searchReports makes sure of at its start. The refresh
									// spinner is stopped on every branch.
									if (shimmerLayout.isShimmerStarted()) {
										shimmerLayout.stopShimmer();
										shimmerLayout.setVisibility(View.GONE);
										errorLayout.setVisibility(View.GONE);
										recyclerView.setVisibility(View.VISIBLE);
									}
									if (swipeRefresh.isRefreshing()) {
										swipeRefresh.setRefreshing(false);
									}
								} else {
									if (shimmerLayout.isShimmerStarted()) {
										shimmerLayout.stopShimmer();
										shimmerLayout.setVisibility(View.GONE);
										recyclerView.setVisibility(View.GONE);
										errorLayout.setVisibility(View.VISIBLE);
										showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
									}
									if (swipeRefresh.isRefreshing()) {
										swipeRefresh.setRefreshing(false);
									}
								}
							} else {
								// Uses the server's error text when ResponseParser finds one,
								// otherwise a generic message.
								String mErrorMessage = ResponseParser.parseError(response);
								if (mErrorMessage == null) {
									mErrorMessage = context.getResources().getString(R.string.something_wrong);
								}
								Log.e(TAG, "onSuccess: " + mErrorMessage);
								if (shimmerLayout.isShimmerStarted()) {
									shimmerLayout.stopShimmer();
									shimmerLayout.setVisibility(View.GONE);
									recyclerView.setVisibility(View.GONE);
									errorLayout.setVisibility(View.VISIBLE);
									showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), mErrorMessage);
								}
								if (swipeRefresh.isRefreshing()) {
									swipeRefresh.setRefreshing(false);
								}
							}
						} else {
							Log.e(TAG, "onSuccess: null response");
							if (shimmerLayout.isShimmerStarted()) {
								shimmerLayout.stopShimmer();
								shimmerLayout.setVisibility(View.GONE);
								recyclerView.setVisibility(View.GONE);
								errorLayout.setVisibility(View.VISIBLE);
								showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
							}
							if (swipeRefresh.isRefreshing()) {
								swipeRefresh.setRefreshing(false);
							}
						}
					} catch (Exception e) {
						// Any exception while parsing or updating views ends in the generic
						// warning panel.
						e.printStackTrace();
						if (shimmerLayout.isShimmerStarted()) {
							shimmerLayout.stopShimmer();
							shimmerLayout.setVisibility(View.GONE);
							recyclerView.setVisibility(View.GONE);
							errorLayout.setVisibility(View.VISIBLE);
							showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
						}
						if (swipeRefresh.isRefreshing()) {
							swipeRefresh.setRefreshing(false);
						}
					}
				}

				@Override
				public void onError(String response) {
					// A null message is replaced by the generic text before it is shown as the
					// panel subtitle.
					AppUtils.logMessage("onErrorResponse: ", response, TAG);
					if (response == null) {
						response = context.getResources().getString(R.string.something_wrong);
					}
					if (shimmerLayout.isShimmerStarted()) {
						shimmerLayout.stopShimmer();
						shimmerLayout.setVisibility(View.GONE);
						recyclerView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), response);
					}
					if (swipeRefresh.isRefreshing()) {
						swipeRefresh.setRefreshing(false);
					}
				}
			});
		} catch (Exception e) {
			// An exception while preparing the request shows the generic warning, and no request
			// is sent.
			e.printStackTrace();
			if (shimmerLayout.isShimmerStarted()) {
				shimmerLayout.stopShimmer();
				shimmerLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), context.getResources().getString(R.string.something_wrong));
			}
			if (swipeRefresh.isRefreshing()) {
				swipeRefresh.setRefreshing(false);
			}
		}
	}

	/** Show error layout */
	public final void showError(Drawable drawable, String title, String message) {
		// Glide loads the drawable into the error image; the title and message are set directly.
		Glide.with(context).load(drawable).into(errorImage);
		errorTitle.setText(title);
		errorSubTitle.setText(message);
	}
}
