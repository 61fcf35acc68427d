package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.api.ApiUrls;
import app.model.TransactionDetails;
import app.model.TransactionItem3;
import app.network.NetworkUtils;
import app.ui.PosReceiptFragment;
import app.ui.TransactionListFragment;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists mini-ATM withdrawal transactions with copy, complaint, status-check and receipt actions. transactions
 * holds the list passed in, and rows bind from filteredTransactions, which SaleTransactionFilter
 * receives through getFilter.
 */
public class MPosWithdrawTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements Filterable{

	public static final String TAG = MPosWithdrawTransactionAdapter.class.getSimpleName();
	public Context context;
	public ArrayList<TransactionItem3> transactions;
	public ArrayList<TransactionItem3> filteredTransactions;

	public MPosWithdrawTransactionAdapter(Context context, ArrayList<TransactionItem3> orffonary){
		this.context = context;
		this.transactions = orffonary;
		// Both fields start as the same list instance until filteredTransactions is reassigned.
		this.filteredTransactions = transactions;
	}

	/**
	 * Listeners are set once per holder and read the row's data at click time through
	 * getAdapterPosition.
	 */
	public class SaleTransactionViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener{

		public MaterialTextView tvAadhaar;
		public MaterialTextView tvAmount;
		public MaterialTextView tvCardNumber;
		public MaterialTextView tvDiscount;
		public MaterialTextView tvMessage;
		public MaterialTextView tvMessageLabel;
		public MaterialTextView tvMobileNumber;
		public MaterialTextView tvMobile;
		public MaterialTextView tvTime;
		public MaterialTextView tvTransactionId;
		public ImageView img_Status;
		public MaterialTextView statusText;
		public FrameLayout clCheckStatus, clReceipt, clComplain;
		public AppCompatImageView ivTransactionIdCopy;


