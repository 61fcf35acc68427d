package app.ui;

import android.os.Parcelable;

import java.util.ArrayList;

import app.model.Bank2;

/** The bank field of the add-bank form: the banks to choose from; the choice comes back as "SelBank". */
public class BankFieldClickListener extends ItemPickerClickListener {
    public final BankAccountFragment form;

    public BankFieldClickListener(BankAccountFragment form) {
        super(form);
        this.form = form;
    }

    @Override
    protected ArrayList<? extends Parcelable> items() {
        return form.banks;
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
        return form.requestCode;
    }
}
