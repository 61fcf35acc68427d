/*
 * Shows a list screen built from fragment_marketing_material_downloads. onCreateView wires up the
 * RecyclerView, the shimmer placeholder and the error panel, then posts a task that runs 400
 * milliseconds later and requests ApiUrls.marketingMaterialUrl with a bearer token. The reply goes
 * to ServiceResponseCallback, which is given this fragment. If there is no network, or building
 * the request throws, the task hides the list and shimmer and fills the error panel through
 * showErrorState instead. The context field is set in onAttach and read by that delayed task, so
 * the task depends on the fragment having been attached first.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MarketingMaterialAdapter;
import app.config.ApiUrls;
import app.data.Attachment;
import app.data.DocumentEntry;
import app.model.MarketingDocument;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import common.base.shared.helper.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketingMaterialFragment extends BaseFragment {
    public static final String TAG = MarketingMaterialFragment.class.getSimpleName();
    public static ArrayList<Attachment> cachedEntries = new ArrayList<>();
    /**
     * Set in onAttach and used by the delayed request task and by showErrorState for Glide and
     * resource lookups; it stays null until the fragment is attached.
     */
    public Context context;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayoutManager layoutManager;
    public MaterialTextView titleLabel;
    public MaterialTextView subtitleLabel;
    public LinearLayout errorLayout;
    public RecyclerView recyclerView;
    public ImageView errorImage;
    public MarketingMaterialAdapter adapter;
    public ArrayList<DocumentEntry> transactions = new ArrayList<>();
    public ArrayList<MarketingDocument> pendingItems = new ArrayList<>();

    /**
     * Only fills the error panel's image and its two labels and changes no visibility, so each
     * caller must itself show errorLayout and hide the list.
     */
    public final void showErrorState(Drawable drawable, String title, String subTitle) {
        Glide.with(context).load(drawable).into(errorImage);
        titleLabel.setText(title);
        subtitleLabel.setText(subTitle);
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
        getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The error image and both labels are looked up inside errorLayout rather than the root,
        // so that layout must contain imgError, labelErrorTitle and labelErrorSubTitle.
        View root = layoutInflater.inflate(R.layout.fragment_marketing_material_downloads, viewGroup, false);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.rvMarketingMaterial);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Replaced with a fresh list each time the view is created, so a recreated view starts
        // with no transactions.
        this.transactions = new ArrayList<>();
        this.shimmerLayout = (ShimmerFrameLayout) root.findViewById(R.id.slTdsShimmer);
        this.errorLayout = (LinearLayout) root.findViewById(R.id.ll_error);
        this.errorImage = (ImageView) this.errorLayout.findViewById(R.id.imgError);
        this.titleLabel = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.subtitleLabel = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        // The error panel stays hidden until one of the failure paths below, or the response
        // callback, reveals it.
        this.errorLayout.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // The request runs on the view's thread 400 milliseconds after this call while the shimmer
        // placeholder is showing, and the root view is returned at once without waiting for it.
        AppUtils.prepareView(this.shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                MarketingMaterialFragment fragment = MarketingMaterialFragment.this;
                try {
                    // The SessionManager is built with the context before the static getToken is
                    // read; the instance itself is not kept.
                    new SessionManager(fragment.context);
                    HashMap<String, String> headers = new HashMap<>();
                    // The token is sent as "Bearer " followed by the stored token, for example
                    // "Bearer abc" when getToken returns "abc".
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> params = new HashMap<>();
                    String url = ApiUrls.marketingMaterialUrl;
                    Log.e(TAG, "mURL: " + url);
                    // When NetworkUtils.isNetworkAvailable(context) is false, no request is sent and the
                    // no-internet state is shown instead.
                    if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                        // The params map is empty and the body is an empty string, so the request
                        // carries only the URL and the Authorization header.
                        ApiClient.request(fragment.context, url, 0, "", params, headers, new ServiceResponseCallback(fragment));
                    } else {
                        // The shimmer is stopped and hidden only if it is still running; the list
                        // is hidden either way so that only the error panel shows.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_no_internet), fragment.context.getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
                    }
                } catch (Exception e) {
                    // Any exception raised while preparing or sending the request ends here and
                    // shows the warning icon with the generic something-wrong text, just as the
                    // no-network branch does.
                    e.printStackTrace();
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                    }
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
                }
            }
        }, 400);
        return root;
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
