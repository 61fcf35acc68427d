package app.entity;

/** A pan card transaction as the server's JSON carries it (keys = field names). */
public class PanCardTransaction {
    public String date;
}
