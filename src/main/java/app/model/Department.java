package app.model;

/** A department as the server's JSON carries it (keys = field names). */
public class Department {
}
