package app.model;

/** The answer of a policy OTP request: its status and the ids of the enquiry the OTP belongs to. */
public class VectorDetailsResponse {
    public int status;
    public Data data;

    public static class Data {
        public Detail detail;

        public static class Detail {
            public String requestId, referenceNumber, sessionId;
        }
    }
}
