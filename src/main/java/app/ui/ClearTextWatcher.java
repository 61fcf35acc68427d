/*
 * Watches the search field of a wallet deposit transaction fragment. It shows or hides a close
 * icon, and when the field is emptied it swaps the list and error views for a shimmer and reloads
 * transactions with an empty query after a short delay. It works directly on the fragment's public
 * views and on the fragment class's static appContext.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.lorvitor.app.R;

/**
 * TextWatcher for search field clearing in WalletDepositTransactionFragment.
 */
public class ClearTextWatcher implements TextWatcher {
  public final WalletDepositTransactionFragment fragment;
  public final Handler handler;

  public ClearTextWatcher(WalletDepositTransactionFragment fragment, Handler handler) {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String sSearch = String.valueOf(s);
    // Visibility follows the current field length: the close icon stays while any text remains,
    // and an emptied field hides it.
    if (s.length() > 0) {
      fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
              WalletDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
    } else if (s.length() == 0) {
      fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    // Only an empty field triggers a reload; typing text starts no search here.
    if (sSearch.length() == 0) {
      fragment.errorLayout.setVisibility(View.GONE);
      fragment.recyclerView.setVisibility(View.GONE);
      fragment.shimmerLayout.setVisibility(View.VISIBLE);
      fragment.shimmerLayout.startShimmer();
      // Each emptying posts its own callback 400 ms later, which passes the fragment to the static
      // loader with an empty query.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          WalletDepositTransactionFragment.loadTransactions(fragment, "");
        }
      }, 400);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
