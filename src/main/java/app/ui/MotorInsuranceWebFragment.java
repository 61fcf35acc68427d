/*
 * Shows a web view for motor insurance and, when a network connection is found, sends an
 * authorized request to ApiUrls.MOTOR_INSURANCE_URL. onViewCreated sets up the web view settings
 * and progress bar, sends the request with method code 1, and hands the reply to
 * WebUrlResponseListener with this fragment as owner. MotorWebViewClient is attached afterwards.
 * Without a connection, only an error dialog is shown and no views are looked up.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.gson.Gson;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.MotorInsuranceWebActivity;

import java.util.HashMap;

public class MotorInsuranceWebFragment extends Fragment {
    /**
     * Taken from MotorInsuranceWebActivity's simple name, so this fragment's log lines carry the
     * activity's tag.
     */
    public static final String TAG = MotorInsuranceWebActivity.class.getSimpleName();
    public Gson gson = new Gson();
    public String url;
    public Context context;
    public ProgressBar progressBar;
    public WebView webView;

    public MotorInsuranceWebFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_motor_insurance_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (NetworkUtils.isConnected(getContext())) {
            webView = view.findViewById(R.id.motor_webView);
            progressBar = view.findViewById(R.id.motor_pbProgress);
            progressBar.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().getAllowFileAccess();
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Assigned only in the connected branch, which is why the offline dialog below uses
            // getActivity() instead.
            context = getContext();
            String URL, RequestBody1;
            try {
                progressBar.setVisibility(View.VISIBLE);
                // The SessionManager instance is created before the static getToken call and is
                // not kept.
                new SessionManager(context);
                HashMap<String, String> header = new HashMap<>();
                // Header value has the form "Bearer <token>".
                header.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                URL = ApiUrls.MOTOR_INSURANCE_URL;
                Log.e(TAG, "mURL: " + URL);
                RequestBody1 = NetworkUtils.getRequestBody();
                Log.e(TAG, "mRequestBody: " + RequestBody1);
                // Method code 1, the body from NetworkUtils.getRequestBody and an empty params
                // map; the listener gets this fragment so it can reach its views.
                ApiClient.execute(context, URL, 1, RequestBody1, params, header, new WebUrlResponseListener(this));
            } catch (Exception e) {
                // If building or sending the request throws, a generic error dialog is shown
                // instead of loading anything.
                try {
                    DialogUtils.showTransactionStatusDialog(context, getString(R.string.error), getString(R.string.something_went_wrong_try_later), 0);
                } catch (Exception exception) {
                    DialogUtils.showTransactionStatusDialog(context, getString(R.string.error), getString(R.string.something_went_wrong_try_later), 0);
                }
            }
            // Set after the request is issued, and also after a failed attempt, since it sits
            // outside the try.
            webView.setWebViewClient(new MotorWebViewClient(MotorInsuranceWebFragment.this));
        } else {
            DialogUtils.showTransactionStatusDialog(getActivity(),getString(R.string.error),getString(R.string.no_internet),0);
        }
    }

}
