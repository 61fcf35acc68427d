/*
 * Runs a single dashboard action chosen by the tapped item's code, so it can be posted as a
 * Runnable. Most codes start an activity. Codes 1 and 6 open a DashboardLauncher dashboard with
 * the session token and encrypted credentials. Codes 7 and 5001 send the same authorised profile
 * request but give the result to different callbacks. Codes 921 and 5000 show an alert dialog
 * whose buttons are handled by separate listeners. Any code not listed falls to default and does
 * nothing.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.ApiUrls;
import app.model.DashboardItem;
import app.util.ApiClient;
import app.util.DashboardLauncher;
import app.util.PermissionCodes;
import app.util.SessionManager;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddServiceScreen;
import in.lorvitor.app.activity.DTHRechargeDashboard;
import in.lorvitor.app.activity.DashboardScreen;
import in.lorvitor.app.activity.DownloadsDashboardActivity;
import in.lorvitor.app.activity.HelpCenterDashboardActivity;
import in.lorvitor.app.activity.KhataDashboard;
import in.lorvitor.app.activity.LedgerReportScreen;
import in.lorvitor.app.activity.LimitWithdrawScreen;
import in.lorvitor.app.activity.LoanMerchantDashBoardActivity;
import in.lorvitor.app.activity.MobileRechargeDashboard;
import in.lorvitor.app.activity.ProfileDashboardActivity;
import in.lorvitor.app.activity.ResetPasswordActivity;
import in.lorvitor.app.activity.ResetPinActivity;
import in.lorvitor.app.activity.UserDealSheetScreen;
import in.lorvitor.app.activity.WalletTransferActivity;

import java.io.File;
import java.util.HashMap;

import app.util.DashboardLauncher.DashboardType;

public final class DashboardNavigationTask implements Runnable {
    public final DashboardScreen screen;
    public final DashboardItem item;

    public DashboardNavigationTask(DashboardScreen screen, DashboardItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void run() {
        DashboardScreen screen = this.screen;
        DashboardItem item = this.item;

        new Bundle();
        new SessionManager(screen.context);
        Intent intent;
        switch (item.code) {
            case 0:
                intent = new Intent(screen.context, LedgerReportScreen.class);
                screen.startActivity(intent);
                return;
            case 1:
                // DMT and BBPS (code 6) differ only in the DashboardType they pass. Both read the
                // token and credentials statically from SessionManager.
                DashboardLauncher.openDashboard(screen, DashboardType.DMT, SessionManager.getToken(), SessionManager.getEncryptedCredentials());
                return;
            case 6:
                DashboardLauncher.openDashboard(screen, DashboardType.BBPS, SessionManager.getToken(), SessionManager.getEncryptedCredentials());
                return;
            case 7:
                try {
                    HashMap headers = new HashMap<>();
                    SessionManager session = new SessionManager(screen.context);
                    // The profile request sends the session token as a bearer Authorization
                    // header, with an empty parameter map and an empty body string.
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> params = new HashMap<>();
                    String url = ApiUrls.USER_PROFILE_URL + "null";
                    Log.e(DashboardScreen.TAG, "mURL: " + url);
                    // The response goes to DashboardEkycCallback, which also receives the
                    // SessionManager built above. Any exception thrown while building or sending
                    // the request is only printed, so the tap then has no visible effect.
                    ApiClient.request(screen.context, url, 0, "", params, headers, new DashboardEkycCallback(screen, session));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 9:
                intent = new Intent(screen.context, MobileRechargeDashboard.class);
                screen.startActivity(intent);
                return;
            case 11:
                intent = new Intent(screen.context, DTHRechargeDashboard.class);
                screen.startActivity(intent);
                return;
            case 16:
                intent = new Intent(screen.context, AddServiceScreen.class);
                screen.startActivity(intent);
                return;
            case 100:
                // A result of 0 is PackageManager.PERMISSION_GRANTED. When the call permission is
                // missing, it is requested with code 911 and the method returns without opening
                // the help center. The outcome reaches the screen's permission-result callback
                // under that request code.
                if (ContextCompat.checkSelfPermission(screen, "android.permission.CALL_PHONE") != 0) {
                    ActivityCompat.requestPermissions(screen, PermissionCodes.CALL_PHONE, 911);
                    return;
                }

                intent = new Intent(screen.context, HelpCenterDashboardActivity.class);
                screen.startActivity(intent);
                return;
            case 101:
                if (Build.VERSION.SDK_INT >= 30) {
                    intent = new Intent(screen.context, DownloadsDashboardActivity.class);
                    screen.startActivity(intent);
                    return;
                }

                intent = new Intent(screen.context, DownloadsDashboardActivity.class);
                screen.startActivity(intent);
                return;
            case 102:
                intent = new Intent(screen.context, WalletTransferActivity.class);
                screen.startActivity(intent);
                return;
            case 103:
                intent = new Intent(screen.context, LimitWithdrawScreen.class);
                screen.startActivity(intent);
                return;
            case 104:
                intent = new Intent(screen.context, ProfileDashboardActivity.class);
                screen.startActivity(intent);
                return;
            case 105:
                intent = new Intent(screen.context, ResetPasswordActivity.class);
                screen.startActivity(intent);
                return;
            case 106:
                intent = new Intent(screen.context, ResetPinActivity.class);
                screen.startActivity(intent);
                return;
            case 201:
                intent = new Intent(screen.context, KhataDashboard.class);
                screen.startActivity(intent);
                return;
            // The dialog only asks the question. LogoutConfirmListener handles the confirm button
            // and LogoutCancelListener handles the cancel button.
            case 921: {
                AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
                String title = screen.context.getResources().getString(R.string.Logout);
                builder.setTitle(title);
                String message = screen.context.getResources().getString(R.string.Do_you_want_to_logout_app);
                builder.setMessage(message);
                builder.setPositiveButton(screen.context.getResources().getString(R.string.Logout), new LogoutConfirmListener(screen));
                builder.setNegativeButton(screen.context.getResources().getString(R.string.Cancel), new LogoutCancelListener(screen));
                builder.show();
                return;
            }
            case 922:
                intent = new Intent(screen.context, UserDealSheetScreen.class);
                screen.startActivity(intent);
                return;
            case 5000: {
                AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
                String title = screen.context.getResources().getString(R.string.Rooted_Device);
                builder.setTitle(title);
                // Rooted when built with test keys or when Superuser.apk is present
                boolean rooted = true;
                String tags = Build.TAGS;
                // A null Build.TAGS counts as having no test keys. In that case the result depends
                // only on whether the Superuser.apk file exists.
                if (tags == null || !tags.contains("test-keys")) {
                    try {
                        if (!new File("/system/app/Superuser.apk").exists()) {
                            rooted = false;
                        }
                    } catch (Throwable t) {
                        rooted = false;
                    }
                }

                if (Boolean.valueOf(rooted)) {
                    String message = screen.context.getResources().getString(R.string.Device_is_Rooted);
                    builder.setMessage(message);
                } else {
                    String message = screen.context.getResources().getString(R.string.Device_is_not_Rooted);
                    builder.setMessage(message);
                }

                // The root-check dialog has only an OK button, handled by RootCheckOkListener.
                builder.setPositiveButton(screen.context.getResources().getString(R.string.ok), new RootCheckOkListener(screen));
                builder.show();
                return;
            }
            case 5001:
                try {
                    HashMap headers = new HashMap<>();
                    new SessionManager(screen.context);
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> params = new HashMap<>();
                    String url = ApiUrls.USER_PROFILE_URL + "null";
                    Log.e(DashboardScreen.TAG, "mURL: " + url);
                    // This is the same profile request as code 7, but the result goes to
                    // DashboardKycCallback, which is given only the screen and no SessionManager.
                    ApiClient.request(screen.context, url, 0, "", params, headers, new DashboardKycCallback(screen));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 5003:
                intent = new Intent(screen.context, LoanMerchantDashBoardActivity.class);
                screen.startActivity(intent);
                return;
            // Unlisted codes are ignored silently, so a new dashboard item needs its own case
            // here.
            default:
                return;
        }
    }
}
