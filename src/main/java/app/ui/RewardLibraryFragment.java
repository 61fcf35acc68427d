/*
 * Shows the reward library as a two-column grid of top-level rewards. onCreateView inflates the
 * layout and, 400 ms later, shows the shimmer and calls loadRewards. It also stores a public
 * static Handler that runs the same reload when message 0 reaches it. loadRewards sends a GET for
 * ApiUrls.REWARD_LIBRARY_URL with the session bearer token, and the callback parses the reply with
 * ResponseParser. The callback keeps only rewards whose parentId is null or the text "null", and
 * either shows them through a RewardProductAdapter or fills the error view through showError. Past
 * the isAdded checks, each path leaves either the grid or the error view visible and the other
 * hidden.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import app.api.ApiUrls;
import app.model.Reward;
import app.adapter.RewardProductAdapter;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RewardLibraryFragment extends Fragment {
    public static final String TAG = RewardLibraryFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    /**
     * Top-level rewards shown in the grid. This filtered copy of allRewards is rebuilt on each
     * successful response.
     */
    public ArrayList<Reward> rewards;
    /**
     * Every reward from the last successful response, replaced by the list that
     * ResponseParser.parseRewards returns.
     */
    public ArrayList<Reward> allRewards;
    /**
     * Static and set in onAttach. The response handlers read strings through it as well as through
     * getResources().
     */
    public static Context context;
    public RewardProductAdapter rewardAdapter;
    public GridLayoutManager gridLayoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    /**
     * Static and replaced on each onCreateView, so messages reach the views of the most recently
     * created instance.
     */
    public static Handler handler;

    @Override
    public void onAttach(Context _context) {
        super.onAttach(_context);
        context = _context;
        getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_library, container, false);

        rewards = new ArrayList<>();
        allRewards = new ArrayList<>();

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        recyclerView = view.findViewById(R.id.rvRewardLibrary);
        shimmerLayout = view.findViewById(R.id.reward_lib_recycler_shimmer_layout);
        // Two columns per row. The context used here is the static field set in onAttach.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        //show the shimmer and load the rewards after a short delay
        Handler hand = new Handler();
        Runnable callback = () -> {

            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            // The list and error view are both hidden, so a reload starts from the shimmer alone.
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            loadRewards();
        };
        // The callback touches views before calling loadRewards, which is where the isAdded check
        // happens.
        hand.postDelayed(callback, 400);

        //reloads the rewards when message 0 is sent
        handler = new Handler(msg -> {
            // Only what == 0 reloads. Returning false lets the Handler also run its own
            // handleMessage, which does nothing in a plain Handler.
            if (msg.what == 0) {
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                loadRewards();
            }
            return false;
        });

        return view;
    }

    public final void loadRewards() {
        // Calls through the static handler or the delayed post can arrive after detachment, so the
        // method returns without touching views then.
        if (!isAdded()) {
            return;
        }
        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            HashMap<String, String> headers = new HashMap<String, String>();
            // Same bearer header scheme as the other requests; params stays empty for this GET.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String message = ApiUrls.REWARD_LIBRARY_URL;
            Log.e(TAG, "mURL: " + message);

            // When NetworkUtils.isNetworkAvailable returns false, no request is sent and the no-internet error is shown
            // directly.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // GET request
                ApiClient.sendRequest(getActivity(), message, 0, "", params, headers, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The reply may arrive after the fragment was detached, when
                        // getResources() would throw, so it is ignored then.
                        if (!isAdded()) {
                            return;
                        }
                        // Both lists are emptied before parsing, so a reload does not append to
                        // the previous result.
                        allRewards.clear();
                        rewards.clear();
                        try {
                            // A null or empty body counts as no data rather than as a server
                            // error.
                            if (result != null && !result.equalsIgnoreCase("")) {
                                Log.e("onSuccessResponse: ", result);
                                // Bodies that ResponseParser does not mark as successful go to the
                                // error branch with the server's message.
                                if (ResponseParser.isSuccess(result)) {
                                    allRewards = ResponseParser.parseRewards(result);
                                    if (allRewards.size() > 0) {
                                        // Example: three parsed rewards with parentId null, "null"
                                        // and "7" give two grid items, and the third is left out.
                                        // The text check ignores case, so "NULL" also counts as no
                                        // parent.
                                        for (int i = 0; i < allRewards.size(); i++) {
                                            if (allRewards.get(i).parentId == null || allRewards.get(i).parentId.equalsIgnoreCase("null")) //only rewards without a parent
                                            {
                                                // Each kept reward is copied field by field into a
                                                // new Reward instead of adding the parsed object.
                                                rewards.add(new Reward(allRewards.get(i).rewardId, allRewards.get(i).rewardName, allRewards.get(i).rewardImage,
                                                        allRewards.get(i).rewardPoints, allRewards.get(i).parentId, allRewards.get(i).description,
                                                        allRewards.get(i).category, allRewards.get(i).status, allRewards.get(i).startDate,
                                                        allRewards.get(i).endDate, allRewards.get(i).createdAt, allRewards.get(i).updatedAt));
                                                System.out.println("getReward_id:" + allRewards.get(i).rewardId);
                                            }
                                        }

                                        // If every parsed reward has a parent, the screen shows
                                        // the no-data view, the same as an empty parsed list.
                                        if (rewards.size() != 0) {
                                            // A new adapter is set on every successful load, so
                                            // the grid shows only this response.
                                            rewardAdapter = new RewardProductAdapter(getActivity(), rewards);
                                            recyclerView.setAdapter(rewardAdapter);
                                            rewardAdapter.notifyDataSetChanged();
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }
                                            errorLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            if (shimmerLayout.isShimmerStarted()) {
                                                shimmerLayout.stopShimmer();
                                                shimmerLayout.setVisibility(View.GONE);
                                            }
                                            recyclerView.setVisibility(View.GONE);
                                            errorLayout.setVisibility(View.VISIBLE);
                                            showError(getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), getResources().getString(R.string.no_data));

                                        }
                                    } else {
                                        if (shimmerLayout.isShimmerStarted()) {
                                            shimmerLayout.stopShimmer();
                                            shimmerLayout.setVisibility(View.GONE);
                                        }
                                        recyclerView.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        showError(getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), getResources().getString(R.string.no_data));

                                    }

                                } else {
                                    // If the parser finds no message, the generic something_wrong
                                    // text is shown instead.
                                    String errorMsg = ResponseParser.getErrorMessage(result);
                                    if (errorMsg == null) errorMsg = context.getResources().getString(R.string.something_wrong);
                                    Log.e(TAG, "onSuccess: " + errorMsg);
                                    if (shimmerLayout.isShimmerStarted()) {
                                        shimmerLayout.stopShimmer();
                                        shimmerLayout.setVisibility(View.GONE);
                                    }
                                    recyclerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);

                                    showError(getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errorMsg);

                                }

                            } else {

                                // The no-data view is used here, not the warning, because an empty
                                // body is treated as an empty library.
                                Log.e(TAG, "onSuccess: null response");
                                if (shimmerLayout.isShimmerStarted()) {
                                    shimmerLayout.stopShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                                recyclerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                showError(getResources().getDrawable(R.drawable.ic_no_data), context.getResources().getString(R.string.No_Data_Found), context.getResources().getString(R.string.no_data));


                            }

                        } catch (Exception e) {
                            // A failure while parsing or updating views inside the response
                            // handler shows the generic warning rather than crashing.
                            e.printStackTrace();
                            if (shimmerLayout.isShimmerStarted()) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }

                            recyclerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);

                            showError(getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));

                        }
                    }

                    @Override
                    public void onError(String result2) {
                        if (!isAdded()) {
                            return;
                        }
                        // The server's error text is shown unchanged as the subtitle, and a null one
                        // shows the something_wrong text instead.
                        String errorRes = result2;
                        if (errorRes == null) errorRes = context.getResources().getString(R.string.something_wrong);
                        Log.e(TAG, "onErrorResponse: " + errorRes);

                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        recyclerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);

                        // The error title is fixed, and only the subtitle carries the server's
                        // text.
                        showError(getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), errorRes);

                    }
                });
            } else {
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                showError(getResources().getDrawable(R.drawable.ic_no_internet), getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));

            }
        } catch (Exception e) {
            // Exceptions while building or sending the request fall back to the generic warning.
            // The shimmer and list are hidden as in the other error paths.
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

            showError(getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));

        }
    }


    /**
     * Fills the error view's image, title and subtitle; the callers set visibility before calling
     * this. Glide is bound to getActivity(), so this needs an attached fragment.
     */
    public final void showError(Drawable imageDrawable, String errorTitleStr, String errorSubTitleStr) {
        Glide.with(getActivity())
                .load(imageDrawable)
                .into(errorImage);
        errorTitle.setText(errorTitleStr);
        errorSubTitle.setText(errorSubTitleStr);
    }


    /**
     * The remaining lifecycle overrides only call their super methods.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
