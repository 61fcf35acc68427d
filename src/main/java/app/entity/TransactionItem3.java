package app.entity;

/** A report transaction under the name some screens import; see app.model.TransactionItem3. */
public class TransactionItem3 extends app.model.TransactionItem3 {
}
