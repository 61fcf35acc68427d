package app.ui.handlers;

import android.view.View;
import android.view.animation.Animation;

import in.lorvitor.app.activity.ChooseLocationScreen;

/** The search card of the location screen slid away while the map moves: it is hidden until the map rests. */
public class HideSearchListener implements Animation.AnimationListener {
    public final ChooseLocationScreen screen;
    public final View view;

    public HideSearchListener(ChooseLocationScreen screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // the map came to rest meanwhile (the idle listener showed the card again): it stays
        if (!screen.addressVisible) view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
