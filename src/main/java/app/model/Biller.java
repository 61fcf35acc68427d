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
}
