package app.model;

/** The answer of an insurance OTP check: its code and response.header's status and message. */
public class OtpResponse {
    public int code;
    public PolicyResponse.Response response;
}
