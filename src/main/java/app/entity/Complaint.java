package app.entity;

/** A complaint as the server's JSON carries it (keys = field names). */
public class Complaint {
}
