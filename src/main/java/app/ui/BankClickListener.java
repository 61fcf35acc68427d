package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import in.lorvitor.app.activity.ChooseBankScreen;

/** The bank field of the KYC forms: opens the bank list; the bank chosen comes back with request code 1565. */
public class BankClickListener implements View.OnClickListener {
    public final Fragment owner;

    public BankClickListener(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivityForResult(new Intent(owner.getContext(), ChooseBankScreen.class), 1565);
    }
}
