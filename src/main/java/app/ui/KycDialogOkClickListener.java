package app.ui;

import android.content.Context;
import android.view.View;

/** OK in the KYC-required dialog: closes it and checks the KYC status (which opens the KYC step due). */
public class KycDialogOkClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;

    public KycDialogOkClickListener(DashboardFragment fragment, Context context, androidx.appcompat.app.AlertDialog dialog) {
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
