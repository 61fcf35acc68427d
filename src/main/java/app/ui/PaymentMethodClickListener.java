/*
 * Opens the payment-method bottom sheet for a LicHomeFragment, sending its online and offline rows
 * to their own listeners.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

public class PaymentMethodClickListener implements View.OnClickListener {
    public final LicHomeFragment fragment;

    public PaymentMethodClickListener(LicHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The dialog is created once and kept on the fragment. Later clicks reuse it, reset its
        // content view and listeners, then show it again.
        if (fragment.progressHelper == null) {
            fragment.progressHelper = new BottomSheetDialog(fragment.context, 0);
        }
        fragment.progressHelper.setContentView(R.layout.select_payment_layout);
        RelativeLayout selectOnlineLayout = fragment.progressHelper.findViewById(R.id.selectOnline);
        RelativeLayout selectOfflineLayout = fragment.progressHelper.findViewById(R.id.selectOffline);

        selectOnlineLayout.setOnClickListener(new OnlineDialogClickListener(fragment));
        selectOfflineLayout.setOnClickListener(new OfflineRetryClickListener(fragment));
        fragment.progressHelper.show();
    }
}
