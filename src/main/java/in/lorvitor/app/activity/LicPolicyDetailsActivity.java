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
 * (handlers.RechargeClickListener). The payment sends m (policy number), k (amount), l (mobile),
 * o.a (operator), h (holder's name) and i (e-mail).
 */
public class LicPolicyDetailsActivity extends AppCompatActivity {
    public final String tag = LicPolicyDetailsActivity.class.getSimpleName();
    public String h, i, k, l, m;
    /** The policy as the lookup answered it. */
    public LicPolicyResponse.Data.Detail policyDetail;
    /** The biller the premium goes to: a its operator code, j the lookup's message. */
    public Biller o;

    public static class Biller {
        @SerializedName("operator")
        public String a;
        @SerializedName("message")
        public String j;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_policy_details);
        Gson gson = new Gson();
        policyDetail = gson.fromJson(getIntent().getStringExtra("policyDetails"), LicPolicyResponse.class).data.detail;
        o = gson.fromJson(gson.toJsonTree(policyDetail), Biller.class);
        h = policyDetail.name;
        i = policyDetail.email;
        k = policyDetail.amount;
        l = getIntent().getStringExtra("mobile");
        m = getIntent().getStringExtra("canumber");
        ((TextView) findViewById(R.id.tvLicPolicyName)).setText(h);
        ((TextView) findViewById(R.id.tvLicPolicyNumber)).setText(m);
        ((TextView) findViewById(R.id.tvLicPolicyAmount)).setText(k);
        ((TextView) findViewById(R.id.tvLicPolicyDueDate)).setText(policyDetail.dueDate);
        ((TextView) findViewById(R.id.tvLicPolicyMobile)).setText(l);
        ((TextView) findViewById(R.id.tvLicPolicyMode)).setText(getIntent().getStringExtra("mode"));
        findViewById(R.id.btnLicPay).setOnClickListener(new RechargeClickListener(this));
    }

    /** The payment's outcome; Okay closes the policy, back to the payment form. */
    public static void showResultDialog(LicPolicyDetailsActivity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.Okay, (dialog, which) -> activity.finish()).show();
    }
}
