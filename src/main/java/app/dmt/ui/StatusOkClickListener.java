package app.dmt.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Okay on "sender not registered": opens the sender registration for the typed number. */
public class StatusOkClickListener implements View.OnClickListener {
    public final SenderNumberFragment fragment;
    public final AlertDialog dialog;

    public StatusOkClickListener(SenderNumberFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.context, SenderRegisterActivity.class);
        intent.putExtra("MobileNo", fragment.mobileInput.getText().toString().trim());
        intent.putExtra("Channel", fragment.channel);
        fragment.startActivity(intent);
    }
}
