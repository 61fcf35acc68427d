/*
 * Shows transaction records as cards. Binding fills each text field, treating null, empty or
 * literal "null" values as missing, and uses the status string to choose a text color, an icon and
 * which action buttons appear. Each holder registers itself once as the click handler for the copy
 * icon and the complaint, receipt and check-status layouts. onClick then dispatches on the view
 * id: it copies the transaction id, opens the complaint screen through SearchResultFragment's
 * static activity, shows a receipt dialog, or requests the transaction's status with a bearer
 * token. The receipt path casts the adapter's context to AppCompatActivity, so the adapter needs
 * an activity context.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiUrls;
import app.entity.TransactionModel;
import app.network.NetworkUtils;
import app.ui.OttReceiptDialogFragment;
import app.ui.SearchResultFragment;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.helper.ViewHelper;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscriptionTransactionAdapter extends RecyclerView.Adapter {
  /**
   * Serves both as the log tag and as the fragment tag under which the receipt dialog is shown.
   */
  public static final String TAG = "n5";
  /**
   * Held by reference and read directly for the count, binding and clicks. Any change to it must
   * be followed by a RecyclerView notify call.
   */
  public ArrayList<TransactionModel> items;
  public Context context;

  public SubscriptionTransactionAdapter(ArrayList<TransactionModel> items, Context context, Activity activity) {
    this.items = items;
    this.context = context;
  }

  @Override
  public int getItemCount() {
    // The list must be non-null, or this call throws.
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates SubscriptionTransactionHolder.
    SubscriptionTransactionHolder mHolder = (SubscriptionTransactionHolder) holder;
    // A missing date sets the text to empty explicitly. Without that, a recycled card would keep
    // the previous transaction's date.
    if (!TextUtils.isEmpty(items.get(position).transactionDate)
            && !items.get(position).transactionDate.equalsIgnoreCase("null")) {
      mHolder.dateText.setText(items.get(position).transactionDate);
    } else {
      mHolder.dateText.setText("");
    }

    // Statuses are matched ignoring case, so "pending" and "PENDING" take the same branch. Each
    // branch sets all three action layouts, so a recycled card never keeps buttons from an earlier
    // status.
    if (!TextUtils.isEmpty(items.get(position).status)
            && !items.get(position).status.equalsIgnoreCase("null")) {
      mHolder.statusText.setText(items.get(position).status);
      // Only a Successful status shows the receipt button, and in every branch check-status stays
      // hidden for it.
      if (items.get(position).status.equalsIgnoreCase("Successful")) {
        ViewHelper.setTextColorRes(
                context,
                R.color.colorSuccess,
                mHolder.statusText);

        mHolder.receiptLayout.setVisibility(View.VISIBLE);
        mHolder.checkStatusLayout.setVisibility(View.GONE);
        mHolder.complainLayout.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(R.drawable.ic_check_circle_black)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.statusIcon);

        ViewHelper.setImageTint(
                context,
                R.color.colorSuccess,
                mHolder.statusIcon);

      } else if (items.get(position).status.equalsIgnoreCase("Refunded")) {
        ViewHelper.setTextColorRes(
                context,
                R.color.colorWarning,
                mHolder.statusText);

        mHolder.receiptLayout.setVisibility(View.GONE);
        mHolder.checkStatusLayout.setVisibility(View.GONE);
        mHolder.complainLayout.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(R.drawable.ic_warning)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.statusIcon);

        ViewHelper.setImageTint(
                context,
                R.color.colorWarning,
                mHolder.statusIcon);

      } else if (items.get(position).status.equalsIgnoreCase("Pending")) {
        ViewHelper.setTextColorRes(
                context,
                R.color.colorWarning,
                mHolder.statusText);

        mHolder.checkStatusLayout.setVisibility(View.VISIBLE);
        mHolder.receiptLayout.setVisibility(View.GONE);
        mHolder.complainLayout.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(R.drawable.ic_warning)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.statusIcon);

        ViewHelper.setImageTint(
                context,
                R.color.colorWarning,
                mHolder.statusIcon);

      } else if (items.get(position).status.equalsIgnoreCase("Rejected")) {
        ViewHelper.setTextColorRes(
                context,
                R.color.colorError,
                mHolder.statusText);

        mHolder.receiptLayout.setVisibility(View.GONE);
        mHolder.checkStatusLayout.setVisibility(View.GONE);
        mHolder.complainLayout.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(R.drawable.ic_warning)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.statusIcon);

        ViewHelper.setImageTint(
                context,
                R.color.colorError,
                mHolder.statusIcon);

      } else if (items.get(position).status.equalsIgnoreCase("Failed")) {
        ViewHelper.setTextColorRes(
                context,
                R.color.colorError,
                mHolder.statusText);

        mHolder.receiptLayout.setVisibility(View.GONE);
        mHolder.checkStatusLayout.setVisibility(View.GONE);
        mHolder.complainLayout.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(R.drawable.ic_warning)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.statusIcon);

        ViewHelper.setImageTint(
                context,
                R.color.colorError,
                mHolder.statusIcon);

      } else if (items.get(position).status.equalsIgnoreCase("Initiated")) {
        ViewHelper.setTextColorRes(
                context,
                R.color.colorSuccess,
                mHolder.statusText);
        mHolder.receiptLayout.setVisibility(View.GONE);
        mHolder.checkStatusLayout.setVisibility(View.GONE);
        mHolder.complainLayout.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(R.drawable.ic_check_circle_black)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.statusIcon);

        ViewHelper.setImageTint(
                context,
                R.color.colorSuccess,
                mHolder.statusIcon);

      } else {
        ViewHelper.setTextColorRes(
                context,
                R.color.black,
                mHolder.statusText);

        mHolder.receiptLayout.setVisibility(View.GONE);
        mHolder.checkStatusLayout.setVisibility(View.GONE);
        mHolder.complainLayout.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(R.drawable.ic_check_circle_black)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.statusIcon);

        ViewHelper.setImageTint(
                context,
                R.color.black,
                mHolder.statusIcon);
      }
    } else {
      mHolder.statusText.setText("");
      mHolder.receiptLayout.setVisibility(View.GONE);
      mHolder.checkStatusLayout.setVisibility(View.GONE);
      mHolder.complainLayout.setVisibility(View.VISIBLE);

      Glide.with(context)
              .load(R.drawable.ic_check_circle_black)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(mHolder.statusIcon);

      ViewHelper.setImageTint(
              context,
              R.color.black,
              mHolder.statusIcon);
    }

    // Unlike the date, these fields show "-" when the value is null, empty or "null".
    if (!TextUtils.isEmpty(items.get(position).transactionId)
            && !items.get(position).transactionId.equalsIgnoreCase("null")) {
      mHolder.transactionIdText.setText(items.get(position).transactionId);
    } else {
      mHolder.transactionIdText.setText("-");
    }

    if (!TextUtils.isEmpty(items.get(position).mobileNo)
            && !items.get(position).mobileNo.equalsIgnoreCase("null")) {
      mHolder.mobileText.setText(items.get(position).mobileNo);
    } else {
      mHolder.mobileText.setText("-");
    }

    if (!TextUtils.isEmpty(items.get(position).emailId)
            && !items.get(position).emailId.equalsIgnoreCase("null")) {
      mHolder.emailText.setText(items.get(position).emailId);
    } else {
      mHolder.emailText.setText("-");
    }

    if (!TextUtils.isEmpty(items.get(position).operator)
            && !items.get(position).operator.equalsIgnoreCase("null")) {
      mHolder.operatorText.setText(items.get(position).operator);
    } else {
      mHolder.operatorText.setText("-");
    }

    if (!TextUtils.isEmpty(items.get(position).plan)
            && !items.get(position).plan.equalsIgnoreCase("null")) {
      mHolder.durationText.setText(items.get(position).plan);
    } else {
      mHolder.durationText.setText("-");
    }

    // The rupee label is shown or hidden together with the amount, so a "-" never appears next to
    // a currency label.
    if (!TextUtils.isEmpty(items.get(position).amount)
            && !items.get(position).amount.equalsIgnoreCase("null")) {
      mHolder.amountText.setText(items.get(position).amount);
      mHolder.rupeeLabel.setVisibility(View.VISIBLE);
    } else {
      mHolder.amountText.setText("-");
      mHolder.rupeeLabel.setVisibility(View.GONE);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = ViewHelper.inflate(
            parent,
            R.layout.ott_subscription_transaction_recycler_adapter_layout,
            parent,
            false);

    // Click listeners are wired in the holder's constructor, so they are set once per inflated
    // card, not on every bind.
    return new SubscriptionTransactionHolder(view);
  }

  public class SubscriptionTransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SubscriptionTransactionAdapter adapter = SubscriptionTransactionAdapter.this;
    public AppCompatImageView copyIcon;
    public ProgressBar progressBar;
    public AppCompatImageView statusIcon;
    public AppCompatTextView dateText;
    public AppCompatTextView statusText;
    public AppCompatTextView transactionIdText;
    public AppCompatTextView mobileText;
    public AppCompatTextView amountText;
    public AppCompatTextView rupeeLabel;
    public AppCompatTextView emailText;
    public AppCompatTextView operatorText;
    public AppCompatTextView durationText;
    public FrameLayout complainLayout;
    public FrameLayout receiptLayout;
    public FrameLayout checkStatusLayout;

    /**
     * The listeners are set here once. onClick looks up the item with getAdapterPosition at tap
     * time, so rebinding a card to another item needs no new listeners.
     */
    public SubscriptionTransactionHolder(View view) {
      super(view);
      copyIcon = (AppCompatImageView) view.findViewById(R.id.ivTransactionIdCopy);
      progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
      statusIcon = (AppCompatImageView) view.findViewById(R.id.ivOTTSubTransactionRecyclerImageCheck);
      dateText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerDate);
      statusText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerStatus);
      transactionIdText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerTransactionId);
      mobileText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerMobileNumber);
      amountText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerAmount);
      rupeeLabel = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerAmountRupeeLabel);
      emailText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerEmailId);
      operatorText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerOperator);
      durationText = (AppCompatTextView) view.findViewById(R.id.tvOTTSubTransactionRecyclerDuration);
      complainLayout = (FrameLayout) view.findViewById(R.id.flOTTSubTransactionRecyclerComplain);
      receiptLayout = (FrameLayout) view.findViewById(R.id.flOTTSubTransactionRecyclerReceipt);
      checkStatusLayout = (FrameLayout) view.findViewById(R.id.flCheckStatus);
      complainLayout.setOnClickListener(this);
      receiptLayout.setOnClickListener(this);
      checkStatusLayout.setOnClickListener(this);
      copyIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      int position = getAdapterPosition();
      // NO_POSITION means the holder no longer maps to an item, for example while it is being
      // removed, so the tap is ignored.
      if (position == RecyclerView.NO_POSITION) return;
      int id = view.getId();
      // Copies the raw transaction id, then confirms the copy with a toast.
      if (id == R.id.ivTransactionIdCopy){
        String msg = SubscriptionTransactionAdapter.this.items.get(position).transactionId;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ViewHelper.copyToClipboard(
                context,
                R.string.link,
                msg,
                clipboard);

        ViewHelper.showToast(
                context,
                R.string.Transaction_Id_Copied,
                context,
                0);
      }
      // The complaint type is sent as the string form of the fixed value 39, with a flag marking
      // it as a service complaint.
      if (id == R.id.flOTTSubTransactionRecyclerComplain) {
        String strComplaintType = String.valueOf(39);
        String strTransactionId = SubscriptionTransactionAdapter.this.items.get(getAdapterPosition()).transactionId;

        // Starting the activity uses SearchResultFragment's static context and activity rather
        // than this adapter's context. Those fields must be set before a complaint tap, and the
        // result returns to that activity with request code 100.
        Context mContext = SearchResultFragment.context;
        Intent intent = new Intent(mContext, AddComplaintActivity.class);
        Bundle extras = ViewHelper.createBundle("complaintType", strComplaintType, "isService", true);

        extras.putString("transactionId", strTransactionId);
        extras.putBoolean("IS_HELP_CENTER", false);
        extras.putString("SCREENSHOT_PATH", "");

        intent.putExtras(extras);
        SearchResultFragment.activity.startActivityForResult(intent, 100);
      }

      // Copies eight raw fields into the keys the receipt dialog reads. Unlike the displayed text,
      // these may still be null or the literal "null".
      if (id == R.id.flOTTSubTransactionRecyclerReceipt) {
        String strTransactionDate = items.get(position).transactionDate;
        String strTransactionId = items.get(position).transactionId;
        String strOperator = items.get(position).operator;
        String strAmount = items.get(position).amount;
        String strMobileNo = items.get(position).mobileNo;
        String strStatus = items.get(position).status;
        String strEmailId = items.get(position).emailId;
        String strPlan = items.get(position).plan;

        OttReceiptDialogFragment ottReceiptDialogFragment = new OttReceiptDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putString("strTransactionDate", strTransactionDate);
        bundle.putString("strTransactionId", strTransactionId);
        bundle.putString("strOperator", strOperator);
        bundle.putString("strAmount", strAmount);
        bundle.putString("strMobileNo", strMobileNo);
        bundle.putString("strStatus", strStatus);
        bundle.putString("strEmailId", strEmailId);
        bundle.putString("strPlan", strPlan);

        ottReceiptDialogFragment.setArguments(bundle);
        // This throws ClassCastException if the adapter's context is not an AppCompatActivity.
        ottReceiptDialogFragment.show(
                ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(),
                TAG);
      }
      // The check-status button is hidden with INVISIBLE, so it keeps its space, and a spinner is
      // shown while the request runs. The frame and progress bar are passed to
      // WalletStatusCallback, and the offline branch restores both at once.
      if (id == R.id.flCheckStatus) {
        String txnId = items.get(position).transactionId;
        FrameLayout frame = checkStatusLayout;
        ProgressBar progressBar = this.progressBar;

        try {
          frame.setVisibility(View.INVISIBLE);
          progressBar.setVisibility(View.VISIBLE);

          new SessionManager(context);
          HashMap<String, String> headers = new HashMap<>();
          headers.put("Authorization",
                  "Bearer " + SessionManager.getAuthToken());
          HashMap<String, String> params = new HashMap<>();

          // The transaction id is appended directly to the status endpoint, so id "T1" gives
          // OTT_STATUS_URL + "T1". No query parameters are added, and the token goes in the
          // Authorization header.
          String mURL = ApiUrls.OTT_STATUS_URL + txnId;
          Log.e(TAG, "mURL: " + mURL);
          if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.sendRequest(
                    context, mURL, 0, "", params, headers,
                    new WalletStatusCallback(this, frame, progressBar, txnId));
          } else {
            // With no network, no request is sent. A dialog explains why, and the button is
            // restored right after it.
            AppUtils.showTransactionStatusDialog(
                    context,
                    context.getResources().getString(R.string.no_internet),
                    context.getResources().getString(R.string.Please_check_your_internet_settings),
                    0);

            frame.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
