package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.entity.InsuranceTransaction;
import app.ui.InsuranceTransactionFragment;

import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InsuranceTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String logTag = "t0";
    public Context context;
    public ArrayList<InsuranceTransaction> transactions;

    public InsuranceTransactionAdapter(Context context, ArrayList<InsuranceTransaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        InsuranceTransactionViewHolder viewHolder = (InsuranceTransactionViewHolder) holder;

        InsuranceTransaction transaction = transactions.get(position);

        if (!TextUtils.isEmpty(transaction.transactionId) && !transaction.transactionId.equalsIgnoreCase("null"))
            viewHolder.transactionIdText.setText(transaction.transactionId);
        else
            viewHolder.transactionIdText.setText("");

        if (!TextUtils.isEmpty(transaction.time) && !transaction.time.equalsIgnoreCase("null"))
            viewHolder.timeText.setText(transaction.time);
        else
            viewHolder.timeText.setText("");

        viewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
        viewHolder.receiptLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(transaction.status) && !transaction.status.equalsIgnoreCase("null")) {
            if (transaction.status.equalsIgnoreCase("refunded")) {
                AppUtils.setMaterialTextColor(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageColorFilter(context, R.color.colorWarning, viewHolder.statusIcon);

                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("rejected")) {
                AppUtils.setMaterialTextColor(context, R.color.colorError, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageColorFilter(context, R.color.colorError, viewHolder.statusIcon);

                viewHolder.checkStatusLayout.setVisibility(View.GONE);
                viewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("pending")) {
                AppUtils.setMaterialTextColor(context, R.color.colorWarning, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_warning)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageColorFilter(context, R.color.colorWarning, viewHolder.statusIcon);

                viewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("successful")) {
                AppUtils.setMaterialTextColor(context, R.color.colorSuccess, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageColorFilter(context, R.color.colorSuccess, viewHolder.statusIcon);

                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }
            if (transaction.status.equalsIgnoreCase("Initiated")) {
                AppUtils.setMaterialTextColor(context, R.color.textColorPrimary, viewHolder.statusText);
                Glide.with(context)
                        .load(R.drawable.ic_check_circle_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.statusIcon);
                AppUtils.setImageColorFilter(context, R.color.textColorPrimary, viewHolder.statusIcon);

                viewHolder.checkStatusLayout.setVisibility(View.GONE);
            }

            viewHolder.statusText.setText(transaction.status);
        } else {
            viewHolder.statusText.setText("");
            viewHolder.checkStatusLayout.setVisibility(View.GONE);
            viewHolder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.customerName) && !transaction.customerName.equalsIgnoreCase("null"))
            viewHolder.customerNameText.setText(transaction.customerName);
        else
            viewHolder.customerNameText.setText("");

        if (!TextUtils.isEmpty(transaction.mobileNo) && !transaction.mobileNo.equalsIgnoreCase("null"))
            viewHolder.mobileText.setText(transaction.mobileNo);
        else
            viewHolder.mobileText.setText("");

        if (!TextUtils.isEmpty(transaction.insuranceType) && !transaction.insuranceType.equalsIgnoreCase("null"))
            viewHolder.insuranceTypeText.setText(transaction.insuranceType);
        else
            viewHolder.insuranceTypeText.setText("");

        viewHolder.amountText.setText(Double.toString(transaction.amount));

        DecimalFormat df = new DecimalFormat("#.##");

        AppUtils.appendAndLog(AppUtils.newStringBuilder("onBindViewHolder UserId: "), transaction.userId, logTag);

        // The commission shown is the one of whichever role matches the current user
        viewHolder.commissionText.setText("");
        if (transaction.agentId != null) {
            AppUtils.appendAndLog(AppUtils.newStringBuilder("onBindViewHolder AgentId: ").append(transaction.userId).append(" - "), transaction.agentId, logTag);
            if (transaction.userId.compareToIgnoreCase(transaction.agentId) == 0) {
                if (transaction.agentCommission != null && !TextUtils.isEmpty(transaction.agentCommission) && !transaction.agentCommission.equalsIgnoreCase("null"))
                    AppUtils.formatAndSetText(transaction.agentCommission, df, viewHolder.commissionText);
            }
        }

        if (transaction.distId != null) {
            AppUtils.appendAndLog(AppUtils.newStringBuilder("onBindViewHolder DistId: ").append(transaction.userId).append(" - "), transaction.distId, logTag);
            if (transaction.userId.compareToIgnoreCase(transaction.distId) == 0) {
                if (transaction.distCommission != null && !TextUtils.isEmpty(transaction.distCommission) && !transaction.distCommission.equalsIgnoreCase("null"))
                    AppUtils.formatAndSetText(transaction.distCommission, df, viewHolder.commissionText);
            }
        }

        if (transaction.superDistId != null) {
            AppUtils.appendAndLog(AppUtils.newStringBuilder("onBindViewHolder SDistId: ").append(transaction.userId).append(" - "), transaction.superDistId, logTag);
            if (transaction.userId.compareToIgnoreCase(transaction.superDistId) == 0) {
                if (transaction.superDistCommission != null && !TextUtils.isEmpty(transaction.superDistCommission) && !transaction.superDistCommission.equalsIgnoreCase("null"))
                    AppUtils.formatAndSetText(transaction.superDistCommission, df, viewHolder.commissionText);
            }
        }

        if (transaction.masterDistId != null) {
            AppUtils.appendAndLog(AppUtils.newStringBuilder("onBindViewHolder mDistId: ").append(transaction.userId).append(" - "), transaction.masterDistId, logTag);
            if (transaction.userId.compareToIgnoreCase(transaction.masterDistId) == 0) {
                if (transaction.masterDistCommission != null && !TextUtils.isEmpty(transaction.masterDistCommission) && !transaction.masterDistCommission.equalsIgnoreCase("null"))
                    AppUtils.formatAndSetText(transaction.masterDistCommission, df, viewHolder.commissionText);
            }
        }
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_insurance_transaction, parent, false);
        return new InsuranceTransactionViewHolder(view);
    }

    public class InsuranceTransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView statusIcon;
        public FrameLayout checkStatusLayout, receiptLayout, complainLayout;
        public MaterialTextView timeText, statusText, transactionIdText, amountText, insuranceTypeText, customerNameText, mobileText, commissionText;
        public AppCompatImageView copyButton;

        public InsuranceTransactionViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);

            MaterialCardView cardView = itemView.findViewById(R.id.aeps_history_card_1);

            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);

            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);

            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);

            MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);

            insuranceTypeText = itemView.findViewById(R.id.aeps_history_txt_insurance_type);
            customerNameText = itemView.findViewById(R.id.aeps_history_txt_customer_name);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile_no);
            commissionText = itemView.findViewById(R.id.aeps_history_txt_comission);

            copyButton = itemView.findViewById(R.id.ivTransactionIdCopy);
            copyButton.setOnClickListener(this);

            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String complaintType = String.valueOf(25);
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String transactionId = outerAdapter().transactions.get(getAdapterPosition()).transactionId;
                    String tag = InsuranceTransactionFragment.TAG;

                    Intent raiseComplaint = new Intent(InsuranceTransactionFragment.appContext, RaiseComplaintScreen.class);
                    Bundle bundle = AppUtils.createBundle("complaintType", complaintType, "isService", true);
                    bundle.putString("transactionId", transactionId);
                    raiseComplaint.putExtras(bundle);
                    InsuranceTransactionFragment.activity.startActivityForResult(raiseComplaint, 100);
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            switch (v.getId()) {
                case R.id.ivTransactionIdCopy:
                    String transactionId = transactions.get(position).transactionId;

                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    AppUtils.copyToClipboard(context, R.string.link, transactionId, clipboardManager);

                    AppUtils.showToast(context, R.string.Transaction_Id_Copied, context, 0);
                    break;
            }
        }

        final InsuranceTransactionAdapter outerAdapter() {
            return InsuranceTransactionAdapter.this;
        }
    }
}
