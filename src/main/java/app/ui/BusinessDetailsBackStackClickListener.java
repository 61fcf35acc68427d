package app.ui;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

public final class BusinessDetailsBackStackClickListener implements View.OnClickListener {
    public final BusinessDetailsFragment host;

    public BusinessDetailsBackStackClickListener(BusinessDetailsFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        BusinessDetailsFragment host = this.host;
        // Any exception from the fragment manager call is shown in a long toast with its text
        // appended, then printed.
        try {
            host.getFragmentManager().popBackStack();
        } catch (Exception e) {
            Toast.makeText(host.context, host.context.getResources().getString(R.string.BackStack_error) + e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
