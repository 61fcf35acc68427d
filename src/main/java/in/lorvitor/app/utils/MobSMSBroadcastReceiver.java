package in.lorvitor.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the OTP SMS that the SMS retriever delivers (SmsRetriever.SMS_RETRIEVED_ACTION) and
 * hands the first 4 to 6 digit number in it on as a local "otp" broadcast (extra "otp") for the
 * OTP sheet that is open.
 */
public class MobSMSBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_OTP = "otp";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String otp = findOtp(extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"));
        if (otp != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_OTP).putExtra("otp", otp));
        }
    }

    /** The first number of 4 to 6 digits in the message, or null. */
    public static String findOtp(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(message);
        return matcher.find() ? matcher.group() : null;
    }
}
