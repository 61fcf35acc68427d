/*
 * Switches KhataHomeFragment to the payable view when its tab is tapped. It marks the payable card
 * checked and recolours the labels and icons so the payable side is white. It then starts a
 * shimmer and, after a delay, reloads the list with the "top10" query for the "Payable" type.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class TransactionTypeClickListener implements View.OnClickListener {
    public final KhataHomeFragment owner;

    public TransactionTypeClickListener(KhataHomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only toggles the cards when payable is not already checked, so a repeated tap keeps the
        // current state but still reloads.
        if (!owner.cardPayables.isChecked()) {
            owner.cardReceivable.setChecked(false);
            owner.cardPayables.setChecked(true);
        }
        // listType is a static field, so its value is shared by every KhataHomeFragment instance.
        // It is also passed to loadKhataList below.
        KhataHomeFragment.listType = "";
        KhataHomeFragment.listType = "Payable";
        AppUtils.setTextFromResource(owner.context, R.string.Receivable, owner.labelReceivable);
        AppUtils.setTextFromResource(owner.context, R.string.Payable, owner.labelPayables);

        AppUtils.setTextColorFromResource(owner.context, R.color.textColorPrimary, owner.labelReceivable);
        AppUtils.setTextColorFromResource(owner.context, R.color.white, owner.labelPayables);

        owner.iconPayables.setColorFilter(ContextCompat.getColor(owner.context, android.R.color.white),
                PorterDuff.Mode.SRC_ATOP);

        owner.iconReceivable.setColorFilter(ContextCompat.getColor(owner.context, R.color.textColorPrimary),
                PorterDuff.Mode.SRC_ATOP);

        owner.shimmerLayout.setVisibility(View.VISIBLE);
        // The reload is posted 400 ms later on the view that startShimmer returns, so the
        // placeholder is visible before the query runs.
        AppUtils.startShimmer(owner.shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The query is kept on the fragment as well as being passed to loadKhataList.
                owner.query = "top10";
                KhataHomeFragment.loadKhataList(owner, owner.query, KhataHomeFragment.listType);
            }
        }, 400);
    }
}
