/*
 * Lists accounts as rows showing name, mobile and total due, with four action buttons per row that
 * open other screens or a call dialog. The type string given at construction is compared, ignoring
 * case, against "Receivable" and "Payable", and decides which payment and new-entry screens open;
 * any other value leaves those two buttons doing nothing. At click time, each row's data is read
 * from the items list by the holder's current adapter position and passed on as Bundle extras. The
 * static paymentMode is shared by all instances and is raised only during a receivable
 * payment-link launch.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ProfileRepository;
import app.helper.UiHelper;
import app.model.B2bUser;
import app.model.KhataAccountItem;
import app.ui.DismissClickListener;
import app.util.SessionManager;

import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.KhataLedgerActivity;
import in.lorvitor.app.activity.KhataPayableNewEntryActivity;
import in.lorvitor.app.activity.KhataReceivableNewEntryActivity;
import in.lorvitor.app.activity.PayoutDashboardActivity;
import in.lorvitor.app.paymentacceptance.activity.PADashboardScreen;

import java.util.ArrayList;

public class ReceivablePayableAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<KhataAccountItem> items;
    /**
     * Matched ignoring case in onClick only; binding does not read it, so both list types render
     * rows the same way.
     */
    public String type;
    /**
     * Stays 0 except inside the receivable payment-link branch, where it is raised to 1, written
     * into the launch extras, and reset.
     */
    public static int paymentMode =0;

    public ReceivablePayableAdapter(Context context, ArrayList<KhataAccountItem> items,String type) {
        this.context = context;
        this.items = items;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_rceivable_payable_recycler_adapter, parent, false);
        return new ReceivablePayableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ReceivablePayableViewHolder.
        ReceivablePayableViewHolder mHolder = (ReceivablePayableViewHolder) holder;
        KhataAccountItem mItem = items.get(position);

        // Null, empty, or the literal word "null" in any case is shown as blank, so a name that
        // arrived as "NULL" leaves the field empty. Setting "" explicitly also clears text left
        // over from a recycled row.
        if (!TextUtils.isEmpty(items.get(position).name) && !items.get(position).name.equalsIgnoreCase("null")) {
            mHolder.nameText.setText(items.get(position).name);
        } else mHolder.nameText.setText("");

        if (!TextUtils.isEmpty(mItem.mobile) && !mItem.mobile.equalsIgnoreCase("null")) {
            mHolder.mobileText.setText(mItem.mobile);
        } else mHolder.mobileText.setText("");

        // The due amount is shown as Double.toString prints it, so 250 appears as "250.0" and
        // 10000000 as "1.0E7".
        if (!TextUtils.isEmpty(Double.toString(items.get(position).totalDue)) && !Double.toString(items.get(position).totalDue).equalsIgnoreCase("null")) {
            mHolder.amountText.setText(Double.toString(items.get(position).totalDue));
        } else mHolder.amountText.setText("");

        Double strAmount= items.get(position).totalDue;
        // The payment-link button is shown only for a positive due; 0.0 or a negative balance
        // hides it. Setting GONE explicitly matters because holders are reused across rows.
        if(!TextUtils.isEmpty(Double.toString(items.get(position).totalDue)) && strAmount>0 && (strAmount>0) && !Double.toString(items.get(position).totalDue).equalsIgnoreCase("null"))
        {
            mHolder.paymentLinkLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mHolder.paymentLinkLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Acts as the click listener for all four action layouts and dispatches on the clicked view's
     * id.
     */
    public class ReceivablePayableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MaterialTextView nameText, mobileText, amountText;
        public FrameLayout paymentLinkLayout, ledgerLayout, callLayout, newEntryLayout;

        public ReceivablePayableViewHolder(View itemView) {
            super(itemView);
            nameText = (MaterialTextView) itemView.findViewById(R.id.tvReceivablePayableRecyclerName);
            mobileText = (MaterialTextView) itemView.findViewById(R.id.tvReceivablePayableRecyclerMobile);
            amountText = (MaterialTextView) itemView.findViewById(R.id.tvReceivablePayableRecyclerAmount);
            paymentLinkLayout = (FrameLayout) itemView.findViewById(R.id.flReceivablePayableRecyclePaymentLink);
            ledgerLayout = (FrameLayout) itemView.findViewById(R.id.flReceivablePayableRecycleLedger);
            callLayout = (FrameLayout) itemView.findViewById(R.id.flReceivablePayableRecycleCall);
            newEntryLayout = (FrameLayout) itemView.findViewById(R.id.flReceivablePayableRecycleNewEntry);
            paymentLinkLayout.setOnClickListener(this);
            ledgerLayout.setOnClickListener(this);
            callLayout.setOnClickListener(this);
            newEntryLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // RecyclerView reports NO_POSITION when the holder is no longer bound to an item, for
            // example after a removal before the next layout. Indexing items with it would fail,
            // so the click is dropped.
            if (pos == RecyclerView.NO_POSITION) return;
            int mId = view.getId();
            // The four id checks are separate ifs, but a view has a single id, so at most one
            // branch runs per click.
            if (mId == R.id.flReceivablePayableRecyclePaymentLink) {

                if(type.equalsIgnoreCase("Receivable")) {
                    // The saved profile is loaded on each click and serialized with Gson, so the
                    // payment screen receives the whole user object as JSON.
                    ProfileRepository profileRepository=new ProfileRepository(context);
                    B2bUser userData=profileRepository.getProfile();

                    Gson gson=new Gson();
                    // A SessionManager is constructed with the context before its static token and
                    // encrypted-credential getters are read; the instance itself is not kept.
                    new SessionManager(context);
                    paymentMode=1; //Receivable : 1
                    Intent intent=new Intent(context, PADashboardScreen.class);
                    Bundle mBundle=new Bundle();
                    mBundle.putString("Token",SessionManager.getToken());
                    mBundle.putString("x-data-enc-cred",SessionManager.getEncCred());
                    mBundle.putString("UserData",gson.toJson(userData));
                    // The bundle already holds 1 when paymentMode is reset below. The launched
                    // screen therefore receives "receivableToken" = 1, while the static field goes
                    // back to 0.
                    mBundle.putInt("receivableToken",paymentMode);
                    mBundle.putString("Amount", String.valueOf(items.get(pos).totalDue));
                    mBundle.putString("Mobile_No", items.get(pos).mobile);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                    paymentMode=0;

                }else if(type.equalsIgnoreCase("Payable"))
                {
                    // The payable path sends customer name and email in place of session data, and
                    // sets no receivableToken.
                    Intent intent = new Intent(context, PayoutDashboardActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Customer_name", items.get(pos).name);
                    mBundle.putString("Amount", String.valueOf(items.get(pos).totalDue));
                    mBundle.putString("Mobile_No", items.get(pos).mobile);
                    mBundle.putString("Email_Id",items.get(pos).email);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            }
            // Ledger and new-entry launches send the same five extras: account id, name, mobile,
            // mail, and total_due as a string such as "250.0".
            if (mId == R.id.flReceivablePayableRecycleLedger) {
                Intent intent = new Intent(context, KhataLedgerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("khataAccountId", items.get(pos).accountId);
                mBundle.putString("name", items.get(pos).name);
                mBundle.putString("mobile", items.get(pos).mobile);
                mBundle.putString("mail", items.get(pos).email);
                mBundle.putString("total_due", String.valueOf(items.get(pos).totalDue));
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
            if (mId == R.id.flReceivablePayableRecycleCall)
            {
                // A mobile that is null, empty or "null" gets an error dialog instead of the call
                // chooser.
                if(!TextUtils.isEmpty(items.get(pos).mobile) && !items.get(pos).mobile.equalsIgnoreCase("null"))
                {
                    // The chooser lists a single entry, the row's mobile number, shown through
                    // CallEmailAdapter.
                    final ArrayList<String> buttonLabels = new ArrayList<>();
                    buttonLabels.add(items.get(pos).mobile);
                    final Context mContext = context;

                    final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.call_email_dialog, null);
                    TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
                    RecyclerView dialogMessageRecyclerView = (RecyclerView) dialogView.findViewById(R.id.rvCallEmailDialog);
                    dialogMessageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    final Button cancelBtn = (Button) dialogView.findViewById(R.id.btnCancel);

                    cancelBtn.setText(mContext.getResources().getString(R.string.Cancel));
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(dialogView);
                    // The dialog cannot be dismissed by back press or an outside touch. Closing it
                    // is left to the cancel button and to whatever CallEmailAdapter does with the
                    // dialog it is given.
                    builder.setCancelable(false);
                    final AlertDialog dialog = builder.create();
                    UiHelper.setWindowBackgroundColor(0, dialog.getWindow());

                    // Requires the adapter's context to be an Activity, since it is cast here. The
                    // dialog is not shown if that activity is finishing, but the title and list
                    // are still filled in afterwards.
                    if (!((Activity) mContext).isFinishing())
                        dialog.show();

                    tvTitle.setText(mContext.getResources().getString(R.string.Mobile_Number_to_Call_msg));
                    CallEmailAdapter callEmailAdapter = new CallEmailAdapter(buttonLabels, mContext, 0, dialog);
                    dialogMessageRecyclerView.setAdapter(callEmailAdapter);
                    callEmailAdapter.notifyDataSetChanged();
                    cancelBtn.setOnClickListener(new DismissClickListener(dialog));
                }else
                {
                    String title=context.getResources().getString(R.string.Error);
                    UiHelper.showDialogMessageRes(context,R.string.Mobile_number_not_available,context,title,0);
                }
            }
            // Uses the same type switch as the payment link: receivable and payable accounts open
            // different entry screens with identical extras.
            if (mId == R.id.flReceivablePayableRecycleNewEntry) {
                if(type.equalsIgnoreCase("Receivable")) {
                    Intent intent = new Intent(context, KhataReceivableNewEntryActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("khataAccountId", items.get(pos).accountId);
                    mBundle.putString("name", items.get(pos).name);
                    mBundle.putString("mobile", items.get(pos).mobile);
                    mBundle.putString("mail", items.get(pos).email);
                    mBundle.putString("total_due", String.valueOf(items.get(pos).totalDue));
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }else if(type.equalsIgnoreCase("Payable"))
                {
                    Intent intent = new Intent(context, KhataPayableNewEntryActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("khataAccountId", items.get(pos).accountId);
                    mBundle.putString("name", items.get(pos).name);
                    mBundle.putString("mobile", items.get(pos).mobile);
                    mBundle.putString("mail", items.get(pos).email);
                    mBundle.putString("total_due", String.valueOf(items.get(pos).totalDue));
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            }
        }
    }
}
