package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.InputValidator;
import app.util.PermissionCodes;
import app.util.SessionManager;

import common.net.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Validates the mobile number and amount, checks runtime permissions, then posts the sale request.
 */
public class MPosSaleClickListener implements View.OnClickListener{

    public final SaleFragment host;

    public MPosSaleClickListener(SaleFragment recharge) {

        host = recharge;
    }

    @Override
    public void onClick(View v) {

        // This becomes true only for a valid mobile number and a whole amount from 10 to 200000
        // inclusive. 10 and 200000 pass, 9.99, 100.5 and 200000.01 do not.
        boolean canRecharge = false;
        boolean mobileNumberSet = isMobileNumberSet();


        if (mobileNumberSet) {

            boolean amountSet = isAmountSet();

            if (!amountSet) {

                // Amount not set, return false;

            } else {

                // Amount set, validate further
                double amount = AppUtils.parseAmount(host.amountField);

                if (amount < 10) {

                    AppUtils.showAlert(host.context, R.string.Amount_greater_than_or_equal_to_10, host.context,
                            host.context.getResources().getString(R.string.Error), 0);
                } else if (amount > 200000) {

                    AppUtils.showAlert(host.context, R.string.Amount_validation_less_than_equal_200000, host.context,
                            host.context.getResources().getString(R.string.Error), 0);
                } else if (!AppUtils.isWholeNumber(host.amountField)) {

                    AppUtils.showAlert(host.context, R.string.Please_enter_valid_amount, host.context,
                            host.context.getResources().getString(R.string.Error), 0);
                } else {

                     canRecharge = true;
                }
            }

        }

        if (canRecharge) {

            // From Android 12 the check also requires BLUETOOTH_CONNECT and BLUETOOTH_SCAN. Below
            // API 23 there is no runtime check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(host.context,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {

                    // If any permission is missing, the request goes out with code 911 and this
                    // tap sends nothing. The user has to tap again after granting.
                    ActivityCompat.requestPermissions(host.getActivity(), PermissionCodes.PERMISSIONS,
                            911);
                    AppUtils.showNotice(host.context, R.string.pos_warning, host.context, 1);
                    canRecharge = false;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT
                    >= 23) {
                if (ContextCompat.checkSelfPermission(host.context,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(host.context,
                                Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(host.getActivity(), PermissionCodes.PERMISSIONS,
                            911);
                    AppUtils.showNotice(host.context, R.string.pos_warning, host.context, 1);
                    canRecharge = false;
                }
            }

            if (canRecharge) { // check once again, for permission negative case

                // Clearing and disabling the button keeps a second tap from sending another sale
                // while this one is pending.
                host.submitButton.setText("");
                host.submitButton.setEnabled(false);
                host.progressBar.setVisibility(View.VISIBLE);
                host.sessionManager.show(host.getActivity());
                host.sessionManager.setMessage(host.context.getResources().getString(R.string.Processing___));

                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {

                                makeTransaction(host);
                            }
                        },
                        200);

            }

        }
    }

    /**
     * The input is trimmed before validation. On failure an alert is shown and false is returned.
     */
    private boolean isMobileNumberSet() {

        boolean isSet;

        String mobileNumber = host.mobileField.getText().toString().trim();

        if (!InputValidator.isValidMobile(mobileNumber)) {
            AppUtils.showAlert(host.context, R.string.mobileError, host.context,
                    host.context.getResources().getString(R.string.Error), 0);
            isSet = false;
        } else {
            isSet = true;
        }

        return isSet;
    }

    /**
     * Only checks for an empty amount. The 10 to 200000 range is checked in onClick.
     */
    private boolean isAmountSet() {

        boolean last = false;

        if (AppUtils.isAmountEmpty(host.amountField)) {
            AppUtils.showAlert(host.context, R.string.Please_enter_valid_amount, host.context,
                    host.context.getResources().getString(R.string.Error), 0);
        } else {
            last = true;
        }

        return last;
    }

    private void makeTransaction(SaleFragment fragment) {

        try {


            new SessionManager(fragment.context);


            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();

            // parseInt accepts whole numbers only. onClick rejects other amounts before this runs.
            String mBody = NetworkUtils.buildSaleRequestBody(Integer.parseInt(fragment.amountField.getText().toString().trim()),
                    fragment.mobileField.getText().toString().trim(),
                    fragment.remarkField.getText().toString().trim(), true, "mosambee");

            Log.e(SaleFragment.TAG, "makeRecharge Body: " + mBody);
            String mURL = ApiUrls.POS_TRANSACTION_URL;
            Log.e(SaleFragment.TAG, "mURL: " + mURL);

            ApiClient.request(fragment.context, mURL, 1, mBody, params,
                    headers, new TransactionResponseHandler(fragment));


        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
