/*
 * Handles a pick from the first pincode popup in AccountFragment. It logs the chosen entry's name
 * and writes it into pinCodeEdit with the cursor at the end. It then marks the field with a done
 * icon, stores the entry's pincode and id on the fragment and closes nomineePincodePopup.
 */
package app.ui;

import android.text.InputFilter;
import android.text.InputType;

import androidx.core.content.ContextCompat;

import app.adapter.PincodeAdapter;
import app.model.PincodeModel;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PincodeItemClickListener implements PincodeAdapter.PincodeSelectListener {
    public final AccountFragment fragment;
    /**
     * A raw list whose elements are cast to PincodeModel on each access; position must be a valid
     * index into it.
     */
    public final ArrayList pincodes;

    public PincodeItemClickListener(AccountFragment fragment, ArrayList pincodes) {
        this.fragment = fragment;
        this.pincodes = pincodes;
    }

    @Override
    public void onPincodeSelected(int position) {
        String tag = AccountFragment.TAG;

        AppUtils.logError(AppUtils.startLog("Pincode onItemClick: "), ((PincodeModel) this.pincodes.get(position)).name, AccountFragment.TAG);
        // Input switches to plain text so the entry's name can be written into the field.
        this.fragment.pinCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // setText passes through this filter, so a name longer than 40 characters is cut to 40.
        this.fragment.pinCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        this.fragment.pinCodeEdit.setText(((PincodeModel) this.pincodes.get(position)).name);
        // Moves the cursor to the end of the inserted name.
        this.fragment.pinCodeEdit.setSelection(this.fragment.pinCodeEdit.getText().length());
        this.fragment.pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.ic_done));
        // The entry's pincode goes to pinCode.
        this.fragment.pinCode = ((PincodeModel) this.pincodes.get(position)).pincode;
        // The entry's id goes to nomineeRelationship.
        this.fragment.nomineeRelationship = ((PincodeModel) this.pincodes.get(position)).id;
        // The popup is closed only after every field is set.
        this.fragment.nomineePincodePopup.dismiss();
    }
}
