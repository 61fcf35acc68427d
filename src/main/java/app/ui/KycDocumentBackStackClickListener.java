package app.ui;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

public class KycDocumentBackStackClickListener implements View.OnClickListener {
    public final AccountSetupFragment fragment;

    public KycDocumentBackStackClickListener(AccountSetupFragment accountSetupFragment) {
        fragment = accountSetupFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // A failure here is caught and shown in a long toast with the exception text appended.
            fragment.getFragmentManager().popBackStack();
        } catch (Exception e) {
            Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.BackStack_error) + e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
