/*
 * Shows each BonusItem as a row with its service name, reward amount, reward unit icon and a
 * progress bar of current volume against set volume. onCreateViewHolder inflates the row, and
 * TargetBonusViewHolder finds its views once. onBindViewHolder then fills them for each position.
 * It parses the two volume strings as numbers and turns them into a whole-number percentage for
 * both the bar and its count label.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import app.model.BonusItem;

import java.util.ArrayList;

public class TargetBonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<BonusItem> items;

    public class TargetBonusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView serviceNameText;
        public MaterialTextView rewardAmountText;
        public AppCompatImageView rewardUnitIcon;
        public MaterialTextView setVolumeText;
        public ProgressBar progressBar;
        public TextView countText;

        public TargetBonusViewHolder(View view) {
            super(view);
            serviceNameText = view.findViewById(R.id.tvTargetBonusDialogServiceName);
            rewardAmountText = view.findViewById(R.id.tvTargetBonusDialogRewardAmount);
            rewardUnitIcon = view.findViewById(R.id.ivTargetBonusDialogRewardUnit);
            progressBar = view.findViewById(R.id.pbTargetBonusDialog);
            countText = view.findViewById(R.id.tvTargetBonusDialogCount);
            setVolumeText = view.findViewById(R.id.tvTargetBonusDialogSetVolume);
        }

        @Override
        public void onClick(View view) { }
    }

    public TargetBonusAdapter(Context context, ArrayList<BonusItem> arrayList) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TargetBonusViewHolder targetBonusViewHolder = (TargetBonusViewHolder) viewHolder;
        targetBonusViewHolder.serviceNameText.setText(items.get(i).serviceName);
        targetBonusViewHolder.rewardAmountText.setText(items.get(i).rewardAmount);
        // The flag is compared case-insensitively with "false" (coin icon) and "true" (rupee
        // icon). Any other value loads nothing, so the icon view keeps whatever it showed before.
        String rupeeFlag = items.get(i).isRupee;
        if (rupeeFlag.equalsIgnoreCase("false")) {
            Glide.with(context).load(context.getDrawable(R.drawable.ic_coin)).into(targetBonusViewHolder.rewardUnitIcon);
        } else if (rupeeFlag.equalsIgnoreCase("true")) {
            Glide.with(context).load(context.getDrawable(R.drawable.rupees_svg)).into(targetBonusViewHolder.rewardUnitIcon);
        }
        // The bar tint is set to colorPrimary on every bind, regardless of the item.
        targetBonusViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

        String setVolume = items.get(i).setVolume;
        String currentVolume = items.get(i).currentVolume;

        // Both volumes must be numeric text. Double.parseDouble throws NumberFormatException
        // otherwise and NullPointerException for null.
        double setVolumeDouble = Double.parseDouble(setVolume);
        double currentDouble = Double.parseDouble(currentVolume);
        // Progress towards the set volume in percent, capped at 100
        double doubleNewValue;
        // A set volume of zero or below gives 0 percent instead of dividing by it.
        if (setVolumeDouble <= 0) {
            doubleNewValue = 0;
        } else {
            doubleNewValue = (currentDouble * 100) / setVolumeDouble;
        }
        // Anything over 100 is clamped. For example, current 150 against set 100 gives 150.0,
        // which becomes 100.
        if (doubleNewValue <= 100) {
            if (setVolumeDouble <= 0) {
                doubleNewValue = 0;
            } else {
                doubleNewValue = (currentDouble * 100) / setVolumeDouble;
            }
        } else {
            doubleNewValue = 100;
        }
        System.out.println("doubleNewValue:" + String.valueOf(doubleNewValue));
        // The cast drops the fraction. For example, current 1 against set 3 gives 33.33, so the
        // bar shows 33 and the label reads "33 %".
        int intNewValue = (int) doubleNewValue;
        targetBonusViewHolder.progressBar.setProgress(intNewValue);
        targetBonusViewHolder.countText.setText(String.valueOf(intNewValue) + " %");
        System.out.println("arrayListOperator.get(position).getSet_volume():" + items.get(i).setVolume);
        // Shows the set volume as the original string, not the parsed number, so "500" stays "500"
        // rather than "500.0".
        targetBonusViewHolder.setVolumeText.setText(items.get(i).setVolume);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context rather than the stored one. attachToRoot is false
        // because RecyclerView adds the row itself.
        return new TargetBonusViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.target_bonus_recycler_adapter_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
