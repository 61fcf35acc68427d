package app.ui;

import android.view.View;

/** Okay on the proof upload's status dialog: the dialog and the upload screen close (the list loads again). */
public class DialogCloseClickListener implements View.OnClickListener {
    public final UploadProofFragment host;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogCloseClickListener(UploadProofFragment host, androidx.appcompat.app.AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.dismiss();
    }
}
