/*
 * A fragment that lists the user's withdraw requests. onViewCreated binds the error panel,
 * recycler and shimmer, attaches an adapter over the requests list and installs a Handler. It then
 * shows only the shimmer and posts RequestListLoader after 400 ms. The static loadWithdrawRequests
 * sends an authenticated request that reports to ListLoadCallback. When there is no network, or
 * setup throws, it swaps the list for the error panel filled through showError.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import common.net.http.request.util.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.ApiUrls;
import app.model.WithdrawRequestItem;
import app.adapter.WithdrawRequestAdapter;
import app.util.ApiClient;
import app.util.SessionManager;
import core.ui.common.helpers.UiHelpers;

public class WithdrawRequestFragment extends Fragment {

    /**
     * Instance field used as the log tag in loadWithdrawRequests.
     */
    public String tag = WithdrawRequestFragment.class.getSimpleName();
    /**
     * Taken from getActivity() in onCreate and used for the adapter, Glide, SessionManager and
     * resource lookups.
     */
    public Context context;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public LinearLayout errorLayout;
    public RecyclerView recycler;
    public WithdrawRequestAdapter adapter;
    /**
     * Static, so it is shared by all instances; each onViewCreated replaces it, and only the most
     * recently created view's callback receives its messages.
     */
    public static Handler handler;
    /**
     * Created at declaration, so it is non-null when it is handed to the adapter in onViewCreated.
     */
    public ArrayList<WithdrawRequestItem> requests = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here because onViewCreated, which runs later, passes it to the adapter.
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_withdraw_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        errorLayout.setVisibility(View.GONE);

        // The error views are looked up inside errorLayout, not the whole view.
        errorImage = (ImageView) errorLayout.findViewById(R.id.imgError);
        errorTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = (MaterialTextView) errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.wallet_transfer_transaction_recycler_shimmer);
        shimmerLayout.setVisibility(View.GONE);
        recycler = (RecyclerView) view.findViewById(R.id.rvUserRequest);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frameLyt);

        recycler.setHasFixedSize(true);
        recycler.setHasFixedSize(true);
        LinearLayoutManager manager = UiHelpers.createLayoutManager(recycler, 20,
                1, false);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());

        adapter = new WithdrawRequestAdapter(context, requests);
        recycler.setAdapter(adapter);

        // The callback gets this fragment, so messages sent to the static handler act on this
        // instance.
        handler = new Handler(new RequestListRefreshCallback(this));

        // The screen starts in its loading state: the error panel and the list are hidden and only
        // the shimmer shows.
        errorLayout.setVisibility(View.GONE);
        recycler.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The loader runs 400 ms later on the queue of the view returned by startShimmer, after
        // the shimmer has started.
        UiHelpers.startShimmer(shimmerLayout).postDelayed(new RequestListLoader(this), 400L);

        recycler.setHasFixedSize(true);
    }


    /**
     * Static, so the fragment is passed in explicitly; every field it touches must already be
     * bound by onViewCreated.
     */
    public static void loadWithdrawRequests(WithdrawRequestFragment fragment) {
        try {
            // The instance is discarded; the token is read from the static getter afterwards.
            new SessionManager(fragment.context);
            String token = SessionManager.getToken();

            final HashMap<String, String> mHeaderPart = new HashMap<>();
            mHeaderPart.put("Authorization", "Bearer " + token);

            // No attachments and, below, an empty body with request type 0; only the Authorization
            // header carries data.
            final HashMap<String, String> mAttachmentPart = new HashMap<>();
            final String mURL = ApiUrls.WITHDRAW_REQUESTS_URL;
            System.out.println("mURL:" + mURL);

            // The network is checked first so an offline device gets the no-internet panel without
            // a request being sent.
            if (NetworkUtils.isNetworkAvailable
                    (fragment.context)) {
                int mRequestType = 0;
                Log.e(fragment.tag, "1 " + mAttachmentPart);
                String mRequestBody = "";
                ApiClient.sendRequest(fragment.context, mURL, mRequestType,
                        mRequestBody, mAttachmentPart,
                        mHeaderPart, new ListLoadCallback(fragment));
            } else {

                // The shimmer is stopped and hidden only when isShimmerStarted() is true. Otherwise its
                // visibility is left as it is.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }

                // The list is hidden and the panel made visible before showError fills it in.
                fragment.recycler.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_internet),
                        fragment.context.getResources().getString(R.string.no_internet),
                        fragment.context.getResources().getString(R.string.Please_check_your_internet_settings)
                );
            }

        } catch (Exception e) {

            // Any exception while building or sending the request gives the same layout change as
            // the offline branch, but with the warning icon and generic text.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }

            fragment.recycler.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                    fragment.context.getResources().getString(R.string.Error_Occurred),
                    fragment.getResources().getString(R.string.something_wrong));
        }
    }


    /**
     * Display Error Message
     */
    public final void showError(Drawable icon, String title, String subTitle) {
        // Glide loads the drawable into the error image. This method only fills the three views;
        // callers handle the panel's visibility.
        Glide.with(context).load(icon).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

}
