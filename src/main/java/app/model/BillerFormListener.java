package app.model;

/** What the biller sheet hands a chosen biller to (app.ui.BillerFormHandler implements it). */
public interface BillerFormListener {
}
