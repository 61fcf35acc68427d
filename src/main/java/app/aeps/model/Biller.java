package app.aeps.model;

/** A biller as the server's JSON carries it (keys = field names). */
public class Biller {
    public int billerId;
}
