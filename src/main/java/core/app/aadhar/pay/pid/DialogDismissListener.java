package core.app.aadhar.pay.pid;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.lorvitor.app.landelix.activity.LandeLixActivity;
import in.lorvitor.app.landelix.scanner.FingerPrintScreen;

/**
 * The OK of the Aadhaar Pay fingerprint screen's status dialog: closes it and the screen, back to the Aadhaar
 * Pay form filled as it was (isRedirect, PrevData: the screen's extras).
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final FingerPrintScreen screen;
    public final AlertDialog dialog;

    public DialogDismissListener(FingerPrintScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(screen, LandeLixActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isRedirect", true);
        intent.putExtra("PrevData", screen.getIntent().getExtras());
        screen.startActivity(intent);
        screen.finish();
    }
}
