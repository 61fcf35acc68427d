package app.ui;

import android.app.Dialog;

import app.model.BankListResponse;

/** What the bank sheet's rows report a pick to, as {@link BankSelectionHandler}. */
public class BankSelectListener extends BankSelectionHandler {
    public BankSelectListener(RegisterFragment screen, BankListResponse bankResponse, Dialog dialog) {
        super(screen, bankResponse, dialog);
    }
}
