/*
 * Shows the user's wallet accounts in a searchable, pull-to-refresh list. While data loads, a
 * shimmer placeholder replaces the list, and an error panel takes its place if the load fails.
 * onViewCreated sets the screen into its loading state and queues ShowLoaderTask. onRefresh queues
 * fetchAccounts, which either sends the request to WalletAccountListResponseCallback or fills the
 * error panel through showError. Row listeners and dialog buttons get this fragment plus the
 * account id and position, for the visibility and remove dialogs defined here. Search text reaches
 * the adapter's filter through onSearch.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.UserAccountAdapter;
import app.config.ApiUrls;
import app.model.WalletAccount;
import app.repository.ProfileRepository;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import androidx.appcompat.app.AlertDialog;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserAccountListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the log tag in fetchAccounts.
     */
    public static final String TAG = UserAccountListFragment.class.getSimpleName();
    /**
     * Set in onAttach. fetchAccounts, showError and both dialogs rely on it.
     */
    public Context context;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public Button addButton;

    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * This list instance is handed to UserAccountAdapter in onViewCreated.
     */
    public ArrayList<WalletAccount> accounts = new ArrayList<>();
    public UserAccountAdapter adapter;
    public LinearLayoutManager layoutManager;

    public ProfileRepository helper;

    public EditText searchView;
    /**
     * Filled in onViewCreated from the ProfileRepository value stored under 24.
     */
    public String searchQuery = null;
    // Accepts only letters, digits and spaces
    public InputFilter searchFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

            // Only the newly inserted range from i to i1 is checked. One disallowed character
            // rejects the whole insertion, so pasting "ab-1" returns "" and nothing is inserted.
            for (int k = i; k < i1; k++) {

                if (!Character.isLetterOrDigit(charSequence.charAt(k))) {

                    // isSpaceChar accepts Unicode space separators, but tabs and newlines are not
                    // space chars and get rejected.
                    if (!Character.isSpaceChar(charSequence.charAt(k))) {
                        return "";
                    }
                }
            }
            // Returning null tells the InputFilter contract to keep the insertion unchanged.
            return null;
        }
    };

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public UserAccountListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_user_account_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Image and title views are looked up inside errorLayout, so they must belong to that
        // panel in the layout.
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        addButton = view.findViewById(R.id.btn_add_new);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // Starting the shimmer here means isShimmerStarted is true if the first fetch fails, so
        // its error panel can appear.
        shimmerLayout.startShimmer();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // Registering this fragment makes a pull gesture call onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new WalletAccountListClearIconWatcher(this));
        searchView.setOnTouchListener(new WalletAccountListSearchTouchListener(this));
        searchView.setOnEditorActionListener(new WalletAccountListSearchEditorActionListener(this));
        // The repository is opened only to read one value and is closed right after.
        helper = new ProfileRepository(context);
        searchQuery = helper.getString(24);
        helper.close();

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // navigator is not declared here, so it comes from BaseFragment.
        adapter = new UserAccountAdapter(context, accounts, navigator,
                new AccountSelectListener(this),
                new AccountLongClickListener(this));
        recyclerView.setAdapter(adapter);

        // The loading state hides the error panel and list and shows the shimmer.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // ShowLoaderTask runs 200 ms later, posted on the view returned by startShimmer.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new ShowLoaderTask(this), 200);

        addButton.setOnClickListener(new KycCheckClickListener(this));

        recyclerView.addOnScrollListener(new ScrollListener(this));

        // setFilters replaces any filters already on the field with searchFilter alone.
        searchView.setFilters(new InputFilter[]{searchFilter});
    }

    /**
     * Sends the session token as a Bearer header. When NetworkUtils.isNetworkAvailable is false, or anything throws, the
     * shimmer is stopped and the matching error is shown. This happens only while
     * shimmerLayout.isShimmerStarted() returns true, otherwise the current view is left as it is.
     */
    public static void fetchAccounts(UserAccountListFragment fragment) {
        try {
            SessionManager sessionManager = new SessionManager(fragment.context);
            HashMap<String, String> headerParams = new HashMap<>();
            // The token follows "Bearer " with one space, so a token abc is sent as "Bearer abc".
            headerParams.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> bodyParams = new HashMap<>();
            String mURL = ApiUrls.ACCOUNTS;
            Log.e(TAG, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                ApiClient.sendRequest(fragment.context, mURL, 0, "",
                        bodyParams, headerParams, new WalletAccountListResponseCallback(fragment));
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_internet),
                            fragment.context.getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // The swipe spinner is cleared in both failure paths. On the send path, clearing
                // it is left to the response callback.
                if (fragment.swipeRefreshLayout.isRefreshing())
                    fragment.swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Same recovery as the offline case, but with the warning icon and generic error
            // texts.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                        fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefreshLayout.isRefreshing())
                fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Activity activity = getActivity();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /**
     * Resets to the loading state, then calls fetchAccounts directly after 400 ms instead of going
     * through ShowLoaderTask.
     */
    @Override
    public void onRefresh() {
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAccounts(UserAccountListFragment.this);
            }
        }, 400);
    }

    /**
     * Loads the drawable into errorImage through Glide and sets both texts. It does not change
     * visibility, so callers show errorLayout themselves.
     */
    public final void showError(Drawable drawable, String errorTitle, String errorSubTitle) {
        Glide.with(context).load(drawable).into(this.errorImage);
        this.errorTitle.setText(errorTitle);
        this.errorSubTitle.setText(errorSubTitle);
    }

    /**
     * The message depends on the checkbox state at the moment the dialog opens. A checked box
     * gives the show-to-downline text, an unchecked one the hide text. The dialog can't be
     * cancelled, so only its two buttons close it. The cancel listener gets the checkbox, and the
     * confirm listener gets the account id, position and checkbox.
     */
    public final void showVisibilityDialog(int accountId, int position, MaterialCheckBox accountBox) {
        try {
            View dialogItem = LayoutInflater.from(context).inflate(R.layout.dialog_with_two_buttons, null);
            TextView tvTitle = dialogItem.findViewById(R.id.tvDialogTitle);
            TextView tvDesc = dialogItem.findViewById(R.id.tvDialogDesc);
            Button btnCancel = dialogItem.findViewById(R.id.btnCancel);
            Button btnOkay = dialogItem.findViewById(R.id.btnOkay);

            tvTitle.setText(context.getResources().getString(R.string.Conformation));
            String msg = accountBox.isChecked() ? context.getResources().getString(R.string.show_account_to_downline) : context.getResources().getString(R.string.hide_account_from_downline);
            tvDesc.setText(msg);
            btnOkay.setText(context.getResources().getString(R.string.Okay));
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(dialogItem);
            alertDialogBuilder.setCancelable(false);

            AlertDialog alertDialog = alertDialogBuilder.create();
            Window window = alertDialog.getWindow();
            // The transparent window background lets the inflated layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            btnCancel.setOnClickListener(new VisibilityCancelClickListener(accountBox, alertDialog));
            btnOkay.setOnClickListener(new VisibilityConfirmClickListener(this, accountId, position, accountBox, alertDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showVisibilityDialog with fixed remove texts. Only the confirm button's listener
     * gets the account id and list position.
     */
    public final void showRemoveDialog(int accountId, int position) {
        try {
            View dialogItem = LayoutInflater.from(context).inflate(R.layout.dialog_with_two_buttons, null);
            TextView tvTitle = dialogItem.findViewById(R.id.tvDialogTitle);
            TextView tvDesc = dialogItem.findViewById(R.id.tvDialogDesc);
            Button btnCancel = dialogItem.findViewById(R.id.btnCancel);
            Button btnOkay = dialogItem.findViewById(R.id.btnOkay);

            tvTitle.setText(context.getResources().getString(R.string.Remove_bank_account));
            tvDesc.setText(context.getResources().getString(R.string.remove_selected_bank_account));
            btnOkay.setText(context.getResources().getString(R.string.Delete));
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(dialogItem);
            alertDialogBuilder.setCancelable(false);

            AlertDialog alertDialog = alertDialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            btnCancel.setOnClickListener(new DialogCancelClickListener(alertDialog));
            btnOkay.setOnClickListener(new RemoveConfirmClickListener(this, accountId, position, alertDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The search text narrows the accounts shown. */
    @Override
    public void onSearch(String query) {
        // Android's Filter runs the filtering off the UI thread and publishes results later, so
        // the list changes after this returns.
        adapter.getFilter().filter(query);
    }
}
