package app.model;

/** The outcome of a claim's OTP check (keys = field names): status "3" when refused, and its message. */
public class StatusItem {
    public String status;
    public String message;
}
