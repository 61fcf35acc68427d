package app.dmt.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.dmt.data.ResponseParser;
import app.dmt.model.ReportItem2;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** Answer of get-agent-transaction after a transfer: shows the transaction's receipt. */
public class TransferReceiptCallback implements ResponseCallback {
    public final MoneyTransferFragment fragment;

    public TransferReceiptCallback(MoneyTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.sendButton.setText(R.string.Send);
        fragment.sendButton.setEnabled(true);
        fragment.dmtRepository.dialog.dismiss();
        ArrayList<ReportItem2> items = ResponseParser.parseTransactions(response);
        if (!ResponseParser.isSuccess(response) || items.isEmpty()) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        ReceiptFragment receipt = new ReceiptFragment();
        Bundle args = new Bundle();
        args.putParcelable("Transaction", items.get(0));
        args.putBoolean("SendMore", true);
        args.putString("BeneficiaryID", fragment.beneficiary.id);
        receipt.setArguments(args);
        receipt.show(fragment.getActivity().getSupportFragmentManager(), fragment.TAG);
    }

    @Override
    public void onError(String error) {
        TransferResponseCallback.showError(fragment, error);
    }
}
