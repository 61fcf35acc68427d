package app.model;

/** A telecom circle as the server's JSON carries it (keys = field names). */
public class Circle {
    public int id;
    public String name;
}
