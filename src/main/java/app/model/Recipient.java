package app.model;

/** The agent found for a wallet transfer (user details by mobile or e-mail), keys = field names. */
public class Recipient {
    public String firstName;
    public String lastName;
}
