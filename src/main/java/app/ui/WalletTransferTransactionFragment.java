/*
 * Shows the wallet-transfer history as a searchable list and switches between a shimmer
 * placeholder, the list and an error panel. onCreateView builds the views, shows the shimmer, and
 * after 400 ms calls loadTransactions with the current search text. Clearing the search box
 * repeats that with an empty word, and the editor and touch listeners receive the same handler.
 * loadTransactions sends an authorized request whose reply goes to SearchResponseCallback with the
 * search word; when offline or on failure it fills the error panel through showError. context is
 * set in onAttach and must be present before onCreateView, since the adapter and loads read it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WalletTransferTransactionAdapter;
import app.config.ApiUrls;
import app.data.WalletTransferItem;
import app.network.NetworkUtils;
import app.util.AppUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletTransferTransactionFragment extends BaseFragment {

    public static final String TAG = WalletTransferTransactionFragment.class.getSimpleName();
    public EditText searchView;
    public LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public WalletTransferTransactionAdapter adapter;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    /**
     * Assigned in onAttach; the adapter, the clear icon and every load read it, so it is null
     * until the fragment is attached.
     */
    public Context context;
    public Activity activity;
    public RecyclerView recyclerView;
    public ArrayList<WalletTransferItem> transactions = new ArrayList<>();
    /**
     * The adapter is built over this list instance, so changes to it are what the recycler shows;
     * transactions is not read anywhere in this class.
     */
    public ArrayList<WalletTransferItem> filteredTransactions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wallet_transfer_transaction, container, false);

        ConstraintLayout constraintLayout = view.findViewById(R.id.clPayoutReportRoot);
        // error layout
        errorLayout = view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);

        shimmerLayout = view.findViewById(R.id.wallet_transfer_transaction_recycler_shimmer);
        shimmerLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rvWalletTransferTransaction);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WalletTransferTransactionAdapter(context, filteredTransactions);
        recyclerView.setAdapter(adapter);


        // This runs before the text watcher is added below, so clearing the box here starts no
        // extra load.
        searchView.setText("");
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The same handler serves the delayed loads posted here and in the watcher, and is passed
        // to the editor and touch listeners.
        Handler handler = AppUtils.startShimmerHandler(shimmerLayout);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The box is read when the runnable fires, 400 ms later, so text typed during the
                // delay is used as the search word.
                String strSearchWord = AppUtils.isEditTextEmpty(searchView) ? "" : searchView.getText().toString();
                loadTransactions(WalletTransferTransactionFragment.this, strSearchWord);
            }
        }, 400);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String strSearchWord = String.valueOf(charSequence);
                // The icon follows the content, not the last edit. Deleting one character from
                // "abc" keeps the icon, as "ab" remains.
                if (charSequence.length() > 0) {
                    searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_close), null);
                } else if (charSequence.length() == 0) {
                    searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Only an empty box reloads from this watcher: deleting "a" to "" shows the
                // shimmer and loads after 400 ms, while "ab" to "a" loads nothing.
                if (strSearchWord.length() == 0) {
                    errorLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTransactions(WalletTransferTransactionFragment.this, "");
                        }
                    }, 400);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchView.setOnEditorActionListener(new WalletSearchEditorListener(this, handler, view));
        searchView.setOnTouchListener(new WalletSearchTouchListener(this, handler, view));
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static, taking the fragment as an argument; onSearch and the delayed runnables pass the
     * current instance.
     */
    public static void loadTransactions(WalletTransferTransactionFragment fragment, String strSearchWord) {
        try {
            SessionManager sessionManager = new SessionManager(fragment.context);
            HashMap<String, String> header = new HashMap<>();
            // The token is read at call time, so each load sends whatever SessionManager holds at
            // that moment.
            header.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> bodyContent = new HashMap<>();

            String mURL = ApiUrls.walletTransferHistoryUrl;
            Log.e(TAG, "mURL: " + mURL);
            Log.e(TAG, "strSearchWord: " + strSearchWord);
            // When offline, the shimmer is stopped and hidden only if its isShimmerStarted() check passes. The
            // list is hidden and the no-internet error is shown either way.
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                // The body is null and the search word is not put into the URL or body; it only
                // goes to SearchResponseCallback, so any narrowing by that word is done on the
                // reply.
                ApiClient.sendRequest(fragment.context, mURL, 0, null, bodyContent, header,
                        new SearchResponseCallback(fragment, strSearchWord));
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_internet), fragment.context.getResources()
                                .getString(R.string.no_internet),
                        fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Same teardown as the offline branch, but it shows a warning icon and a generic
            // message instead of the no-internet text.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                    fragment.context.getResources().getString(R.string.Error_Occurred),
                    fragment.getResources().getString(R.string.something_wrong));
        }
    }

    /**
     * Glide loads the drawable into errorImage and both texts are set; callers make errorLayout
     * visible themselves.
     */
    public final void showError(Drawable drawable, String message, String details) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(message);
        errorSubTitle.setText(details);
    }

    /** The search text keeps the transfers whose name contains it. */
    @Override
    public void onSearch(String query) {
        // Runs the same load as the first one with the query as the search word, without showing
        // the shimmer first.
        loadTransactions(this, query);
    }
}
