package app.aeps.transactions;

/** What drives the Aadhaar Pay form from outside it; the form keeps a field for one, and nothing sets it. */
public interface LandeLixPresenter {
}
