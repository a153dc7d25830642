/*
 * Holds one in-app product in public fields that callers fill directly. equals and hashCode cover
 * all six fields, so a change to any field of a product makes the containing config compare
 * unequal.
 */
package se.synenia.domain.model;

import java.util.List;
import java.util.Objects;

/**
 * A product sold in the app and the titles it opens. AppConfig.equals compares them by value.
 */
public class InAppProducts {
    public String packageNam;
    public String productName;
    public String purchaseType;
    public String purchaseKind;
    public List<Integer> titleIds;
    public boolean active;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InAppProducts)) {
            return false;
        }
        InAppProducts other = (InAppProducts) obj;
        // titleIds are compared with List.equals, so the same ids in another order count as
        // different; a null obj fails instanceof and returns false.
        return active == other.active
                && Objects.equals(packageNam, other.packageNam)
                && Objects.equals(productName, other.productName)
                && Objects.equals(purchaseType, other.purchaseType)
                && Objects.equals(purchaseKind, other.purchaseKind)
                && Objects.equals(titleIds, other.titleIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageNam, productName, purchaseType, purchaseKind, titleIds, active);
    }
}
