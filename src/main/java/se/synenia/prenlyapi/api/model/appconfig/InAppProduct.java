/*
 * Public fields are filled straight from JSON, and there are no getters. titleIds stays null when
 * its key is absent. active is false when the key is missing. The purchase type and kind are kept
 * as raw strings.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A product sold in the app and the titles it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InAppProduct {
    @JsonProperty("package_name")
    public String packageName;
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
}
