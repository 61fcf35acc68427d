/*
 * Shows a list of PincodeModel entries as rows that display each entry's pincode and report taps
 * back by position. getView and getDropDownView build their rows the same way. Each inflates the
 * row layout only when no recycled row is offered, caches its TextView in a PincodeRowHolder
 * stored as the row's tag, then sets the text and a click listener. That listener calls
 * PincodeSelectListener with the row's position, so a listener must be supplied before any row is
 * tapped.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.PincodeModel;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class PincodeAdapter extends ArrayAdapter<PincodeModel> {
  public final Activity activity;
  public final ArrayList<PincodeModel> items;
  public PincodeSelectListener listener;

  public PincodeAdapter(
          Activity activity, ArrayList<PincodeModel> items, PincodeSelectListener listener) {
    // The layout given to the superclass is not used for rows here, because both overridden view
    // methods inflate their own row layout.
    super(activity, R.layout.adapter_pincode_saving_account, items);
    this.activity = activity;
    this.items = items;
    this.listener = listener;
  }

  @NonNull
  @Override
  public View getDropDownView(final int position, View convertView, @NonNull ViewGroup parent) {
    View row = convertView;
    PincodeRowHolder holder;

    if (row == null) {

      LayoutInflater inflater = activity.getLayoutInflater();
      row = inflater.inflate(R.layout.pincode_row_item_saving_account, null);
      holder = new PincodeRowHolder();
      holder.pincodeText = (TextView) row.findViewById(R.id.tvPincode);
      // The holder is the row's plain tag, which the recycled-row branch reads back. The TextView
      // is also stored under the R.id.tvTitle key.
      row.setTag(holder);
      row.setTag(R.id.tvTitle, holder.pincodeText);
    } else {
      holder = (PincodeRowHolder) row.getTag();
    }

    holder.pincodeText.setTag(position);
    holder.pincodeText.setText(items.get(position).pincode);

    // A new listener is attached on every bind, so a recycled row reports its current position and
    // not the one it was first built for.
    holder.pincodeText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p1) {
        listener.onPincodeSelected(position);
      }
    });
    return row;
  }

  @NonNull
  @Override
  public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

    View row = convertView;
    PincodeRowHolder holder;

    if (row == null) {

      LayoutInflater inflater = activity.getLayoutInflater();
      row = inflater.inflate(R.layout.pincode_row_item_saving_account, null);
      holder = new PincodeRowHolder();
      holder.pincodeText = (TextView) row.findViewById(R.id.tvPincode);
      row.setTag(holder);
      row.setTag(R.id.tvTitle, holder.pincodeText);
    } else {
      holder = (PincodeRowHolder) row.getTag();
    }

    holder.pincodeText.setTag(position);
    holder.pincodeText.setText(items.get(position).pincode);

    holder.pincodeText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p1) {
        listener.onPincodeSelected(position);
      }
    });
    return row;
  }

  public static class PincodeRowHolder {
    public TextView pincodeText;
  }

  public interface PincodeSelectListener {
    public void onPincodeSelected(int position);
  }
}
