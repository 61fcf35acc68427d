/*
 * Fills a RecyclerView with one row_bbps_transaction card per Transaction and wires each row's
 * buttons. onBindViewHolder copies each field into the holder's views, turns missing or literal
 * "null" text into blanks, and chooses the status colour, the icon and which buttons show. The
 * holder's listeners find the row's Transaction through getAdapterPosition in the shared
 * transactions list. Copy puts the transaction id on the clipboard, complain starts
 * RaiseComplaintScreen, receipt opens TransactionDetailFragment, and check status calls the static
 * checkStatus, which swaps the button for a progress bar and queries the status service with the
 * reference id.
 */
package app.ui.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.aeps.report.TransactionDetailFragment;
import app.aeps.report.TransactionFragment;
import app.model.Transaction;
import app.utils.ApiClient;
import app.aeps.util.DateHelper;
import app.utils.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.bbps.R;
import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TransactionAdapter
  extends RecyclerView.Adapter
{
  /**
   * Used both as the log tag for the status URL and as the fragment tag for the receipt dialog.
   */
  public static final String TAG = "m";
  /**
   * Used for resources, Glide, the clipboard and inflation. The receipt button also casts it to
   * AppCompatActivity.
   */
  public Context context;
  /**
   * Must not be null, because getItemCount and every click listener read it directly. addItems
   * swaps in a new list rather than copying into this one.
   */
  public ArrayList<Transaction> transactions;

  public TransactionAdapter(Context paramContext, ArrayList<Transaction> paramArrayList)
  {
    this.context = paramContext;
    this.transactions = paramArrayList;
  }

  /**
   * Static helper that takes the adapter explicitly. paramView must be the row's own view, so that
   * the lookups below find that row's status button and progress bar. A null adapter throws
   * NullPointerException from requireNonNull, before the try, so it is not caught below.
   */
  public static void checkStatus(TransactionAdapter paramTransactionAdapter, String paramString, View paramView)
  {
    Objects.requireNonNull(paramTransactionAdapter);
    try
    {
      FrameLayout localFrameLayout = paramView.findViewById(R.id.flCheckStatus);
      ProgressBar localProgressBar = paramView.findViewById(R.id.pbProgress);
      // INVISIBLE keeps the button's space so the row doesn't shift while the progress bar
      // shows.
      localFrameLayout.setVisibility(View.INVISIBLE);
      localProgressBar.setVisibility(View.VISIBLE);
      new SessionManager(paramTransactionAdapter.context);
      HashMap localHashMap = new HashMap<>();
      localHashMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
      HashMap<String, String> localHashMap1 = new HashMap<>();
      // The reference id is appended to the query as given. For id R123, the query ends with
      // txnrefid=R123.
      String url = "https://login.app.example/api/bbps/transaction-status?txnrefid=" + paramString;
      Log.e(TAG, "mURL: " + url);
      // Online, StatusCheckListener is given both views and the id, and nothing here puts the
      // button back. Offline, the views are restored at once and an alert says there is no
      // connection.
      if (NetworkUtils.isNetworkAvailable(paramTransactionAdapter.context))
      {
        // Sends request kind 0 with an empty body and empty params. The only header is the bearer
        // token.
        ApiClient.request(paramTransactionAdapter.context, url, 0, "", localHashMap1, localHashMap, new StatusCheckListener(paramTransactionAdapter, localFrameLayout, localProgressBar, paramString));
      }
      else
      {
        localFrameLayout.setVisibility(View.VISIBLE);
        localProgressBar.setVisibility(View.GONE);
        Context localContext = paramTransactionAdapter.context;
        DateHelper.showAlert(localContext, localContext.getResources().getString(R.string.no_internet), paramTransactionAdapter.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
      }
    }
    catch (Exception localException)
    {
      // Failures in lookup or request setup are only logged. If one happens after the progress bar
      // was shown, the row keeps the progress bar in place of the button.
      localException.printStackTrace();
    }
  }

  /** Shows list (a search's result or a new load) in place of the rows before. */
  public void addItems(ArrayList<Transaction> list)
  {
    this.transactions = list;
    notifyDataSetChanged();
  }

  public int getItemCount()
  {
    // Counts the current list, so after addItems it takes effect at once through
    // notifyDataSetChanged.
    return this.transactions.size();
  }

  /**
   * Every view is set on every bind, either to its value or to an empty string. Rows are recycled
   * and would otherwise keep the previous transaction's text. A value spelled "null", in any
   * letter case, counts as missing, the same as empty.
   */
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int paramInt)
  {
    TransactionViewHolder holder = (TransactionViewHolder)viewHolder;
    Transaction transaction = this.transactions.get(paramInt);
    if ((!TextUtils.isEmpty(transaction.transactionId)) && (!transaction.transactionId.equalsIgnoreCase("null")))
      holder.transactionIdText.setText(transaction.transactionId);
    else
      holder.transactionIdText.setText("");
    if ((!TextUtils.isEmpty(transaction.time)) && (!transaction.time.equalsIgnoreCase("null")))
      holder.timeText.setText(transaction.time);
    else
      holder.timeText.setText("");
    // These are separate ifs matched case-insensitively. An unrecognised status sets the text in
    // the default colour, with no icon and both buttons hidden.
    // Buttons by status: both start hidden, so refunded and rejected hide both. Pending shows only
    // check-status. Successful shows check-status and receipt.
    holder.statusText.setTextColor(this.context.getResources().getColor(R.color.textColorPrimary));
    holder.checkedImage.setImageDrawable(null);
    holder.checkStatusLayout.setVisibility(View.GONE);
    holder.receiptLayout.setVisibility(View.GONE);
    if ((!TextUtils.isEmpty(transaction.status)) && (!transaction.status.equalsIgnoreCase("null")))
    {
      if (transaction.status.equalsIgnoreCase("refunded"))
      {
        holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorWarning));
        Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
        AppUtils.tintImage(this.context, R.color.colorWarning, holder.checkedImage);
      }
      if (transaction.status.equalsIgnoreCase("rejected"))
      {
        holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorError));
        Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
        AppUtils.tintImage(this.context, R.color.colorError, holder.checkedImage);
      }
      if (transaction.status.equalsIgnoreCase("pending"))
      {
        holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorWarning));
        Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
        AppUtils.tintImage(this.context, R.color.colorWarning, holder.checkedImage);
        holder.checkStatusLayout.setVisibility(View.VISIBLE);
      }
      if (transaction.status.equalsIgnoreCase("successful"))
      {
        holder.statusText.setTextColor(this.context.getResources().getColor(R.color.colorSuccess));
        Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkedImage);
        AppUtils.tintImage(this.context, R.color.colorSuccess, holder.checkedImage);
        holder.checkStatusLayout.setVisibility(View.VISIBLE);
        holder.receiptLayout.setVisibility(View.VISIBLE);
      }
      // The status text is shown as received, so "PENDING" stays upper case even though matching
      // ignored case.
      holder.statusText.setText(transaction.status);
    }
    else
    {
      holder.statusText.setText("");
    }
    if ((!TextUtils.isEmpty(transaction.mobile)) && (!transaction.mobile.equalsIgnoreCase("null")))
      holder.mobileText.setText(transaction.mobile);
    else
      holder.mobileText.setText("");
    if ((!TextUtils.isEmpty(transaction.aadhaar)) && (!transaction.aadhaar.equalsIgnoreCase("null")))
      holder.aadhaarText.setText(transaction.aadhaar);
    else
      holder.aadhaarText.setText("");
    if ((!TextUtils.isEmpty(transaction.refTxnId)) && (!transaction.refTxnId.equalsIgnoreCase("null")))
      holder.refTxnText.setText(transaction.refTxnId);
    else
      holder.refTxnText.setText("");
    // Zero or negative amounts show blank. A positive amount uses Double.toString, so 150 shows
    // "150.0" and 10000000 shows "1.0E7".
    double amount = transaction.amount;
    if (amount > 0.0D)
      holder.amountText.setText(Double.toString(amount));
    else
      holder.amountText.setText("");
    if ((!TextUtils.isEmpty(transaction.serviceCharge)) && (!transaction.serviceCharge.equalsIgnoreCase("null")))
      holder.serviceChargeText.setText(transaction.serviceCharge);
    else
      holder.serviceChargeText.setText("");
    if ((!TextUtils.isEmpty(transaction.inputLabel)) && (!transaction.inputLabel.equalsIgnoreCase("null")))
      holder.inputLabelText.setText(transaction.inputLabel + " :");
    else
      holder.inputLabelText.setText("");
    if ((!TextUtils.isEmpty(transaction.inputValue)) && (!transaction.inputValue.equalsIgnoreCase("null")))
      holder.inputValueText.setText(transaction.inputValue);
    else
      holder.inputValueText.setText("");
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Inflated against the parent without attaching, so the row gets the parent's layout params
    // and RecyclerView adds the row itself.
    return new TransactionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_bbps_transaction, paramViewGroup, false));
  }

  /**
   * Inner class, so its listeners can reach the adapter's list and context. It caches the row's
   * views once, so binding doesn't repeat the lookups.
   */
  public class TransactionViewHolder
          extends RecyclerView.ViewHolder
          implements View.OnClickListener
  {
    public ImageView checkedImage;
    public FrameLayout receiptLayout;
    public AppCompatImageView copyButton;
    public FrameLayout checkStatusLayout;
    /**
     * Never changed by onBindViewHolder, so its visibility is whatever the row layout sets.
     */
    public FrameLayout complainLayout;

    public MaterialTextView transactionIdText;
    public MaterialTextView timeText;
    public MaterialTextView statusText;
    public MaterialTextView mobileText;
    public MaterialTextView aadhaarText;
    public MaterialTextView amountText;
    public MaterialTextView refTxnText;
    public MaterialTextView serviceChargeText;
    public MaterialTextView inputLabelText;
    public MaterialTextView inputValueText;

    public TransactionViewHolder(View paramView)
    {
      super(paramView);
      this.checkedImage = paramView.findViewById(R.id.aeps_history_img_checked);
      LinearLayout localLinearLayout = paramView.findViewById(R.id.ll_aeps_history_remark);
      MaterialCardView localMaterialCardView = paramView.findViewById(R.id.aeps_history_card_1);
      this.checkStatusLayout = paramView.findViewById(R.id.flCheckStatus);
      this.receiptLayout = paramView.findViewById(R.id.flReceipt);
      this.complainLayout = paramView.findViewById(R.id.flComplain);
      ProgressBar localProgressBar = paramView.findViewById(R.id.pbProgress);
      this.timeText = paramView.findViewById(R.id.aeps_history_txt_time);
      this.statusText = paramView.findViewById(R.id.aeps_history_txt_status);
      this.transactionIdText = paramView.findViewById(R.id.aeps_history_txt_transaction_id);
      this.mobileText = paramView.findViewById(R.id.aeps_history_txt_mobile);
      this.aadhaarText = paramView.findViewById(R.id.aeps_history_txt_aadhaar);
      this.amountText = paramView.findViewById(R.id.aeps_history_txt_amount);
      MaterialTextView remarkText = paramView.findViewById(R.id.aeps_history_txt_remark);
      this.refTxnText = paramView.findViewById(R.id.aeps_history_txt_ref_txn);
      this.serviceChargeText = paramView.findViewById(R.id.aeps_history_txt_service_charge);
      this.inputLabelText = paramView.findViewById(R.id.aeps_history_label_input_param);
      this.inputValueText = paramView.findViewById(R.id.aeps_history_txt_input_value);
      this.copyButton = paramView.findViewById(R.id.ivTransactionIdCopy);
      // The holder itself listens to the copy button, and its onClick checks the view id.
      this.copyButton.setOnClickListener(this);
      // The bundle carries complaintType "6" with isService true, plus this row's transactionId.
      // The intent is built from TransactionFragment's static appContext and started from its
      // static activity with request code 100, so the result goes to that activity rather than to
      // this adapter.
      this.complainLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          String complaintType = String.valueOf(6);
          // getAdapterPosition gives -1 when the holder has no position, for example while the row
          // is being removed. In that case, get(-1) throws IndexOutOfBoundsException.
          String transactionId = TransactionAdapter.this.transactions.get(getAdapterPosition()).transactionId;
          String tag = TransactionFragment.TAG;
          Intent intent = new Intent(TransactionFragment.appContext, RaiseComplaintScreen.class);
          Bundle bundle = AppUtils.bundleOf("complaintType", complaintType, "isService", true);
          bundle.putString("transactionId", transactionId);
          intent.putExtras(bundle);
          TransactionFragment.activity.startActivityForResult(intent, 100);
        }
      });
      this.receiptLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          TransactionDetailFragment fragment = new TransactionDetailFragment();
          Bundle localBundle = new Bundle();
          // Passes the whole Transaction as a Parcelable under the key "Transaction".
          localBundle.putParcelable("Transaction", TransactionAdapter.this.transactions.get(getAdapterPosition()));
          fragment.setArguments(localBundle);
          // context must be an AppCompatActivity instance, or this cast throws ClassCastException.
          fragment.show(((androidx.appcompat.app.AppCompatActivity) TransactionAdapter.this.context).getSupportFragmentManager(), TransactionAdapter.TAG);
        }
      });
      this.checkStatusLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          try
          {
            // The status check uses refTxnId, not transactionId, together with the constructor's
            // row view. The try also catches the IndexOutOfBoundsException that get throws when
            // the position is -1.
            TransactionAdapter.checkStatus(TransactionAdapter.this, TransactionAdapter.this.transactions.get(getAdapterPosition()).refTxnId, paramView);
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
      });
    }

    /**
     * Only clicks from the copy button do anything. The id is copied as plain text with
     * R.string.link as the clip label, then a toast confirms the copy.
     */
    public void onClick(View paramView)
    {
      int i = getAdapterPosition();
      if (paramView.getId() == R.id.ivTransactionIdCopy)
      {
        String transactionId = TransactionAdapter.this.transactions.get(i).transactionId;
        ((ClipboardManager)TransactionAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(TransactionAdapter.this.context.getResources().getString(R.string.link), transactionId));
        Context localContext = TransactionAdapter.this.context;
        AppUtils.showToast(localContext.getResources(), R.string.Transaction_Id_Copied, localContext, 0);
      }
    }
  }
}
