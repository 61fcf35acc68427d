package app.model;

/** The merchant's loan status answer (keys = field names): data.status.name, e.g. "Eligible", "Pending", "Not Eligible". */
public class LoanStatusResponse {

    public Data data;

    public static class Data {
        public Status status;
    }

    public static class Status {
        public String name;
    }
}
