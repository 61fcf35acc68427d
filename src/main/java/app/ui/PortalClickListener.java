package app.ui;

import android.content.Intent;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.WebBrowserScreen;

/** Go to portal, shown once a registration is approved: the Ayushman Bharat portal's page in the app's web screen. */
public class PortalClickListener implements View.OnClickListener {
    public final ImageUploadFragment fragment;

    public PortalClickListener(ImageUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, WebBrowserScreen.class)
                .putExtra("WebUrl", ApiClient.resolve(ApiUrls.AYUSHMAN_PORTAL_URL)).putExtra("Title", fragment.getString(R.string.Ayushman_bharat)));
    }
}