		public SaleTransactionViewHolder(View v){
			super(v);

			img_Status = v.findViewById(R.id.aeps_history_img_checked);
			LinearLayout ll_aeps_history_remark = v.findViewById(R.id.ll_aeps_history_remark);
			MaterialCardView aeps_history_card_1 = v.findViewById(R.id.aeps_history_card_1);
			clCheckStatus = v.findViewById(R.id.flCheckStatus);
			clReceipt = v.findViewById(R.id.flReceipt);
			clComplain = v.findViewById(R.id.flComplain);
			ProgressBar pbProgress = v.findViewById(R.id.pbProgress);
			tvTime = v.findViewById(R.id.aeps_history_txt_time);
			statusText = v.findViewById(R.id.aeps_history_txt_status);
			tvTransactionId = v.findViewById(R.id.aeps_history_txt_transaction_id);
			tvMobile = v.findViewById(R.id.aeps_history_txt_mobile);
			tvAadhaar = v.findViewById(R.id.aeps_history_txt_aadhaar);
			tvAmount = v.findViewById(R.id.aeps_history_txt_amount);
			MaterialTextView tvAmountTitle = v.findViewById(R.id.aeps_history_txt_remark);
			tvDiscount = v.findViewById(R.id.aeps_history_txt_discount);
			tvMobileNumber = v.findViewById(R.id.aeps_history_txt_mobile_number);
			tvCardNumber = v.findViewById(R.id.aeps_history_txt_card_number);
			tvMessage = v.findViewById(R.id.aeps_history_txt_message);
			tvMessageLabel = v.findViewById(R.id.aeps_history_label_message);
			ivTransactionIdCopy = v.findViewById(R.id.ivTransactionIdCopy);
			ivTransactionIdCopy.setOnClickListener(this);

			clComplain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String complaintType = String.valueOf(19);
					boolean isDisplaySuccessScreen = true;
					// getAdapterPosition() returns -1 while the row has no adapter position; the
					// tap is then ignored.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					String transactionId =
							outerAdapter().filteredTransactions.get(getAdapterPosition()).transactionId;
					TransactionListFragment.openComplaintScreen(complaintType, isDisplaySuccessScreen,
							transactionId);
				}
			});

			clCheckStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The row's itemView is passed so the status check can swap this row's button
					// for its progress bar. Any exception is printed and dropped.
					try {
						MPosWithdrawTransactionAdapter outerAdapter = outerAdapter();
						String transactionId = outerAdapter.filteredTransactions.get(getAdapterPosition()).transactionId;
						checkTransactionStatus(outerAdapter, transactionId, itemView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			clReceipt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					PosReceiptFragment fragment =  new PosReceiptFragment();
					Bundle args = new Bundle();
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					TransactionItem3 mTransactionItem3 = outerAdapter().filteredTransactions.get(getAdapterPosition());

					TransactionDetails receipt = new TransactionDetails();
					receipt.transactionId = mTransactionItem3.transactionId;
					receipt.status = mTransactionItem3.status;
					// dateTime holds "date time"; the receipt shows both parts separately
					String[] dateTime = mTransactionItem3.dateTime.trim().split(" ");
					receipt.date = dateTime[0];
					// A dateTime with no space leaves the time empty. Extra spaces shift the
					// time out of index 1.
					receipt.time = dateTime.length > 1 ? dateTime[1] : "";
					// Missing operator and customer names show the NA string, while a missing
					// remark becomes empty.
					receipt.operatorName = mTransactionItem3.operatorName != null ?
							mTransactionItem3.operatorName : context.getResources().getString(R.string.NA);
					receipt.customerName = mTransactionItem3.customerName != null ?
							mTransactionItem3.customerName : context.getResources().getString(R.string.NA);
					receipt.serviceName = mTransactionItem3.serviceName;
					receipt.serviceType = mTransactionItem3.serviceType;
					receipt.remark = mTransactionItem3.remark != null ? mTransactionItem3.remark : "";
					// The double amount is converted to text, so 150 becomes "150.0".
					receipt.amount = Double.toString(mTransactionItem3.amount);
					receipt.referenceNumber = mTransactionItem3.referenceNumber;
					receipt.transactionStatus = mTransactionItem3.status;
					receipt.paymentMode = mTransactionItem3.paymentMode;
					receipt.userName = mTransactionItem3.userName;
					receipt.bankName = mTransactionItem3.bankName;
					receipt.accountNumber = mTransactionItem3.accountNumber;
					receipt.cardNumber = mTransactionItem3.cardNumber;
					receipt.orderId = mTransactionItem3.orderId;
					receipt.mobileNumber = mTransactionItem3.mobileNumber;
					receipt.openingBalance = mTransactionItem3.openingBalance;
					receipt.closingBalance = mTransactionItem3.closingBalance;

					args.putParcelable("Transaction", receipt);
					fragment.setArguments(args);
					// context must be an AppCompatActivity, or this cast throws
					// ClassCastException.
					fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
				}
			});
		}

		@Override
		public void onClick(View v) {
			int adapterPosition = getAdapterPosition();
			// Only the copy icon registers this holder as its listener. The id check keeps other
			// views from copying.
			if (v.getId() == R.id.ivTransactionIdCopy && adapterPosition != RecyclerView.NO_POSITION) {
				String message = filteredTransactions.get(adapterPosition).transactionId;
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(context.getString(R.string.link), message);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(context, context.getResources().getString(R.string.Transaction_Id_Copied), Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Gives the anonymous listeners the enclosing adapter and its lists.
		 */
		final MPosWithdrawTransactionAdapter outerAdapter(){
			return MPosWithdrawTransactionAdapter.this;
		}
	}

	@Override
	public RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context)
				.inflate(R.layout.row_sale_transaction, parent, false);

		return new SaleTransactionViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
								 final int position) {

		SaleTransactionViewHolder holder = (SaleTransactionViewHolder) viewHolder;
		TransactionItem3 listDataChild = filteredTransactions.get(position);

		// An empty value or the literal text "null" counts as absent and shows blank.
		if (TextUtils.isEmpty(listDataChild.transactionId) || listDataChild.transactionId.equalsIgnoreCase("null")) {
			holder.tvTransactionId.setText("");
		} else {
			holder.tvTransactionId.setText(listDataChild.transactionId);
		}

		if (TextUtils.isEmpty(listDataChild.dateTime) || listDataChild.dateTime.equalsIgnoreCase("null")) {
			holder.tvTime.setText("");
		} else {
			holder.tvTime.setText(listDataChild.dateTime);
		}

		// Without a status neither the check-status nor the receipt action is offered, and no
		// icon or message is shown.
		if (TextUtils.isEmpty(listDataChild.status) || listDataChild.status.equalsIgnoreCase("null")) {
			holder.statusText.setText("");
			holder.img_Status.setImageDrawable(null);
			holder.clCheckStatus.setVisibility(View.GONE);
			holder.clReceipt.setVisibility(View.GONE);
			holder.tvMessage.setVisibility(View.GONE);
			holder.tvMessageLabel.setVisibility(View.GONE);
		} else {

			/*check status*/
			if (listDataChild.status.equalsIgnoreCase("Refunded")) {
				holder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
				Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_Status);
				holder.img_Status.setColorFilter(context.getResources().getColor(R.color.colorWarning));
				holder.clCheckStatus.setVisibility(View.GONE);
				holder.clReceipt.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.tvMessageLabel.setVisibility(View.GONE);
			} else if (listDataChild.status.equalsIgnoreCase("Rejected")) {
				holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
				Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_Status);
				holder.img_Status.setColorFilter(context.getResources().getColor(R.color.colorError));
				holder.clCheckStatus.setVisibility(View.VISIBLE);
				holder.clReceipt.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.VISIBLE);
				holder.tvMessageLabel.setVisibility(View.VISIBLE);
			} else if (listDataChild.status.equalsIgnoreCase("Pending") ||
					listDataChild.status.equalsIgnoreCase("In Pending")) {

				holder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
				Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_Status);
				holder.img_Status.setColorFilter(context.getResources().getColor(R.color.colorWarning));
				holder.clCheckStatus.setVisibility(View.VISIBLE);
				holder.clReceipt.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.tvMessageLabel.setVisibility(View.GONE);
			} else if (listDataChild.status.equalsIgnoreCase("Successful")) {
				holder.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));
				Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_Status);
				holder.img_Status.setColorFilter(context.getResources().getColor(R.color.colorSuccess));
				holder.clCheckStatus.setVisibility(View.GONE);
				holder.clReceipt.setVisibility(View.VISIBLE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.tvMessageLabel.setVisibility(View.GONE);
			} else {
				holder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
				Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_Status);
				holder.img_Status.setColorFilter(context.getResources().getColor(R.color.colorError));
				holder.clCheckStatus.setVisibility(View.GONE);
				holder.clReceipt.setVisibility(View.GONE);
				holder.tvMessage.setVisibility(View.GONE);
				holder.tvMessageLabel.setVisibility(View.GONE);
			}
			holder.statusText.setText(listDataChild.status);
		}

		if (TextUtils.isEmpty(listDataChild.mobile) || listDataChild.mobile.equalsIgnoreCase("null")) {
			holder.tvMobile.setText("");
		} else {
			holder.tvMobile.setText(listDataChild.mobile);
		}

		if (TextUtils.isEmpty(listDataChild.mobileNumber) || listDataChild.mobileNumber.equalsIgnoreCase("null")) {
			holder.tvMobileNumber.setText("");
		} else {
			holder.tvMobileNumber.setText(listDataChild.mobileNumber);
		}

		if (TextUtils.isEmpty(listDataChild.cardNumber) || listDataChild.cardNumber.equalsIgnoreCase("null")) {
			// A missing card number shows the NA string rather than blank.
			holder.tvCardNumber.setText(context.getResources().getString(R.string.NA));
		} else {
			holder.tvCardNumber.setText(listDataChild.cardNumber);
		}

		// The Aadhaar number is shown as a whole number. Double.toString prints 250 as "250.0" and
		// switches to exponent form from ten million upward, as in "1.0E7".
		holder.tvAadhaar.setText(Long.toString((long) listDataChild.aadhaarValue));
		holder.tvAmount.setText(Double.toString(listDataChild.amount));
		holder.tvDiscount.setText(Double.toString(listDataChild.discount));

		if (TextUtils.isEmpty(listDataChild.message) || listDataChild.message.equalsIgnoreCase("null")) {
			holder.tvMessage.setText("");
		} else {
			holder.tvMessage.setText(listDataChild.message);
		}
	}

	@Override
	public int getItemCount() {
		return filteredTransactions.size();
	}

	@Override
	public Filter getFilter() {
		return new SaleTransactionFilter(this);
	}

	/**
	 * Hides the row's check-status button, shows its spinner, and requests the status with the
	 * session's bearer token. The callback gets both views and the id.
	 */
	public static void checkTransactionStatus(
			final MPosWithdrawTransactionAdapter outerAdapter,
			final String transactionId, final View itemView){

		try {
			final FrameLayout flCheckStatus = itemView.findViewById(R.id.flCheckStatus);
			final ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);
			// INVISIBLE keeps the button's space, so the row does not reflow while the spinner
			// shows.
			flCheckStatus.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// created for its side effects only; the token is read statically below
			new SessionManager(outerAdapter.context);
			HashMap<String, String> headers = new HashMap();
			headers.put("Authorization", "Bearer " + SessionManager.getToken());
			HashMap<String, String> params = new HashMap();
			final String mURL =  ApiUrls.CHECK_STATUS_URL +
					"?transactionid="+transactionId;
			Log.e(TAG, "mURL: " + mURL);
			if (NetworkUtils.isNetworkAvailable(outerAdapter.context)) {
				ApiClient.request(outerAdapter.context, mURL, 0, "", params, headers,
						new TransactionStatusCallback(outerAdapter, flCheckStatus, progressBar, transactionId));
			} else {
				flCheckStatus.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				app.util.AppUtils.showDialog(outerAdapter.context,
								outerAdapter.context.getResources().getString(R.string.no_internet),
								outerAdapter.context.getResources().getString(R.string.Please_check_your_internet_settings),
								0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
