package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import app.common.AppUtils;

import in.lorvitor.app.R;

/**
 * WhatsApp on the OTT receipt: asks for the number to send the receipt to (the subscriber's number
 * first); Share hands on to WhatsAppShareClickListener2, Cancel closes the dialog.
 */
public class OttReceiptWhatsAppClickListener implements View.OnClickListener {
    public final OttReceiptDialogFragment owner;

    public OttReceiptWhatsAppClickListener(OttReceiptDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        View dialogView = LayoutInflater.from(owner.activity).inflate(R.layout.whats_app_call_dialog, null);
        TextInputEditText number = dialogView.findViewById(R.id.etShareWhatsAppMobNo);
        AlertDialog dialog = new AlertDialog.Builder(owner.activity).setView(dialogView).setCancelable(false).create();
        AppUtils.prepareShareDialog(0, dialog.getWindow(), number, owner.mobileNumber);
        if (!((Activity) owner.activity).isFinishing()) {
            dialog.show();
        }
        dialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).setOnClickListener(new WhatsAppShareClickListener2(
                owner, number, dialog, owner.activity, owner.billDetailsScroll));
        dialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog).setOnClickListener(new DismissClickListener(dialog));
    }
}
