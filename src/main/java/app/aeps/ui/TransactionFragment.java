/*
 * Shows the most recent payment-link transactions returned by one fixed server query, with a
 * search box over the list. loadTransactions is static and takes the fragment. It fills items and
 * copies them into filteredItems, which is the list the adapter actually displays. Emptying the
 * search box copies items back into filteredItems. Each load, whether on first view, on pull to
 * refresh, or on a message with what 0 sent to the static handler, first shows the shimmer
 * placeholder and runs after a 400 ms delay. Every load ends in either the list or the error panel
 * drawn by showError.
 */
package app.aeps.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.paymentacceptance.R;

import app.transactions.adapter.TransactionAdapter;
import app.transactions.TransactionItem;
import app.util.AppUtils;
import app.network.NetworkUtils;
import app.aeps.util.ApiCallback;
import app.util.ApiClient;
import app.util.AuthSession;
import app.util.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * AEPS Transaction UI
 **/

public class TransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/** Log tag */
	public static final String TAG = TransactionFragment.class.getSimpleName();

	/** Handler */
	public static Handler handler;

	/** Context */
	public static Context context;

	/** Activity */
	public static Activity activity;

	/** Empty constructor required for fragment subclasses */
	public TransactionFragment() {
		// Responsible for instantiation of fragment subclasses
	}

	/**
	 * items keeps the last loaded list unchanged. filteredItems is what the adapter shows, and
	 * starts as a copy of items after each load.
	 */
	public EditText searchView;
	public SwipeRefreshLayout swipeRefresh;
	public RecyclerView recyclerView;
	public ShimmerFrameLayout shimmerLayout;
	public LinearLayout errorLayout;
	public ImageView errorImage;
	public MaterialTextView errorTitle, errorSubTitle;
	public ArrayList<TransactionItem> items = new ArrayList<>();
	public ArrayList<TransactionItem> filteredItems = new ArrayList<>();
	public LinearLayoutManager layoutManager;
	public TransactionAdapter adapter;

	/** On Attach with Context */
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Stores the context in a static field that loadTransactions and showError read, so a load
		// needs the fragment to be attached.
		TransactionFragment.context = context;
		activity = getActivity();
	}

	/** On Refresh Data */
	@Override
	public void onRefresh() {
		// Hides the list and error panel and shows the placeholder. The object returned by
		// AppUtils.startShimmer then runs the reload 400 ms later.
		errorLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		shimmerLayout.setVisibility(View.VISIBLE);

		AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
			@Override
			public void run() {
				loadTransactions(TransactionFragment.this);
			}
		}, 400);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching to the container, because the fragment manager adds the view
		// itself.
		return inflater.inflate(R.layout.fragment_pa_transaction, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		errorLayout = rootView.findViewById(R.id.ll_error);
		errorImage = errorLayout.findViewById(R.id.imgError);
		errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
		errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

		shimmerLayout = rootView.findViewById(R.id.aeps_shimmer_transactions);
		// Starts the placeholder animation before any data arrives.
		shimmerLayout.startShimmer();

		swipeRefresh = rootView.findViewById(R.id.swipe_refresh_transaction);
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
		swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
		swipeRefresh.setOnRefreshListener(this);

		searchView = rootView.findViewById(R.id.aeps_transaction_search_view);
		searchView.setTextIsSelectable(false);

		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the empty case is handled here. Trimmed empty text refills filteredItems
				// with every loaded item, which undoes any narrowing. If nothing is loaded, the
				// list stays hidden and the error panel is left as it is.
				if (s.toString().trim().isEmpty()) {
					filteredItems.clear();
					filteredItems.addAll(items);
					adapter.notifyDataSetChanged();
					if (items.size() > 0) {
						errorLayout.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		searchView.setOnTouchListener((v, event) -> {
			final int DRAWABLE_LEFT = 0;
			// The clear-icon area starts at the view's right edge minus its total right padding.
			// Clearing the text there fires the watcher above, which restores the full list.
			int leftEdgeOfRightDrawable = searchView.getRight() - searchView.getTotalPaddingRight();

			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (event.getRawX() >= leftEdgeOfRightDrawable) {
					searchView.setText("");
					try {
						AppUtils.hideKeyboard(searchView);
					} catch (Exception ignored) {
					}
					return true;
				}

				// A tap within the width of the left drawable hides the keyboard and looks the text up.
				if (event.getRawX() <= (searchView.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width())) {
					try {
						AppUtils.hideKeyboard(searchView);
					} catch (Exception ignored) {
					}
					new PaymentLinkSearchTask(this).run();
					return true;
				}
			}
			return false;
		});

		searchView.setOnEditorActionListener((v, actionId, event) -> {
			// Search looks the text up (PaymentLinkSearchTask); Done only hides the keyboard.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				new PaymentLinkSearchTask(this).run();
				return true;
			}
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				try {
					AppUtils.hideKeyboard(searchView);
				} catch (Exception ignored) {
				}
				return true;
			}
			return false;
		});

		// Letters, digits and spaces only
		searchView.setFilters(new InputFilter[]{alphanumFilter});

		recyclerView = rootView.findViewById(R.id.rvHistory);
		recyclerView.setHasFixedSize(true);
		layoutManager = AppUtils.createLayoutManager(recyclerView,20,1, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter is bound to filteredItems rather than items, so narrowing what is shown
		// never discards the loaded list.
		adapter = new TransactionAdapter(context, filteredItems);
		recyclerView.setAdapter(adapter);

		errorLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		shimmerLayout.setVisibility(View.VISIBLE);

		errorLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		shimmerLayout.setVisibility(View.VISIBLE);

		// The first load runs 400 ms after the placeholder starts.
		AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
			@Override
			public void run() {
				loadTransactions(TransactionFragment.this);
			}
		}, 400);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
		});
		// Created on the thread running onViewCreated, the main thread, so handled messages run
		// where views can be changed. Being static, it always points at the most recently created
		// view. Only what 0 triggers a reload; other values are ignored. Returning false also lets
		// the Handler's own handleMessage see the message.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(@NonNull Message msg) {
				if (msg.what == 0) {
					errorLayout.setVisibility(View.GONE);
					recyclerView.setVisibility(View.GONE);
					shimmerLayout.setVisibility(View.VISIBLE);

					AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
						@Override
						public void run() {
							loadTransactions(TransactionFragment.this);
						}
					}, 400);
				}
				return false;
			}
		});
	}
	/**
	 * Rejects a whole inserted chunk if any character is neither a letter, a digit nor a space
	 * separator. Returning "" drops the chunk, and null keeps the input as typed. Pasting "ab-12"
	 * inserts nothing, while "ab 12" goes in whole. Tabs and newlines are not space separators, so
	 * they are rejected too.
	 */
	public InputFilter alphanumFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isLetterOrDigit(source.charAt(i)) &&
						!Character.isSpaceChar(source.charAt(i))) {
					return "";
				}
			}
			return null;
		}

	};

	/** Aeps Transactions Request */
	public static void loadTransactions(TransactionFragment transactionFragment) {
		try {
			AuthSession authSession = new AuthSession(context);
			//create HashMap
			HashMap<String, String> headerMap = new HashMap<>();
			//add param and value to hashMap like this
			headerMap.put("Authorization", "Bearer " + AuthSession.getToken());
			HashMap<String, String> params = new HashMap<>();

			// A fixed query with no parameters; the search text is not part of it.
			String mUrl = "https://login.payments.example/api/payment/link-search/top10/Payment%20Acceptance";
			Log.e(TAG, "mURL: "+mUrl);

			// When offline, no request is made and the no-internet panel is shown instead.
			if (NetworkUtils.isNetworkAvailable(context)) {
				ApiClient.request(context, mUrl, 0, "", params, headerMap, new ApiCallback() {
					@Override
					public void onSuccess(String response) {
						// Clearing first means each response replaces the list instead of
						// appending to it.
						transactionFragment.items.clear();
						try {
							if (response != null && !response.equalsIgnoreCase("")) {
								if (ResponseParser.isValid(response)) {
									transactionFragment.items.addAll(ResponseParser.list(response.trim(), TransactionItem.class));
									// the list shows filteredItems: the whole list until a search narrows it
									transactionFragment.filteredItems.clear();
									transactionFragment.filteredItems.addAll(transactionFragment.items);

									// A non-empty list replaces the placeholder. An empty one
									// shows the no-data panel.
									if (transactionFragment.items.size() > 0) {

										transactionFragment.adapter.notifyDataSetChanged();
										if (transactionFragment.shimmerLayout.isShimmerStarted()) {
											transactionFragment.shimmerLayout.stopShimmer();
											transactionFragment.shimmerLayout.setVisibility(View.GONE);
											transactionFragment.errorLayout.setVisibility(View.GONE);
											transactionFragment.recyclerView.setVisibility(View.VISIBLE);
										}
										if (transactionFragment.swipeRefresh.isRefreshing())
											transactionFragment.swipeRefresh.setRefreshing(false);
									} else {
										if (transactionFragment.shimmerLayout.isShimmerStarted()) {
											transactionFragment.shimmerLayout.stopShimmer();
											transactionFragment.shimmerLayout.setVisibility(View.GONE);
											transactionFragment.recyclerView.setVisibility(View.GONE);
											transactionFragment.errorLayout.setVisibility(View.VISIBLE);
											transactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
										}
										if (transactionFragment.swipeRefresh.isRefreshing())
											transactionFragment.swipeRefresh.setRefreshing(false);
									}
								} else {
									// An invalid body is routed into onError with the server's
									// message, or with the generic text when there is none. It
									// therefore ends in the same warning panel as a failed
									// request.
									String mErrorMessage = ResponseParser.parseError(response);
									if (mErrorMessage == null)
										mErrorMessage = context.getResources().getString(R.string.something_wrong);
									Log.e(TAG, "onSuccess: " + mErrorMessage);
									onError(mErrorMessage);
								}
							} else {
								// A null or empty body is shown as no data rather than as an
								// error.
								Log.e(TAG, "onSuccess: null response");
								if (transactionFragment.shimmerLayout.isShimmerStarted()) {
									transactionFragment.shimmerLayout.stopShimmer();
									transactionFragment.shimmerLayout.setVisibility(View.GONE);
									transactionFragment.recyclerView.setVisibility(View.GONE);
									transactionFragment.errorLayout.setVisibility(View.VISIBLE);
									transactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.no_data), context.getResources().getString(R.string.We_cant_find_anything_matching_your_search));
								}
								if (transactionFragment.swipeRefresh.isRefreshing())
									transactionFragment.swipeRefresh.setRefreshing(false);
							}
						} catch (Exception e) {
							// Any exception while parsing or updating views ends in the generic
							// warning panel.
							e.printStackTrace();
							if (transactionFragment.shimmerLayout.isShimmerStarted()) {
								transactionFragment.shimmerLayout.stopShimmer();
								transactionFragment.shimmerLayout.setVisibility(View.GONE);
								transactionFragment.recyclerView.setVisibility(View.GONE);
								transactionFragment.errorLayout.setVisibility(View.VISIBLE);
								transactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), transactionFragment.getResources().getString(R.string.something_wrong));
							}
							if (transactionFragment.swipeRefresh.isRefreshing())
								transactionFragment.swipeRefresh.setRefreshing(false);
						}
					}

					@Override
					public void onError(String response) {
						// A null message is replaced by the generic text. As in the other
						// branches, the views swap only while the shimmer is running.
						if (transactionFragment.shimmerLayout.isShimmerStarted()) {
							transactionFragment.shimmerLayout.stopShimmer();
							transactionFragment.shimmerLayout.setVisibility(View.GONE);
							transactionFragment.recyclerView.setVisibility(View.GONE);
							transactionFragment.errorLayout.setVisibility(View.VISIBLE);
							transactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), response != null ? response : context.getResources().getString(R.string.something_wrong));
						}
						if (transactionFragment.swipeRefresh.isRefreshing())
							transactionFragment.swipeRefresh.setRefreshing(false);
					}
				});
			} else {
				if (transactionFragment.shimmerLayout.isShimmerStarted()) {
					transactionFragment.shimmerLayout.stopShimmer();
					transactionFragment.shimmerLayout.setVisibility(View.GONE);
					transactionFragment.recyclerView.setVisibility(View.GONE);
					transactionFragment.errorLayout.setVisibility(View.VISIBLE);
					transactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
				}
				if (transactionFragment.swipeRefresh.isRefreshing())
					transactionFragment.swipeRefresh.setRefreshing(false);
			}
		} catch (Exception e) {
			// An exception while preparing the request shows the generic warning, and the refresh
			// spinner is stopped.
			e.printStackTrace();
			if (transactionFragment.shimmerLayout.isShimmerStarted()) {
				transactionFragment.shimmerLayout.stopShimmer();
				transactionFragment.shimmerLayout.setVisibility(View.GONE);
				transactionFragment.recyclerView.setVisibility(View.GONE);
				transactionFragment.errorLayout.setVisibility(View.VISIBLE);
				transactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), transactionFragment.getResources().getString(R.string.something_wrong));
			}
			if (transactionFragment.swipeRefresh.isRefreshing())
				transactionFragment.swipeRefresh.setRefreshing(false);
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
