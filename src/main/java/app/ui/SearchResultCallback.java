/*
 * Handles a recipient search for a wallet transfer. It stores the parsed recipients on the
 * fragment and, if any were found, opens the fragment's confirmation dialog naming the first one;
 * otherwise a status dialog reports no data or the error. The title and subtitle come from the
 * caller and are handed through to that confirmation dialog.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback for handling search results in WalletTransferHomeFragment with a confirmation dialog.
 */
public class SearchResultCallback implements ResponseCallback {

  public final WalletTransferHomeFragment fragment;
  public final String title;
  public final String subtitle;

  public SearchResultCallback(WalletTransferHomeFragment fragment, String title, String subtitle) {
    this.fragment = fragment;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public void onSuccess(String response) {
    // The progress bar is hidden and the old recipients cleared first, so each success-path
    // outcome ends with no spinner.
    fragment.progressBar.setVisibility(View.GONE);
    fragment.recipients.clear();

    try {
      if (response != null && !response.equalsIgnoreCase("")) {
        if (ResponseParser.isSuccess(response)) {
          // The parsed list replaces the cleared one rather than being added to it.
          fragment.recipients = ResponseParser.parseRecipients(response);

          if (fragment.recipients.size() > 0) {
            // Only the first recipient is named: first name "A" and last name "B" give "A B",
            // which is passed as the dialog's third argument with the caller's subtitle after it.
            String subTitle = fragment.recipients.get(0).firstName + " " + fragment.recipients.get(0).lastName;
            fragment.showConfirmDialog(fragment.context, title, subTitle, subtitle);
          } else {
            AppUtils.showTransactionStatusDialog(fragment.context,
                    fragment.context.getResources().getString(R.string.No_Data_Found),
                    fragment.context.getResources().getString(R.string.no_data),
                    0);
          }
        } else {
          String errorMsg = ResponseParser.getErrorMessage(response);
          if (errorMsg != null) {
            AppUtils.showTransactionStatusDialog(fragment.context,
                    fragment.context.getResources().getString(R.string.Error),
                    errorMsg,
                    0);
          }
        }
      } else {
        AppUtils.showTransactionStatusDialog(fragment.context,
                fragment.context.getResources().getString(R.string.No_Data_Found),
                fragment.context.getResources().getString(R.string.no_data),
                0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A failure shows the generic message, not the exception's own text.
      AppUtils.showTransactionStatusDialog(fragment.context,
              fragment.context.getResources().getString(R.string.Error),
              fragment.context.getResources().getString(R.string.something_wrong),
              0);
    }
  }

  @Override
  public void onError(String error) {
    CommonUtils.logError("onErrorResponse: ", error, WalletTransferHomeFragment.TAG);
    // The error dialog is shown before the progress bar is hidden.
    CommonUtils.showStatusDialog(fragment.context, R.string.Error, fragment.context, error, 0);
    fragment.progressBar.setVisibility(View.GONE);
  }
}
