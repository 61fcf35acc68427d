/*
 * Shows a three-column grid of items for the OTT subscription home screen, fetched by one request
 * started inside onCreateView. The error panel and shimmer start hidden. ListResponseListener
 * receives this fragment, presumably to fill the public lists and views. When offline or on an
 * exception, the list is hidden and the error panel is filled through showErrorState. There is no
 * retry or refresh path here, so a failed load stays shown until the view is recreated.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.OttOperatorAdapter;
import app.util.ApiClient;
import app.util.SessionManager;
import app.config.ApiUrls;
import app.data.OttOperator;
import app.data.OttPlan;
import app.entity.OttPlan2;

public class RecordListFragment extends BaseFragment {


    public Context context;
    public static final String TAG = RecordListFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    /**
     * These lists are created with the fragment, not in onCreateView, so they keep their contents
     * across view recreation of the same instance.
     */
    public ArrayList<OttPlan2> plans = new ArrayList<>();
    public ArrayList<OttOperator> categories = new ArrayList<>();
    public ArrayList<OttPlan> banners = new ArrayList<>();
    public OttOperatorAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;
    public LinearLayout errorLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The context saved here is the one used for the session, network check, request and Glide
        // below. onCreateView therefore relies on onAttach having run.
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_o_t_t_subscription_home, container, false);

        errorLayout = v.findViewById(R.id.ll_error);
        // Both the error panel and the shimmer begin hidden; only the network or exception paths
        // below show the panel.
        errorLayout.setVisibility(View.GONE);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = v.findViewById(R.id.ott_operator_shimmer);
        shimmerLayout.setVisibility(View.GONE);
        recyclerView = v.findViewById(R.id.rvOTTHome);
        // Three columns per row.
        gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The request goes out at once during view creation, with no 400 ms delay as in other list
        // screens.
        try {
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + sessionManager.getAuthToken());

            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.OTT_SUBSCRIPTION_HOME_URL;
            Log.e(TAG, "mURL: " + mURL);
            // The request is sent only when NetworkUtils.isNetworkAvailable returns true for the context saved in onAttach.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The method argument is 0, with an empty body and no parameters; the bearer
                // header is the only data sent.
                ApiClient.sendRequest(context, mURL, 0, "", params, header, new ListResponseListener(RecordListFragment.this));

            } else {
                // Unlike the shimmer, the list and error views are switched whether or not isShimmerStarted() is
                // true.
                if (shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                showErrorState(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (shimmerLayout.isShimmerStarted()) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
        }

        return v;
    }

    public final void showErrorState(Drawable drawable, String title, String subtitle) {
        // Glide is bound to the saved context, not to getActivity().
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
    }

    /**
     * The lifecycle overrides from here on only call through to the superclass.
     */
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
}
