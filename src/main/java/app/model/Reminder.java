package app.model;

/** A reminder for the agent as the server's JSON carries it (keys = field names). */
public class Reminder {
    public String title;
    public String message;
    public String date;
}
