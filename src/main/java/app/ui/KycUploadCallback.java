/*
 * Handles the reply to a KYC document upload for PanRegisterFragment. On a success reply it reads
 * the stored document's id and passes it to PanRegisterFragment.submitDocumentDetails, with a type
 * key chosen from documentType. On a failure reply it toasts the server's error message.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import core.util.AppUtils;

import in.lorvitor.app.R;

public class KycUploadCallback implements ResponseCallback {
    public final PanRegisterFragment owner;
    /**
     * 1 selects "logo", 2 "gstn" and 3 "pan"; any other value submits nothing after a successful
     * upload.
     */
    public final int documentType;
    public final String documentName;

    public KycUploadCallback(PanRegisterFragment owner, int documentType, String documentName) {
        this.owner = owner;
        this.documentType = documentType;
        this.documentName = documentName;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            boolean isSuccess = ResponseParser.isSuccess(response);
            if (isSuccess) {
                int id = ResponseParser.getId(response);
                // The three checks are separate ifs, but documentType is fixed, so at most one
                // runs; for example type 2 with id 57 submits "gstn", "57", "2" and documentName.
                if (documentType == 1) {
                    PanRegisterFragment.submitDocumentDetails(owner, "logo", String.valueOf(id), String.valueOf(documentType), documentName);
                } if (documentType == 2) {
                    PanRegisterFragment.submitDocumentDetails(owner, "gstn", String.valueOf(id), String.valueOf(documentType), documentName);
                } if (documentType == 3) {
                    PanRegisterFragment.submitDocumentDetails(owner, "pan", String.valueOf(id), String.valueOf(documentType), documentName);
                }
            } else {
                String errorMessage     = ResponseParser.getErrorMessage(response);
                // A failure reply without a readable message shows nothing.
                if (errorMessage != null) {
                    Toast.makeText(owner.context, owner.context.getResources().getString(R.string.Error_Occurred_space) + errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            // Any exception, whether from parsing or from submitDocumentDetails, ends in the same
            // generic error toast.
            Toast.makeText(owner.context, owner.context.getResources().getString(R.string.Error_Occurred_space) + owner.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, PanRegisterFragment.TAG);
        Toast.makeText(owner.context, AppUtils.buildMessage(owner.context, R.string.Error_Occurred, new StringBuilder(), error), Toast.LENGTH_SHORT).show();
    }
}
