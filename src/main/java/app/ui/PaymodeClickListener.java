package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import in.lorvitor.app.R;

/** The payment mode of a top-up: a sheet offering the wallet or a CASA account. */
public class PaymodeClickListener implements View.OnClickListener {
    public final ActivateFragment owner;

    public PaymodeClickListener(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cardDetails = new BottomSheetDialog(owner.context, 0);
        owner.cardDetails.setContentView(R.layout.payment_mode_layout);
        owner.cardDetails.findViewById(R.id.selectWallet).setOnClickListener(new WalletClickListener(owner));
        owner.cardDetails.findViewById(R.id.selectCasa).setOnClickListener(new CasaOptionClickListener(owner));
        owner.cardDetails.show();
    }
}
