package se.synenia.media.reader.utils.billing;

import com.android.billingclient.api.Purchase;

/**
 * What BillingManager reports to its activity.
 */
public interface BillingUpdatesListener {

    /**
     * Called for each purchase that is paid, whether just bought or found by a purchase query.
     */
    void onPurchasesUpdated(Purchase purchase);

    /**
     * Called once a subscription bought in this session has been acknowledged.
     */
    void onSubscriptionPurchased();

    void onConsumeFinished(String token, int result);

    void onBillingClientSetupFinished();
}
