package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.UUID;

import app.adapter.SingleChoiceAdapter;
import app.config.ApiUrls;
import app.data.SingleChoiceItem;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.PermissionCodes;
import app.util.SessionManager;
import common.AppUtils;
import common.net.NetworkUtils;

/**
 * Validates the withdrawal form and checks runtime permissions. It then either posts a recharge
 * request or starts a transaction directly.
 */
public class MPosWithdrawClickListener implements View.OnClickListener {
    public final MPosWithdrawFragment rechargeFragment;

    public MPosWithdrawClickListener(MPosWithdrawFragment rechargeFragment) {
        this.rechargeFragment = rechargeFragment;
    }

    @Override
    public void onClick(View v) {
        SingleChoiceAdapter adapter = rechargeFragment.categoryAdapter;
        // The adapter's current selection decides the flow. Only type 1 takes the cash-withdrawal
        // path with amount checks and the recharge request.
        SingleChoiceItem type = adapter.selectedPosition != -1 ? adapter.items.get(adapter.selectedPosition) : null;
        if (type != null && type.type == 1) {
            rechargeFragment.isCashWithdrawal = true;
        } else {
            rechargeFragment.isCashWithdrawal = false;
        }
        boolean editTextValid;
        // The mobile field is checked first, so its alert takes precedence over any amount alert.
        if (!(EmailValidator.isValid(rechargeFragment.mobileField.getText().toString().trim()))) {
            AppUtils.showAlert(rechargeFragment.context, R.string.mobileError, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
            editTextValid = false;
        } else if (rechargeFragment.isCashWithdrawal) {
            if (AppUtils.isEmpty(rechargeFragment.amountField)) {
                AppUtils.showAlert(rechargeFragment.context, R.string.Please_enter_valid_amount, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                editTextValid = false;
            } else {
                // A cash withdrawal must be 100 to 10000 inclusive and a multiple of 100. For
                // example, 2500 passes, 2550 fails the multiple check and 50 fails the minimum.
                // Other types skip the amount checks.
                double d = AppUtils.parseAmount(rechargeFragment.amountField);
                if (d < 100) {
                    AppUtils.showAlert(rechargeFragment.context, R.string.Amount_greater_than_or_equal_to_100, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                    editTextValid = false;
                } else if (d > 10000) {
                    AppUtils.showAlert(rechargeFragment.context, R.string.Amount_should_be_less_than_or_equal_to_10000, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                    editTextValid = false;
                } else if (d % 100 != 0) {
                    AppUtils.showAlert(rechargeFragment.context, R.string.Amount_should_be_in_multiple_of_100, rechargeFragment.context, rechargeFragment.context.getResources().getString(R.string.Error), 0);
                    editTextValid = false;
                } else {
                    editTextValid = true;
                }
            }
        } else {
            editTextValid = true;
        }
        if (editTextValid) {
            boolean permissionsGranted = true;
            // On API 31 and above the check also covers BLUETOOTH_CONNECT and BLUETOOTH_SCAN,
            // which exist only from that level. Below API 23 nothing is checked at runtime and
            // permissionsGranted stays true.
            if (Build.VERSION.SDK_INT >= 31) {
                if (ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {

                    // After requesting PermissionCodes.permissions with request code 911, this tap
                    // ends. The user has to tap again once permissions are granted.
                    ActivityCompat.requestPermissions(rechargeFragment.getActivity(), PermissionCodes.permissions, 911);
                    permissionsGranted = false;
                    AppUtils.showToast(rechargeFragment.context, R.string.pos_warning, rechargeFragment.context, 1);
                }
            } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 31) {
                if (ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(rechargeFragment.context, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(rechargeFragment.getActivity(), PermissionCodes.permissions, 911);
                    permissionsGranted = false;
                    AppUtils.showToast(rechargeFragment.context, R.string.pos_warning, rechargeFragment.context, 1);
                }
            }
            if (permissionsGranted) {
                // The dialog, blank disabled button and spinner are set before the 200 ms delay,
                // so repeated taps cannot start a second request.
                rechargeFragment.progressHelper.show(rechargeFragment.getActivity());
                rechargeFragment.progressHelper.setMessage(rechargeFragment.context.getResources().getString(R.string.Processing___));
                rechargeFragment.proceedButton.setText("");
                rechargeFragment.proceedButton.setEnabled(false);
                AppUtils.setVisibilityAndGet(rechargeFragment.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rechargeFragment.isCashWithdrawal) {
                            try {
                                SessionManager sessionManager = new SessionManager(rechargeFragment.context);
                                HashMap<String, String> headers = new HashMap<>();
                                headers.put("Authorization", "Bearer " + sessionManager.getAccessToken());
                                HashMap<String, String> mParams = new HashMap<>();
                                // The amount is sent as an int parsed from the amount field. The
                                // false flag and the label string are fixed for this flow.
                                String makeRechargeBody = NetworkUtils.buildRechargeBody((int) AppUtils.parseAmount(rechargeFragment.amountField), rechargeFragment.mobileField.getText().toString().trim(), rechargeFragment.remarkField.getText().toString().trim(), false, "mosambee");
                                Log.e(MPosWithdrawFragment.logTag, "makeRecharge Body: " + makeRechargeBody);
                                String mURL = ApiUrls.rechargeUrl;
                                Log.e(MPosWithdrawFragment.logTag, "mURL: " + mURL);
                                // Method 1 posts the body. TransactionStatusCallback handles the
                                // response.
                                ApiClient.execute(rechargeFragment.context, mURL, 1, makeRechargeBody, mParams, headers, new TransactionStatusCallback(rechargeFragment));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Each tap on a non-withdrawal type starts a transaction with a fresh
                            // random UUID.
                            MPosWithdrawFragment.startTransaction(rechargeFragment, UUID.randomUUID().toString());
                        }
                    }
                }, 200);
            }
        }
    }
}
