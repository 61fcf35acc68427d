package app.model;

/** The DTH operator's answer about a subscriber: data.result holds the info, or the operator's error. */
public class DthInfoResponse {
    public Data data;

    public static class Data {
        public Result result;

        public static class Result {
            public Info info;
            public Error error;
        }
    }

    public static class Info {
        public String customerName, planName, balance, monthlyRecharge, nextRechargeDate, status;
    }

    public static class Error {
        public String message;
    }
}
