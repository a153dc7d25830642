/*
 * Wraps one BillingClient for an activity: the constructor starts the connection, and each public
 * request goes through executeServiceRequest, which reconnects first when needed and then lets the
 * request test serviceConnected itself. Purchase results arrive in onPurchasesUpdated, are
 * narrowed to paid ones, passed to the BillingUpdatesListener on the UI thread and, after
 * subscription flows, acknowledged. purchaseType is written when a flow launches and read when its
 * result comes back.
 */
package se.synenia.media.reader.utils.billing;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Logger;

/**
 * The activity's link to Google Play Billing. It connects on creation and reports through a
 * BillingUpdatesListener. Only purchases in the PURCHASED state count as paid; without a working
 * billing service every query answers with no purchases.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Held in billingClientResponseCode until the first setup result arrives.
     */
    private static final int NOT_CONNECTED = -1;

    private final Activity activity;
    private final BillingUpdatesListener updatesListener;
    private final BillingClient billingClient;

    /**
     * True only between a setup that answered OK and the next disconnect or destroy.
     */
    private boolean serviceConnected = false;
    private int billingClientResponseCode = NOT_CONNECTED;
    /**
     * Set once the Play purchase screen has opened, and cleared by the next purchase result,
     * whether bought, cancelled or failed.
     */
    private boolean purchaseInProgress = false;
    /**
     * The SKU type of the last launched flow; onPurchasesUpdated acknowledges only when it is
     * "subs".
     */
    private String purchaseType;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        this.activity = activity;
        this.updatesListener = updatesListener;
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The listener is told when setup finishes, whether or not it worked;
        // getBillingClientResponseCode tells the two apart.
        startServiceConnection(updatesListener::onBillingClientSetupFinished);
    }

    private void startServiceConnection(Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingClientResponseCode = billingResult.getResponseCode();
                serviceConnected = billingClientResponseCode == BillingClient.BillingResponseCode.OK;
                if (!serviceConnected) {
                    Logger.warn("Billing setup failed: %d %s", billingClientResponseCode,
                            billingResult.getDebugMessage());
                }
                // onConnected runs after failed setups too, so each queued request must test
                // serviceConnected before using the client.
                onConnected.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnection happens here; the next request through executeServiceRequest
                // starts one.
                serviceConnected = false;
                billingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
            }
        });
    }

    /**
     * Runs the request now when connected, otherwise after one attempt to reconnect; the
     * request must itself cope with a failed connection.
     */
    private void executeServiceRequest(Runnable request) {
        if (serviceConnected) {
            request.run();
        } else {
            startServiceConnection(request);
        }
    }

    /**
     * The response code of the last connection attempt, -1 before any.
     */
    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    public boolean isPurchaseInProgress() {
        return purchaseInProgress;
    }

    /**
     * Starts the Play purchase screen for a product ("inapp") or subscription ("subs").
     */
    public void initiatePurchaseFlow(String sku, String billingType) {
        executeServiceRequest(() -> {
            // Reached after a reconnection that failed; the purchase is dropped with only a log
            // line.
            if (!serviceConnected) {
                Logger.warn("Billing unavailable, purchase of %s not started", sku);
                return;
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(sku))
                    .setType(billingType)
                    .build();
            billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                SkuDetails details = null;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails d : skuDetailsList) {
                        // Keeps the last entry whose SKU matches exactly and ignores any others
                        // the store returns.
                        if (sku.equals(d.getSku())) details = d;
                    }
                }
                if (details == null) {
                    Logger.warn("No product %s in the store", sku);
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                SkuDetails finalDetails = details;
                // launchBillingFlow is called on the UI thread, as the billing library requires.
                activity.runOnUiThread(() -> {
                    BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchaseInProgress = true;
                        purchaseType = finalDetails.getType();
                    }
                });
            });
        });
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        executeServiceRequest(() -> {
            if (!serviceConnected) {
                // The caller gets a made-up result carrying the last connection code, e.g.
                // SERVICE_DISCONNECTED, with an empty list, so the listener is answered in this
                // case too.
                listener.onSkuDetailsResponse(BillingResult.newBuilder()
                        .setResponseCode(billingClientResponseCode).build(), new ArrayList<>());
                return;
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(itemType)
                    .build();
            billingClient.querySkuDetailsAsync(params, listener);
        });
    }

    /**
     * Asks Play for the user's products and subscriptions. Each paid purchase goes to the
     * updates listener, then the list to the given listener (if any). Without a billing service
     * the list is empty.
     */
    public void queryPurchases(@Nullable PurchaseQueryListener listener) {
        executeServiceRequest(() -> {
            if (!serviceConnected) {
                deliverQuery(listener, new ArrayList<>());
                return;
            }
            // The two queries run one after the other, so paid holds products and subscriptions
            // together before anything is reported; a failed query adds nothing and does not stop
            // the other.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inAppResult, inAppPurchases) -> {
                List<Purchase> paid = new ArrayList<>();
                addPaid(paid, inAppResult, inAppPurchases);
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subsPurchases) -> {
                    addPaid(paid, subsResult, subsPurchases);
                    for (Purchase purchase : paid) {
                        // Unlike onPurchasesUpdated below, these calls are made on the query
                        // callback's thread, not posted to the UI thread.
                        updatesListener.onPurchasesUpdated(purchase);
                    }
                    deliverQuery(listener, paid);
                });
            });
        });
    }

    private static void addPaid(List<Purchase> paid, BillingResult result, List<Purchase> purchases) {
        // A failed result or null list adds nothing, so e.g. a failed subscription query still
        // lets the product purchases through.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Pending purchases are left out; they count only once Play reports them PURCHASED.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                paid.add(purchase);
            }
        }
    }

    private void deliverQuery(@Nullable PurchaseQueryListener listener, List<Purchase> purchases) {
        if (listener != null) {
            activity.runOnUiThread(() -> listener.onPurchasesQueried(purchases));
        }
    }

    public void consumeAsync(String purchaseToken) {
        executeServiceRequest(() -> {
            // With no connection the token is not consumed and onConsumeFinished is not called.
            if (!serviceConnected) return;
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // The token and response code go to the updates listener on the UI thread, so it
            // learns whether consumption worked.
            billingClient.consumeAsync(params, (billingResult, token) ->
                    activity.runOnUiThread(() ->
                            updatesListener.onConsumeFinished(token, billingResult.getResponseCode())));
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Cleared first, so a cancelled or failed flow also ends the in-progress state.
        purchaseInProgress = false;
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Logger.info("Purchase ended: " + billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped here; a later queryPurchases reports them once they
            // are paid.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            activity.runOnUiThread(() -> updatesListener.onPurchasesUpdated(purchase));
            // Decided by the type recorded when the last flow launched, not by the purchase
            // itself; before any launch purchaseType is null and nothing is acknowledged.
            if (BillingClient.SkuType.SUBS.equals(purchaseType)) {
                acknowledgeSubscription(purchase);
            }
        }
    }

    private void acknowledgeSubscription(Purchase purchase) {
        // An already acknowledged subscription needs no second call, so success is reported at
        // once.
        if (purchase.isAcknowledged()) {
            activity.runOnUiThread(updatesListener::onSubscriptionPurchased);
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // Play reverses purchases that are never acknowledged; only an OK answer here reports the
        // subscription as bought.
        billingClient.acknowledgePurchase(params, billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                activity.runOnUiThread(updatesListener::onSubscriptionPurchased);
            } else {
                // On failure the listener hears nothing more; the purchase itself was already
                // reported through onPurchasesUpdated.
                Logger.warn("Subscription not acknowledged: %d", billingResult.getResponseCode());
            }
        });
    }

    /**
     * Ends the connection; the manager is not usable afterwards.
     */
    public void destroy() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        serviceConnected = false;
    }
}
