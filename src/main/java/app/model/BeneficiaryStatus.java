package app.model;

/** One status row of a wallet beneficiary check: statusCode "1" when the beneficiary is good to pay. */
public class BeneficiaryStatus {
    public String id, message, status, statusCode;
}
