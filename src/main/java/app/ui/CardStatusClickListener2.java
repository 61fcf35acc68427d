/*
 * Click handler for an ActivateFragment that sends a card-status request for the reference typed
 * into the fragment's search field. When the field is not empty, it hides the fragment's other
 * panels, swaps the fetch button for a spinner and posts the request, handing the reply to a
 * BalanceQueryCallback built on the same fragment. With no network it shows a toast, and with an
 * empty field it shows a snackbar. It reads the fragment's public view fields directly, so those
 * must be set before a click arrives.
 */
package app.ui;

import android.view.View;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class CardStatusClickListener2 implements View.OnClickListener {

    public final ActivateFragment cardFragment;

    public CardStatusClickListener2(ActivateFragment pFragment) {
        this.cardFragment = pFragment;
    }

    @Override
    public void onClick(final View v) {
        if (!AppUtils.isTextEmpty(cardFragment.searchCardInfo)) {
            cardFragment.topUpLayout.setVisibility(View.GONE);
            cardFragment.updateStatusLayout.setVisibility(View.GONE);
            cardFragment.cardHistoryLayout.setVisibility(View.GONE);
            cardFragment.historyRecyclerView.setVisibility(View.GONE);
            cardFragment.resetPinLayout.setVisibility(View.GONE);
            cardFragment.resetPinLayout.setVisibility(View.GONE);
            ActivateFragment fragment = this.cardFragment;
            new SessionManager(fragment.context);
            HashMap headers = new HashMap<>();
            HashMap params = AppUtils.addBearerHeader(new StringBuilder("Bearer "), headers, "Authorization");
            String url = ApiUrls.CARD_STATUS_URL;
            String requestBody = NetworkUtils.cardRequestBody(fragment.searchCardInfo.getText().toString(), "", "");
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                try {
                    // The button is disabled and blanked before the request goes out. Nothing in
                    // this method turns it back on, including when the request throws and the
                    // exception is only logged.
                    fragment.fetchStatusButton.setEnabled(false);
                    fragment.fetchStatusButton.setText("");
                    fragment.fetchStatusProgress.setVisibility(View.VISIBLE);
                    ApiClient.request(fragment.context, url, 1, requestBody, params, headers, new BalanceQueryCallback(fragment));
                } catch (Exception e) {
                    AppUtils.logError(e, new StringBuilder("fetchCardStatus: "), fragment.tag);
                }
            } else {
                AppUtils.showToastShort(fragment.context, R.string.no_internet, fragment.context, 0);
            }
        } else {
            ActivateFragment.showSnackbar(cardFragment, cardFragment.context.getString(R.string.please_enter_card_ref_no));
        }
    }
}
