package in.lorvitor.app.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.model.DthInfoResponse;
import in.lorvitor.app.R;

/** The DTH subscriber's details the operator answered (extra "response", the whole answer): a line each. */
public class DthViewInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.view_info);
        DthInfoResponse.Info info = new Gson().fromJson(getIntent().getStringExtra("response"), DthInfoResponse.class).data.result.info;
        LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        int[] labels = {R.string.Customer_Name, R.string.Plan, R.string.Balance, R.string.Monthly_Recharge, R.string.Next_Recharge_Date, R.string.Status};
        String[] values = {info.customerName, info.planName, info.balance, info.monthlyRecharge, info.nextRechargeDate, info.status};
        for (int i = 0; i < labels.length; i++) {
            TextView line = new TextView(this);
            line.setPadding(32, 16, 32, 16);
            line.setText(getString(labels[i]) + ": " + values[i]);
            lines.addView(line);
        }
        setContentView(lines);
    }
}
