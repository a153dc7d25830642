package se.synenia.media.reader.utils.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the paid purchases of the user (one-off products and subscriptions).
 */
public interface PurchaseQueryListener {
    void onPurchasesQueried(List<Purchase> purchases);
}
