/*
 * The first test builds the manager on a plain Robolectric activity, with a listener that records
 * any purchase callback. It then checks that a purchase query gets a single empty answer and that
 * no purchase is reported. The second test checks that ProductUtils turns a period unit and
 * quantity into readable text and orders its period units.
 */
package se.synenia.media.reader.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Without the Play Store the billing manager reports no purchases, so nothing counts as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void withoutStoreQueryAnswersNoPurchases() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Purchase> paidUpdates = new ArrayList<>();
        BillingManager manager = new BillingManager(activity, new BillingUpdatesListener() {
            @Override public void onPurchasesUpdated(Purchase purchase) { paidUpdates.add(purchase); }
            // Null stands in for a subscription purchase, so that callback also shows in the list.
            @Override public void onSubscriptionPurchased() { paidUpdates.add(null); }
            @Override public void onConsumeFinished(String token, int result) { }
            @Override public void onBillingClientSetupFinished() { }
        });

        List<List<Purchase>> answers = new ArrayList<>();
        manager.queryPurchases(answers::add);
        // Idles at most 20 times and stops as soon as the query has answered.
        for (int i = 0; i < 20 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
        }

        // The query must answer exactly once.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isEmpty());
        assertTrue(paidUpdates.isEmpty());
        assertFalse(manager.isPurchaseInProgress());
        // Without a store connection, the billing client's response code is anything but OK.
        assertTrue(manager.getBillingClientResponseCode() != BillingClient.BillingResponseCode.OK);
    }

    @Test
    public void readablePeriodUsesQuantityAndUnit() {
        // The unit letter and the quantity give the text, so 'M' with 3 gives "3 months" and 'Y'
        // with 1 gives "1 year".
        assertEquals("3 months", ProductUtils.getReadablePeriod(RuntimeEnvironment.getApplication(), 'M', 3));
        assertEquals("1 year", ProductUtils.getReadablePeriod(RuntimeEnvironment.getApplication(), 'Y', 1));
        assertNotNull(ProductUtils.sortedPeriods);
        // Week must come before month in the period order.
        assertTrue(ProductUtils.sortedPeriods.indexOf("W") < ProductUtils.sortedPeriods.indexOf("M"));
    }
}
