package app.ui;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

/**
 * A card of Amazon Easy Store (the register card here, the go-to-store card in GoToStoreClickListener): a tap
 * checks it and opens its screen, unless it is open already.
 */
public class RegisterStoreClickListener implements View.OnClickListener {

    public final AmazonEasyStoreHomeFragment fragment;
    /** The card as selectCard takes it: 0 register, 1 go to store. */
    public final int card;

    public RegisterStoreClickListener(AmazonEasyStoreHomeFragment fragment) {
        this(fragment, 0);
    }

    RegisterStoreClickListener(AmazonEasyStoreHomeFragment fragment, int card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MaterialCardView tapped = card == 0 ? fragment.registerStoreCard : fragment.goToStoreCard;
        if (!tapped.isChecked()) {
            tapped.toggle();
            fragment.selectCard(card);
        }
    }
}
