package app.model;

/** The answer to a merchant-loan application (keys = field names): data.message. */
public class ApplyCouponResponse {

    public Data data;

    public static class Data {
        public String message;
    }
}
