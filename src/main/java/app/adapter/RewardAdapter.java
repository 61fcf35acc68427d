/*
 * Shows one card per onboarding reward, numbering the cards as targets from 1. Each card holds the
 * reward amount, a coin or rupee icon, and a progress bar of achieved against target. Progress is
 * achieved × 100 / target, set to 0 when the target is zero or negative and capped at 100. The
 * result is then truncated to a whole percent for both the bar and its label.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.model.OnboardReward;
import com.bumptech.glide.Glide;
import common.util.CommonUtils;

public class RewardAdapter extends RecyclerView.Adapter {

    public ArrayList<OnboardReward> items;
    public Context context;

    public RewardAdapter(Context context, ArrayList<OnboardReward> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonUtils.inflate(parent, R.layout.onboard_reward_recycler_adapter_layout, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder h = (RewardViewHolder)holder;
        // Numbering comes from the list position, so the first card reads as target 1.
        String strTarget = String.valueOf(position + 1);
        h.serviceName.setText(context.getText(R.string.target) + " " + strTarget);
        h.rewardAmount.setText(items.get(position).amount);
        String strISRUPEE = items.get(position).isRupee;
        // isRupee is matched ignoring case; any value other than "true" or "false" loads no image,
        // leaving whatever the reused view already shows.
        if (strISRUPEE.equalsIgnoreCase("false")){
            Glide.with(context).load(context.getDrawable(R.drawable.ic_coin)).into(h.rewardUnit);
        }else if (strISRUPEE.equalsIgnoreCase("true")){
            Glide.with(context).load(context.getDrawable(R.drawable.rupees_svg)).into(h.rewardUnit);
        }

        h.progressBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        String strTARGET = items.get(position).target;
        String strACHIEVED = items.get(position).achieved;

        // Both strings must parse as numbers; an unparsable value throws NumberFormatException out
        // of the bind.
        double doubleTarget = Double.parseDouble(strTARGET);
        double doubleAchieved = Double.parseDouble(strACHIEVED);

        double doubleTargetValue =  doubleTarget <= 0 ? 0 : (doubleAchieved*100)/(doubleTarget);
        double doubleNewValue;
        // For a target of 200, achieved 50 gives 25, while achieved 300 gives 150, which is capped
        // to 100.
        if (!(doubleTargetValue <= 100.0)) {
            doubleNewValue = 100.0;
        } else {
            doubleNewValue = doubleTarget <= 0 ? 0 : (doubleAchieved *100) / (doubleTarget);
        }
        System.out.println(CommonUtils.newBuilder("doubleNewValue:").append(String.valueOf(doubleNewValue)).toString());
        // Truncates rather than rounds, so 66.67 becomes 66 and is shown as "66 %".
        int intProgress = (int)doubleNewValue;

        h.progressBar.setProgress(intProgress);
        h.countText.setText(String.valueOf(intProgress) + " %");
        // Shows the raw target string, not the parsed number.
        h.volumeText.setText(String.valueOf(items.get(position).target));
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

        public MaterialTextView serviceName, rewardAmount, volumeText;
        public AppCompatImageView rewardUnit;
        public ProgressBar progressBar;
        public TextView countText;

        public RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.tvTargetBonusDialogServiceName);
            rewardAmount = itemView.findViewById(R.id.tvTargetBonusDialogRewardAmount);
            rewardUnit = itemView.findViewById(R.id.ivTargetBonusDialogRewardUnit);
            progressBar = itemView.findViewById(R.id.pbTargetBonusDialog);
            countText = itemView.findViewById(R.id.tvTargetBonusDialogCount);
            volumeText = itemView.findViewById(R.id.tvTargetBonusDialogSetVolume);
        }

        @Override public void onClick(View v) { }
    }
}
