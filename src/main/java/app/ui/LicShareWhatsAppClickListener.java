package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import shared.ui.view.util.AppUtils;

import in.lorvitor.app.R;

public class LicShareWhatsAppClickListener implements View.OnClickListener {
    public final LicReceiptFragment receiptData;

    public LicShareWhatsAppClickListener(LicReceiptFragment receiptData) {
        this.receiptData = receiptData;
    }

    @Override
    public void onClick(View v) {
        String mobNo = this.receiptData.mobile;
        Context context = this.receiptData.hostContext;
        NestedScrollView nestedScrollView = this.receiptData.billDetailsScroll;
        AlertDialog dialog = null;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.whats_app_call_dialog, null);
        MaterialButton btnShare = dialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
        MaterialButton btnCancel = dialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
        TextInputEditText etMobile = dialogView.findViewById(R.id.etShareWhatsAppMobNo);
        AlertDialog.Builder builder  = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        dialog = builder.create();
        AppUtils.prefillMobileNumber(0, dialog.getWindow(), etMobile, mobNo);
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        AlertDialog finalDialog = dialog;
        btnShare.setOnClickListener(new ShareContactClickListener(receiptData, etMobile, finalDialog,context, nestedScrollView));
        btnCancel.setOnClickListener(new CancelClickListener(receiptData, dialog));
    }
}
