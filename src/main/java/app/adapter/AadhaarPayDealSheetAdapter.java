package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.UserDealResponse;

import core.helper.ViewHelper;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Adapter listing deal items. Each row shows the item's serviceChargeIn and serviceCharge values.
 */
public class AadhaarPayDealSheetAdapter extends RecyclerView.Adapter {
  public ArrayList<UserDealResponse.WalletReportData.WalletReport.DealItem> items;
  public Context context;

  public AadhaarPayDealSheetAdapter(
          Context context, ArrayList<UserDealResponse.WalletReportData.WalletReport.DealItem> items) {

    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only builds DealSheetHolder.
    DealSheetHolder mHolder = (DealSheetHolder) holder;
    UserDealResponse.WalletReportData.WalletReport.DealItem item = items.get(position);

    mHolder.serviceChargeInText.setText(item.serviceChargeIn);
    TextView textView = mHolder.serviceChargeText;
    // A new builder is made on each bind, so a recycled row's charge text is replaced, not
    // appended to.
    ViewHelper.appendAndSetText(ViewHelper.newBuilder(""), item.serviceCharge, textView);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.aadhaar_dealsheet_row_layout, parent, false);
    return new DealSheetHolder(view);
  }

  public class DealSheetHolder extends RecyclerView.ViewHolder {
    public TextView serviceChargeInText;
    public TextView serviceChargeText;

    public DealSheetHolder(View view) {
      super(view);
      serviceChargeInText = (TextView) view.findViewById(R.id.txtServiceChargeIn);
      serviceChargeText = (TextView) view.findViewById(R.id.txtServiceCharge);
    }
  }
}
