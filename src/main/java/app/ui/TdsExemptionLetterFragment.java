/*
 * Lists TdsRecord items from ApiUrls.TDS_EXEMPTION_LETTER_URL in a RecyclerView, following the
 * same shimmer, request and error-panel flow as the bank detail screen. The request code runs
 * inline in a Runnable posted 400 ms after the shimmer starts. It sends an Authorization header
 * and hands the reply to ListResponseCallback with this fragment. When offline it shows the
 * no-internet state, and on an exception it shows the generic warning. There is no reload handler,
 * so the list loads once per created view.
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

import com.bumptech.glide.Glide;
import common.net.NetworkUtils;
import common.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapter.TdsLetterAdapter;
import app.config.ApiUrls;
import app.model.TdsRecord;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TdsExemptionLetterFragment extends BaseFragment {

    public static final String TAG = TdsExemptionLetterFragment.class.getSimpleName();
    public Context context;
    public ShimmerFrameLayout shimmerLayout;
    public RecyclerView letterRecycler;
    public LinearLayoutManager layoutManager;
    public TdsLetterAdapter letterAdapter;
    /**
     * Replaced with a new empty list in onCreateView; this class never adds to it.
     */
    public ArrayList<TdsRecord> exemptionLetters = new ArrayList<>();
    public MaterialTextView errorTitleText;
    public MaterialTextView errorSubTitleText;
    public ImageView errorImage;
    public LinearLayout errorLayout;
    /**
     * A second list that this class initializes but never reads or fills.
     */
    public ArrayList<TdsRecord> downloadItems = new ArrayList<>();

    /**
     * Sets the error panel's image through Glide, then its title and subtitle. It needs views
     * bound in onCreateView and the context from onAttach, and it does not change the panel's
     * visibility.
     */
    public final void showMessage(Drawable imageResource, String title, String subtitle) {

        Glide.with(context).load(imageResource).into(errorImage);
        errorTitleText.setText(title);
        errorSubTitleText.setText(subtitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is used later by the request code, showMessage and Glide.
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tds_exemption_letter_downloads, container, false);
        letterRecycler = view.findViewById(R.id.rvTdsExemptionLetter);
        layoutManager = new LinearLayoutManager(getActivity());
        letterRecycler.setLayoutManager(layoutManager);
        exemptionLetters = new ArrayList<>();
        shimmerLayout = view.findViewById(R.id.slTdsShimmer);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleText = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitleText = errorLayout.findViewById(R.id.labelErrorSubTitle);
        // The error panel starts hidden, and the shimmer ends up visible after the two visibility
        // calls.
        errorLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The returned object posts the request 400 ms after the shimmer starts. The anonymous
        // Runnable holds this fragment until it runs.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                Objects.requireNonNull(TdsExemptionLetterFragment.this);
                try {
                    // The SessionManager is built with the context before the static getToken is
                    // read; the instance itself is not kept.
                    new SessionManager(context);
                    HashMap header = new HashMap();
                    String bearer = "Bearer " + SessionManager.getToken();
                    header.put("Authorization", bearer);
                    // An empty parameter map, so no extra parameters are sent.
                    HashMap<String, String> postParams = new HashMap<>();
                    String mURL = ApiUrls.TDS_EXEMPTION_LETTER_URL;
                    Log.e(TAG, "mURL: " + mURL);
                    if (NetworkUtils.isConnected(context)) {
                        // The same arguments as the bank detail request, apart from the URL and
                        // the callback, which receives this fragment.
                        ApiClient.sendRequest(context, mURL, 0, "", postParams, header,
                                new ListResponseCallback(TdsExemptionLetterFragment.this));
                    } else {
                        // The shimmer is stopped and hidden only when isShimmerStarted() is true. The list is
                        // hidden and the error panel shown regardless.
                        if (shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        letterRecycler.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        showMessage(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), context.getResources().getString(R.string.Please_check_your_internet_settings));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (shimmerLayout.isShimmerStarted()) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                    letterRecycler.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    // The subtitle is resolved through the fragment's getResources(), which needs
                    // the fragment attached, while the other strings use the stored context.
                    showMessage(context.getResources().getDrawable(R.drawable.ic_warning), context.getResources().getString(R.string.Error_Occurred), getResources().getString(R.string.something_wrong));
                }
            }
        }, 400);
        return view;
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour of their own.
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
