package app.model;

/** One home-screen widget enabled for the agent (part of the profile). */
public class DashWidget {
    public String widgetId;
}
