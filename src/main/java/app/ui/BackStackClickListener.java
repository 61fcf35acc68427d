package app.ui;

import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import java.util.Objects;

public final class BackStackClickListener implements View.OnClickListener {
    public final AddressFragment fragment;

    public BackStackClickListener(AddressFragment addressFragment) {
        this.fragment = addressFragment;
    }

    @Override
    public final void onClick(View view) {
        AddressFragment addressFragment = this.fragment;
        Objects.requireNonNull(addressFragment);
        try {
            // Any exception from popBackStack() is caught, printed, and shown in a toast with its text
            // appended, so this click never throws.
            addressFragment.getFragmentManager().popBackStack();
        } catch (Exception e) {
            Toast.makeText(addressFragment.context, addressFragment.context.getResources().getString(R.string.BackStack_error) + e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
