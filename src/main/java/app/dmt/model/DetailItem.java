package app.dmt.model;

/** One label/value row of a receipt. */
public class DetailItem {
    public String label, value;
}
