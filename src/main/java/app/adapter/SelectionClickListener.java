/*
 * Handles a tap on a scanner-type card: it checks the card and restyles it with white title text,
 * a primary-dark background, a check icon and a green stroke. If a different row was selected, it
 * asks the adapter to redraw that old row and then stores the tapped row's position as the new
 * selection.
 */
package app.adapter;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import common.util.AppUtils;

import in.lorvitor.app.R;

public final class SelectionClickListener implements View.OnClickListener {
    public final ScannerTypeAdapter.ScannerTypeViewHolder holder;

    @Override
    public final void onClick(View view) {
        ScannerTypeAdapter.ScannerTypeViewHolder viewHolder = this.holder;
        viewHolder.card.setChecked(true);
        MaterialTextView titleText = viewHolder.titleText;
        AppUtils.setTextColor(this.holder.adapter.context, android.R.color.white, titleText);
        MaterialCardView card = this.holder.card;
        AppUtils.setCardBackgroundColor(this.holder.adapter.context, R.color.colorPrimaryDark, card);
        this.holder.card.setCheckedIcon(this.holder.adapter.context.getResources().getDrawable(R.drawable.ic_check_circle_black));
        card = this.holder.card;
        AppUtils.setCardStrokeColor(this.holder.adapter.context, android.R.color.holo_green_light, card);
        // Tapping the selected card again only restyles it; with row 2 selected and row 5 tapped,
        // row 2 is redrawn first, then 5 is stored.
        if (this.holder.adapter.selectedPosition != this.holder.getAdapterPosition()) {
            this.holder.adapter.notifyItemChanged(this.holder.adapter.selectedPosition);
            this.holder.adapter.selectedPosition = this.holder.getAdapterPosition();
        }

    }

    public SelectionClickListener(ScannerTypeAdapter.ScannerTypeViewHolder holder) {
        super();
        this.holder = holder;
    }
}
