/*
 * Opens a fixed web link with an ACTION_VIEW intent when its view is clicked, started from the
 * given fragment. If starting the activity throws, for example when no installed app can handle
 * the link, the exception is logged and a short toast says the link could not be opened.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

public class ChromeExtensionClickListener implements View.OnClickListener {

    public final ApkDownloadFragment fragment;

    public ChromeExtensionClickListener(ApkDownloadFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bit.ly/AmazonEasy_ChromeExtension"));
            fragment.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.Unable_to_open_link), Toast.LENGTH_SHORT).show();
        }
    }
}
