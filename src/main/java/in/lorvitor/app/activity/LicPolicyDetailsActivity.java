package in.lorvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.model.LicPolicyResponse;
import app.ui.handlers.RechargeClickListener;

import in.lorvitor.app.R;

/**
 * The policy a LIC lookup found (extras: "policyDetails" the lookup's answer, "canumber", "mobile",
 * "mode"), with its holder and premium due, and the button that pays the premium
 * (handlers.RechargeClickListener). The payment sends policyNumber, amount, mobile, biller.operator,
 * holderName and email.
 */
public class LicPolicyDetailsActivity extends AppCompatActivity {
    public final String tag = LicPolicyDetailsActivity.class.getSimpleName();
    public String holderName, email, amount, mobile, policyNumber;
    /** The policy as the lookup answered it. */
    public LicPolicyResponse.Data.Detail policyDetail;
    /** The biller the premium goes to: its operator code and the lookup's message. */
    public Biller biller;

    public static class Biller {
        @SerializedName("operator")
        public String operator;
        @SerializedName("message")
        public String message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_policy_details);
        Gson gson = new Gson();
        policyDetail = gson.fromJson(getIntent().getStringExtra("policyDetails"), LicPolicyResponse.class).data.detail;
        biller = gson.fromJson(gson.toJsonTree(policyDetail), Biller.class);
        holderName = policyDetail.name;
        email = policyDetail.email;
        amount = policyDetail.amount;
        mobile = getIntent().getStringExtra("mobile");
        policyNumber = getIntent().getStringExtra("canumber");
        ((TextView) findViewById(R.id.tvLicPolicyName)).setText(holderName);
        ((TextView) findViewById(R.id.tvLicPolicyNumber)).setText(policyNumber);
        ((TextView) findViewById(R.id.tvLicPolicyAmount)).setText(amount);
        ((TextView) findViewById(R.id.tvLicPolicyDueDate)).setText(policyDetail.dueDate);
        ((TextView) findViewById(R.id.tvLicPolicyMobile)).setText(mobile);
        ((TextView) findViewById(R.id.tvLicPolicyMode)).setText(getIntent().getStringExtra("mode"));
        findViewById(R.id.btnLicPay).setOnClickListener(new RechargeClickListener(this));
    }

    /** The payment's outcome; Okay closes the policy, back to the payment form. */
    public static void showResultDialog(LicPolicyDetailsActivity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.Okay, (dialog, which) -> activity.finish()).show();
    }
}
