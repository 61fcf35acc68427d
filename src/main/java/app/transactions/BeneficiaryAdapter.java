package app.transactions;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dmt.model.Beneficiary;
import app.dmt.ui.MoneyTransferFragment;
import app.dmt.ui.SenderDashboardFragment;

/** The sender's beneficiaries; tapping one opens the transfer screen for it. */
public class BeneficiaryAdapter extends RowAdapter {
    public final SenderDashboardFragment fragment;
    public final ArrayList<Beneficiary> beneficiaries;

    public BeneficiaryAdapter(SenderDashboardFragment fragment, ArrayList<Beneficiary> beneficiaries) {
        super(fragment.context);
        this.fragment = fragment;
        this.beneficiaries = beneficiaries;
    }

    @Override
    protected String text(int position) {
        Beneficiary b = beneficiaries.get(position);
        return b.holderName + "\n" + b.bankName + "  " + b.accountNumber + "\n" + b.ifsc;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MoneyTransferFragment next = new MoneyTransferFragment();
            Bundle args = new Bundle();
            args.putParcelable("Channel", fragment.channel);
            args.putParcelable("Beneficiary", beneficiaries.get(holder.getAdapterPosition()));
            args.putString("MobileNo", fragment.mobileNumber);
            args.putDouble("AvailBalance", fragment.balance);
            next.setArguments(args);
            fragment.fragmentCallback.replaceFragment(next);
        });
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }
}
