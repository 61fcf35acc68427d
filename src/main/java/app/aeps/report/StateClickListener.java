package app.aeps.report;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aeps.model.State;

import java.util.ArrayList;

/** The state field: a list of the states that have billers of the category; the pick goes to the state handler. */
public class StateClickListener implements View.OnClickListener {
    public final BillPaymentFragment fragment;

    public StateClickListener(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<State> states = fragment.states;
        String[] names = new String[states.size()];
        for (int i = 0; i < names.length; i++) names[i] = states.get(i).name;
        new AlertDialog.Builder(fragment.context).setItems(names, (dialog, which) -> fragment.stateSelector.onStateSelected(states.get(which))).show();
    }
}
