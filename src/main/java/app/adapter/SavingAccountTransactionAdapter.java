/*
 * Shows saving-account transactions as RecyclerView rows and lets each row copy its id, open a
 * complaint, fetch a receipt or recheck its status. onCreateViewHolder inflates a row through
 * AppUtils.inflate and builds a holder that routes all four clickable views to a single onClick.
 * onBindViewHolder fills the fields, colours the status band and decides whether the receipt and
 * check-status buttons show. The two network actions build an Authorization Bearer header from
 * SessionManager's token and hand the URL to ApiClient.request with a listener object that handles
 * the reply. The list given to the constructor is the one read by binding, by clicks and by
 * getItemCount.
 */
package app.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkUtils;
import app.ui.SavingAccountTransactionFragment;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.api.ApiUrls;
import app.model.SavingAccountTransactionItem;
import app.util.AlertUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

public class SavingAccountTransactionAdapter extends RecyclerView.Adapter {
    /**
     * Used as the log tag when the request URLs are logged.
     */
    public static final String TAG = SavingAccountTransactionAdapter.class.getSimpleName();
    public ArrayList<SavingAccountTransactionItem> items = new ArrayList<>();
    public Context context;
    public ArrayList<SavingAccountTransactionItem> transactions;

    /**
     * The holder is its own click listener. One instance serves all four clickable views, and
     * onClick tells them apart by view id.
     */
    public class SavingAccountTransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView accountNumberView;
        public FrameLayout checkStatusLayout;
        public AppCompatImageView checkImage;
        public FrameLayout complainLayout;
        public AppCompatImageView copyImage;
        public LinearLayout statusLayout;
        public AppCompatTextView dateView;
        public AppCompatTextView timeView;
        public AppCompatTextView dayView;
        public AppCompatTextView monthView;
        public AppCompatTextView monthYearView;
        public AppCompatTextView bankView;
        public ProgressBar progressBar;
        public FrameLayout receiptLayout;
        public AppCompatTextView ifscView;
        public AppCompatTextView amountView;
        public AppCompatTextView mobileView;
        public AppCompatTextView statusView;
        public AppCompatTextView transactionIdView;
        public AppCompatTextView typeView;
        public SavingAccountTransactionAdapter adapter = SavingAccountTransactionAdapter.this;

