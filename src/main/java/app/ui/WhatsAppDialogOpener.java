/*
 * Click handler that opens a non-cancelable dialog asking for the mobile number to share the
 * wallet receipt to, prefilled from fragment.mobileNo, and wires its two buttons to a share
 * listener and a cancel listener.
 */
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

import in.lorvitor.app.R;

import app.util.AppUtils;

public class WhatsAppDialogOpener implements View.OnClickListener {
    public final WalletReceiptDialog fragment;

    public WhatsAppDialogOpener(WalletReceiptDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.setSharing(false, false);
        String mobile = fragment.mobileNo;

        Context context = fragment.context;
        NestedScrollView receiptView = fragment.billDetailsScroll;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.whats_app_call_dialog, null);
        Button whatsappShare = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
        Button cancelButton = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
        TextInputEditText phoneInput = dialogView.findViewById(R.id.etShareWhatsAppMobNo);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        AppUtils.prefillDialogInput(0, dialog.getWindow(), phoneInput, mobile);
        // fragment.context must be an Activity for this cast to succeed, and the dialog is shown
        // only while that activity isn't finishing.
        if(!((Activity)context).isFinishing()) {
            dialog.show();
        }

        // The share listener receives the input field, dialog, context and receipt scroll view
        // read above.
        whatsappShare.setOnClickListener(new ContactShareClickListener(fragment, phoneInput, dialog, context, receiptView));
        cancelButton.setOnClickListener(new DialogCancelClickListener(fragment, dialog));
    }
}
