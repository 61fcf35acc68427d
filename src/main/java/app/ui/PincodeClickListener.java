/*
 * Handles a tap on a pincode suggestion in BusinessDetailsFragment by filling the pincode field
 * with the chosen item's name and placing the cursor at its end. It switches the field to plain
 * text input with a 40-character limit and shows a done icon. It then records the item's id as a
 * string, sets the selected flag and closes the popup.
 */
package app.ui;

import android.text.InputFilter;

import androidx.core.content.ContextCompat;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.PincodeArrayAdapter;
import app.model.PincodeItem;
import common.util.CommonUtils;

public class PincodeClickListener implements PincodeArrayAdapter.OnPincodeSelectedListener {
    public final BusinessDetailsFragment fragment;
    public final ArrayList items;

    public PincodeClickListener(BusinessDetailsFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onSelected(int position) {
        // The position indexes into items, which has to be the list the adapter showed; its raw
        // entries are cast to PincodeItem.
        CommonUtils.logAppended(CommonUtils.newBuilder("Pincode onItemClick: "), ((PincodeItem) this.items.get(position)).name, "REGISTRATION");
        this.fragment.pinCodeInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        this.fragment.pinCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        this.fragment.pinCodeInput.setText(((PincodeItem) this.items.get(position)).name);
        this.fragment.pinCodeInput.setSelection(this.fragment.pinCodeInput.getText().length());
        this.fragment.pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.ic_done));
        // The flag is set after setText, so a text listener on the field runs while the flag still
        // holds its old value.
        this.fragment.isPincodeSelected = true;
        this.fragment.pincodeId = Long.toString(((PincodeItem) this.items.get(position)).id);
        this.fragment.pincodePopup.dismiss();
    }
}
