/*
 * Shows a list of training videos fetched from the server, with a shimmer while loading,
 * pull-to-refresh and an error panel. onCreateView builds the views and an adapter over videoList,
 * starts the shimmer and calls loadVideos 400 ms later. A swipe refresh hides the error panel and
 * list and repeats the same delayed load. loadVideos sends the request with the bearer token and
 * hands the reply to ReportListCallback; when offline or on an exception it shows an error through
 * showErrorState and ends the refresh spinner.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import imaging.ImageLoader;
import network.NetworkUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.adapter.TrainingVideoAdapter;
import app.config.ApiUrls;
import app.data.VideoItem;
import app.util.ApiClient;
import app.util.SessionManager;
import common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TrainingVideoFragment extends BaseFragment {
	public static final String TAG = TrainingVideoFragment.class.getSimpleName();
	
	/**
	 * Set in onAttach, so it is available to loadVideos and the error paths once the fragment is
	 * attached.
	 */
	public Context context;
	public LinearLayout errorLayout;
	public ImageView errorImage;
	public MaterialTextView errorTitle, errorSubTitle;
	public RecyclerView recyclerView;
	public LinearLayoutManager layoutManager;
	public TrainingVideoAdapter adapter;
	/**
	 * videoList is the list given to the adapter; both lists are created new each time the view is
	 * created.
	 */
	public ArrayList<VideoItem> videoList, dealList;
	public SwipeRefreshLayout swipeRefresh;
	public ShimmerFrameLayout shimmerLayout;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		getActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trainning_video, container, false);
		
		// The lists are created before the adapter, so the adapter gets a non-null list;
		// recreating the view replaces both with empty lists.
		videoList = new ArrayList<>();
		dealList = new ArrayList<>();
		errorLayout = view.findViewById(R.id.ll_error);
		errorImage = errorLayout.findViewById(R.id.imgError);
		errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
		errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
		swipeRefresh = view.findViewById(R.id.srlTrainningVideo);
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
		swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
		recyclerView = view.findViewById(R.id.rvTrainningVideo);
		layoutManager = new LinearLayoutManager(getActivity());
		shimmerLayout = view.findViewById(R.id.video_shimmer_layout);
		adapter = new TrainingVideoAdapter(videoList, getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		shimmerLayout.setVisibility(View.VISIBLE);
		// The load is posted 400 ms after the shimmer starts, on the object returned by
		// AppUtils.startShimmer.
		AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
			public void run() {
				loadVideos(TrainingVideoFragment.this);
			}
		}, 400);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh first clears any earlier error panel and list, so only the shimmer
				// shows while the new load runs.
				errorLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				shimmerLayout.setVisibility(View.VISIBLE);
				AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
					public void run() {
						loadVideos(TrainingVideoFragment.this);
					}
				}, 400);
			}
		});
		
		return view;
	}
	
	/**
	 * Static and given the fragment so it can run from the posted Runnables; it reads the
	 * fragment's views, so onCreateView must have run first.
	 */
	public static void loadVideos(final TrainingVideoFragment fragment) {
		Objects.requireNonNull(fragment);
		try {
			new SessionManager(fragment.getActivity());
			HashMap<String, String> headers = new HashMap<>();
			headers.put("Authorization", "Bearer " + SessionManager.getToken());
			HashMap<String, String> params = new HashMap<>();
			String mURL = ApiUrls.TRAINING_VIDEO_URL;
			Log.e(TAG, "mURL: " + mURL);
			if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
				// The reply goes to ReportListCallback for this fragment; the shimmer and refresh
				// spinner are not changed here on this path.
				ApiClient.sendRequest(fragment.getActivity(), mURL, 0, "", params, headers,
						new ReportListCallback(fragment));
			} else {
				// The error panel replaces the shimmer only when shimmerLayout.isShimmerStarted() returns true.
				// Otherwise the visible views are left as they are.
				if (fragment.shimmerLayout.isShimmerStarted()) {
					fragment.shimmerLayout.stopShimmer();
					fragment.shimmerLayout.setVisibility(View.GONE);
					fragment.recyclerView.setVisibility(View.GONE);
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.showErrorState(fragment.getActivity().getResources().getDrawable(R.drawable.ic_no_internet), fragment.getActivity().getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings));
				}
				
				// The refresh spinner is cleared whether or not the error panel was shown.
				if (fragment.swipeRefresh.isRefreshing()) {
					fragment.swipeRefresh.setRefreshing(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception gives the generic warning icon and message instead of the no-internet
			// ones, under the same shimmer check, and also clears the refresh spinner.
			if (fragment.shimmerLayout.isShimmerStarted()) {
				fragment.shimmerLayout.stopShimmer();
				fragment.shimmerLayout.setVisibility(View.GONE);
				fragment.recyclerView.setVisibility(View.GONE);
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.showErrorState(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
			}
			
			if (fragment.swipeRefresh.isRefreshing()) {
				fragment.swipeRefresh.setRefreshing(false);
			}
		}
	}
	
	/**
	 * Fills the error panel's image, title and subtitle; callers make errorLayout visible
	 * themselves.
	 */
	public final void showErrorState(Drawable placeholder, String title, String message) {
		ImageLoader.with(getActivity()).load(placeholder).into(errorImage);
		errorTitle.setText(title);
		errorSubTitle.setText(message);
	}
	
	/**
	 * The lifecycle overrides below only call super and add no behaviour.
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
