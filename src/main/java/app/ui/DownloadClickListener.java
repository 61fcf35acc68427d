package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

/** Opens the store app's page in the app store (or a browser), where the agent installs it. */
public class DownloadClickListener implements View.OnClickListener {

    public final GoToStoreAmazonPayFragment fragment;

    public DownloadClickListener(GoToStoreAmazonPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=in.amazon.mShop.android.shopping")));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.Unable_to_download_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
