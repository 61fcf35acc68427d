package app.ui;

import android.text.InputFilter;
import android.text.InputType;

import androidx.core.content.ContextCompat;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.adapter.PincodeArrayAdapter;
import app.common.AppUtils;
import app.model.PincodeItem;

/**
 * Fills the pincode field from the chosen popup entry and marks the field valid.
 */
public class RegistrationPincodeItemClickListener implements PincodeArrayAdapter.OnPincodeSelectedListener {

    public final MobileRegistrationFragment owner;
    public final ArrayList items;

    public RegistrationPincodeItemClickListener(MobileRegistrationFragment owner, ArrayList list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public void onSelected(int position) {
        AppUtils.logError(AppUtils.newBuilder("Pincode onItemClick: "), ((PincodeItem) items.get(position)).pincode, "REGISTRATION");
        owner.pincodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // setFilters replaces any earlier filters, so the field now accepts up to 40 characters of
        // plain text.
        owner.pincodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        owner.pincodeEdit.setText(String.valueOf(((PincodeItem) items.get(position)).pincode));
        owner.pincodeEdit.setSelection(owner.pincodeEdit.getText().length());
        owner.pincodeLayout.setEndIconDrawable(ContextCompat.getDrawable(owner.getActivity(), R.drawable.ic_done));
        owner.pincodeValid = true;
        // Stored as the decimal string of the item's id.
        owner.pendingInviteCode = Long.toString(((PincodeItem) items.get(position)).id.longValue());
        // Dismissed last, after every field on the owner is set.
        owner.pincodePopup.dismiss();
    }
}
