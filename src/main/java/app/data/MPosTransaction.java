package app.data;

/** A row of the mPOS sale report; see app.model.TransactionItem3. */
public class MPosTransaction extends app.entity.TransactionItem3 {
}
