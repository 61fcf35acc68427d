// Stand-in: the callback of the mPOS card reader's SDK (see PaymentHelper): progress messages while the
// card is read, then the transaction result (c.o.a.o) on success or failure.
package app.util;

public interface PosCallback {
    void onProgress(String message);

    void onSuccess(c.o.a.o response);

    void onFailure(c.o.a.o response);
}
