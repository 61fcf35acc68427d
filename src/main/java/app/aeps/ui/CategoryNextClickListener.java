package app.aeps.ui;

import android.view.View;

/** Next on the payment options: the options' handler opens the chosen one (message 0). */
public final class CategoryNextClickListener implements View.OnClickListener {
    final PaymentCategoriesFragment fragment;

    public CategoryNextClickListener(PaymentCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PaymentCategoriesFragment.mHandler.sendEmptyMessage(0);
    }
}
