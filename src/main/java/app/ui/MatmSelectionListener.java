package app.ui;

import android.widget.RadioGroup;

import in.lorvitor.app.R;

/** The channel picked in the mATM selection dialog becomes the fragment's channelId. */
public class MatmSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final DashboardFragment fragment;

    public MatmSelectionListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.channelId = fragment.context.getResources().getString(
                checkedId == R.id.rbMatmSelectionChannel2 ? R.string.channel_id2 : R.string.channel_id1);
    }
}
