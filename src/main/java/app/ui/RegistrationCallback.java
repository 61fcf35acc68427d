/*
 * Handles the registration reply for BusinessDetailsFragment. Both outcomes first hide the
 * progress bar and restore and re-enable the Next button. A successful reply then opens
 * AccountSetupFragment with the registered user, while a failure reply or transport error shows an
 * error dialog when a message is present.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.common.CommonUtils;
import app.model.B2bUser;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class RegistrationCallback implements ResponseCallback {
    public final BusinessDetailsFragment owner;

    /**
     * The user handed to the next screen as the "B2BUser" argument.
     */
    public final B2bUser user;

    public
    RegistrationCallback(BusinessDetailsFragment owner, B2bUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The button is restored before the reply is checked, so it is usable again even if
            // parsing throws into the catch below.
            owner.progressBar.setVisibility(View.GONE);
            owner.nextButton.setText(owner.context.getResources().getString(R.string.Next));
            owner.nextButton.setEnabled(true);
            if (ResponseParser.isSuccess(response)) {
                Fragment fragment = new AccountSetupFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("B2BUser", user);
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body, fragment, fragment.getClass().getSimpleName());
                // Adding the transaction to the back stack lets a back press undo the replacement.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // Runs the committed transaction immediately instead of waiting for the next
                // main-thread pass.
                fragmentManager.executePendingTransactions();
            } else {
                String errorMessage = ResponseParser.getErrorMessage(response);
                // A failure reply with no error message leaves the screen as it is, with only the
                // button restored.
                if (errorMessage != null) {
                    AppUtils.showTransactionStatusDialog(owner.getActivity(), owner.context.getResources().getString(R.string.Error), errorMessage, 0);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; no dialog is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, "REGISTRATION");
        owner.progressBar.setVisibility(View.GONE);
        CommonUtils.setMaterialButtonText(owner.context, R.string.Next, owner.nextButton);
        owner.nextButton.setEnabled(true);
        if (error != null) {
            CommonUtils.showDialogWithTitleRes(owner.context, R.string.Error, owner.getActivity(), error, 0);
        }
    }
}
