/*
 * Opens one of eleven dashboard screens chosen by DashboardType, after checking the runtime
 * permissions that screen needs. openDashboard loads the stored B2bUser profile once. Each switch
 * case then either starts its activity with an Intent whose Bundle carries the token, the hashed
 * mid and the profile as JSON, or hands the class to AppUtils.actionActivity. When a checked
 * permission is missing, the case requests permissions with request code 911, shows a warning
 * toast and opens nothing. Once the user grants them, openDashboard has to be called again.
 */
package app.util;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.content.Context.TELEPHONY_SERVICE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import in.lorvitor.app.R;
import in.lorvitor.app.landelix.activity.LandeLixActivity;
import in.lorvitor.app.activity.AmazonPayNewDashboard;
import in.lorvitor.app.activity.CashCollectionDashboardActivity;
import in.lorvitor.app.activity.MatmSaleDashboard;
import in.lorvitor.app.activity.MatmWithdrawDashboard;
import in.lorvitor.app.activity.PayoutDashboardActivity;
import in.lorvitor.app.activity.SavingAccountDashboard;
import in.lorvitor.app.aeps.activity.AepsActivity;
import in.lorvitor.app.bbps.activity.BBPSDashboard;
import in.lorvitor.app.dmt.activity.DMTDashboard;
import in.lorvitor.app.paymentacceptance.activity.PADashboardScreen;

import lib.app.core.data.ProfileRepository;
import lib.app.core.model.B2bUser;

public class DashboardLauncher {

    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Each value has its own case in openDashboard's switch. A value added here without a case
     * falls to the empty default and opens nothing.
     */
    public enum DashboardType {
        AEPS,
        BBPS,
        DMT,
        SALE,
        WITHDRAW,
        AADHAAR_PAY,
        PAYMENT_ACCEPTANCE,
        CASH_COLLECTION,
        SAVING_ACCOUNT,
        AMAZON_PAY,
        PAYOUT
    }

