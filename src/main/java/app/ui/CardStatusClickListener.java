/*
 * Opens a bottom sheet of card status actions for ActivateFragment: activate, block, unblock and
 * hotlist. Each row gets its own listener built from the fragment and this sheet. The hotlist row
 * is hidden before the sheet appears.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.lorvitor.app.R;

import java.util.Objects;

public class CardStatusClickListener implements View.OnClickListener {
    public final ActivateFragment host;

    public CardStatusClickListener(ActivateFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ActivateFragment activateFragment = this.host;
        int positionVar = ActivateFragment.DEFAULT_FLAG;
        Objects.requireNonNull(activateFragment);
        // Theme 0 makes the dialog use the default bottom sheet theme of the fragment's context.
        BottomSheetDialog cardStatusBottomSheet = new BottomSheetDialog(activateFragment.context, 0);
        cardStatusBottomSheet.setContentView(R.layout.card_status_layout);
        // findViewById on the dialog finds these rows only after setContentView above, and each
        // cast requires the id to be a RelativeLayout in card_status_layout.
        RelativeLayout activateCard = (RelativeLayout) cardStatusBottomSheet.findViewById(R.id.selectActivate);
        RelativeLayout blockCard = (RelativeLayout) cardStatusBottomSheet.findViewById(R.id.selectBlock);
        RelativeLayout unBlockCard = (RelativeLayout) cardStatusBottomSheet.findViewById(R.id.selectUnBlock);
        RelativeLayout highlistCard = (RelativeLayout) cardStatusBottomSheet.findViewById(R.id.selectHotlist);

        // The hotlist row is hidden but still gets a listener below, so making it visible again is
        // enough to make it work.
        highlistCard.setVisibility(View.GONE);
        activateCard.setOnClickListener(new ActivateClickListener(activateFragment, cardStatusBottomSheet));
        blockCard.setOnClickListener(new BlockClickListener(activateFragment, cardStatusBottomSheet));
        unBlockCard.setOnClickListener(new UnblockClickListener(activateFragment, cardStatusBottomSheet));
        highlistCard.setOnClickListener(new HotlistDialogClickListener(activateFragment, cardStatusBottomSheet));
        // The sheet is shown only after every row has its listener.
        cardStatusBottomSheet.show();
    }
}
