package in.lorvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import in.lorvitor.app.R;

/** Host of the limit requests, opened from the menu (103): a limit top-up or a limit withdrawal, each on LimitTopUpDetailsScreen. */
public class LimitWithdrawScreen extends ServiceHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View choices = getLayoutInflater().inflate(R.layout.activity_limit_withdraw, (ViewGroup) findViewById(R.id.service_host_container));
        choices.findViewById(R.id.btnLimitTopUp).setOnClickListener(v -> open("topup"));
        choices.findViewById(R.id.btnLimitWithdraw).setOnClickListener(v -> open("withdraw"));
    }

    private void open(String transactionType) {
        startActivity(new Intent(this, LimitTopUpDetailsScreen.class).putExtra("transactionType", transactionType));
    }
}
