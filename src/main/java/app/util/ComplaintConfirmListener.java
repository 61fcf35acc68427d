package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/** "Yes" of the raise-complaint prompt: closes the prompt and opens the complaint form. */
public class ComplaintConfirmListener implements DialogInterface.OnClickListener {

    private final Context context;

    public ComplaintConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent().setClassName(context, "in.lorvitor.app.activity.AddComplaintActivity"));
    }
}
