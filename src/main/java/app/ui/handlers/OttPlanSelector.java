package app.ui.handlers;

import app.data.OttPlanListener;

import in.lorvitor.app.activity.OTTPlanActivity;

/** The plan screen whose Buy buttons the plan list reports to. */
public class OttPlanSelector implements OttPlanListener {
    public final OTTPlanActivity activity;

    public OttPlanSelector(OTTPlanActivity activity) {
        this.activity = activity;
    }
}
