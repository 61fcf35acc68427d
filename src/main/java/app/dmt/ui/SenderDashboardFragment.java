/*
 * Dashboard for one sender. It reads the channel, mobile number and new-sender flag from the
 * fragment arguments, shows a shimmer placeholder and requests the sender's balance, handing the
 * reply to SenderBalanceCallback. loadBeneficiaries requests the sender's beneficiaries with the
 * same channel-built body and hands the reply to DashboardBeneficiariesCallback, and showErrorView
 * fills the error panel. Both are static and take the fragment, whose views must already be bound
 * in onViewCreated. The add button goes to AddBeneficiaryClickListener.
 */
package app.dmt.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.transactions.BeneficiaryAdapter;
import app.dmt.model.Beneficiary;
import app.dmt.model.ChannelItem;
import app.util.ApiClient;
import app.util.SessionManager;
import common.util.remittance.request.body.NetworkUtils;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.dmt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SenderDashboardFragment extends BaseFragment {

    public Context context;
    public RecyclerView beneficiaryList;
    public LinearLayoutManager layoutManager;
    public BeneficiaryAdapter beneficiaryAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public TextView userNameView, userLimitView;
    public Button addButton;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitleView, errorSubTitleView;

    public boolean isNewSender;
    /**
     * Both lists start empty, and nothing in this class fills them.
     */
    public ArrayList<Beneficiary> beneficiaries = new ArrayList<>(), filteredBeneficiaries = new ArrayList<>();

    /**
     * mobileNumber defaults to an empty string, so a missing argument still builds a request path,
     * one that ends in a bare slash.
     */
    public String TAG = SenderDashboardFragment.class.getSimpleName(), mobileNumber = "";
    public ChannelItem channel;
    public double balance;

    public static void loadBeneficiaries(SenderDashboardFragment fragment) {
        Objects.requireNonNull(fragment);
        try {
            new SessionManager(fragment.context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            // The body is built from the channel alone. The sender is picked by the mobile number
            // appended to the path.
            String mRequestBody = NetworkUtils.getRequestBodyFormat1(fragment.channel);
            String mURL = "https://login.remit.example/api/remittance/get-beneficiaries/" + fragment.mobileNumber;
            Log.e(fragment.TAG, "mURL: " + mURL);
            ApiClient.sendRequest(fragment.context, mURL, 1, mRequestBody, paramMap, headerMap, new DashboardBeneficiariesCallback(fragment));
        } catch (Exception e) {
            // Exceptions are only printed. Unlike onViewCreated, this method calls no error
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * Only fills the image and the two texts. It does not change errorLayout's visibility, which
     * onViewCreated sets to GONE, so the caller must show the panel.
     */
    public static void showErrorView(SenderDashboardFragment fragment, Drawable drawable, String title, String subTitle) {
        Glide.with(fragment.context).load(drawable).into(fragment.errorImage);
        fragment.errorTitleView.setText(title);
        fragment.errorSubTitleView.setText(subTitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept from onAttach, so it is set before onCreate and onViewCreated use
        // it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys leave channel null, mobileNumber empty and isNewSender false.
            if (bundle.containsKey("Channel")) channel = bundle.getParcelable("Channel");

            if (bundle.containsKey("MobileNo")) mobileNumber = bundle.getString("MobileNo");

            if (bundle.containsKey("IsNewSender"))
                isNewSender = bundle.getBoolean("IsNewSender", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sender_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        beneficiaryList = view.findViewById(R.id.dmt_dashboard_rv_beneficiary);
        userNameView = view.findViewById(R.id.dmt_dashboard_txt_user_name);
        userLimitView = view.findViewById(R.id.dmt_dashboard_txt_user_limit);
        addButton = view.findViewById(R.id.btn_add_new);
        errorLayout = view.findViewById(R.id.ll_error);
        // The error sub-views are found inside errorLayout, so their ids only need to be unique
        // within that panel.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitleView = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitleView = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);

        // Tells the RecyclerView that adapter changes don't alter its own size.
        beneficiaryList.setHasFixedSize(true);
        layoutManager = app.util.AppUtils.setupLinearLayoutManager(beneficiaryList, 20, LinearLayoutManager.VERTICAL, false);
        beneficiaryList.setLayoutManager(layoutManager);
        beneficiaryList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // Start state: the error panel and the list are hidden and the shimmer runs. Nothing in
        // this class stops the shimmer.
        errorLayout.setVisibility(View.GONE);
        beneficiaryList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        try {
            new SessionManager(context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            String mRequestBody = NetworkUtils.getRequestBodyFormat1(channel);
            String mURL = "https://login.remit.example/api/remittance/sender-balance/" + mobileNumber;
            Log.e(TAG, "mURL: " + mURL);
            Log.e(TAG, "mRequestBody: " + mRequestBody);
            ApiClient.sendRequest(context, mURL, 1, mRequestBody, paramMap, headerMap, new SenderBalanceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // A local exception goes through the callback's own onError with the generic message,
            // the same method a failed request would reach.
            new SenderBalanceCallback(this).onError(getString(R.string.something_wrong));
        }

        addButton.setOnClickListener(new AddBeneficiaryClickListener(this));
    }
}
