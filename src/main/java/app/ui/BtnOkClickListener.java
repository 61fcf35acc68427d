package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.lorvitor.app.activity.AddServiceScreen;

/** "Buy service" in the purchase dialog: closes it and opens the services shop. */
public class BtnOkClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;

    public BtnOkClickListener(DashboardFragment fragment, Context context, androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.startActivity(new Intent(context, AddServiceScreen.class));
    }
}
