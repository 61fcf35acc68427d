/*
 * Lists wallet bank accounts in a RecyclerView and supplies a UserAccountFilter for filtering.
 * Binding, the item count and the select button all read filteredAccounts, which starts as the
 * same list object as accounts, so rows follow filteredAccounts rather than accounts. Each row
 * shows the account number, name, bank, IFSC and a self or other label. A checkbox appears only
 * for selectable accounts and gets a CheckboxClickListener. The select button opens
 * WalletAccountDetailsFragment through the navigator, and the complain area gets a
 * ComplainClickListener.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.model.WalletAccount;
import app.ui.AccountLongClickListener;
import app.ui.AccountSelectListener;
import app.ui.BaseFragment;
import app.ui.WalletAccountDetailsFragment;

import in.lorvitor.app.R;

import java.util.ArrayList;

@SuppressWarnings({"unchecked","ConstantConditions"})
public class UserAccountAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<WalletAccount> accounts;
    // Every position used in this class indexes this list, never accounts.
    public ArrayList<WalletAccount> filteredAccounts;
    // Used only by the select button, to open the account details fragment.
    public BaseFragment.FragmentNavigator navigator;
    public AccountSelectListener accountHelper;
    public AccountLongClickListener selectionHelper;

    public UserAccountAdapter(Context context,
                              ArrayList<WalletAccount> accounts,
                              BaseFragment.FragmentNavigator navigator,
                              AccountSelectListener accountHelper,
                              AccountLongClickListener selectionHelper) {
        this.context = context;
        this.accounts = accounts;
        this.filteredAccounts = accounts;
        this.navigator = navigator;
        this.accountHelper = accountHelper;
        this.selectionHelper = selectionHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserAccountViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.row_item_user_account_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserAccountViewHolder userAccountViewHolder = (UserAccountViewHolder) holder;
        // The position refers to the filtered list, so the same position can mean a different
        // account once the filter changes it.
        WalletAccount walletAccount = filteredAccounts.get(position);

        // A null, empty or "null" field shows blank here rather than "-"; the same rule applies to
        // the three fields below.
        if (!TextUtils.isEmpty(walletAccount.accountNumber) && !walletAccount.accountNumber
                .equalsIgnoreCase("null"))
            userAccountViewHolder.accountNumber.setText(walletAccount.accountNumber);
        else
            userAccountViewHolder.accountNumber.setText("");

        if (!TextUtils.isEmpty(walletAccount.accountName) && !walletAccount.accountName
                .equalsIgnoreCase("null"))
            userAccountViewHolder.accountName.setText(walletAccount.accountName);
        else
            userAccountViewHolder.accountName.setText("");

        if (!TextUtils.isEmpty(walletAccount.bankName) && !walletAccount.bankName
                .equalsIgnoreCase("null"))
            userAccountViewHolder.bankName.setText(walletAccount.bankName);
        else
            userAccountViewHolder.bankName.setText("");

        if (!TextUtils.isEmpty(walletAccount.ifscCode) && !walletAccount.ifscCode
                .equalsIgnoreCase("null"))
            userAccountViewHolder.ifscCode.setText(walletAccount.ifscCode);
        else
            userAccountViewHolder.ifscCode.setText("");

        // The label depends only on selfAccount and is read from string resources, so it follows
        // the app's locale.
        userAccountViewHolder.checkboxLabel
                .setText(walletAccount.selfAccount ? context.getResources().getString(R.string.Self_Account)
                        : context.getResources().getString(R.string.Other_Account));

        // The checked state is set on every bind, even when the box is hidden, so a recycled row
        // does not keep an earlier account's tick.
        userAccountViewHolder.accountCheckBox.setVisibility(walletAccount.selectable ? View.VISIBLE : View.GONE);
        userAccountViewHolder.accountCheckBox.setChecked(walletAccount.selected);
        // A new listener is created on each bind and receives the position and holder from this
        // bind.
        userAccountViewHolder.accountCheckBox.setOnClickListener(
                new CheckboxClickListener(UserAccountAdapter.this, position, userAccountViewHolder));
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter.
        return new UserAccountFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredAccounts.size();
    }

    // Click listeners are attached once, when the holder is created, rather than on every bind.
    public class UserAccountViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView accountName, accountNumber, bankName, ifscCode,checkboxLabel;
        public MaterialCheckBox accountCheckBox;
        public Button selectButton;
        public FrameLayout complainLayout;

        public UserAccountViewHolder(@NonNull View itemView) {
            super(itemView);

            MaterialCardView materialCardView = itemView.findViewById(R.id.wallet_bank_account_card);
            accountName = itemView.findViewById(R.id.wallet_txt_account_name);
            accountNumber = itemView.findViewById(R.id.wallet_txt_account_number);
            bankName = itemView.findViewById(R.id.wallet_txt_bank_name);
            ifscCode = itemView.findViewById(R.id.wallet_txt_Ifsc_code);
            checkboxLabel = itemView.findViewById(R.id.txtCheckbox);
            accountCheckBox = itemView.findViewById(com.razorpay.R.id.checkbox);
            selectButton = itemView.findViewById(R.id.btnSelectAccount);
            complainLayout = itemView.findViewById(R.id.flComplain);

            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                    // before layout reflects a data change. Without this check,
                    // filteredAccounts.get(-1) would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Fragment fragment = new WalletAccountDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The account is looked up at tap time, so it matches the row's current
                    // position, and is passed as a Parcelable under the key "BankAccount".
                    bundle.putParcelable("BankAccount", filteredAccounts.get(getAdapterPosition()));
                    fragment.setArguments(bundle);
                    navigator.navigateTo(fragment);
                }
            });

            // The complain listener is given this holder rather than a fixed position.
            complainLayout.setOnClickListener(new ComplainClickListener(UserAccountViewHolder.this));
        }
    }
}
