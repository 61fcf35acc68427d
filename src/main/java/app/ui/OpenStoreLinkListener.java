/*
 * Click handler that asks the system to open a fixed store web address with an ACTION_VIEW intent
 * started from the given ApkDownloadFragment. If starting it throws, for example when no app can
 * handle the link, a short Unable_to_open_link toast is shown instead.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

public class OpenStoreLinkListener implements View.OnClickListener {
    public final ApkDownloadFragment fragment;

    public OpenStoreLinkListener(ApkDownloadFragment apkDownloadFragment) {
        this.fragment = apkDownloadFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://store.amazon.in")));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast uses getActivity(), so the fragment must still be attached when the click
            // fails.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.Unable_to_open_link), Toast.LENGTH_SHORT).show();
        }
    }
}
