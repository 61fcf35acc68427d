/*
 * Lists phone numbers or e-mail addresses in a RecyclerView inside an AlertDialog and turns a tap
 * on a card into a call or a mail. The type field picks the action for every row: 0 starts a phone
 * call, 1 opens a mail composer, and any other value makes taps do nothing. The list, context and
 * dialog are shared by the adapter and its view holders. The dialog is dismissed only after the
 * activity starts; a failure leaves it open and shows a toast.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import common.util.UiHelper;

/**
 * Adapter to display the CALL and EMAIL options to the user
 */
public class CallEmailAdapter extends RecyclerView.Adapter {

    /**
     * Strings shown one per row. The same string is used as the number or address when that row is
     * tapped.
     */
    public ArrayList<String> items;
    public Context context;
    /**
     * Action for all rows, set once in the constructor: 0 places a call, 1 sends a mail, other
     * values do nothing on tap.
     */
    public int type;
    /**
     * Dialog that hosts the list. It is closed only after a call or mail activity has been
     * started.
     */
    public AlertDialog dialog;

    public CallEmailAdapter(ArrayList<String> items, Context context, int type, AlertDialog dialog) {
        this.items = items;
        this.context = context;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CallEmailViewHolder callEmailViewHolder = (CallEmailViewHolder) holder;

        // set the data to text view
        if (!TextUtils.isEmpty(items.get(position))) {
            callEmailViewHolder.titleText.setText(items.get(position));
        } else {
            // Clearing the text keeps a reused card from showing the previous row's value.
            callEmailViewHolder.titleText.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = UiHelper.inflateLayout(parent, R.layout.call_email_functionality_recycler_adapter_layout,
                parent, false);
        return new CallEmailViewHolder(view);
    }

    /**
     * Class for view holder of adapter
     */
    public class CallEmailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView titleText;
        public CardView cardView;

        public CallEmailViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvCallEmailFunctionalityTitle);
            cardView = itemView.findViewById(R.id.cvCallEmailFunctionalityMain);
            // Only the card listens for clicks, so taps anywhere on it reach onClick of this
            // holder.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION (-1) while the list is changing. items.get then
            // throws inside the try below, and the failure toast is shown.
            int index = getAdapterPosition();

            /**
             *  If we click on Call Card
             */
            if (type == 0) {
                try {
                    String contact = items.get(index).toString(); // add the number
                    String phone = contact;
                    // ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it,
                    // startActivity throws a SecurityException, which the catch turns into the
                    // Unable_to_call toast.
                    Intent intent = new Intent(Intent.ACTION_CALL); // setting the call action
                    // The number is appended unchanged to the tel_colon string resource to form
                    // the call URI.
                    intent.setData(Uri.parse(context.getResources().getString(R.string.tel_colon) + phone));
                    context.startActivity(intent);
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    UiHelper.showToast(context, R.string.Unable_to_call, context, Toast.LENGTH_SHORT);
                }
            } else if (type == 1) {

                /**
                 *  If we click on Email Card
                 */
                try {
                    String phone = items.get(index).toString(); // the e-mail address
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO); // setting the send-to action
                    // EXTRA_EMAIL takes a String array, so the single address is wrapped in a
                    // one-element array.
                    String[] add = {
                            phone
                    };

                    emailIntent.putExtra(Intent.EXTRA_EMAIL, add);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    // The data URI comes only from the mailto_colon resource. The address travels
                    // in EXTRA_EMAIL, and the subject and body start empty.
                    emailIntent.setData(Uri.parse(context.getResources().getString(R.string.mailto_colon)));
                    context.startActivity(emailIntent);
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    UiHelper.showToast(context, R.string.Unable_to_mail, context, Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