    /**
     * MissingPermission is silenced for the whole method, so lint will not flag a case added
     * without its own checkSelfPermission guard. Each case must carry its own checks.
     */
    @SuppressLint("MissingPermission")
    public static void openDashboard(Activity activity, DashboardType type, String token, String hashedMid) {
        // The profile is read once for every type, even for SALE, WITHDRAW, CASH_COLLECTION,
        // AMAZON_PAY and PAYOUT, whose branches never use it.
        ProfileRepository profileRepository = new ProfileRepository(activity);
        B2bUser b2bUser = profileRepository.getProfile();
        // This one Gson instance turns the whole B2bUser into the UserData extra in the AEPS,
        // BBPS, DMT, AADHAAR_PAY, PAYMENT_ACCEPTANCE and SAVING_ACCOUNT branches.
        Gson gson = new Gson();

        // All cases share this switch block's scope, which is why locals carry suffixes such as
        // readContacts_2 and bundle2: a second declaration of the same name at this level would
        // not compile. Switching on a null type throws NullPointerException before any case runs.
        switch (type) {
            case AEPS:
                TelephonyManager mTelephonyManager = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);
                // AEPS opens only when phone state and both contacts permissions are granted.
                // Missing any one of the three takes the request branch.
                boolean phoneNode = ContextCompat.checkSelfPermission(activity, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                boolean readContacts = ContextCompat.checkSelfPermission(activity, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                boolean writeContacts = ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                if (phoneNode && readContacts && writeContacts) {
                    // IMEINo carries the value from FirebaseInstanceId.getInstance().getId(), read
                    // only after the permissions are confirmed.
                    String deviceId = FirebaseInstanceId.getInstance().getId();
                    // Extras are looked up by exact key string, so anything reading this Intent
                    // must use these spellings, such as x-data-enc-cred, Business_Address and
                    // Comp_Code.
                    Intent intent = new Intent(activity, AepsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Token", token);
                    bundle.putString("x-data-enc-cred",hashedMid);
                    bundle.putString("IMEINo", deviceId);
                    // Latitude and longitude come from the stored profile, not from a live
                    // location reading.
                    bundle.putString("latitude",b2bUser.latitude);
                    bundle.putString("longitude",b2bUser.longitude);
                    bundle.putString("UserData",gson.toJson(b2bUser));
                    bundle.putString("Business_name",b2bUser.businessName);
                    bundle.putString("Business_Address",b2bUser.businessAddress);
                    bundle.putString("Comp_Code",b2bUser.compCode);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    // The requested set comes from AppPermissions.AEPS_PERMISSIONS, while the
                    // check above lists its three permissions by hand. If the two drift apart,
                    // granting the request can still leave this branch failing. Every request in
                    // this method uses code 911, so a result handler cannot tell from the code
                    // alone which dashboard asked.
                    ActivityCompat.requestPermissions(activity, AppPermissions.AEPS_PERMISSIONS, 911);
                    // The toast appears at once, alongside the system permission dialog, not after
                    // the user has answered it.
                    Toast.makeText(activity, activity.getString(R.string.aeps_imei_warning), Toast.LENGTH_LONG).show();
                }
                break;
            case BBPS:
                // BBPS needs only the two contacts permissions, not phone state.
                boolean readContacts_2= ContextCompat.checkSelfPermission(activity, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                boolean writeContacts_2 = ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                if (readContacts_2 && writeContacts_2) {
                    Intent bbpsIntent = new Intent(activity, BBPSDashboard.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Token", token);
                    bundle2.putString("x-data-enc-cred",hashedMid);
                    // StateId from the profile is sent only to BBPS.
                    bundle2.putString("StateId",b2bUser.stateId);
                    bundle2.putString("UserData",gson.toJson(b2bUser));
                    bbpsIntent.putExtras(bundle2);
                    activity.startActivity(bbpsIntent);
                }
                else{
                    // BBPS and DMT request the same CONTACTS_PERMISSIONS set and show the same
                    // functionality_msg toast.
                    ActivityCompat.requestPermissions(activity, AppPermissions.CONTACTS_PERMISSIONS, 911);
                    Toast.makeText(activity, activity.getResources().getString(R.string.functionality_msg), Toast.LENGTH_LONG).show();
                }
                break;
            case DMT:
                // DMT uses the same contacts check as BBPS but sends no StateId, only the token,
                // the hashed mid and the profile JSON.
                boolean readContacts_3= ContextCompat.checkSelfPermission(activity, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                boolean writeContacts_3 = ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                if (readContacts_3 && writeContacts_3) {
                    Intent dmtIntent= new Intent(activity, DMTDashboard.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("Token", token);
                    bundle3.putString("x-data-enc-cred",hashedMid);
                    bundle3.putString("UserData",gson.toJson(b2bUser));
                    dmtIntent.putExtras(bundle3);
                    activity.startActivity(dmtIntent);
                }
                else{
                    ActivityCompat.requestPermissions(activity, AppPermissions.CONTACTS_PERMISSIONS, 911);
                    Toast.makeText(activity, activity.getResources().getString(R.string.functionality_msg), Toast.LENGTH_LONG).show();
                }
                break;
            // SALE picks its checks by API level. On S and later it checks nine permissions,
            // including BLUETOOTH_CONNECT and BLUETOOTH_SCAN, which exist only from S. From M up
            // to S it checks the other seven. Below M it opens with no check at all, since runtime
            // permission checks begin at M.
            case SALE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(activity, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, INTERNET) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
                        // Unlike AEPS, no token, hashed mid or profile is passed to this screen
                        // from here.
                        AppUtils.actionActivity(activity, MatmSaleDashboard.class, true);
                    } else {
                        // Both API-level branches request the same POS_PERMISSIONS set, although
                        // their checks differ by two permissions. For a grant to satisfy the S
                        // branch, that set has to include all nine permissions checked there.
                        ActivityCompat.requestPermissions(activity, AppPermissions.POS_PERMISSIONS, 911);
                        Toast.makeText(activity, activity.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(activity, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, INTERNET) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
                        AppUtils.actionActivity(activity, MatmSaleDashboard.class, true);
                    } else {
                        ActivityCompat.requestPermissions(activity, AppPermissions.POS_PERMISSIONS, 911);
                        Toast.makeText(activity, activity.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Below M, permissions are granted at install, so the screen opens directly.
                    AppUtils.actionActivity(activity, MatmSaleDashboard.class, true);
                }
                break;
            // WITHDRAW repeats SALE's three API-level branches and permission lists exactly, and
            // only the target screen differs. A change to one list has to be made in both cases.
            case WITHDRAW:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(activity, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, INTERNET) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
                        AppUtils.actionActivity(activity, MatmWithdrawDashboard.class, true);
                    } else {
                        ActivityCompat.requestPermissions(activity, AppPermissions.POS_PERMISSIONS, 911);
                        Toast.makeText(activity, activity.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(activity, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, INTERNET) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
                        AppUtils.actionActivity(activity, MatmWithdrawDashboard.class, true);
                    } else {
                        ActivityCompat.requestPermissions(activity, AppPermissions.POS_PERMISSIONS, 911);
                        Toast.makeText(activity, activity.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                    }
                } else {
                    AppUtils.actionActivity(activity, MatmWithdrawDashboard.class, true);
                }
                break;
            // AADHAAR_PAY checks only phone state, while AEPS also needs both contacts
            // permissions. On failure it requests that single permission rather than an
            // AppPermissions set.
            case AADHAAR_PAY:
                // The TelephonyManager is fetched here but not used below; its local sits in the
                // switch scope, so its name cannot be reused by a later case.
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(activity, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 911);
                    Toast.makeText(activity, activity.getString(R.string.aeps_imei_warning), Toast.LENGTH_LONG).show();
                } else {
                    // This deviceId is local to the else block. It does not clash with the
                    // switch-level deviceId in PAYMENT_ACCEPTANCE, because that one's scope starts
                    // only at its own declaration further down.
                    String deviceId = FirebaseInstanceId.getInstance().getId();
                    // The extras match AEPS except that business name, business address and
                    // Comp_Code are not sent.
                    Intent intent_landelix = new Intent(activity, LandeLixActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Token", token);
                    bundle.putString("x-data-enc-cred",hashedMid);
                    bundle.putString("IMEINo", deviceId);
                    bundle.putString("latitude",b2bUser.latitude);
                    bundle.putString("longitude",b2bUser.longitude);
                    bundle.putString("UserData",gson.toJson(b2bUser));
                    intent_landelix.putExtras(bundle);
                    activity.startActivity(intent_landelix);
                }
                break;
            // PAYMENT_ACCEPTANCE checks no permission and always starts its screen. The Firebase
            // instance id goes under FIREBASE_INSTANCE_ID, not the IMEINo key used by AEPS and
            // AADHAAR_PAY.
            case PAYMENT_ACCEPTANCE:
                // This variable is declared directly in the switch block, so the name deviceId is
                // taken at that level for any case added below this one.
                String deviceId = FirebaseInstanceId.getInstance().getId();
                Intent PaDash = new Intent(activity, PADashboardScreen.class);
                Bundle bundlepA = new Bundle();
                bundlepA.putString("Token", token);
                bundlepA.putString("x-data-enc-cred",hashedMid);
                bundlepA.putString("UserData",gson.toJson(b2bUser));
                bundlepA.putString("FIREBASE_INSTANCE_ID",deviceId);
                PaDash.putExtras(bundlepA);
                activity.startActivity(PaDash);
                break;
            // CASH_COLLECTION, AMAZON_PAY and PAYOUT open without permission checks and without
            // any extras built here.
            case CASH_COLLECTION:
                AppUtils.actionActivity(activity, CashCollectionDashboardActivity.class, true);
                break;
            case SAVING_ACCOUNT:
                // SAVING_ACCOUNT sends the same three extras as DMT, but with no permission check.
                Intent saving_account = new Intent(activity, SavingAccountDashboard.class);
                Bundle bundle_saving_account = new Bundle();
                bundle_saving_account.putString("Token", token);
                bundle_saving_account.putString("x-data-enc-cred",hashedMid);
                bundle_saving_account.putString("UserData",gson.toJson(b2bUser));
                saving_account.putExtras(bundle_saving_account);
                activity.startActivity(saving_account);
                break;
            case AMAZON_PAY:
                AppUtils.actionActivity(activity, AmazonPayNewDashboard.class, true);
                break;
            case PAYOUT:
                AppUtils.actionActivity(activity, PayoutDashboardActivity.class, true);
                break;
            default:
                break;
        }
    }
}
