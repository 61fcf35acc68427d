/*
 * Handles the withdraw choice in DashboardFragment's dialog by picking a destination from the
 * fragment's channelId. The first channel opens the withdraw dashboard with the session's user id
 * and token. The second channel starts a separate dashboard activity. The dialog is dismissed in
 * every case.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.DashboardLauncher;
import app.util.SessionManager;


import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.FingpayMicroATMDashboard;

public final class WithdrawClickListener implements View.OnClickListener {

    public final DashboardFragment fragment;
    public final Context context;
    public final SessionManager sessionManager;
    public final androidx.appcompat.app.AlertDialog dialog;

    public WithdrawClickListener(DashboardFragment fragment, Context context, SessionManager sessionManager, androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.context = context;
        this.sessionManager = sessionManager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment fragment = this.fragment;
        Context context = this.context;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        // Channels are compared against string resources, and a channelId matching neither starts
        // nothing while the dialog is still dismissed.
        if (AppUtils.isChannelId(context, R.string.channel_id1, fragment.channelId)) {
            // The user id and token come from static SessionManager methods, not from the
            // sessionManager field.
            String userId = SessionManager.getUserId();
            String userToken = SessionManager.getUserToken();
            DashboardLauncher.openDashboard(fragment.getActivity(), DashboardLauncher.DashboardType.WITHDRAW, userId, userToken);
        } else if (AppUtils.isChannelId(context, R.string.channel_id2, fragment.channelId)) {
            fragment.startActivity(new Intent(fragment.getActivity(), FingpayMicroATMDashboard.class));
        }
        dialog.dismiss();
    }
}
