/*
 * Handles the check for whether a virtual account exists. An existing account leads to fetching
 * its details through the fragment class's static method, while a missing account, a failed
 * response or an exception each show an error dialog. The fragment's content is shown again at the
 * start of both success and error handling.
 */
package app.ui;

import android.util.Log;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback for Virtual Account status responses from VirtualAccountDetailsFragment.
 */
public class VaStatusCallback implements ResponseCallback {

  public final VirtualAccountDetailsFragment fragment;

  public VaStatusCallback(VirtualAccountDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response) {
    try {
      // This runs first, so even a response that later throws leaves the content shown.
      fragment.showContent();
      Log.e("onSuccessResponse: ", response);
      if (ResponseParser.isSuccess(response)) {

        boolean isVAExist = ResponseParser.isVirtualAccountExists(response);

        if (isVAExist) {
          Log.e(VirtualAccountDetailsFragment.TAG, "VA Exist: ");
          VirtualAccountDetailsFragment.fetchAccountDetails(fragment);
        } else {
          Log.e(VirtualAccountDetailsFragment.TAG, "VA Not Exist: ");
          AppUtils.showTransactionStatusDialog(fragment.context,
                  fragment.context.getResources().getString(R.string.Error),
                  fragment.context.getResources().getString(R.string.Unable_to_fetch_account_details),
                  0);
        }
      } else {
        // The server's error message is passed as is, even when the parser finds none.
        AppUtils.showTransactionStatusDialog(fragment.context,
                fragment.context.getResources().getString(R.string.Error),
                ResponseParser.getErrorMessage(response),
                0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Exceptions show the same unable-to-fetch text as a missing account.
      AppUtils.showTransactionStatusDialog(fragment.context,
              fragment.context.getResources().getString(R.string.Error),
              fragment.context.getResources().getString(R.string.Unable_to_fetch_account_details),
              0);
    }
  }

  @Override
  public void onError(String error) {
    fragment.showContent();
    CommonUtils.logError("onErrorResponse: ", error, VirtualAccountDetailsFragment.TAG);
    // A null error shows no dialog; the content was already shown above.
    if (error != null) {
      CommonUtils.showStatusDialog(fragment.context, R.string.Error, fragment.context,
              error, 0);
    }
  }
}
