/*
 * Sends the loan save request when its view is clicked, with a bearer token header and no
 * parameters. With no connection it shows a toast instead.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class SaveClickListener implements View.OnClickListener {

    public final LoanMerchantHomeFragment owner;

    public SaveClickListener(LoanMerchantHomeFragment ewLoanMerchantHomeFragment) {
        this.owner = ewLoanMerchantHomeFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            SessionManager sessionManager = new SessionManager(this.owner.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String api = ApiUrls.LOAN_SAVE_URL;
            Log.e(this.owner.tag, "save: " + api);

            // While the request is in flight, the button is blanked and disabled and the progress
            // bar is shown. ApplyCouponCallback receives the owner fragment to handle the reply.
            if (NetworkUtils.isConnected(this.owner.context)) {
                this.owner.applyLoanButton.setText("");
                this.owner.applyLoanButton.setEnabled(false);
                this.owner.progressBar.setVisibility(View.VISIBLE);
                ApiClient.request(this.owner.context, api, 0, "", params, headers, new ApplyCouponCallback(this.owner));
            } else {
                Toast.makeText(this.owner.context, this.owner.context.getText(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception is printed and then dropped, so the click produces no visible message.
            e.printStackTrace();
        }
    }
}
