/*
 * Opens a fixed web address with an ACTION_VIEW intent started from the host fragment. If starting
 * it throws, the trace is printed and a short Unable_to_Register toast is shown.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

public class OpenLinkClick implements View.OnClickListener {

    public final RegisterStoreFragment host;

    public OpenLinkClick(RegisterStoreFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://amzn.to/3duwnn8"));
            // startActivity throws ActivityNotFoundException when no installed app can view the
            // address, and the catch turns that into the toast.
            host.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(host.getActivity(), host.getActivity().getResources().getString(R.string.Unable_to_Register), Toast.LENGTH_SHORT).show();

        }
    }
}
