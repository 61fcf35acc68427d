package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.AmountItem;
import in.lorvitor.app.R;

/** Lists the deposit modes; the one chosen goes to the form's deposit-mode listener. */
public class TopUpModeClickListener implements View.OnClickListener {
    public final TopUpFragment fragment;

    public TopUpModeClickListener(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String[] modes = fragment.getResources().getStringArray(R.array.wallet_deposit_modes);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setItems(modes, (dialog, which) -> {
            AmountItem mode = new AmountItem();
            mode.name = modes[which];
            mode.value = modes[which];
            fragment.imagePickerCallback.onModeSelected(mode);
        });
        builder.create().show();
    }
}
