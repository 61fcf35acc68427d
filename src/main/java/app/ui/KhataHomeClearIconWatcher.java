package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class KhataHomeClearIconWatcher implements TextWatcher {
	public final KhataHomeFragment owner;
	
	public KhataHomeClearIconWatcher(KhataHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// This uses the length of the field, not of the current edit. Any remaining text shows the
		// close icon, and an empty field removes it.
		if (charSequence.length() > 0) {
			owner.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.ic_close), null);
		} else if (charSequence.length() == 0) {
			owner.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
	
	}
}
