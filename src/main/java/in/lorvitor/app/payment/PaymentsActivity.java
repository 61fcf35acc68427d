package in.lorvitor.app.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;

import org.json.JSONObject;

import app.util.SessionManager;
import in.lorvitor.app.R;

/**
 * The payment gateway's checkout for a wallet top-up (request 241). The extras OrderID, TransactionID, Amount
 * and Method (card / netbanking / wallet, with the card's details, Bank or Wallet) go to Razorpay; the answer
 * returns as "result" (paid) and "message": "Payment Successful: id" or "Payment failed: " with the gateway's
 * error JSON (its metadata names the payment and the order).
 */
public class PaymentsActivity extends AppCompatActivity implements PaymentResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_host);
        ((TextView) findViewById(R.id.service_host_title)).setText(R.string.Please_Wait___);
        Bundle extras = getIntent().getExtras();
        JSONObject payment = new JSONObject();
        try {
            payment.put("order_id", extras.getString("OrderID"));
            payment.put("amount", extras.getString("Amount"));
            payment.put("method", extras.getString("Method"));
            payment.put("notes", new JSONObject().put("transaction_id", extras.getString("TransactionID")));
            if ("card".equals(extras.getString("Method"))) {
                payment.put("card[name]", extras.getString("CardName"));
                payment.put("card[number]", extras.getString("CardNumber"));
                payment.put("card[expiry_month]", extras.getString("CardExpiryMonth"));
                payment.put("card[expiry_year]", extras.getString("CardExpiryYear"));
                payment.put("card[cvv]", extras.getString("CardCVV"));
            } else if ("netbanking".equals(extras.getString("Method"))) {
                payment.put("bank", extras.getString("Bank"));
            } else {
                payment.put("wallet", extras.getString("Wallet"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new SessionManager(this);
        new Razorpay(this, SessionManager.getRazorpayKey()).submit(payment, this);
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        answer(true, "Payment Successful: " + paymentId);
    }

    @Override
    public void onPaymentError(int code, String response) {
        answer(false, "Payment failed: " + response);
    }

    private void answer(boolean paid, String message) {
        setResult(RESULT_OK, new Intent().putExtra("result", paid).putExtra("message", message));
        finish();
    }
}
