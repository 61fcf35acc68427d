package app.ui;

import android.view.View;
import android.widget.RadioGroup;

/** The account type of the new khata account form: the tag of the radio button chosen ("Customer" or "Supplier"). */
public class AccountTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final CreateKhataAccountFragment owner;
    public final View root;

    public AccountTypeListener(CreateKhataAccountFragment owner, View root) {
        this.owner = owner;
        this.root = root;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        owner.accountType = String.valueOf(root.findViewById(checkedId).getTag());
    }
}
