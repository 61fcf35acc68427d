/*
 * Inflates RecyclerView rows from the scanner-type row layout and wraps each in a
 * ScannerTypeHolder, which looks up the card and its text view once when the row is created.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

public class ScannerTypeAdapter2 extends RecyclerView.Adapter {

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Passing the parent with attach set to false gives the row the parent's layout params, while
    // RecyclerView attaches the view itself.
    View view = inflater.inflate(R.layout.row_rv_scanner_type, parent, false);
    return new ScannerTypeHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ScannerTypeHolder mHolder = (ScannerTypeHolder) holder;
    throw null;
  }

  @Override
  public int getItemCount() {
    throw null;
  }

  /**
   * The holder is an inner class, so each instance keeps a reference to its adapter. Its view
   * lookups run only once per inflated row.
   */
  public class ScannerTypeHolder extends RecyclerView.ViewHolder {
      public MaterialCardView cardView;
      public MaterialTextView scannerText;
      public ScannerTypeHolder(@NonNull View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.cardScanner);
        scannerText = itemView.findViewById(R.id.txtScanner);
      }
  }

}
