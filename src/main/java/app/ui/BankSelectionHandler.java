package app.ui;

import android.app.Dialog;

import app.adapter.OnlineSellerBankListAdapter;
import app.model.BankListResponse;

/** A pick in the online-seller form's bank sheet: the form, the banks it lists and the sheet to close. */
public class BankSelectionHandler implements OnlineSellerBankListAdapter.BankSelectionListener {
    public final RegisterFragment screen;
    public final BankListResponse bankResponse;
    public final Dialog dialog;

    public BankSelectionHandler(RegisterFragment screen, BankListResponse bankResponse, Dialog dialog) {
        this.screen = screen;
        this.bankResponse = bankResponse;
        this.dialog = dialog;
    }
}
