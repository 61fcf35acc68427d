package app.model;

/**
 * One field of a cash collection biller's form, as the biller list carries it (keys = field names; flags
 * are "1" or "0"). A field is drawn as a text box, as a picker of its options ("a|b", fieldType "4"), or
 * not at all (fieldType "3"); editable fields are asked before the customer is verified, filled fields
 * are sent as the screen shows them and the others with their fieldValue.
 */
public class FormField {
    /** The name the request sends the value under. */
    public String fieldId = "";
    /** The name the verification answer fills the value under ("Amount", "MobileNo", ...). */
    public String fieldName = "";
    public String sectionName = "";
    public String label = "";
    public String fieldType = "";
    public String editable = "";
    public String filled = "";
    public String mandatory = "";
    public String hidden = "";
    /** Locked once the customer is verified. */
    public String readOnly = "";
    public String options = "";
    public String minLength = "";
    public String maxLength = "";
    public String regExp = "";
    public String fieldValue = "";
}
