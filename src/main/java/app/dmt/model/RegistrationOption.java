package app.dmt.model;

/** A choice on the beneficiary form: 1 "Register and Send", 2 "Register". */
public class RegistrationOption {
    public int id;
    public String title;
    public int iconRes;
}
