/*
 * Builds the body of a modal notice about activating a subscription. It has a title, a login
 * action that closes the notice and hands off to the current authority, and a subscribe button
 * tied to the host activity's store billing. The button is shown only when the host is an
 * AuthorizationHostActivity whose app config lists at least one active product of purchase type
 * "subscription". Those product names become the SKU ids queried. A tap queries their details,
 * stores the first result's type as the current purchase, then starts its purchase flow.
 */
package se.synenia.media.reader.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.InAppProducts;
import se.synenia.media.reader.R;
import se.synenia.media.reader.databinding.DialogSubscriptionNoticeBinding;
import se.synenia.media.reader.net.authorization.AuthorityBase;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.billing.BillingModel;

/**
 * Tells the user that the content needs a subscription. The user can log in to activate one
 * bought elsewhere, or, when the host sells subscriptions, start the store purchase.
 */
public class SubscriptionModalDialog extends ModalDialog {

    private static final String DIALOG_TAG = "subscription_modal_dialog";

    public static SubscriptionModalDialog newInstance() {
        return new SubscriptionModalDialog();
    }

    @Override
    public String getDialogTag() {
        return DIALOG_TAG;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        DialogSubscriptionNoticeBinding binding = DialogSubscriptionNoticeBinding.inflate(inflater, container, false);
        binding.titleLabel.setText(R.string.activate_subscription);
        binding.messageLabel.setVisibility(View.GONE);

        // The notice is dismissed before login. When the factory returns no authority, login is
        // skipped, so the tap only closes the notice.
        binding.activateSuscriptionLabel.setOnClickListener(v -> {
            AuthorityBase authority = AuthorityFactory.getAuthority();
            dismiss();
            if (authority != null) authority.login();
        });

        List<String> subscriptions = new ArrayList<>();
        if (getActivity() instanceof AuthorizationHostActivity) {
            for (InAppProducts product : ((AuthorizationHostActivity) getActivity()).appConfig().inAppProducts) {
                if ("subscription".equals(product.purchaseType) && product.active) {
                    subscriptions.add(product.productName);
                }
            }
        }
        // An empty list covers two cases: a host that is not an AuthorizationHostActivity, and a
        // host with no active subscription product. In both cases the button is hidden.
        if (subscriptions.isEmpty()) {
            binding.subscribeButton.setVisibility(View.GONE);
        } else {
            AuthorizationHostActivity host = (AuthorizationHostActivity) getActivity();
            binding.subscribeButton.setOnClickListener(v -> host.querySkuDetails(
                    BillingClient.SkuType.SUBS, subscriptions, (billingResult, skuDetailsList) -> {
                        // A null or empty result ends the tap with nothing shown. Otherwise only
                        // the first returned SKU is bought, even when several products were
                        // queried.
                        if (skuDetailsList == null || skuDetailsList.isEmpty()) return;
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        Preferences.setCurrentPurchase(new BillingModel(null, skuDetails.getType(), null));
                        host.initiatePurchaseFlow(skuDetails.getSku(), BillingClient.SkuType.SUBS);
                    }));
        }
        return binding.getRoot();
    }
}
