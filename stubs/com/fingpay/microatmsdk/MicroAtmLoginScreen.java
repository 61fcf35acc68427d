// Stand-in for the Fingpay micro-ATM SDK's screen (com.fingpay.microatmsdk.MicroAtmLoginScreen; the
// SDK and its card reader are not had). Started for a result, it answers at once with the extras
// the app reads, computed from the extras it is given: TYPE 2 withdraws AMOUNT from the stand-in
// card's balance (refused when it is short), TYPE 4 asks the balance. Under Robolectric, where a
// started activity does not run, a test answers with answer(startedIntent) instead.
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MicroAtmLoginScreen extends Activity {
    /** The stand-in card's balance; a test may set it. */
    public static double cardBalance = 10000.0;
    private static long rrn = 100000000000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, answer(getIntent()));
        finish();
    }

    public static synchronized Intent answer(Intent request) {
        int type = request.getIntExtra("TYPE", 2);
        double amount = 0.0;
        try {
            amount = Double.parseDouble(String.valueOf(request.getStringExtra("AMOUNT")).trim());
        } catch (NumberFormatException e) {
            amount = -1;
        }
        boolean withdrawal = type == 2;
        boolean ok = !withdrawal || (amount > 0 && amount <= cardBalance);
        if (ok && withdrawal) cardBalance -= amount;
        String user = String.valueOf(request.getStringExtra("MERCHANT_USERID"));

        Intent result = new Intent();
        result.putExtra("TRANS_STATUS", ok);
        result.putExtra("MESSAGE", ok ? "Transaction successful" : amount > 0 ? "Insufficient funds" : "Invalid amount");
        result.putExtra("TRANS_AMOUNT", ok && withdrawal ? amount : 0.0);
        result.putExtra("BALANCE_AMOUNT", cardBalance);
        result.putExtra("RRN", ok ? String.valueOf(++rrn) : "");
        result.putExtra("TXN_ID", request.getStringExtra("TXN_ID"));
        result.putExtra("TRANS_TYPE", withdrawal ? "CASH WITHDRAWAL" : "BALANCE ENQUIRY");
        result.putExtra("TYPE", type);
        result.putExtra("CARD_NAME", "XXXX XXXX XXXX 4321");
        result.putExtra("BANK_NAME", "Stand-in Bank");
        result.putExtra("CARD_TYPE", "RUPAY");
        result.putExtra("TERMINAL_ID", "T" + Math.abs(user.hashCode() % 100000000));
        return result;
    }
}
