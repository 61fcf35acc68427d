/*
 * Runs when the proceed button is tapped. It reads the selected operation, then checks the mobile
 * number and, for cash withdrawal only, the amount. Next it checks runtime permissions for the
 * running Android version. Only when inputs and permissions both pass does it blank and disable
 * the button and show the progress bar. After 200 ms it either posts a cash withdrawal request or
 * launches a transaction with a new random id. Failed checks show an error dialog. Missing
 * permissions trigger a request with code 911 and a warning toast, and the user must tap again.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapter.SingleChoiceAdapter;
import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.PermissionCodes;
import app.util.SessionManager;
import common.AppUtils;
import network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.UUID;

public class RechargeClickListener implements View.OnClickListener {
    public final RechargeFragment host;

    public RechargeClickListener(RechargeFragment rechargeFragment) {
        this.host = rechargeFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SingleChoiceAdapter operationAdapter = this.host.operationAdapter;
        int selectedPosition = operationAdapter.selectedPosition;
        // With no selection (position -1) the expression reads type on null and throws, so an
        // operation must be selected before this runs.
        int selectedType = (selectedPosition != -1 ? operationAdapter.items.get(selectedPosition) : null).type;
        int permissionsGranted = 1;
        // Type 1 sets the cash-withdrawal flag. Every other type takes the transaction path and
        // skips the amount checks.
        if (selectedType == 1) {
            this.host.isCashWithdrawal = true;
        } else {
            this.host.isCashWithdrawal = false;
        }
        RechargeFragment rechargeFragment = this.host;
        int inputValid;
        // The mobile number is checked first for every type; an invalid number stops the flow
        // whatever the amount.
        if (EmailValidator.isValidMobile(rechargeFragment.mobileInput.getText().toString().trim())) {
            if (rechargeFragment.isCashWithdrawal) {
                if (AppUtils.isEmptyField(rechargeFragment.amountInput)) {
                    AppUtils.showErrorDialog(rechargeFragment.context, R.string.Please_enter_valid_amount, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                    inputValid = 0;
                } else {
                    // Allowed amounts run from 100 to 10000 in whole hundreds. For 250, the range
                    // checks pass but the remainder is 50, so it fails. 10000 passes because the
                    // upper test is strictly greater than.
                    double amount = AppUtils.getDoubleValue(rechargeFragment.amountInput);
                    if (amount < 100.0d) {
                        AppUtils.showErrorDialog(rechargeFragment.context, R.string.Amount_greater_than_or_equal_to_100, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                        inputValid = 0;
                    } else if (amount > 10000.0d) {
                        AppUtils.showErrorDialog(rechargeFragment.context, R.string.amount_less_than_10000, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                        inputValid = 0;
                    } else if (amount % 100.0d != 0.0d) {
                        AppUtils.showErrorDialog(rechargeFragment.context, R.string.Amount_should_be_in_multiple_of_100, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                        inputValid = 0;
                    } else {
                        inputValid = 1;
                    }
                }
            } else {
                inputValid = 1;
            }
        } else {
            AppUtils.showErrorDialog(rechargeFragment.context, R.string.mobileError, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
            inputValid = 0;
        }
        // inputValid is 1 only when every applicable check passed; on a failed check the matching
        // error dialog has already been shown.
        if (inputValid != 0) {
            RechargeFragment fragment = this.host;
            // From API 31 the check also covers the Bluetooth connect and scan permissions. For
            // API 23 through 30 it checks the rest. Below 23 neither branch runs, and
            // permissionsGranted stays 1.
            int sdkInt = Build.VERSION.SDK_INT;
            // The device permissions must all be granted before a transaction can start
            if (sdkInt >= 31) {
                // checkSelfPermission returns 0 when a permission is granted, so any non-zero
                // result means at least one permission is missing.
                if (ContextCompat.checkSelfPermission(fragment.context, "android.permission.READ_PHONE_STATE") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.INTERNET") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.ACCESS_COARSE_LOCATION") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.ACCESS_FINE_LOCATION") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.ACCESS_NETWORK_STATE") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.BLUETOOTH_CONNECT") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.BLUETOOTH_SCAN") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.BLUETOOTH") != 0
                        || ContextCompat.checkSelfPermission(fragment.context, "android.permission.BLUETOOTH_ADMIN") != 0) {
                    // The click is not retried after the permission result; once permissions are
                    // granted the user has to tap again.
                    ActivityCompat.requestPermissions(fragment.getActivity(), PermissionCodes.PERMISSIONS, 911);
                    Context context = fragment.context;
                    AppUtils.showToast(context, R.string.pos_warning, context, 1);
                    permissionsGranted = 0;
                }
            } else if (sdkInt >= 23 && sdkInt < 31 && (ContextCompat.checkSelfPermission(fragment.context,
                    "android.permission.READ_PHONE_STATE") != 0
                    || ContextCompat.checkSelfPermission(fragment.context, "android.permission.INTERNET") != 0
                    || ContextCompat.checkSelfPermission(fragment.context, "android.permission.ACCESS_COARSE_LOCATION") != 0
                    || ContextCompat.checkSelfPermission(fragment.context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    || ContextCompat.checkSelfPermission(fragment.context, "android.permission.ACCESS_NETWORK_STATE") != 0
                    || ContextCompat.checkSelfPermission(fragment.context, "android.permission.BLUETOOTH") != 0
                    || ContextCompat.checkSelfPermission(fragment.context, "android.permission.BLUETOOTH_ADMIN") != 0)) {
                ActivityCompat.requestPermissions(fragment.getActivity(), PermissionCodes.PERMISSIONS, 911);
                Context context = fragment.context;
                AppUtils.showToast(context, R.string.pos_warning, context, 1);
                permissionsGranted = 0;
            }
            if (permissionsGranted != 0) {
                // The button is blanked and disabled before the delayed work, so a second tap
                // cannot queue another request.
                this.host.proceedButton.setText("");
                this.host.proceedButton.setEnabled(false);
                // The work runs 200 ms later on the UI thread through the
                // progress bar's handler.
                AppUtils.withVisibility(this.host.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        RechargeFragment hostFragment = RechargeClickListener.this.host;
                        // The flag is read from the host when the runnable fires, 200 ms after the
                        // tap, not when the tap happened.
                        if (hostFragment.isCashWithdrawal) {
                            try {
                                new SessionManager(hostFragment.context);
                                HashMap headers = new HashMap<>();
                                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                                HashMap<String, String> params = new HashMap<>();
                                // The amount was already checked to be a whole multiple of 100.
                                String body = NetworkUtils.buildRechargeBody(AppUtils.getIntValue(hostFragment.amountInput),
                                        hostFragment.mobileInput.getText().toString().trim(), hostFragment.remarkInput.getText().toString().trim(), false,
                                        "fingpay");
                                String tag = RechargeFragment.logTag;
                                Log.e(tag, "makeRecharge Body: " + body);
                                String url = ApiUrls.CASH_WITHDRAWAL_URL;
                                Log.e(tag, "mURL: " + url);
                                // Method code 1 sends the JSON body, and the reply goes to
                                // ProceedResponseListener. If building or sending throws, only a
                                // stack trace is printed, and the button stays disabled with the
                                // progress bar showing.
                                ApiClient.sendRequest(hostFragment.context, url, 1, body, params, headers, new ProceedResponseListener(hostFragment));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Every launch gets a new random UUID string as its id.
                            RechargeFragment.launchTransaction(hostFragment, UUID.randomUUID().toString());
                        }
                    }
                }, 200L);
            }
        }
    }
}
