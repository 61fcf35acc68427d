package app.dmt.ui;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/**
 * Answer of get-service-charge: the charge is kept and shown with the amount and the total in a
 * dialog that must be confirmed before the money goes out.
 */
public class ServiceChargeCallback implements ResponseCallback {
    public MoneyTransferFragment transfer;
    public BeneficiaryRegistrationFragment registration;

    public ServiceChargeCallback(MoneyTransferFragment fragment) {
        this.transfer = fragment;
    }

    public ServiceChargeCallback(BeneficiaryRegistrationFragment fragment) {
        this.registration = fragment;
    }

    static String describe(android.content.Context context, String amount, double charge) {
        double total = Double.parseDouble(amount) + charge;
        return context.getString(R.string.Amount_colon) + " " + amount + "\n"
                + context.getString(R.string.Service_Charge) + ": " + charge + "\n"
                + context.getString(R.string.Total_colon) + " " + total;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!ResponseParser.isSuccess(response)) {
                onError(ResponseParser.getErrorMessage(response));
                return;
            }
            double charge = ResponseParser.getServiceCharge(response);
            if (transfer != null) {
                transfer.serviceCharge = charge;
                transfer.dmtRepository.dialog.dismiss();
                MoneyTransferFragment.showServiceChargeDialog(transfer, transfer.context,
                        transfer.getString(R.string.Service_Charge),
                        describe(transfer.context, transfer.amountInput.getText().toString().trim(), charge));
            } else {
                registration.transferFee = charge;
                registration.dmtRepository.dialog.dismiss();
                BeneficiaryRegistrationFragment.showInfoDialog(registration, registration.hostContext,
                        registration.getString(R.string.Service_Charge),
                        describe(registration.hostContext, registration.amountEdit.getText().toString().trim(), charge));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        if (transfer != null) {
            TransferResponseCallback.showError(transfer, error);
        } else {
            AlertOkListener.showError(registration, error);
        }
    }
}
