package app.data;

/** What the plan list tells of a plan's Buy button (app.ui.handlers.OttPlanSelector). */
public interface OttPlanListener {
}
