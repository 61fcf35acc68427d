package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.HashMap;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.ui.handlers.MotorInsuranceResponseCallback;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.R;

/** The partner's motor insurance (two- and four-wheeler) page on its own screen: the URL the server answers, in a web view. */
public class MotorInsuranceWebActivity extends AppCompatActivity {
    public Context context;
    public Gson jsonParser = new Gson();
    public String paymentUrl;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_motor_insurance_web);
        context = this;
        webView = findViewById(R.id.motor_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        new SessionManager(this);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        ApiClient.request(this, ApiUrls.MOTOR_INSURANCE_URL, 1, NetworkUtils.getRequestBody(), new HashMap<>(), headers,
                new MotorInsuranceResponseCallback(this));
    }
}
