/*
 * Fetches the price for a prepaid card quantity on every keystroke in the quantity field. A
 * non-empty field shows the progress spinner and requests the quantity's price, and
 * CardDetailsCallback gets the reply. Being offline hides the spinner again and shows a toast, and
 * a thrown exception hides it and logs. Clearing the field hides the spinner together with the
 * button and info sections.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;

public class CardQuantityTextWatcher implements TextWatcher {
    public final PrepaidCardOrderFragment fragment;

    public CardQuantityTextWatcher(PrepaidCardOrderFragment prepaidCardOrderFragment) {
        this.fragment = prepaidCardOrderFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.cardQuantityProgress.setVisibility(View.VISIBLE);
        // cardQuantityEdit is a static field of the fragment class, not an instance field like the
        // other views used here.
        if (PrepaidCardOrderFragment.cardQuantityEdit.getText().length() > 0) {
            PrepaidCardOrderFragment prepaidCardOrderFragment = this.fragment;
            // The text is appended to the URL as typed. Typing 1 then 2 therefore sends one
            // request for 1 and another for 12.
            String quantity = PrepaidCardOrderFragment.cardQuantityEdit.getText().toString();
            try {
                new SessionManager(prepaidCardOrderFragment.context);
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> hashMap2 = new HashMap<>();
                String str = ApiUrls.CARD_QUANTITY_PRICE_URL + quantity;
                Log.e(prepaidCardOrderFragment.tag, "mURL: " + str);
                if (NetworkUtils.isNetworkAvailable(prepaidCardOrderFragment.context)) {
                    // Only this path leaves the spinner showing after the call returns.
                    ApiClient.request(prepaidCardOrderFragment.context, str, 0, "", hashMap2, hashMap, new CardDetailsCallback(prepaidCardOrderFragment));
                } else {
                    prepaidCardOrderFragment.cardQuantityProgress.setVisibility(View.GONE);
                    Toast.makeText(prepaidCardOrderFragment.context, prepaidCardOrderFragment.context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                prepaidCardOrderFragment.cardQuantityProgress.setVisibility(View.GONE);
                AppUtils.logException(e, AppUtils.newStringBuilder("getCardQuantityPrice: "), prepaidCardOrderFragment.tag);
            }
        } else {
            this.fragment.buttonLayout.setVisibility(View.GONE);
            this.fragment.infoLayout.setVisibility(View.GONE);
            this.fragment.cardQuantityProgress.setVisibility(View.GONE);
        }
    }
}
