package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.activity.ChooseLocationScreen;

/** The search card of the location screen slid away while the map moves: hidden as the address card is. */
public class HideSearchListener extends HideAddressListener {
    public HideSearchListener(ChooseLocationScreen screen, View view) {
        super(screen, view);
    }
}
