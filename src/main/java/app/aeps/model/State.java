package app.aeps.model;

/** A state as the server's JSON carries it (keys = field names). */
public class State {
    public int id;
    public String name;
}
