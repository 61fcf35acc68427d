package app.aeps.report;

import android.text.InputType;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.aeps.model.BillerInput;
import app.model.Biller;

import in.lorvitor.app.bbps.R;

import java.util.ArrayList;

/**
 * Builds the bill form for the chosen biller: one field a biller input (tagged with its parameter
 * id), then Fetch for a biller whose bills are fetched first, or the amount and Pay for one whose
 * bills are not ("NOT_SUPPORTED").
 */
public class BillerSelectHandler implements BillerSelectListener {
    public final BillPaymentFragment fragment;

    public BillerSelectHandler(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBillerSelected(Biller biller, ArrayList<BillerInput> inputs) {
        fragment.selectedBiller = biller;
        fragment.billerInputs = inputs;
        fragment.clearParamViews();
        for (BillerInput input : inputs) {
            TextInputLayout layout = new TextInputLayout(fragment.context);
            TextInputEditText field = new TextInputEditText(layout.getContext());
            field.setInputType(input.dataType.equalsIgnoreCase("NUMERIC") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
            layout.addView(field);
            layout.setHint(input.paramName);
            layout.setTag(input.parameterId);
            fragment.paramLayouts.add(layout);
            fragment.paramsLayout.addView(layout);
            fragment.inputFields.add(field);
            app.ui.BillPaymentFragment.paramIndex++;
        }
        fragment.paramsLayout.setVisibility(View.VISIBLE);
        fragment.isFetchMode = !"NOT_SUPPORTED".equalsIgnoreCase(biller.fetchOption);
        fragment.amountLayout.setVisibility(fragment.isFetchMode ? View.GONE : View.VISIBLE);
        fragment.fetchButton.setText(fragment.isFetchMode ? R.string.Fetch : R.string.Pay);
    }
}
