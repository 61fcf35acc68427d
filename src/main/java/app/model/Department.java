package app.model;

/** A department as the server's JSON carries it (keys = field names); several e-mail ids or numbers are comma-separated. */
public class Department {
    public String name;
    public String emailIds;
    public String mobileNumbers;
}
