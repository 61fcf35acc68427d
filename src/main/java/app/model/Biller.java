package app.model;

import java.util.ArrayList;

/**
 * A biller as the server's JSON carries it (keys = field names). A cash collection biller also brings its
 * form: whether collecting needs the customer's OTP ("true"/"false"), the amount limits, the fields and
 * which request values fill the OTP request's slots (name "otp_param1".., value the field's fieldId).
 */
public class Biller {
    public String billerId;
    public String billerName;
    public String billerCategory;
    public String otpRequired;
    public String minAmount;
    public String maxAmount;
    public ArrayList<FormField> fields = new ArrayList<>();
    public ArrayList<FormDataItem> otpParams = new ArrayList<>();
    /** A bill payment biller: its type, payment mode, whether its bills are fetched first ("MANDATORY",
     * "OPTIONAL", "NOT_SUPPORTED"), how its bills are validated, the values of its OTP request slots and the state it serves. */
    public String billerType;
    public String paymentMode;
    public String fetchOption;
    public String validationOption;
    public String otpParam1, otpParam2, otpParam3, otpParam4, otpParam5, otpParam6, otpParam7, otpParam8;
    public String stateId;
}
