package app.ui;

import android.os.Parcelable;

import java.util.ArrayList;

import app.model.Bank;

/** The wallet field of the e-wallet form: the gateway's wallets; the choice comes back as "SelWallet". */
public class WalletPickerClickListener extends ItemPickerClickListener {
    public final WalletPaymentFragment form;

    public WalletPickerClickListener(WalletPaymentFragment form) {
        super(form);
        this.form = form;
    }

    @Override
    protected ArrayList<? extends Parcelable> items() {
        return form.walletList;
    }

    @Override
    protected String name(Object item) {
        return ((Bank) item).name;
    }

    @Override
    protected String key() {
        return "SelWallet";
    }

    @Override
    protected int requestCode() {
        return form.selectWalletRequestCode;
    }
}
