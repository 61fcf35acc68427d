package app.util;

import android.content.DialogInterface;

/** "No" of the raise-complaint prompt: closes the prompt. */
public class ComplaintCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
