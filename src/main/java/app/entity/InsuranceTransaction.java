package app.entity;

/** A insurance transaction as the server's JSON carries it (keys = field names). */
public class InsuranceTransaction {
}
