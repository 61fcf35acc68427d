/*
 * Loads bank details from ApiUrls.BANK_DETAIL_URL and shows them in a RecyclerView. A shimmer
 * placeholder is shown while loading, and an error panel with an image, title and subtitle is
 * shown when the device is offline or loading fails. onAttach stores the context. onCreateView
 * binds the views, starts the shimmer and posts loadBankDetails 400 ms later. loadBankDetails
 * either sends a request with an Authorization header, whose reply goes to
 * BankDetailListResponseCallback, or switches to an error state. Other code can ask for a reload
 * by sending message 0 to the static reloadHandler, which repeats the shimmer-then-load step and
 * clears reloadPending.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import common.net.NetworkUtils;
import common.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.BankDetailAdapter;
import app.config.ApiUrls;
import app.model.BankDetail;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class BankDetailFragment extends BaseFragment {
    public static final String TAG = BankDetailFragment.class.getSimpleName();
    /**
     * Shared by all instances; each onCreateView overwrites it with that view's handler, so it
     * points at the most recently created one until that instance's onDestroyView clears it.
     */
    public static Handler reloadHandler;
    /**
     * Reset to false by the reload handler once a reload is scheduled; nothing in this class sets
     * it to true.
     */
    public static boolean reloadPending = false;
    /**
     * The handler this instance created, kept so onDestroyView can tell whether the static
     * reloadHandler is still its own and leave a newer instance's handler alone.
     */
    private Handler ownReloadHandler;
    public Context context;
    public FloatingActionButton addBankButton;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView bankRecycler;
    public LinearLayoutManager layoutManager;
    public BankDetailAdapter bankAdapter;
    /**
     * Replaced with a new empty list in onCreateView; this class never adds to it.
     */
    public ArrayList<BankDetail> banks = new ArrayList<>();
    public MaterialTextView errorTitleText;
    public MaterialTextView errorSubTitleText;
    public ImageView errorImage;
    public LinearLayout errorLayout;

    /**
     * The fragment is passed explicitly; requireNonNull sits outside the try, so a null fragment
     * throws NullPointerException instead of reaching the catch block's error panel.
     */
    public static void loadBankDetails(BankDetailFragment fragment) {
        Objects.requireNonNull(fragment);
        try {
            // The SessionManager is built with the context before the static getToken is read; the
            // instance itself is not kept. Relies on context having been set by onAttach.
            new SessionManager(fragment.context);
            HashMap headers = new HashMap();
            String bearer = "Bearer " + SessionManager.getToken();
            headers.put("Authorization", bearer);
            // An empty parameter map, so no extra parameters are sent with the request.
            HashMap<String, String> params = new HashMap<>();
            String url = ApiUrls.BANK_DETAIL_URL;
            Log.e(TAG, "mURL: " + url);
            if (NetworkUtils.isConnected(fragment.context)) {
                // The callback receives this fragment; returning here skips the offline error
                // state below.
                ApiClient.sendRequest(fragment.context, url, 0, "", params, headers, new BankDetailListResponseCallback(fragment));
                return;
            }
            // The shimmer is stopped and hidden only when isShimmerStarted() is true. The list is hidden either
            // way.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.bankRecycler.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showMessage(fragment.context.getResources().getDrawable(R.drawable.ic_no_internet), fragment.context.getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
        } catch (Exception exception) {
            exception.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.bankRecycler.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showMessage(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour of their own.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        // Pending messages on this handler are removed so a queued reload does not run after the
        // views are gone. The static field is nulled only when it still refers to this instance's
        // handler.
        if (this.ownReloadHandler != null) {
            this.ownReloadHandler.removeCallbacksAndMessages(null);
            if (reloadHandler == this.ownReloadHandler) {
                reloadHandler = null;
            }
            this.ownReloadHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_bank_detail, viewGroup, false);
        this.addBankButton = inflate.findViewById(R.id.fabAddBank);
        this.bankRecycler = inflate.findViewById(R.id.rvBankDetail);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.bankRecycler.setLayoutManager(this.layoutManager);
        // The list starts empty each time a view is created.
        this.banks = new ArrayList<>();
        this.shimmerLayout = inflate.findViewById(R.id.slBankDetailShimmer);
        this.errorLayout = inflate.findViewById(R.id.ll_error);
        this.errorImage = this.errorLayout.findViewById(R.id.imgError);
        this.errorTitleText = this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubTitleText = this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        // The error panel starts hidden. The shimmer is set to GONE and then to VISIBLE, so it
        // ends up visible.
        this.errorLayout.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // The object returned by AppUtils.startShimmer is used to post loadBankDetails, so the
        // request begins about 400 ms after the shimmer starts.
        AppUtils.startShimmer(this.shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBankDetails(BankDetailFragment.this);
            }
        }, 400);
        this.addBankButton.setOnClickListener(new AddBankClickListener(this));
        // Message 0 triggers a reload of the bank list
        this.ownReloadHandler = reloadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    // Only the shimmer is shown again; this handler does not change the visibility
                    // of the list or the error panel.
                    BankDetailFragment.this.shimmerLayout.setVisibility(View.VISIBLE);
                    AppUtils.startShimmer(BankDetailFragment.this.shimmerLayout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBankDetails(BankDetailFragment.this);
                        }
                    }, 400);
                    // The flag is cleared as soon as the delayed load is posted, before the
                    // request itself runs.
                    BankDetailFragment.reloadPending = false;
                }
                // Returning false lets Handler go on to its own handleMessage, which a plain
                // Handler leaves empty.
                return false;
            }
        });
        return inflate;
    }

    /**
     * Fills the error panel's image through Glide and sets its title and subtitle. This needs the
     * views bound in onCreateView and the context from onAttach. Callers make errorLayout visible
     * themselves.
     */
    public final void showMessage(Drawable drawable, String str, String str2) {
        Glide.with(this.context).load(drawable).into(this.errorImage);
        this.errorTitleText.setText(str);
        this.errorSubTitleText.setText(str2);
    }
}
