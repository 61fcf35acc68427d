package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.CashCollectionItem;
import app.ui.WalletDepositTransactionFragment;

/** Raise a complaint about a top-up: the complaint form for the wallet service (type 5) and this transaction. */
public class RaiseComplaintClickListener implements View.OnClickListener {
    public final CashCollectionItem transaction;

    public RaiseComplaintClickListener(CashCollectionItem transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), in.lorvitor.app.activity.RaiseComplaintScreen.class);
        intent.putExtra("complaintType", "5");
        intent.putExtra("isService", true);
        intent.putExtra("transactionId", transaction.transactionId);
        WalletDepositTransactionFragment.activity.startActivityForResult(intent, 100);
    }
}
