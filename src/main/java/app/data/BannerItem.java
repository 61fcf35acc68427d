package app.data;

/** A banner under the name some screens import; see app.entity.BannerItem. */
public class BannerItem extends app.entity.BannerItem {
}
