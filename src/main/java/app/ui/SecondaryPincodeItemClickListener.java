/*
 * Handles a pick from the nominee pincode list in AccountFragment. It logs the chosen entry's name
 * and writes it into nomineePinCodeEdit with the cursor at the end. It then sets the done icon on
 * that layout, stores the entry's pincode and id in the nominee fields and closes pincodePopup.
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

public class SecondaryPincodeItemClickListener implements PincodeAdapter.PincodeSelectListener {
    public final AccountFragment fragment;
    /**
     * A raw list whose elements are cast to PincodeModel on each access; position must be a valid
     * index into it.
     */
    public final ArrayList pincodes;

    public SecondaryPincodeItemClickListener(AccountFragment fragment, ArrayList pincodes) {
        this.fragment = fragment;
        this.pincodes = pincodes;
    }

    @Override
    public void onPincodeSelected(int position) {
        String tag = AccountFragment.TAG;

        AppUtils.logError(AppUtils.startLog("Pincode onItemClick: "), ((PincodeModel) this.pincodes.get(position)).name, AccountFragment.TAG);
        // Input switches to plain text so the entry's name can be written into the field.
        this.fragment.nomineePinCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // setText passes through this filter, so a name longer than 40 characters is cut to 40.
        this.fragment.nomineePinCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        this.fragment.nomineePinCodeEdit.setText(((PincodeModel) this.pincodes.get(position)).name);
        this.fragment.nomineePinCodeEdit.setSelection(this.fragment.nomineePinCodeEdit.getText().length());
        this.fragment.nomineePinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.ic_done));
        // The entry's pincode goes to nomineePinCode.
        this.fragment.nomineePinCode = ((PincodeModel) this.pincodes.get(position)).pincode;
        // The entry's id goes to nomineePinCodeValue.
        this.fragment.nomineePinCodeValue = ((PincodeModel) this.pincodes.get(position)).id;
        // pincodePopup, not nomineePincodePopup, is closed here, after every field is set.
        this.fragment.pincodePopup.dismiss();
    }
}
