package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Opens a dialog for the number to share bill details with on WhatsApp. The host's mobile number
 * is passed to the input setup.
 */
public class OttShareWhatsAppClickListener implements View.OnClickListener {
    public final OttReceiptDialogFragment host;

    public OttShareWhatsAppClickListener(OttReceiptDialogFragment whatsAppFragment) {
        this.host = whatsAppFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.dismiss();
        final String str = this.host.mobileNumber;
        final Context context = this.host.activity;
        final NestedScrollView bottomSheet = this.host.billDetailsScroll;
        final View shareDialogView = LayoutInflater.from(context).inflate(R.layout.whats_app_call_dialog, null);
        final Button btnShare = (MaterialButton) shareDialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
        Button btnCancel = (MaterialButton) shareDialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
        TextInputEditText inputEditText = (TextInputEditText) shareDialogView.findViewById(R.id.etShareWhatsAppMobNo);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(shareDialogView);
        builder.setCancelable(false);
        final AlertDialog bannerDetailsDialog = builder.create();
        AppUtils.setupInputDialog(0, bannerDetailsDialog.getWindow(), inputEditText, str);
        // Showing a dialog over a finishing activity can throw, so the show is skipped in that
        // case. The context must be an Activity for this cast.
        if (!((Activity) context).isFinishing()) {
            bannerDetailsDialog.show();
        }
        // The listeners are attached after show. Clicks only arrive later on the UI thread, so
        // none are missed.
        btnShare.setOnClickListener(new OttWhatsAppSendClickListener(this.host, inputEditText, bannerDetailsDialog, context, bottomSheet));
        btnCancel.setOnClickListener(new DialogCancelClickListener(this.host, bannerDetailsDialog));
    }
}
