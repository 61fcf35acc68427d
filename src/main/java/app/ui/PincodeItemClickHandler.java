package app.ui;

import android.text.InputFilter;
import android.text.InputType;

import androidx.core.content.ContextCompat;

import app.adapter.SavingAccountAdapter.SavingAccountClickListener;
import common.util.CommonUtils;

import in.lorvitor.app.R;

/**
 * Handles pincode item click events for AccountFragment.
 */
public class PincodeItemClickHandler implements SavingAccountClickListener {

    public final AccountFragment pincodeFragment;

    public PincodeItemClickHandler(AccountFragment fragment) {
        this.pincodeFragment = fragment;
    }

    /**
     * Puts the tapped pincode into houseOfEdit as plain text, moves the cursor to the end, shows
     * the done icon and closes the popup. position must be a valid index into relationships.
     */
    public void onPincodeSelected(int position) {
        CommonUtils.logError(CommonUtils.buildLogMessage("Pincode onItemClick: "),
                pincodeFragment.relationships.get(position), AccountFragment.TAG);
        pincodeFragment.houseOfEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // This replaces any earlier filters. The text set next is also cut to 40 characters.
        pincodeFragment.houseOfEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        pincodeFragment.houseOfEdit.setText(pincodeFragment.relationships.get(position));
        pincodeFragment.houseOfEdit.setSelection(pincodeFragment.houseOfEdit.getText().length());
        pincodeFragment.houseOfLayout.setEndIconDrawable(ContextCompat.getDrawable(pincodeFragment.getActivity(), R.drawable.ic_done));
        pincodeFragment.relationshipPopup.dismiss();
    }
}
