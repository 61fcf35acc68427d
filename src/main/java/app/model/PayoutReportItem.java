package app.model;

/** A payout report item as the server's JSON carries it (keys = field names). */
public class PayoutReportItem {
}
