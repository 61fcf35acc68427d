package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.Bank2;

/**
 * The bank field of the Micro FD bank details form: lists the banks the form loaded; the bank picked comes back to the
 * form as the bank picker's answer (request code 234, extra "SelBank").
 */
public class BankFieldClickListener2 implements View.OnClickListener {
    public final SubmitFormFragment fragment;

    public BankFieldClickListener2(SubmitFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String[] names = new String[fragment.banks.size()];
        for (int i = 0; i < names.length; i++) names[i] = fragment.banks.get(i).name;
        new AlertDialog.Builder(fragment.context).setItems(names, (dialog, which) -> {
            Bank2 bank = fragment.banks.get(which);
            fragment.onActivityResult(fragment.bankRequestCode, Activity.RESULT_OK, new Intent().putExtra("SelBank", bank));
        }).create().show();
    }
}
