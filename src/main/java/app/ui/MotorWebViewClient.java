package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the partner's motor insurance pages in the fragment's web view, its progress bar showing while a page loads. */
public class MotorWebViewClient extends WebViewClient {
    public final MotorInsuranceWebFragment fragment;

    public MotorWebViewClient(MotorInsuranceWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
