package app.ui;

import android.text.InputFilter;
import android.text.InputType;

import androidx.core.content.ContextCompat;

import app.adapter.PincodeArrayAdapter;
import app.common.AppUtils;
import app.model.PincodeItem;
import com.google.android.material.textfield.TextInputEditText;
import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Applies a pincode picked from the popup. items must be the list the adapter shows, because
 * position indexes into it directly.
 */
public class PersonalDetailsPincodeItemClickListener implements PincodeArrayAdapter.OnPincodeSelectedListener {
   public final AddressFragment fragment;
   public final ArrayList items;

   public PersonalDetailsPincodeItemClickListener(AddressFragment fragment, ArrayList items) {
      this.fragment = fragment;
      this.items = items;
   }

   public void onSelected(int position) {
      String logTag = this.fragment.logTag;
      AppUtils.appendAndLog(AppUtils.createBuilder("Pincode onItemClick: "), ((PincodeItem)this.items.get(position)).pincode, logTag);
      // Input type and length limit are replaced before setText, so any chosen value of up to 40
      // characters fits.
      this.fragment.pinCodeEdt.setInputType(InputType.TYPE_CLASS_TEXT);
      this.fragment.pinCodeEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
      this.fragment.pinCodeEdt.setText(String.valueOf(((PincodeItem)this.items.get(position)).pincode));
      TextInputEditText editText = this.fragment.pinCodeEdt;
      // Puts the cursor after the inserted pincode.
      editText.setSelection(this.fragment.pinCodeEdt.getText().length());
      this.fragment.pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.ic_done));
      // The id is stored as its decimal string.
      this.fragment.isPinSelected = true;
      this.fragment.pincodeId = Long.toString(((PincodeItem)this.items.get(position)).id);
      this.fragment.pincodePopup.dismiss();
   }
}
