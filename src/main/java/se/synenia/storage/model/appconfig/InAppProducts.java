/*
 * Holds one stored in-app product, read and written by Jackson under snake_case keys, with unknown
 * keys dropped. equals and hashCode use the same six fields, so records that match field by field
 * are equal and hash alike.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * A stored in-app product. AppConfigurationStorage.equals compares them by value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InAppProducts {
    @JsonProperty("package_name")
    public String packageNam;
    @JsonProperty("product_name")
    public String productName;
    @JsonProperty("purchase_type")
    public String purchaseType;
    @JsonProperty("purchase_kind")
    public String purchaseKind;
    @JsonProperty("title_ids")
    public List<Integer> titleIds;
    @JsonProperty("active")
    public boolean active;

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without any cast.
        if (!(obj instanceof InAppProducts)) {
            return false;
        }
        InAppProducts other = (InAppProducts) obj;
        return active == other.active
                && Objects.equals(packageNam, other.packageNam)
                && Objects.equals(productName, other.productName)
                && Objects.equals(purchaseType, other.purchaseType)
                && Objects.equals(purchaseKind, other.purchaseKind)
                && Objects.equals(titleIds, other.titleIds);
    }

    /**
     * Objects.hash accepts nulls, so a record with null strings or a null titleIds still hashes
     * without error.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packageNam, productName, purchaseType, purchaseKind, titleIds, active);
    }
}