        public SavingAccountTransactionHolder(View itemView) {
            super(itemView);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.llSavingAccountTransactionRecyclerStatus);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.tvTimeSavingAccTransactionRecycler);
            dayView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccTransactionRecyclerDate);
            monthView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccTransactionRecyclerMonth);
            monthYearView = (AppCompatTextView) itemView.findViewById(R.id.tvtvSavingAccTransactionRecyclerMonthYear);
            copyImage = (AppCompatImageView) itemView.findViewById(R.id.ivTransactionIdCopy);
            amountView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerAmount);
            checkImage = (AppCompatImageView) itemView.findViewById(R.id.ivSavingAccountTransactionRecyclerImageCheck);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerDate);
            statusView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerStatus);
            transactionIdView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerTransactionId);
            mobileView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerMobileNumber);
            bankView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerBank);
            accountNumberView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerAccNumber);
            ifscView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerIFSCCode);
            typeView = (AppCompatTextView) itemView.findViewById(R.id.tvSavingAccountTransactionRecyclerType);
            complainLayout = (FrameLayout) itemView.findViewById(R.id.flSavingAccountTransactionRecyclerComplain);
            receiptLayout = (FrameLayout) itemView.findViewById(R.id.flSavingAccountTransactionRecyclerReceipt);
            checkStatusLayout = (FrameLayout) itemView.findViewById(R.id.flCheckStatus);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbProgress);
            // The holder registers itself on all four views. The ids tested in onClick must be the
            // ids of these same views.
            complainLayout.setOnClickListener(this);
            receiptLayout.setOnClickListener(this);
            checkStatusLayout.setOnClickListener(this);
            copyImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read once so that every branch works on the same item. NO_POSITION means the holder
            // is not tied to a row at the moment, and the click is ignored.
            final int clickPosition = getAdapterPosition();
            if (clickPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int in = view.getId();

            // The branches are separate ifs. A view has only one id, so at most one branch runs
            // per click.
            if (in == R.id.flCheckStatus) {
                final String transactionId = SavingAccountTransactionAdapter.this.transactions.get(clickPosition).transactionId;
                FrameLayout checkStatusLayout = this.checkStatusLayout;
                ProgressBar progressBar = this.progressBar;
                try {
                    // The button is hidden and the spinner shown before the request starts, so the
                    // invisible button takes no further taps while the call runs. Both views and
                    // the id are passed to AccountStatusResponseListener along with the holder, so
                    // the reply handler has them.
                    checkStatusLayout.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // A SessionManager is built over the adapter's context before the static
                    // getToken call. The instance itself is not kept.
                    new SessionManager(SavingAccountTransactionAdapter.this.context);
                    HashMap<String, String> headersDetails = new HashMap<>();
                    headersDetails.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> paramsMap = new HashMap<>();

                    // The transaction id is appended directly to TRANSACTION_STATUS_URL, with no
                    // separator added.
                    String mURL = ApiUrls.TRANSACTION_STATUS_URL + transactionId;
                    Log.e(TAG, "mURL: " + mURL);
                    // When offline, an alert is shown and the button and spinner are put back as
                    // they were, because no listener will run to do it.
                    if (NetworkUtils.isNetworkAvailable(SavingAccountTransactionAdapter.this.context)) {
                        ApiClient.request(SavingAccountTransactionAdapter.this.context, mURL, 0, "", paramsMap, headersDetails, new AccountStatusResponseListener(this, checkStatusLayout, progressBar, transactionId));
                    } else {
                        AlertUtils.showAlert(SavingAccountTransactionAdapter.this.context, SavingAccountTransactionAdapter.this.context.getResources().getString(R.string.no_internet), SavingAccountTransactionAdapter.this.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                        checkStatusLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (in == R.id.flSavingAccountTransactionRecyclerComplain) {
                // The complaint type is sent as the string "32". The screen is started from
                // SavingAccountTransactionFragment's static activity, so the result with request
                // code 100 is delivered there.
                String strComplaintType = String.valueOf(32);
                // This calls getAdapterPosition again. Within one click on the main thread it
                // returns the same value as clickPosition.
                String strTransactionId = SavingAccountTransactionAdapter.this.transactions.get(getAdapterPosition()).transactionId;
                Context applicationContext = SavingAccountTransactionFragment.appContext;
                Intent intent18 = new Intent(SavingAccountTransactionFragment.appContext, AddComplaintActivity.class);
                Bundle extra = AppUtils.createBundle("complaintType", strComplaintType, "isService", true);
                extra.putString("transactionId", strTransactionId);
                extra.putBoolean("IS_HELP_CENTER", false);
                extra.putString("SCREENSHOT_PATH", "");
                intent18.putExtras(extra);
                SavingAccountTransactionFragment.activity.startActivityForResult(intent18, 100);
            }

            if (in == R.id.flSavingAccountTransactionRecyclerReceipt) {
                final String transactionId = SavingAccountTransactionAdapter.this.transactions.get(clickPosition).transactionId;

                try {
                    new SessionManager(SavingAccountTransactionAdapter.this.context);
                    HashMap<String, String> headersDetails = new HashMap<>();
                    headersDetails.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> paramsMap = new HashMap<>();
                    // %20 is a URL-encoded space, so the last path segment reads "Bank Account".
                    // For id TX1, the URL ends in TX1/Bank%20Account.
                    String mURL = ApiUrls.TRANSACTION_RECEIPT_URL + transactionId + "/Bank%20Account";
                    Log.e(TAG, "mURL: " + mURL);

                    if (NetworkUtils.isNetworkAvailable(SavingAccountTransactionAdapter.this.context)) {
                        // TransactionResponseCallback receives only the holder, and the receipt
                        // reply is handled there.
                        ApiClient.request(SavingAccountTransactionAdapter.this.context, mURL, 0, "", paramsMap, headersDetails, new TransactionResponseCallback(this));
                    } else {
                        // Unlike the status check, this shows only a short toast, and there are no
                        // views to restore because none were changed.
                        Toast.makeText(SavingAccountTransactionAdapter.this.context, SavingAccountTransactionAdapter.this.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while building or sending the request is printed and shown to
                    // the user as the something_wrong toast.
                    AppUtils.showToast(SavingAccountTransactionAdapter.this.context, R.string.something_wrong, SavingAccountTransactionAdapter.this.context, 0);
                }
            }

            if (in == R.id.ivTransactionIdCopy) {
                String transactionId = SavingAccountTransactionAdapter.this.transactions.get(clickPosition).transactionId;
                // The clipboard service comes from the adapter's context. The id copied is the raw
                // value from the list, followed by a confirmation toast.
                ClipboardManager copyManager = (ClipboardManager) SavingAccountTransactionAdapter.this.context.getSystemService(SavingAccountTransactionAdapter.this.context.CLIPBOARD_SERVICE);
                AppUtils.copyToClipboard(SavingAccountTransactionAdapter.this.context, R.string.link, transactionId, copyManager);
                AppUtils.showToast(SavingAccountTransactionAdapter.this.context, R.string.Transaction_Id_Copied, SavingAccountTransactionAdapter.this.context, 0);
            }

        }
    }

    /**
     * The argument order is list first, then context.
     */
    public SavingAccountTransactionAdapter(ArrayList<SavingAccountTransactionItem> transactions, Context context) {
        this.transactions = transactions;
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SavingAccountTransactionHolder(AppUtils.inflate(viewGroup, R.layout.saving_account_transaction_recycler_adapter_layout_new, viewGroup, false));
    }

    /**
     * Binds every text field, then the status styling, then the split date and time. The date
     * parsing step is last because a parse failure returns early.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder2, int position) {
        SavingAccountTransactionHolder holder = (SavingAccountTransactionHolder) holder2;
        // Every field uses the same test: empty, null, or the text "null" in any case counts as
        // missing. A missing date shows as empty text, while the later fields show "-".
        if (!((TextUtils.isEmpty(this.transactions.get(position).insertedOn)) || (this.transactions.get(position).insertedOn.equalsIgnoreCase("null")))) {
            holder.dateView.setText(this.transactions.get(position).insertedOn);
        } else {
            holder.dateView.setText("");
        }

        // Each status branch sets the icon, a white tint and text colour, both button visibilities
        // and the band colour. A recycled holder therefore carries nothing over from its previous
        // status.
        if (!((TextUtils.isEmpty(this.transactions.get(position).status)) || (this.transactions.get(position).status.equalsIgnoreCase("null")))) {
            holder.statusView.setText(this.transactions.get(position).status);
            String status = this.transactions.get(position).status;
            // Successful is the only status that shows the receipt button.
            if (status.equalsIgnoreCase("Successful")) {
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppCompatImageView appCompatImageView = holder.checkImage;
                Context context = this.context;
                AppUtils.setImageTintRes(context, R.color.white, appCompatImageView);
                AppCompatTextView appCompatTextView = holder.statusView;
                Context context2 = this.context;
                AppUtils.setTextColorRes(context2, R.color.white, appCompatTextView);
                holder.receiptLayout.setVisibility(View.VISIBLE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.statusLayout.setBackgroundColor(this.context.getResources().getColor(R.color.colorSuccess));
            } else if (status.equalsIgnoreCase("Refunded")) {
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppCompatImageView appCompatImageView2 = holder.checkImage;
                Context context3 = this.context;
                AppUtils.setImageTintRes(context3, R.color.white, appCompatImageView2);
                AppCompatTextView appCompatTextView2 = holder.statusView;
                Context context4 = this.context;
                AppUtils.setTextColorRes(context4, R.color.white, appCompatTextView2);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.statusLayout.setBackgroundColor(this.context.getResources().getColor(R.color.colorWarning));
            } else if (status.equalsIgnoreCase("Pending")) {
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppCompatImageView appCompatImageView3 = holder.checkImage;
                Context context5 = this.context;
                AppUtils.setImageTintRes(context5, R.color.white, appCompatImageView3);
                AppCompatTextView appCompatTextView3 = holder.statusView;
                Context context6 = this.context;
                AppUtils.setTextColorRes(context6, R.color.white, appCompatTextView3);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.VISIBLE);
                holder.statusLayout.setBackgroundColor(this.context.getResources().getColor(R.color.colorWarning));
            } else if (status.equalsIgnoreCase("Rejected")) {
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppCompatImageView appCompatImageView4 = holder.checkImage;
                Context context7 = this.context;
                AppUtils.setImageTintRes(context7, R.color.white, appCompatImageView4);
                AppCompatTextView appCompatTextView4 = holder.statusView;
                Context context8 = this.context;
                AppUtils.setTextColorRes(context8, R.color.white, appCompatTextView4);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.statusLayout.setBackgroundColor(this.context.getResources().getColor(R.color.colorError));
            } else if (status.equalsIgnoreCase("Failed")) {
                Glide.with(this.context).load(R.drawable.ic_warning).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppCompatImageView appCompatImageView5 = holder.checkImage;
                Context context9 = this.context;
                AppUtils.setImageTintRes(context9, R.color.white, appCompatImageView5);
                AppCompatTextView appCompatTextView5 = holder.statusView;
                Context context10 = this.context;
                AppUtils.setTextColorRes(context10, R.color.white, appCompatTextView5);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.statusLayout.setBackgroundColor(this.context.getResources().getColor(R.color.colorError));
            } else if (status.equalsIgnoreCase("Initiated")) {
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppCompatImageView appCompatImageView6 = holder.checkImage;
                Context context11 = this.context;
                AppUtils.setImageTintRes(context11, R.color.white, appCompatImageView6);
                AppCompatTextView appCompatTextView6 = holder.statusView;
                Context context12 = this.context;
                AppUtils.setTextColorRes(context12, R.color.white, appCompatTextView6);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.statusLayout.setBackgroundColor(this.context.getResources().getColor(R.color.colorSuccess));
            } else {
                Glide.with(this.context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.checkImage);
                AppCompatImageView appCompatImageView7 = holder.checkImage;
                Context context13 = this.context;
                AppUtils.setImageTintRes(context13, R.color.white, appCompatImageView7);
                AppCompatTextView appCompatTextView7 = holder.statusView;
                Context context14 = this.context;
                AppUtils.setTextColorRes(context14, R.color.white, appCompatTextView7);
                holder.receiptLayout.setVisibility(View.GONE);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.statusLayout.setBackgroundColor(this.context.getResources().getColor(R.color.black));
            }
        } else {
            // With no status, the text is cleared and both buttons are hidden.
            holder.statusView.setText("");
            holder.receiptLayout.setVisibility(View.GONE);
            holder.checkStatusLayout.setVisibility(View.GONE);
        }

        if (!((TextUtils.isEmpty(this.transactions.get(position).transactionId)) || (this.transactions.get(position).transactionId.equalsIgnoreCase("null")))) {
            holder.transactionIdView.setText(this.transactions.get(position).transactionId);
        } else {
            holder.transactionIdView.setText("-");
        }

        if (!((TextUtils.isEmpty(this.transactions.get(position).mobile)) || (this.transactions.get(position).mobile.equalsIgnoreCase("null")))) {
            holder.mobileView.setText(this.transactions.get(position).mobile);
        } else {
            holder.mobileView.setText("-");
        }

        if (!((TextUtils.isEmpty(this.transactions.get(position).bank)) || (this.transactions.get(position).bank.equalsIgnoreCase("null")))) {
            holder.bankView.setText(this.transactions.get(position).bank);
        } else {
            holder.bankView.setText("-");
        }

        if (!((TextUtils.isEmpty(this.transactions.get(position).accountNumber)) || (this.transactions.get(position).accountNumber.equalsIgnoreCase("null")))) {
            holder.accountNumberView.setText(this.transactions.get(position).accountNumber);
        } else {

            holder.accountNumberView.setText("-");
        }

        if (!((TextUtils.isEmpty(this.transactions.get(position).ifsc)) || (this.transactions.get(position).ifsc.equalsIgnoreCase("null")))) {
            holder.ifscView.setText(this.transactions.get(position).ifsc);
        } else {
            holder.ifscView.setText("-");
        }
        if (!((TextUtils.isEmpty(this.transactions.get(position).type)) || (this.transactions.get(position).type.equalsIgnoreCase("null")))) {
            holder.typeView.setText(this.transactions.get(position).type);
        } else {
            holder.typeView.setText("-");
        }

        // Only the exact strings "0" and "0.0" count as zero and show "-". A value such as "0.00"
        // is still shown as an amount.
        if (!((TextUtils.isEmpty(this.transactions.get(position).amount)) || (this.transactions.get(position).amount.equalsIgnoreCase("null")) || (this.transactions.get(position).amount.equalsIgnoreCase("0.0")) || (this.transactions.get(position).amount.equalsIgnoreCase("0")))) {
            // For an amount of "250.5", this shows the rupee string resource, a space, then 250.5.
            holder.amountView.setText(this.context.getResources().getString(R.string.rupee) + " " + this.transactions.get(position).amount);
        } else {
            holder.amountView.setText("-");
        }

        PrintStream out = System.out;
        // Logs the raw insertedOn value to standard output before parsing it.
        AppUtils.printLabeled(AppUtils.newBuilder("getInsertedOn: "), this.transactions.get(position).insertedOn, out);
        String dateInString = this.transactions.get(position).insertedOn;
        // insertedOn is parsed as dd-MMM-yyyy hh:mm:ss, with English month names. On a
        // ParseException, the day, month, year and time fields are left blank.
        SimpleDateFormat   formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH);
        // This initial Date is always replaced by the parse result, or the method returns before
        // the Date is used.
        Date date = new Date();
        try {
            // String.valueOf turns a null insertedOn into the text "null". That text fails to
            // parse and takes the catch path, so parse never receives null.
            date = formatter.parse(String.valueOf(dateInString));
        } catch (ParseException e3) {
            e3.printStackTrace();
            holder.dayView.setText("");
            holder.monthView.setText("");
            holder.monthYearView.setText("");
            holder.timeView.setText("");
            // Every other field is already bound by this point, so returning early affects only
            // the four date and time views.
            return;
        }
        // No locale is given, so the month abbreviation is printed in the device's default locale
        // even though parsing used English.
        SimpleDateFormat formatter11 = new SimpleDateFormat("dd-MMM-yyyy");
        System.out.println(AppUtils.newBuilder("Date :").append(formatter11.format( date)).toString());
        String strDate =  formatter11.format( date);
        // The output uses hh as the input does: the server gives a 12-hour time with no am/pm
        // field, so 12:30:00 is shown as given, not as 00:30:00.
        SimpleDateFormat formatter2 = new SimpleDateFormat("hh:mm:ss");
        System.out.println(AppUtils.newBuilder("Time :").append(formatter2.format( date)).toString());
        String strTime =  formatter2.format( date);
        // Splitting the "dd-MMM-yyyy" output on "-" gives exactly three parts: the day, the month
        // abbreviation and the year. Indexes 0 to 2 depend on that pattern.
        String[] dat =  strDate.split("-");
        String da =  dat[0];
        String mo =  dat[1];
        String ye =  dat[2];
        AppUtils.printLabeled(AppUtils.newBuilder("Date = "), dat[0], System.out);
        AppUtils.printLabeled(AppUtils.newBuilder("Month = "), dat[1], System.out);
        AppUtils.printLabeled(AppUtils.newBuilder("Year = "), dat[2], System.out);
        // The day, month and year go to separate views, and the time formatted above goes to the
        // fourth.
        holder.dayView.setText(da);
        holder.monthView.setText(mo);
        holder.monthYearView.setText(ye);
        holder.timeView.setText(strTime);
    }

    public int getItemCount() {
        // Counts the list passed to the constructor, which is the same list that binding and
        // clicks index into.
        return this.transactions.size();
    }
}
