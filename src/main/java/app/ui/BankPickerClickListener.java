package app.ui;

import android.os.Parcelable;

import java.util.ArrayList;

import app.model.Bank2;

/** The bank field of the net-banking form: the gateway's banks; the choice comes back as "SelBank". */
public class BankPickerClickListener extends ItemPickerClickListener {
    public final WalletNetBankingFragment form;

    public BankPickerClickListener(WalletNetBankingFragment form) {
        super(form);
        this.form = form;
    }

    @Override
    protected ArrayList<? extends Parcelable> items() {
        return form.bankList;
    }

    @Override
    protected String name(Object item) {
        return ((Bank2) item).bankName;
    }

    @Override
    protected String key() {
        return "SelBank";
    }

    @Override
    protected int requestCode() {
        return form.BANK_PICKER_REQUEST_CODE;
    }
}
