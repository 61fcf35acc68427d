package app.ui;

/** Loads the downline's withdrawal requests. */
public class RequestListLoader implements Runnable {
    public final WithdrawRequestFragment fragment;

    public RequestListLoader(WithdrawRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WithdrawRequestFragment.loadWithdrawRequests(fragment);
    }
}
