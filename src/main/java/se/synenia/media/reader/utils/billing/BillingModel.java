package se.synenia.media.reader.utils.billing;

import se.synenia.domain.model.IssueIdentifier;

/**
 * The purchase in progress: its token, its SKU type ("inapp" or "subs") and the issue it buys.
 */
public class BillingModel {

    public String purchaseToken;
    public String skuType;
    public IssueIdentifier issueIdentifier;

    public BillingModel(String purchaseToken, String skuType, IssueIdentifier issueIdentifier) {
        this.purchaseToken = purchaseToken;
        this.skuType = skuType;
        this.issueIdentifier = issueIdentifier;
    }
}
