/*
 * On click, shows the fragment's progress bar and sends a request to ApiUrls.fetchDataUrl with a
 * bearer-token Authorization header and an empty parameter map. The response goes to a
 * BankAccountOpenCallback. If building or sending the request throws, it prints the stack trace,
 * shows an error dialog and hides the progress bar again.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import in.lorvitor.app.R;

import java.util.HashMap;

public class FetchDataClickListener implements View.OnClickListener {
   public final AccountOpenFragment fragment;

   public FetchDataClickListener(AccountOpenFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      // The same progress bar reference is handed to the callback and hidden in the catch block.
      ProgressBar progressBar = fragment.axisProgress;
      fragment.axisProgress.setVisibility(View.VISIBLE);
      try {
         // A SessionManager is built with the activity before the static getAuthToken call; the
         // instance itself is not kept.
         new SessionManager(fragment.getActivity());
         HashMap headers = new HashMap();
         headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

         HashMap<String, String> params = new HashMap<>();

         String mURL = ApiUrls.fetchDataUrl;
         Log.e(AccountOpenFragment.TAG, "mURL: " + mURL);


         ApiClient.request(this.fragment.getActivity(), mURL, 0, "", params, headers, new BankAccountOpenCallback(fragment, progressBar));

      } catch (Exception ex) {
         ex.printStackTrace();
         Activity activity = fragment.getActivity();
         String errorTitle = fragment.getActivity().getResources().getString(R.string.Error);
         String errorMessage = fragment.getResources().getString(R.string.something_wrong);
         DialogUtils.showTransactionStatusDialog(activity, errorTitle, errorMessage,0);
         progressBar.setVisibility(View.GONE);
      }

   }
}
