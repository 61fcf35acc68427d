// Stand-in for the Mosambee mPOS card reader and its SDK (app.util.PaymentHelper; the device and the SDK
// are not had). initiate() takes the merchant and the callback; showProcessing() "reads the card": on the
// main thread it reports progress, then answers the callback with a result made from what it was given.
// The stand-in card holds cardBalance: a withdrawal or a sale over it is declined (onFailure, code "51"),
// else debited; a balance enquiry answers the balance. The payload is {"data": {...}} with the keys the
// app's TransactionDetails reads.
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import c.o.a.o;

public class PaymentHelper {
    /** The stand-in card's account balance; a test may set it. */
    public static double cardBalance = 25000.0;
    private static int invoice = 1;

    private final Context context;
    private String merchantId;
    private PosCallback callback;

    public PaymentHelper(Context context) {
        this.context = context;
    }

    public void initiate(String merchantId, String amount, PosCallback callback) {
        this.merchantId = merchantId;
        this.callback = callback;
    }

    public void showProcessing(String type, FrameLayout container, String transactionId, String amount) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onProgress("Insert or tap the card"));
        main.post(() -> answer(type, transactionId, amount));
    }

    private void answer(String type, String transactionId, String amountText) {
        double amount;
        try {
            amount = Double.parseDouble(amountText.trim());
        } catch (RuntimeException e) {
            amount = -1;
        }
        boolean enquiry = type.equalsIgnoreCase("BALANCE ENQUIRY");
        boolean approved = enquiry || (amount > 0 && amount <= cardBalance);
        if (approved && !enquiry) cardBalance -= amount;
        Date now = new Date();
        int number = invoice++;
        try {
            JSONObject data = new JSONObject().put("transactionId", transactionId).put("transactionRef", transactionId)
                    .put("agentId", merchantId).put("transactionType", type)
                    .put("amount", enquiry ? "0" : String.format(Locale.ROOT, "%.2f", Math.max(amount, 0)))
                    .put("balance", String.format(Locale.ROOT, "%.2f", cardBalance))
                    .put("balanceInfo", String.format(Locale.ROOT, "LEDGER:%1$.2f|AVAILABLE:%1$.2f", cardBalance))
                    .put("responseCode", approved ? "00" : "51").put("statusCode", approved ? "2" : "3")
                    .put("statusDescription", approved ? "Approved" : "Declined: insufficient funds")
                    .put("status", approved ? "Successful" : "Failed")
                    .put("cardNumber", "XXXX XXXX XXXX 1234").put("cardType", "VISA").put("applName", "VISA DEBIT")
                    .put("applIdentifier", "A0000000031010").put("mid", "M000042")
                    .put("tid", "T0042001").put("batchNo", "000001").put("invoiceNo", String.format(Locale.ROOT, "%06d", number))
                    .put("authCode", approved ? String.format(Locale.ROOT, "A%05d", number) : null)
                    .put("rrn", String.format(Locale.ROOT, "%012d", 500000000000L + number))
                    .put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(now))
                    .put("time", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
            String payload = new JSONObject().put("data", data).toString();
            if (approved) {
                callback.onSuccess(new o("00", "Approved", payload));
            } else {
                callback.onFailure(new o("51", amount > 0 ? "Insufficient funds" : "Invalid amount", payload));
            }
        } catch (JSONException e) {
            callback.onFailure(new o("96", String.valueOf(e.getMessage()), ""));
        }
    }
}
