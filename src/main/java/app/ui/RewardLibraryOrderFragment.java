/*
 * Loads the user's reward orders from the REWARD_LIBRARY_ORDERS endpoint and shows them in a
 * two-column grid, with a shimmer placeholder while loading and an error panel otherwise.
 * onCreateView binds the views and posts a load 400 ms later. The static refreshHandler reloads
 * whenever it receives a message whose what is 0. Each load goes through loadRewardOrders, which
 * sends a request carrying a bearer token and handles the reply in an anonymous callback. That
 * callback rebuilds rewardOrders from the parsed rewards, keeping only those with an image, then
 * shows either the grid or the error panel via showErrorState with a no-data, warning or
 * no-internet image. Every result path stops the shimmer if it is running, except the early
 * returns taken when the fragment is no longer added.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import app.adapter.RewardOrderAdapter;
import app.api.ApiUrls;
import app.model.Reward;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;
import common.util.CommonUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RewardLibraryOrderFragment extends Fragment {

    public static final String TAG = RewardLibraryOrderFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    /**
     * List handed to the adapter; it is cleared and refilled on each response, holding only the
     * parsed rewards whose imageFile is non-null and not the text "null".
     */
    public ArrayList<Reward> rewardOrders;
    /**
     * Cleared at the start of each response and then replaced by the parser's list on success, not
     * filled in place.
     */
    public ArrayList<Reward> fetchedOrders;
    public RewardOrderAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    /**
     * Static, so it points at the fragment whose view was created last; any code that sends it a
     * message with what 0 triggers a reload there.
     */
    public static Handler refreshHandler;
    public MaterialTextView errorTitleView,errorSubTitleView;
    public ImageView errorImage;
    /**
     * Static and overwritten by every onAttach, so it holds the most recently attached context. It
     * is used for string resources and the layout manager.
     */
    public static Context appContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, before onCreateView runs, because the GridLayoutManager below is built with
        // it.
        appContext = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_library_order, container, false);
        // Created with the view, so the callbacks' clear() calls find both lists in place when the
        // delayed load runs.
        rewardOrders = new ArrayList<>();
        fetchedOrders = new ArrayList<>();

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleView = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitleView = errorLayout.findViewById(R.id.labelErrorSubTitle);


        recyclerView = view.findViewById(R.id.rvRewardLibrary);
        shimmerLayout = view.findViewById(R.id.reward_lib_order_shimmer_recycler_shimmer_layout);

        // The second argument sets the grid to two columns per row.
        gridLayoutManager = new GridLayoutManager(appContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Show the shimmer and load the orders after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 400 ms after view creation on the thread that created the view. It puts the
                // screen into the loading state before fetching.
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                loadRewardOrders();

            }
        }, 400);

        // Initialize refreshHandler after the UI has been fully created
            refreshHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Messages with any other what value are ignored.
                    if (msg.what == 0) { // Using a predefined message code for refresh
                        // Show shimmer loading
                        shimmerLayout.setVisibility(View.VISIBLE);
                        shimmerLayout.startShimmer();
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                        loadRewardOrders();

                    }
                    // Returning false hands the message on to the Handler's own handleMessage,
                    // which this plain Handler does not override.
                    return false;
                }
            });

            return view;
    }

    public final void loadRewardOrders() {
        // getActivity() and getResources() need an attached fragment, so a load started after
        // detaching does nothing.
        if (!isAdded()) {
            return;
        }
        try {

            // A SessionManager is built with the activity before the static getToken call below.
            // The instance itself is not kept.
            new SessionManager(getActivity());

            HashMap<String, String> mRequestHeader = new HashMap<>();
            mRequestHeader.put("Authorization", "Bearer "+SessionManager.getToken());
            HashMap<String, String> mRequestBody = new HashMap<>();

            String mURL = ApiUrls.REWARD_LIBRARY_ORDERS;
            Log.e(TAG, "mURL: " + mURL);
            // When NetworkUtils.isNetworkAvailable returns false, no request is sent and the no-internet panel is shown
            // instead.
            if(NetworkUtils.isNetworkAvailable(getActivity())) {

                // The reply arrives later through the anonymous callback, with the empty body map
                // and the Authorization header sent here.
                ApiClient.request(getActivity(), mURL, 0, "", mRequestBody, mRequestHeader, new ResponseCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        // The fragment may have been detached while the request was in flight, so
                        // the callback re-checks before touching views or resources.
                        if (!isAdded()) {
                            return;
                        }
                        // Both lists are emptied first, so every failure branch below leaves
                        // rewardOrders empty.
                        fetchedOrders.clear();
                        rewardOrders.clear();
                        try {
                            // Only an exactly empty string counts as no data here; whitespace is
                            // passed on to the parser.
                            if (resp != null && !resp.equalsIgnoreCase("")) {
                                Log.e("onSuccessResponse: ", resp);
                                boolean isSuccess = ResponseParser.isSuccess(resp);
                                if (isSuccess) {
                                    // Replaces the list reference rather than filling it; the list
                                    // cleared above is dropped.
                                    fetchedOrders = ResponseParser.parseRewards(resp);

                                    if (fetchedOrders.size() > 0) {

                                        for (int i = 0; i < fetchedOrders.size(); i++) {

                                            // Entries whose imageFile is null or the text "null"
                                            // in any case are skipped. For example, three parsed
                                            // rewards with one imageFile of "NULL" yield two grid
                                            // items.
                                            if (fetchedOrders.get(i).imageFile != null && !fetchedOrders.get(i).imageFile.equalsIgnoreCase("null")) {
                                                // Builds a separate Reward with the same field
                                                // values, in the constructor's argument order.
                                                Reward orders = new Reward(
                                                        fetchedOrders.get(i).reward_id,
                                                        fetchedOrders.get(i).reward_title,
                                                        fetchedOrders.get(i).imageFile,
                                                        fetchedOrders.get(i).redeem_point,
                                                        fetchedOrders.get(i).user_id,
                                                        fetchedOrders.get(i).reward_des,
                                                        fetchedOrders.get(i).restaurant_id,
                                                        fetchedOrders.get(i).reward_terms,
                                                        fetchedOrders.get(i).expire_date,
                                                        fetchedOrders.get(i).created_at,
                                                        fetchedOrders.get(i).updated_at,
                                                        fetchedOrders.get(i).formatted_date
                                                );
                                                rewardOrders.add(orders);
                                                System.out.println("getReward_id:" + fetchedOrders.get(i).reward_id);
                                            }
                                        }
                                        // If the filter removed every entry, the no-data panel is
                                        // shown even though the server returned rewards.
                                        if (rewardOrders.size() != 0) {
                                            // A new adapter is created on every successful load
                                            // instead of updating the previous one.
                                            adapter = new RewardOrderAdapter(getActivity(), rewardOrders);
                                            recyclerView.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();

                                            // The shimmer is stopped and hidden only when
                                            // shimmerLayout.isShimmerStarted() returns true. Otherwise its state
                                            // is left as it is.
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }

                                            errorLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);

                                        }else {
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showErrorState(getResources().getDrawable(R.drawable.ic_no_data),appContext.getResources().getString(R.string.No_Data_Found), getResources().getString(R.string.no_data));

                                        }
                                    } else {
                                        // A successful response with zero parsed rewards gets the
                                        // same no-data panel as the fully filtered case.
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showErrorState(getResources().getDrawable(R.drawable.ic_no_data),appContext.getResources().getString(R.string.No_Data_Found), getResources().getString(R.string.no_data));
                                    }
                                } else {
                                    // On a server-reported failure without a message, the error panel shows
                                    // the something_wrong text instead.
                                    String responseErrorMessage = ResponseParser.getErrorMessage(resp);
                                    if (responseErrorMessage == null) responseErrorMessage = appContext.getResources().getString(R.string.something_wrong);
                                    Log.e(TAG, "onSuccess: " + responseErrorMessage);

                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }

                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    showErrorState(getResources().getDrawable(R.drawable.ic_warning),appContext.getResources().getString(R.string.Error_Occurred), responseErrorMessage);


                                }
                            } else {
                                // Covers both a null body and an empty one; the log text says null
                                // in either case.
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showErrorState(getResources().getDrawable(R.drawable.ic_no_data),appContext.getResources().getString(R.string.No_Data_Found), appContext.getResources().getString(R.string.no_data));
                            }
                        } catch (Exception error) {
                            // Exceptions thrown by the parser or by the view updates inside the
                            // callback land here and show the generic warning.
                            error.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);

                            showErrorState(getResources().getDrawable(R.drawable.ic_warning),appContext.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));

                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isAdded()) {
                            return;
                        }
                        // The raw error, which may be null, is logged before it is replaced with
                        // the fallback text below.
                        CommonUtils.logError("onErrorResponse: ",error,TAG);
                        // A null error shows the something_wrong text instead.
                        if (error == null) error = appContext.getResources().getString(R.string.something_wrong);

                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);

                        showErrorState(getResources().getDrawable(R.drawable.ic_warning),appContext.getResources().getString(R.string.Error_Occurred),error);
                    }
                });
            } else {
                // No request was sent, so only the shimmer started by the caller needs stopping.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                showErrorState(getResources().getDrawable(R.drawable.ic_no_internet),getResources().getString(R.string.no_internet), appContext.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception error) {
            // This catch covers exceptions thrown while building or sending the request;
            // exceptions inside the callback are caught in the callback.
            error.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

            showErrorState(getResources().getDrawable(R.drawable.ic_warning),appContext.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));

        }
    }

    public final void showErrorState(Drawable errorImageSource, String errorMessage, String errorDescription) {
        // Only sets the panel's image and texts; each caller makes errorLayout visible itself. It
        // uses getActivity(), so it has to be called while the fragment is attached.
        Glide.with(getActivity()).load(errorImageSource).into(errorImage);
        errorTitleView.setText(errorMessage);
        errorSubTitleView.setText(errorDescription);
    }

    /**
     * These lifecycle overrides only call through to super.
     */
    @Override
    public void onStop() {
        super.onStop();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
