/*
 * Loads saving-account transactions from a remote endpoint using the session's bearer token and
 * shows them in a RecyclerView. A shimmer placeholder covers loading, and an error panel covers
 * failures or no connectivity. backupTransactions holds the last full server result, while
 * transactions is what the adapter displays, so a search can refilter locally without another
 * request. Loads are posted 400 ms after the shimmer starts, from view creation, pull-to-refresh,
 * or message 0 on the static handler. Every outcome of fetchTransactions stops the shimmer,
 * switches between the list and the error panel, and ends the refresh spinner.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import common.util.AppUtils;

import in.lorvitor.app.R;

import app.adapter.SavingAccountTransactionAdapter;
import app.config.ApiUrls;
import app.model.SavingAccountTransactionItem;
import app.util.ApiClient;
import app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavingAccountTransactionFragment extends BaseFragment {

    public static final String TAG = SavingAccountTransactionFragment.class.getSimpleName();
    /**
     * transactions is the adapter's list and is changed in place with clear/addAll.
     * backupTransactions is the unfiltered copy of the last successful response, and searches
     * filter from it.
     */
    public ArrayList<SavingAccountTransactionItem> transactions,backupTransactions;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView recyclerView;
    public SavingAccountTransactionAdapter adapter;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    /**
     * Recreated in every onCreateView. Sending it message 0 resets the search and reloads the
     * list.
     */
    public static Handler handler;
    public SwipeRefreshLayout swipeRefresh;
    public MaterialTextView errorTitle, errorSubTitle;
    public ImageView errorImage;
    public LinearLayout errorLayout;
    public EditText searchEditText;
    // Rejects any input that contains characters other than letters, digits and spaces
    public InputFilter searchFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // One disallowed character rejects the whole inserted chunk: returning "" inserts
            // nothing, while null keeps the input as typed. For example, pasting "ab#c" adds
            // nothing at all.
            for (int i = start; i < end; i++) {
                if (!isCharAllowed(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }

        private boolean isCharAllowed(char c) {
            // isSpaceChar accepts Unicode space separators, which excludes tab and newline
            // characters.
            return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saving_account_transaction, container, false);
        transactions = new ArrayList<>();
        backupTransactions = new ArrayList<>();
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_transactionSavingAccount);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        recyclerView = view.findViewById(R.id.rvSavingAccountTransaction);
        layoutManager = new LinearLayoutManager(getActivity());
        shimmerLayout = view.findViewById(R.id.saving_account_recycler_shimmer_layout);
        // The adapter receives the transactions list, which every later clear/addAll plus
        // notifyDataSetChanged acts on.
        adapter = new SavingAccountTransactionAdapter(transactions,getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        searchEditText = view.findViewById(R.id.etSavingAccountTransactionSearch);
        searchEditText.setTextIsSelectable(false);
        searchEditText.addTextChangedListener(new SavingAccountTransactionClearIconWatcher(SavingAccountTransactionFragment.this) {
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns drawables in the order left, top, right, bottom, so
                // index 2 is the right-hand icon.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lifted within the icon's width of the right edge counts as a tap on
                    // it. For example, with a 600 px field and a 48 px icon, any x of 552 or more
                    // clears the text and consumes the event.
                    if (event.getX() >= (searchEditText.getWidth() - searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Tap on the right drawable clears the search text
                        searchEditText.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering runs only on the keyboard's search action, not on each keystroke.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(searchEditText, getActivity());
                    String filterText = searchEditText.getText().toString();
                    // An empty query restores the full backup list into the displayed list.
                    if (filterText.length() == 0) {
                        transactions.clear();
                        transactions.addAll(backupTransactions);
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                    } else {
                        transactions.clear();
                        for (SavingAccountTransactionItem savingAccountTransactionItem : backupTransactions) {
                            // The match is a case-insensitive substring test on the name, so "SAV"
                            // matches "Savings Credit". The result is rebuilt from the backup each
                            // time, so a narrower query never starts from an already-filtered
                            // list.
                            if (savingAccountTransactionItem.getName().toLowerCase().contains(filterText.toLowerCase())
                                    ) {
                                transactions.add(savingAccountTransactionItem);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                    }
                    // Returning true consumes the search action; other actions fall through with
                    // false.
                    return true;
                }

                return false;
            }
        });

        searchEditText.setFilters(new InputFilter[]{searchFilter});
        // Initial load: the shimmer is shown, and the fetch is posted 400 ms later through the
        // object that startShimmer returns.
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTransactions();
            }
        }, 400);

        // Message 0 clears the search and reloads the transactions
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // Only code 0 is acted on. Returning false in every case leaves the message marked
                // as not handled.
                if (message.what == 0) {
                    searchEditText.setText("");
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);

                    AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchTransactions();
                        }
                    }, 400);

                }
                return false;
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh discards the current search text and hides the list behind the shimmer
                // until the new response arrives.
                searchEditText.setText("");
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.VISIBLE);
                AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchTransactions();
                    }
                }, 400);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Pull-to-refresh is only enabled while the list is scrolled to the top
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With no children the top counts as 0, so refresh stays enabled on an empty list.
                // Once the first visible row's top goes negative (for example -30 after scrolling
                // down), refresh is disabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        return view;
    }

    private void fetchTransactions() {
        // The delayed runnables can fire after the fragment is no longer added. Returning here
        // keeps the getActivity and getResources calls below from running in that state.
        if (!isAdded()) {
            return;
        }
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            Map<String, String> header = new HashMap<>();
            // The token from SessionManager is sent as a Bearer Authorization header; the request
            // has no parameters.
            header.put("Authorization", "Bearer " + sessionManager.getToken());
            Map<String, String> param = new HashMap<>();
            String mURL = ApiUrls.savingAccountTransactionUrl;
            Log.e(TAG, "mURL: " + mURL);
            // When NetworkUtils.isNetworkAvailable returns false, no request is sent and the no-internet panel is shown.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                ApiClient.sendRequest(getActivity(), mURL, 0, "", param, header, new SavingAccountTransactionListResponseCallback(SavingAccountTransactionFragment.this) {
                    @Override
                    public void onFailResponse(String error, String errorDesc) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(getResources().getDrawable(R.drawable.ic_no_search_results), error, errorDesc);
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onErrorResponse(String message) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showError(getResources().getDrawable(R.drawable.ic_warning), "", message);
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    // Both lists are replaced with the new result. Any search filter is dropped,
                    // because transactions receives the full list, but the search text was already
                    // cleared by the caller.
                    public void onResponse(List<SavingAccountTransactionItem> savingAccountTransactionItemList) {
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        transactions.clear();
                        transactions.addAll(savingAccountTransactionItemList);
                        backupTransactions.clear();
                        backupTransactions.addAll(savingAccountTransactionItemList);
                        adapter.notifyDataSetChanged();
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
            } else {
                // Without network no request is made, and the shimmer, list and spinner are reset
                // the same way as on failure.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showError(getResources().getDrawable(R.drawable.ic_no_internet), getResources().getString(R.string.no_internet), appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while preparing or sending the request falls back to a generic error
            // panel.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showError(getResources().getDrawable(R.drawable.ic_warning), appContext.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context;
        activity = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void showError(Drawable image, String errorTitle, String errorSubTitle) {
        // The drawable is loaded into the error image through Glide and both texts are set.
        // Callers make errorLayout visible themselves before or after this call.
        Glide.with(getActivity()).load(image).into(errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }
}
