/*
 * Shows scanner types as selectable cards in a RecyclerView, with at most one card drawn as
 * selected. The selected index comes in through the constructor and is held in selectedPosition,
 * where -1 means none. Each bind compares that index with the holder's adapter position to choose
 * checked or unchecked styling. Titles are split one word per line, and every bind attaches a
 * SelectionClickListener built from the holder, whose adapter field points back to this instance.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.data.ScannerType;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class ScannerTypeAdapter extends RecyclerView.Adapter {

    public static final String TAG = ScannerTypeAdapter2.class.getSimpleName();
    public Context context;
    public ArrayList<ScannerType> scannerTypes;
    /**
     * -1 means no card is selected; any other value is compared with adapter positions in
     * onBindViewHolder.
     */
    public int selectedPosition = -1;

    public ScannerTypeAdapter(Context context, ArrayList<ScannerType> scannerTypes, int selectedPosition) {
        AppUtils.logInt("RvScannerTypeAdapter: ", selectedPosition, TAG);
        this.context = context;
        this.scannerTypes = scannerTypes;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScannerTypeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_rv_scanner_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ScannerTypeViewHolder scannerTypeViewHolder = (ScannerTypeViewHolder) holder;
        ScannerType scannerType = scannerTypes.get(position);

        // Every branch sets checked state, text color, background, check icon and stroke together,
        // so a recycled card never keeps styling from the row it showed before.
        if (scannerTypeViewHolder.adapter.selectedPosition == -1) {
            scannerTypeViewHolder.card.setChecked(false);
            AppUtils.setTextColorRes(scannerTypeViewHolder.adapter.context, R.color.textColorPrimary, scannerTypeViewHolder.titleText);
            AppUtils.setCardBackgroundColorRes(scannerTypeViewHolder.adapter.context, android.R.color.white, scannerTypeViewHolder.card);
            scannerTypeViewHolder.card.setCheckedIcon(null);
            AppUtils.setStrokeColorRes(scannerTypeViewHolder.adapter.context, android.R.color.holo_green_light, scannerTypeViewHolder.card);
        } else {
            // Compares against holder.getAdapterPosition() rather than the position argument; if
            // that returns -1 while a selection exists, the card is styled as unselected.
            if (scannerTypeViewHolder.adapter.selectedPosition == holder.getAdapterPosition()) {
                scannerTypeViewHolder.card.setChecked(true);
                AppUtils.setTextColorRes(scannerTypeViewHolder.adapter.context, android.R.color.white, scannerTypeViewHolder.titleText);
                AppUtils.setCardBackgroundColorRes(scannerTypeViewHolder.adapter.context, R.color.colorPrimaryDark, scannerTypeViewHolder.card);
                scannerTypeViewHolder.card.setCheckedIcon(scannerTypeViewHolder.adapter.context.getResources().getDrawable(R.drawable.ic_check_circle_black));
                AppUtils.setStrokeColorRes(scannerTypeViewHolder.adapter.context, android.R.color.holo_green_light, scannerTypeViewHolder.card);
            } else {
                scannerTypeViewHolder.card.setChecked(false);
                AppUtils.setTextColorRes(scannerTypeViewHolder.adapter.context, R.color.textColorPrimary, scannerTypeViewHolder.titleText);
                AppUtils.setCardBackgroundColorRes(scannerTypeViewHolder.adapter.context, android.R.color.white, scannerTypeViewHolder.card);
                scannerTypeViewHolder.card.setCheckedIcon(null);
                AppUtils.setStrokeColorRes(scannerTypeViewHolder.adapter.context, android.R.color.holo_green_light, scannerTypeViewHolder.card);
            }
        }
        // Every space becomes a line break, so a title such as "Thumb Scanner" is drawn as "Thumb"
        // above "Scanner".
        scannerTypeViewHolder.titleText.setText(scannerType.title.replace(" ", "\n"));
        // A new listener is set on each bind, replacing the one from any earlier row this card
        // showed.
        scannerTypeViewHolder.card.setOnClickListener(new SelectionClickListener(scannerTypeViewHolder));
    }

    @Override
    public int getItemCount() {
        return scannerTypes.size();
    }

    public class ScannerTypeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Gives code that holds only the holder a path to the adapter's context and
         * selectedPosition; onBindViewHolder reads both through it.
         */
        public final ScannerTypeAdapter adapter = ScannerTypeAdapter.this;
        public MaterialCardView card;
        public MaterialTextView titleText;

        public ScannerTypeViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cardScanner);
            titleText = itemView.findViewById(R.id.txtScanner);
        }
    }

}
