package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BankSelectionHandler;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.bank.response.BankItem;

public class OnlineSellerBankListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BankItem> bankList;
    public BankSelectionListener listener;

    public OnlineSellerBankListAdapter(Context context, ArrayList<BankItem> bankList, BankSelectionListener listener){
        this.context = context;
        this.bankList = bankList;
        this.listener = listener;
    }

    public interface BankSelectionListener{
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(LayoutInflater.from(context).inflate(R.layout.bank_row_data,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankItem data = bankList.get(position);

        ((BankViewHolder)holder).nameView.setText(data.name);
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public LinearLayout layoutView;

        public BankViewHolder(View itemView) {
            super(itemView);

            nameView = ((TextView)itemView.findViewById(R.id.bankName));
            layoutView = (LinearLayout)itemView.findViewById(R.id.bankLayout);
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BankSelectionListener selectionListener = listener;
                    // The position is read at click time, so a recycled holder reports its current
                    // row. It is RecyclerView.NO_POSITION (-1) when the row has no current
                    // position.
                    int adapterPosition = getAdapterPosition();
                    // Fill the form with the picked bank and close the picker dialog
                    BankSelectionHandler handler = (BankSelectionHandler) selectionListener;
                    // Name and code are read from handler.bankResponse, the same list as bankList.
                    handler.screen.shopBankField.setText(handler.bankResponse.data.banks.get(adapterPosition).name);
                    EditText bankNameInput = handler.screen.shopBankField;
                    // Puts the cursor after the inserted name.
                    bankNameInput.setSelection(bankNameInput.getText().length());
                    handler.screen.ifscField.setText(handler.bankResponse.data.banks.get(adapterPosition).code);
                    // The dialog is dismissed only after both fields are filled.
                    handler.dialog.dismiss();
                }
            });
        }
    }
}
