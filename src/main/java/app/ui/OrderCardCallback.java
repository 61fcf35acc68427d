/*
 * Handles the reply to a prepaid-card order request for PrepaidCardOrderFragment: both outcomes
 * restore the submit button's text and hide its progress; success parses the JSON into the
 * fragment's cardModel and, for status 200, opens a full-screen confirmation dialog, while errors
 * open a status dialog and are logged.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CardModel;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

import java.util.Objects;

// -------------------- OrderCardCallback --------------------
public class OrderCardCallback implements ResponseCallback {
    public final PrepaidCardOrderFragment owner;

    public OrderCardCallback(PrepaidCardOrderFragment f) {
        owner = f;
    }

    @Override
    public void onSuccess(String response) {
        owner.buttonProgress.setVisibility(View.GONE);
        owner.submitButton.setText(owner.context.getString(R.string.order));

        // The parsed model is stored on the owner; any status other than 200 ends here with only
        // the button reset.
        owner.cardModel = owner.gson.fromJson(response, CardModel.class);

        if (owner.cardModel.status == 200) {
            Objects.requireNonNull(owner);

            owner.dialog = new Dialog(owner.activity); // Creating dialog box
            owner.dialog.setContentView(R.layout.order_card_dailog);
            AppUtils.setWindowBackground(0, owner.dialog.getWindow());

            owner.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Back presses and outside taps do not close it; the close icon's DismissClickListener
            // does.
            owner.dialog.setCancelable(false);
            owner.dialog.show();

            ImageView dailog_close_icon = (ImageView) owner.dialog.findViewById(R.id.closeWindow);

            TextView no_of_card = (TextView) owner.dialog.findViewById(R.id.no_of_card_value);

            TextView amount_per_card = (TextView) owner.dialog.findViewById(R.id.amount_per_card_value);

            TextView total_amount = (TextView) owner.dialog.findViewById(R.id.total_amount_value);

            EditText deliver_address = (EditText) owner.dialog.findViewById(R.id.deliver_address);

            Button btnPrepaidOrderConfirm = (Button) owner.dialog.findViewById(R.id.btnPrepaidOrderConfirm);


            no_of_card.setText(PrepaidCardOrderFragment.cardQuantityEdit.getText().toString());
            amount_per_card.setText("\u20b9 " + owner.cardOptions.get(0).amountPerCard);
            AppUtils.appendAndSetText(new StringBuilder().append("\u20b9 "), owner.cardOptions.get(0).totalAmount, total_amount);
            deliver_address.setText(owner.cardModel.data.order.address);

            dailog_close_icon.setOnClickListener(new DismissClickListener(owner.dialog));

            // The confirm listener gets the quantity view and the address field, which is
            // prefilled from the order but still editable.
            btnPrepaidOrderConfirm.setOnClickListener(new CardOrderClickListener(this.owner,no_of_card,deliver_address));

        }
    }

    @Override
    public void onError(String msg) {
        // Restores the button exactly as onSuccess does before reporting the error.
        owner.buttonProgress.setVisibility(View.GONE);
        owner.submitButton.setText(owner.context.getString(R.string.order));

        AppUtils.showTransactionStatusDialog(owner.activity, owner.context.getString(R.string.error), msg, 0);
        AppUtils.logError("onError: ", msg, owner.tag);
    }


}
