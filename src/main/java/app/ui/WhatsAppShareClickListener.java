/*
 * Replaces the cash collection receipt with a dialog for sharing it on WhatsApp. It dismisses the
 * receipt fragment, inflates the share dialog and passes its window, phone field and the stored
 * mobile number to setupDialogInput. It shows the dialog only if the activity is not finishing,
 * and wires the share and cancel buttons to listeners that receive the fragment and the dialog.
 * The share listener also receives the bill details scroll view.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.util.AppUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

public class WhatsAppShareClickListener implements View.OnClickListener {
    public final CashCollectionReceiptFragment host;

    public WhatsAppShareClickListener(CashCollectionReceiptFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The receipt closes before the dialog opens.
        this.host.dismiss();

        // These values are plain fields on the fragment object, so they are still readable after
        // dismiss.
        CashCollectionReceiptFragment receiptFragment = this.host;
        String mobileNo = receiptFragment.mobileNo;
        Context context = receiptFragment.context;
        NestedScrollView billDetailsScroll = receiptFragment.billDetailsScroll;

        View customAlertDialogView = LayoutInflater.from(context).inflate(R.layout.whats_app_call_dialog, null);
        MaterialButton btnShareReceipt = customAlertDialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
        MaterialButton btnCancelDialog = customAlertDialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
        TextInputEditText etShareMobNo = customAlertDialogView.findViewById(R.id.etShareWhatsAppMobNo);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customAlertDialogView);
        // Back presses and outside taps do not close the dialog; the two buttons are the way out.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();

        // Passes the dialog window, the phone field and the receipt's mobile number to
        // setupDialogInput before the dialog is shown.
        AppUtils.setupDialogInput(0, alertDialog.getWindow(), etShareMobNo, mobileNo);
        // The cast requires the context to be an Activity; showing a dialog on a finishing
        // activity would fail, so the show is skipped then.
        if (!((Activity) context).isFinishing())
            alertDialog.show();

        // The share listener gets the typed phone field and the bill details view along with the
        // dialog so it can act on them.
        btnShareReceipt.setOnClickListener(new CashCollectionShareReceiptClickListener(receiptFragment, etShareMobNo, alertDialog, context, billDetailsScroll));
        btnCancelDialog.setOnClickListener(new DialogCancelClickListener(receiptFragment, alertDialog));
    }
}
