package app.ui;

import android.view.View;

import app.adapter.UploadDocumentAdapter;
import app.model.KycDocument;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * The documents the KYC asks for: each gets a request code of its own (its position + 1, the code its
 * picture's camera, gallery and crop results carry) and a tile in the grid.
 */
public class KycDocumentsResponseListener implements ResponseCallback {
    public final AccountSetupFragment owner;

    public KycDocumentsResponseListener(AccountSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        owner.progressBar.setVisibility(View.GONE);
        if (!ResponseParser.isSuccess(response)) {
            AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.Error), ResponseParser.getErrorMessage(response), 0);
            return;
        }
        owner.documents = ResponseParser.list(response, KycDocument.class);
        for (int i = 0; i < owner.documents.size(); i++) owner.documents.get(i).requestCode = i + 1;
        owner.adapter = new UploadDocumentAdapter(owner.context, owner.documents);
        owner.documentList.setAdapter(owner.adapter);
    }

    @Override
    public void onError(String error) {
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.Error), error, 0);
    }
}
