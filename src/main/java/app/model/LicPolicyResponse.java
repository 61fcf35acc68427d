package app.model;

/**
 * The answer to a LIC policy lookup and to a premium payment (both posted to the recharge URL):
 * the lookup answers statusCode, whether the policy can be paid (data.result) and the policy with its
 * premium due (data.detail); the payment answers status and what was paid (data.detail).
 */
public class LicPolicyResponse {
    public int statusCode;
    public int status;
    public Data data;

    public static class Data {
        public Result result;
        public Detail detail;

        /** Whether the policy looked up can be paid; message says why not. */
        public static class Result {
            public boolean valid;
            public String message;
        }

        /** The policy and its premium due (lookup), or the payment made (payment). */
        public static class Detail {
            public String message;
            public String name;
            public String email;
            public String amount;
            public String dueDate;
            public String operator;
        }
    }
}
