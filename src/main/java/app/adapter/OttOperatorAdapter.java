/*
 * Shows OTT operators as logo cards. A tap on a card gathers that operator's plans and opens the
 * plan screen. Binding maps each operator's code to a bundled logo. A click copies every plan
 * whose operatorId matches the tapped operator's id into the static selectedPlans list, then
 * starts OTTPlanActivity for a result with request code 100. The context passed in must be an
 * Activity, because the click handler casts it to one to start that screen.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.data.OttOperator;
import app.data.OttPlan;

import common.base.util.helper.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.OTTPlanActivity;

import java.util.ArrayList;

public class OttOperatorAdapter extends RecyclerView.Adapter {

    public ArrayList<OttOperator> operators;
    public Context context;
    /**
     * Static, so one list is shared by every instance and outlives any single adapter. Each
     * operator click clears and refills it.
     */
    public static ArrayList<OttPlan> selectedPlans = new ArrayList<>();
    public ArrayList<OttPlan> plans;

    public OttOperatorAdapter(Context context, ArrayList<OttOperator> operators, ArrayList<OttPlan> plans) {
        this.operators = operators;
        this.plans = plans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OttOperatorViewHolder ottHolder = (OttOperatorViewHolder) holder;
        String operatorCode = operators.get(position).code;

        // Codes "1" to "7" each pick one drawable, compared case-insensitively; for example, code
        // "5" loads sony_liv. Any other code leaves the image view as it was.
        if (operatorCode.equalsIgnoreCase("1")) {
            Picasso.with(context).load(R.drawable.eros_now).into(ottHolder.logoImage, null);
        } else if (operatorCode.equalsIgnoreCase("2")) {
            Picasso.with(context).load(R.drawable.hungama_music).into(ottHolder.logoImage, null);
        } else if (operatorCode.equalsIgnoreCase("3")) {
            Picasso.with(context).load(R.drawable.hungama_play).into(ottHolder.logoImage, null);
        } else if (operatorCode.equalsIgnoreCase("4")) {
            Picasso.with(context).load(R.drawable.shemaroo).into(ottHolder.logoImage, null);
        } else if (operatorCode.equalsIgnoreCase("5")) {
            Picasso.with(context).load(R.drawable.sony_liv).into(ottHolder.logoImage, null);
        } else if (operatorCode.equalsIgnoreCase("6")) {
            Picasso.with(context).load(R.drawable.sun_nxt).into(ottHolder.logoImage, null);
        } else if (operatorCode.equalsIgnoreCase("7")) {
            Picasso.with(context).load(R.drawable.zee5).into(ottHolder.logoImage, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflateView(parent, R.layout.ott_operator_list_recycler_adapter_layout, parent, false);
        return new OttOperatorViewHolder(v);
    }

    public class OttOperatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView titleCard;
        public AppCompatImageView logoImage;

        public OttOperatorViewHolder(View view) {
            super(view);

            titleCard = view.findViewById(R.id.cvOttOperatorListAdapterTitle);
            logoImage = view.findViewById(R.id.ivOttOperatorListAdapter);

            titleCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is read at tap time, not captured at bind, so it matches the row after
            // any inserts or removals. A row with no position is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int id = v.getId();

            if (id == R.id.cvOttOperatorListAdapterTitle) {
                String operatorID = operators.get(position).id;
                // Cleared first so that plans from an operator tapped earlier do not stay in the
                // list.
                selectedPlans.clear();
                // Filtering by Operator ID
                for (int i = 0; i < plans.size(); i++) {
                    // Matching is case-insensitive on the id. For operator id "3", every plan with
                    // operatorId "3" is kept and the others are skipped.
                    if (plans.get(i).operatorId.equalsIgnoreCase(operatorID)) {
                        // A new OttPlan is built from the seven fields, so selectedPlans holds its
                        // own plan objects, not the ones held in plans.
                        selectedPlans.add(new OttPlan(plans.get(i).id, plans.get(i).operatorId, plans.get(i).planName,
                                plans.get(i).price, plans.get(i).validity, plans.get(i).description, plans.get(i).benefits));
                    }
                }

                // The bundle carries only the operator name; the filtered plans are not put into
                // the intent.
                Intent intent = new Intent(context, OTTPlanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OperatorName", operators.get(position).name);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        }
    }
}
