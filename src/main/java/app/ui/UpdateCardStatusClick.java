/*
 * Sends a card status change for the card held by ActivateFragment. It checks card status, reason
 * and remark in that order and shows a snackbar for the first empty one. Otherwise it builds a
 * Bearer token header and a body from those three values plus the first card item's reference
 * number. When the network is available, it shows progress, clears and disables the button, and
 * sends the request with UpdateStatusCallback.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import app.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class UpdateCardStatusClick implements View.OnClickListener {

    public final ActivateFragment owner;

    public UpdateCardStatusClick(ActivateFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {

        if (AppUtils.isEmpty(owner.cardStatus))
            ActivateFragment.showSnackbar(owner, owner.context.getString(R.string.please_select_card_status));

        else if (AppUtils.isEmpty(owner.reason))
            ActivateFragment.showSnackbar(owner, owner.context.getString(R.string.please_enter_reason));

        else if (AppUtils.isEmpty(owner.remark))
            ActivateFragment.showSnackbar(owner, owner.context.getString(R.string.Please_enter_remark));

        else {
            try {
                new SessionManager(owner.context);
                HashMap<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                String url = ApiUrls.updateCardStatusUrl;
                // items.get(0) needs card info already loaded. A null cardInfo or an empty items
                // list throws here and is only logged by the catch below. The last two body
                // arguments are empty strings.
                String body = NetworkUtils.buildCardStatusBody(owner.remark.getText().toString(), owner.cardInfo.data.items.get(0).cardRefNo,
                        owner.cardStatus.getText().toString(), owner.reason.getText().toString(), "", "");
                // If isNetworkAvailable fails, nothing is sent and the button keeps its state.
                if (NetworkUtils.isNetworkAvailable(owner.context)) {
                    owner.updateCardStatusProgress.setVisibility(View.VISIBLE);
                    owner.updateCardStatusButton.setEnabled(false);
                    owner.updateCardStatusButton.setText("");
                    ApiClient.request(owner.context, url, 1, body, params, header, new UpdateStatusCallback(owner));
                } else {
                    Context context = owner.context;
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Only logged under owner.tag; no message is shown to the user.
                AppUtils.logError(AppUtils.newBuilder("updateCardStatus: "), e, owner.tag);
            }
        }
    }
}
