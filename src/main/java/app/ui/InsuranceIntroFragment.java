/*
 * Builds a screen with a horizontally swiped banner strip and an apply button that leads on to the
 * customer details screen. All setup and listeners are wired in onCreateView. The banner list gets
 * a single item, and a tap on apply disables the button, shows the progress bar and, 400 ms later,
 * hands a new CustomerDetailsFragment to the inherited navigator.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BannerAdapter;
import app.entity.BannerItem;
import app.util.GridSpacingDecoration;
import app.util.ItemClickSupport;

import shared.ui.view.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class InsuranceIntroFragment extends BaseFragment {
    public RecyclerView adList;
    public Context activity;
    public Button applyButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insurance_intro, container, false);
        // The host activity is kept as the context for both the layout manager and the banner
        // adapter.
        activity = getActivity();
        adList = view.findViewById(R.id.rvAdvertisement);
        applyButton = view.findViewById(R.id.btnApply);
        progressBar = view.findViewById(R.id.pbProgress);

        // Combined with the horizontal layout manager below, the snap helper makes each fling
        // settle on one banner at a time, like a pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(adList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        adList.setLayoutManager(linearLayoutManager);
        // A null item animator turns off the default add, remove and change animations for the
        // banners.
        adList.setItemAnimator(null);
        adList.addItemDecoration(new GridSpacingDecoration(AppUtils.dipToPixelsSystem(8), 0));
        ArrayList<BannerItem> bannerItems = new ArrayList<>();
        BannerItem bannerItem = new BannerItem();
        bannerItem.imageUrl = "https://cdn.example/images/banner-1.jpg";
        bannerItems.add(bannerItem);
        BannerAdapter bannerAdapter = new BannerAdapter(activity, bannerItems);
        adList.setAdapter(bannerAdapter);
        ItemClickSupport.attach(adList).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
            }
        };
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyButton.setText("");
                applyButton.setEnabled(false);
                // The object returned here posts the navigation to run 400 ms later, and the
                // spinner stays visible in the meantime. Because the button was already disabled,
                // further taps cannot schedule a second navigation.
                AppUtils.setVisibility(progressBar, View.VISIBLE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomerDetailsFragment customerDetailsFragment = new CustomerDetailsFragment();
                        navigator.navigateTo(customerDetailsFragment);
                    }
                }, 400);
            }
        });
        return view;
    }
}
