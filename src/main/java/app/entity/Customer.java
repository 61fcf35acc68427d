package app.entity;

import app.model.JsonParcelable;

/** A Micro FD customer: the details form's values, then the bank details form's; handed on in a Bundle as "Customer". */
public class Customer extends JsonParcelable {
    public static final Creator<Customer> CREATOR = creator(Customer.class);

    public String firstName, lastName, email, mobile, selectedValue;
    public String bankId, bankName, ifscCode, accountNumber, accountName;
}
