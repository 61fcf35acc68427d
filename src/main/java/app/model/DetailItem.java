package app.model;

/** A receipt row under the name some screens import; see app.data.DetailItem. */
public class DetailItem extends app.data.DetailItem {
}
