package app.ui;

import android.content.Context;
import android.view.View;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import app.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Looks up card info by the typed reference number and shows progress while the request is
 * pending.
 */
public class GetCardInfoClick implements View.OnClickListener {
    public final ActivateFragment owner;

    public GetCardInfoClick(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // If isEmpty holds for the field, only a snackbar is shown.
        if (!AppUtils.isEmpty(owner.searchCardInfo)) {
            String cardRefNo = owner.searchCardInfo.getText().toString();
            new SessionManager(owner.context);
            HashMap header = new HashMap<>();
            // The token header is built through AppUtils.putHeader. Its result is sent as params, and the
            // header map is sent too.
            HashMap params = AppUtils.putHeader(AppUtils.newBuilder("Bearer "), header, "Authorization");
            String url = AppUtils.concat(new StringBuilder(), ApiUrls.cardInfoUrl, cardRefNo);
            AppUtils.logError("getCardInfo: mURL  ", url, owner.tag);
            if (NetworkUtils.isNetworkAvailable(owner.context)) {
                // The button is disabled only inside the isNetworkAvailable branch, so the offline path leaves it
                // usable.
                try {
                    owner.cardViewInfoButton.setEnabled(false);
                    owner.cardViewInfoButton.setText("");
                    owner.cardViewProgress.setVisibility(View.VISIBLE);
                    ApiClient.request(owner.context, url, 0, "", params, header, new CardInfoCallback(owner));
                } catch (Exception e) {
                    // The button and progress are restored here, because no callback will run once
                    // request throws.
                    AppUtils.logError(AppUtils.newBuilder("getCardInfo: "), e, owner.tag);
                    owner.cardViewInfoButton.setEnabled(true);
                    owner.cardViewInfoButton.setText(owner.context.getString(R.string.view));
                    owner.cardViewProgress.setVisibility(View.GONE);
                }
            } else {
                Context context = owner.context;
                AppUtils.showToast(context, R.string.no_internet, context, 0);
            }
        } else
            ActivateFragment.showSnackbar(owner, owner.context.getString(R.string.please_enter_card_ref_no));
    }
}
