package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import common.util.AppUtils;

/**
 * Opens a dialog that takes a mobile number, prefilled from the host, for sharing the receipt over
 * WhatsApp.
 */
public class CreditCardWhatsAppShareClickListener implements View.OnClickListener{

    public final CreditCardReceiptFragment host;

    public CreditCardWhatsAppShareClickListener(CreditCardReceiptFragment host){
        this.host=host;
    }

    @Override
    public void onClick(View v) {

        host.dismiss();

        String mobileNo = host.mobileNo;
        Context contextThemeWrapper = host.context;
        NestedScrollView nestedScrollView = host.billDetailsScrollView;

        LayoutInflater inflater = LayoutInflater.from(contextThemeWrapper);
        View dialogLayout = inflater.inflate(R.layout.whats_app_call_dialog, null);
        MaterialButton btnShareWhatsAppMobNoShareDialog = dialogLayout.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
        MaterialButton btnShareWhatsAppMobNoCancelDialog = dialogLayout.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
        TextInputEditText etShareWhatsAppMobNo = dialogLayout.findViewById(R.id.etShareWhatsAppMobNo);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        alertDialogBuilder.setView(dialogLayout);
        // The dialog is not cancelable, so only its two buttons close it.
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();

        AppUtils.setupDialogInput(0, alertDialog.getWindow(), etShareWhatsAppMobNo, mobileNo);

        // host.context must be an Activity or this cast throws. Showing is skipped while the
        // activity is finishing, because a window cannot be attached to it then.
        if (!((Activity)contextThemeWrapper).isFinishing()) {
            alertDialog.show();
        }

        // The listeners are attached after show(). Clicks arrive on the main thread only after
        // this method returns.
        btnShareWhatsAppMobNoShareDialog.setOnClickListener(new SaveContactShareClick(host, etShareWhatsAppMobNo, alertDialog, contextThemeWrapper, nestedScrollView));

        btnShareWhatsAppMobNoCancelDialog.setOnClickListener(new DialogCancelClickListener(host, alertDialog));

    }
}
