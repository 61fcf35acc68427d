package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import app.common.AppUtils;

import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

/**
 * Opens a dialog for entering a receiver number and sharing the receipt's scroll view.
 */
public class ShareWhatsAppClickListener implements View.OnClickListener {

    public final ReceiptFragment owner;

    public ShareWhatsAppClickListener(ReceiptFragment gzReceiptFragment) {
        this.owner = gzReceiptFragment;
    }

    @Override
    public void onClick(View view) {
        // The owner's stored mobile number prefills the input field.
        String receiverNumber = this.owner.mobile;
        Context context = this.owner.context;

        NestedScrollView receiptview = this.owner.billScrollView;

        // Inflate the share dialog layout
        View dialogView = LayoutInflater.from(context).inflate(R.layout.whats_app_call_dialog, null);

        // Initialize the UI components within the dialog
        Button btnShareWhatsAppMobNoShareDialog = dialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
        Button btnShareWhatsAppMobNoCancelDialog = dialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
        TextInputEditText etShareWhatsAppMobNo = dialogView.findViewById(R.id.etShareWhatsAppMobNo);

        // Build a non-cancelable dialog around the inflated view
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // Not cancelable, so back or an outside touch won't close it; only the dialog's own
        // buttons do.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        // Prepare the share dialog with mobile number and focus on input field
        AppUtils.prepareShareDialog(0, dialog.getWindow(), etShareWhatsAppMobNo, receiverNumber);

        // Shown only while the activity is not finishing. context must be an Activity for this
        // cast.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

        // Set button click listener for share button
        btnShareWhatsAppMobNoShareDialog.setOnClickListener(new MediBuddyWhatsAppReceiptClickListener(
                this.owner, etShareWhatsAppMobNo, dialog, context, receiptview
        ));

        // Set button click listener for cancel button
        btnShareWhatsAppMobNoCancelDialog.setOnClickListener(new ReceiptDialogCancelListener(
                this.owner, dialog
        ));
    }
}
