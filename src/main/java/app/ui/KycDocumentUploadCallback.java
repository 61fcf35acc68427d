package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.lorvitor.app.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.CommonUtils;

import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the upload result for the document at position: marks it, and once the upload lock is
 * set, moves the user to the next KYC step.
 */
public class KycDocumentUploadCallback implements ResponseCallback {

    public final AccountSetupFragment owner;
    public final ProgressDialog dialog;
    public final int position;

    public KycDocumentUploadCallback(AccountSetupFragment owner, ProgressDialog dialog, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {

        Log.e("onSuccess: ", response);
        boolean isSuccess = ResponseParser.isSuccess(response);
        // Dismissed before branching, so the progress dialog closes for both success and failure
        // responses.
        dialog.dismiss();

        if (isSuccess) {
            String msg = ResponseParser.getMessage(response);
            System.out.println("message:" + msg);


            owner.documents.get(position).uploaded = true;

            // Each pass overwrites sUploadLocked, so the last document decides it: true only when
            // the last document has both e and f and every document has f. For example, with three
            // documents all having f and the last one lacking e, it ends false. With an empty list
            // it keeps its previous value.
            for (int p = 0; p < owner.documents.size(); ++p) {
                if (owner.documents.get(p).imageSelected
                        && owner.documents.get(p).uploaded) {
                    AccountSetupFragment.sUploadLocked = true;
                    for (int k = 0; k < owner.documents.size(); ++k) {
                        if (!owner.documents.get(k).uploaded)
                            AccountSetupFragment.sUploadLocked = false;
                    }
                } else {
                    AccountSetupFragment.sUploadLocked = false;
                }
            }

            // Navigation happens only when the lock is set; otherwise the user stays on this
            // screen.
            if (AccountSetupFragment.sUploadLocked) {

                System.out.println("isVideo_uploaded:" + owner.b2bUser.isVideoUploaded);
                System.out.println("isVideo_rejected:" + owner.b2bUser.isVideoRejected);
                System.out.println("isPersonal_details:" + owner.b2bUser.isPersonalDetails);
                System.out.println("isKycRejected:" + owner.kycRejected);
                System.out.println("getNextProcessStepId:" + owner.b2bUser.nextProcessStepId);
                if (owner.kycRejected) {
                    if (!owner.b2bUser.isPersonalDetails && owner.b2bUser.nextProcessStepId.equalsIgnoreCase("9")) {

                        Fragment fm = new AddressFragment();
                        Bundle b = new Bundle();
                        // Every next screen gets the same user and rejection flag under the keys
                        // "B2BUser" and "isKycRejected".
                        b.putParcelable("B2BUser", owner.b2bUser);
                        b.putBoolean("isKycRejected", owner.kycRejected);
                        fm.setArguments(b);
                        FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container_body, fm, AddressFragment.class.getSimpleName());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                    }
                    // This if is chained to the one above, so its else branches run only when
                    // neither condition holds.
                    else if (owner.b2bUser.isPersonalDetails && owner.b2bUser.nextProcessStepId.equalsIgnoreCase("9")) {

                        Fragment fm = new AddressFragment();
                        Bundle b = new Bundle();
                        b.putParcelable("B2BUser", owner.b2bUser);
                        b.putBoolean("isKycRejected", owner.kycRejected);
                        fm.setArguments(b);
                        FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container_body, fm, AddressFragment.class.getSimpleName());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                    }
                    else if (owner.b2bUser.isVideoUploaded && !owner.b2bUser.isVideoRejected) {

                        String dialogTitle = owner.context.getResources().getString(R.string.Congratulations);

                        StringBuilder msgString = new StringBuilder();
                        msgString.append(owner.context.getResources().getString(R.string.kyc_process_successful_mg));
                        msgString.append(owner.context.getResources().getString(R.string.account_activation_in_2_3_days_msg));


                        final View dialogView = LayoutInflater.from(owner.context).inflate(R.layout.transaction_status_dialog, null);

                        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
                        TextView tvDialogDesc = dialogView.findViewById(R.id.tvDialogDesc);
                        Button doneButton = dialogView.findViewById(R.id.btnHome);

                        doneButton.setText(owner.context.getResources().getString(R.string.Okay));

                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                        builder.setView(dialogView);
                        builder.setCancelable(false);
                        // This local dialog shadows the progress dialog field, and the click
                        // listener receives this one.
                        AlertDialog dialog = builder.create();

                        CommonUtils.showDialogWithTitle(0, dialog.getWindow(), dialog,
                                tvDialogTitle, dialogTitle);
                        tvDialogDesc.setText(msgString.toString());

                        doneButton.setOnClickListener(new KycSuccessClickListener(owner, dialog));
                    } else {

                        Fragment fm = new VideoKycDetailsFragment();
                        Bundle b = new Bundle();
                        b.putParcelable("B2BUser", owner.b2bUser);
                        b.putBoolean("isKycRejected", owner.kycRejected);
                        fm.setArguments(b);
                        FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container_body, fm, VideoKycDetailsFragment.class.getSimpleName());
                        transaction.addToBackStack(null);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                    }
                } else {

                    // When KYC was not rejected, the next screen is always AddressFragment.
                    Fragment fm = new AddressFragment();
                    Bundle b = new Bundle();
                    b.putParcelable("B2BUser", owner.b2bUser);
                    b.putBoolean("isKycRejected", owner.kycRejected);
                    fm.setArguments(b);
                    FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container_body, fm, AddressFragment.class.getSimpleName());
                    transaction.addToBackStack(null);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                }
            }

        } else {

            // On failure with no extractable message, nothing is shown beyond closing the progress
            // dialog.
            String msg = ResponseParser.getErrorMessage(response);
            if (msg != null) {

                FragmentActivity activity = owner.getActivity();
                CommonUtils.showErrorMessage(owner.context, R.string.Error, activity, msg, 0);
            }
        }



    }

    @Override
    public void onError(String error) {

        dialog.dismiss();
        Log.e("REGISTRATION", "onErrorResponse: " + error);
        // The error text is the upload-error prefix followed by the b field of the document at
        // position.
        app.util.AppUtils.showTransactionStatusDialog(owner.context,
                owner.context.getResources().getString(R.string.Error_while_uploading_space)
                        + owner.documents.get(position).documentName,
                error, 0);

    }
}
