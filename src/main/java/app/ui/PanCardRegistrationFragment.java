/*
 * Shows a PAN card service screen: a horizontally snapping banner strip holding one image, and an
 * apply button. Tapping apply clears and disables the button, shows a progress bar, and 400 ms
 * later sends a bearer-token request to the PAN card endpoint. The reply goes to PanCardCallback,
 * which receives this fragment and so can reach its public button, progress bar and context.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BannerAdapter;
import app.config.ApiUrls;
import app.entity.BannerItem;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.GridSpacingDecoration;
import app.util.ItemClickSupport;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PanCardRegistrationFragment extends BaseFragment {

    public PanCardRegistrationFragment() {
    }
    public String tag = PanCardRegistrationFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public Button applyButton;
    public ProgressBar progressBar;
    public Context context;
    public static final int defaultValue = 0;

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_pan_card_registration, container, false);
        // The context is taken from the activity here rather than in onAttach, so it is set only
        // once the view is being built.
        context = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.rvAdvertisement);
        applyButton = view.findViewById(R.id.btnApplyPanCard);
        progressBar = view.findViewById(R.id.pbProgress);

        // The snap helper with a horizontal manager makes each swipe settle on one whole banner.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        // Adds 8 dp, converted to pixels, of spacing between banner items.
        recyclerView.addItemDecoration(new GridSpacingDecoration(AppUtils.dipToPixelsSystem(8), 0));
        ArrayList<BannerItem> mDataSet = new ArrayList<BannerItem>();
        BannerItem bannerItem = new BannerItem();
        // The data set holds one banner with a fixed image address, so the strip shows a single
        // page.
        bannerItem.image=("https://cdn.example/static/PAN%20Card%20Service.jpg");
        mDataSet.add(bannerItem);
        BannerAdapter mAdapter = new BannerAdapter(context, mDataSet);
        recyclerView.setAdapter(mAdapter);
        // A click listener is attached but does nothing, so taps on the banner have no effect.
        ItemClickSupport.attach(recyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                // Banner clicks are not handled
            }
        };

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text and disabling the button keeps repeat taps from sending
                // duplicate requests while the progress bar shows.
                applyButton.setText("");
                applyButton.setEnabled(false);
                // setVisibility returns the progress bar, and the request is posted on it to run
                // 400 ms after the bar appears.
                AppUtils.setVisibility(progressBar, View.VISIBLE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            SessionManager session = new SessionManager(context);
                            Map<String, String> header = new HashMap<>();
                            header.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                            Map<String, String> params = new HashMap<>();
                            String mUrl = ApiUrls.PAN_CARD_URL;
                            Log.e(tag, "mURL: " + mUrl);
                            // Empty params, an empty body and method code defaultValue (0) are
                            // sent, and the response is handled by PanCardCallback.
                            ApiClient.sendRequest(context, mUrl, defaultValue, "", params, header, new PanCardCallback(PanCardRegistrationFragment.this));
                        } catch (Exception e) {
                            // On an exception only the stack trace is printed; no view state is
                            // changed here.
                            e.printStackTrace();
                        }
                    }
                },400);
            }
        });

        return view;
    }
}
