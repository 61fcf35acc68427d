package app.ui;

import android.text.InputFilter;
import android.text.InputType;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.adapter.PincodeArrayAdapter;
import app.model.PincodeItem;

import in.lorvitor.app.R;

/** Applies a business pincode picked from its popup: the pincode, its post office id, and the field marked done. */
public class BusinessPincodeItemClickListener implements PincodeArrayAdapter.OnPincodeSelectedListener {
    public final AddressFragment owner;
    public final ArrayList<PincodeItem> items;

    public BusinessPincodeItemClickListener(AddressFragment owner, ArrayList<PincodeItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onSelected(int position) {
        owner.businessPinCodeEdt.setInputType(InputType.TYPE_CLASS_TEXT);
        owner.businessPinCodeEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        owner.businessPinCodeEdt.setText(String.valueOf(items.get(position).pincode));
        owner.businessPinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(owner.getActivity(), R.drawable.ic_done));
        owner.isPanValid = true;
        owner.pendingPincode = Long.toString(items.get(position).id);
        owner.businessPincodePopup.dismiss();
    }
}
