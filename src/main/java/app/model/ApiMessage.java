package app.model;

/** A api message as the server's JSON carries it (keys = field names). */
public class ApiMessage {
    public String message;
    public String referenceId;
    public String status;
}
