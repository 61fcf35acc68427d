package app.entity;

/** A report item as the server's JSON carries it (keys = field names). */
public class ReportItem {
}
