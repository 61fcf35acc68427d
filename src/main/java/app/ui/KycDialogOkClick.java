package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** OK in the KYC-required notice of the services shop: closes it and checks the KYC status (which opens the KYC step due), as the home does. */
public class KycDialogOkClick implements View.OnClickListener {

    public final ServiceDetailsFragment fragment;
    public final Context context;
    public final AlertDialog dialog;

    public KycDialogOkClick(ServiceDetailsFragment fragment, Context context, AlertDialog dialog) {
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DashboardFragment.checkKycStatus(context, fragment.tag);
    }
}
