package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback for list data responses from SavingAccountTransactionFragment.
 */
public class SavingAccountTransactionListResponseCallback implements ResponseCallback {
  public final SavingAccountTransactionFragment fragment;

  public SavingAccountTransactionListResponseCallback(SavingAccountTransactionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response) {
    if (!fragment.isAdded()) {
      return;
    }
    // Both lists are emptied before parsing, so any outcome other than a parsed non-empty list
    // leaves them empty.
    fragment.backupTransactions.clear();
    fragment.transactions.clear();
    try {
      // A null or empty body skips the parser and shows the no-data panel.
      if (response != null && !response.equalsIgnoreCase("")) {
        Log.e("onSuccessResponse: ", response);
        if (ResponseParser.isSuccess(response)) {
          // backupTransactions is replaced by the parsed list, and transactions gets its entries
          // copied in. The two stay separate list objects holding the same items.
          fragment.backupTransactions = ResponseParser.list(response, app.model.SavingAccountTransactionItem.class);
          if (fragment.backupTransactions.size() > 0) {
            fragment.transactions.addAll(fragment.backupTransactions);
            fragment.adapter.notifyDataSetChanged();

            // Every outcome repeats the same sequence: stop and hide the shimmer when isShimmerStarted() reports
            // true, swap the list and error panel, then end any pull-to-refresh.
            if (fragment.shimmerLayout.isShimmerStarted()) {
              fragment.shimmerLayout.stopShimmer();
              fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);

            if (fragment.swipeRefresh.isRefreshing()) {
              fragment.swipeRefresh.setRefreshing(false);
            }
          } else {
            if (fragment.shimmerLayout.isShimmerStarted()) {
              fragment.shimmerLayout.stopShimmer();
              fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);

            // A successful response with zero items shows the no-data panel, not an error.
            fragment.showError(
                    fragment.getResources().getDrawable(R.drawable.ic_no_data),
                    SavingAccountTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                    fragment.getResources().getString(R.string.no_data)
            );

            if (fragment.swipeRefresh.isRefreshing()) {
              fragment.swipeRefresh.setRefreshing(false);
            }
          }
        } else {
          String errorMsg = ResponseParser.getErrorMessage(response);
          // With no error message, the generic error text is shown.
          if (errorMsg == null) errorMsg = SavingAccountTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
          Log.e(SavingAccountTransactionFragment.TAG, "onSuccess: " + errorMsg);

          if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
          }
          fragment.recyclerView.setVisibility(View.GONE);
          fragment.errorLayout.setVisibility(View.VISIBLE);

          fragment.showError(
                  fragment.getResources().getDrawable(R.drawable.ic_warning),
                  SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                  errorMsg
          );

          if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
          }
        }
      } else {
        Log.e(SavingAccountTransactionFragment.TAG, "onSuccess: null response");

        if (fragment.shimmerLayout.isShimmerStarted()) {
          fragment.shimmerLayout.stopShimmer();
          fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);

        fragment.showError(
                fragment.getResources().getDrawable(R.drawable.ic_no_data),
                SavingAccountTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                SavingAccountTransactionFragment.appContext.getResources().getString(R.string.no_data)
        );

        if (fragment.swipeRefresh.isRefreshing()) {
          fragment.swipeRefresh.setRefreshing(false);
        }
      }
    } catch (Exception e) {
      // Any exception from parsing or view updates ends here and shows the generic error panel.
      e.printStackTrace();

      if (fragment.shimmerLayout.isShimmerStarted()) {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
      }
      fragment.recyclerView.setVisibility(View.GONE);
      fragment.errorLayout.setVisibility(View.VISIBLE);

      fragment.showError(
              fragment.getResources().getDrawable(R.drawable.ic_warning),
              SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
              fragment.getResources().getString(R.string.something_wrong)
      );

      if (fragment.swipeRefresh.isRefreshing()) {
        fragment.swipeRefresh.setRefreshing(false);
      }
    }
  }

  @Override
  public void onError(String error) {
    if (!fragment.isAdded()) {
      return;
    }
    CommonUtils.logError("onErrorResponse: ", error, SavingAccountTransactionFragment.TAG);

    // A null error shows the generic error text.
    if (error == null) error = SavingAccountTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
    if (fragment.shimmerLayout.isShimmerStarted()) {
      fragment.shimmerLayout.stopShimmer();
      fragment.shimmerLayout.setVisibility(View.GONE);
    }
    fragment.recyclerView.setVisibility(View.GONE);
    fragment.errorLayout.setVisibility(View.VISIBLE);

    fragment.showError(
            fragment.getResources().getDrawable(R.drawable.ic_warning),
            SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
            error
    );

    if (fragment.swipeRefresh.isRefreshing()) {
      fragment.swipeRefresh.setRefreshing(false);
    }
  }
}
