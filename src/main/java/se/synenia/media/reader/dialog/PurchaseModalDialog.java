/*
 * Purchase prompt for one issue. newInstance stores the issue, thumbnail, name and an optional
 * after-login callback. createView inflates dialog_purchase, fills in the labels, login button and
 * thumbnail, then asks the store for one-time and subscription products tied to the issue's title.
 * It adds one buy button per product returned. The host activity must implement
 * AuthorizationHostActivity, which supplies the app config, product queries, purchase flow and the
 * dialog-open flag that dismiss clears. A buy click records the pending purchase in Preferences,
 * starts the purchase flow, then dismisses.
 */
package se.synenia.media.reader.dialog;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Font;
import se.synenia.domain.model.FontWeight;
import se.synenia.domain.model.InAppProducts;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.billing.BillingModel;
import se.synenia.media.reader.utils.billing.ProductUtils;

public class PurchaseModalDialog extends ModalDialog {
    private static final String TAG = PurchaseModalDialog.class.getSimpleName();

    /**
     * These three fields are set only through newInstance. issueIdentifier must be non-null before
     * createView, since its title id drives product filtering and the thumbnail URL.
     */
    private IssueIdentifier issueIdentifier;
    private Media thumbnail;
    private String name;

    /**
     * Decides whether the login button is shown and which button style the subscription options
     * use.
     */
    private UserManager userManager = new UserManager();
    /**
     * Assigned in initializeMessageLabel, so setMessage works only after createView has run.
     */
    private TextView messageLabel = null;
    private TextView loginLabel = null;

    /**
     * Optional; when set, it is handed to the login call.
     */
    private Runnable onLoggedIn = null;

    /**
     * Casts the hosting activity, so every caller needs an attached host that implements
     * AuthorizationHostActivity.
     */
    private AppConfig appConfig() {
        return ((AuthorizationHostActivity) this.getActivity()).appConfig();
    }

    /**
     * Gathers the names of active "product" entries whose titleIds include the issue's title id;
     * the disjoint check against a one-element list is a membership test. For example, titleIds
     * [a, b] with issue title b is included.
     */
    private void initializeBuyButton(View view, final AuthorizationHostActivity authorizationHostActivity) {
        List<String> productNames = new ArrayList<>();
        for (InAppProducts products : appConfig().inAppProducts) {
            if ("product".equals(products.purchaseType)) {
                // check active
                if (products.active) {
                    // check if any titleId is included
                    if (!Collections.disjoint(products.titleIds, Collections.singletonList(issueIdentifier.getTitleId()))) {
                        productNames.add(products.productName);
                    }
                }
            }
        }

        // The result is posted to the view so the buttons are created on the view's UI thread
        // rather than in the billing callback.
        authorizationHostActivity.querySkuDetails(
                BillingClient.SkuType.INAPP,
                productNames,
                (billingResult, skuDetailsList) -> view.post(() -> {
                    // Compares the formatted price strings as text with t1 first, giving reverse
                    // lexical order of the displayed price.
                    Collections.sort(skuDetailsList, (skuDetails, t1) -> t1.getPrice().compareTo(skuDetails.getPrice()));

                    LinearLayout purchaseConsumableHolder = (LinearLayout)
                            view.findViewById(R.id.purchase_consumable_holder);

                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList.get(i);
                        String price = skuDetails.getPrice();

                        // Inflating with the holder as root attaches the button to it.
                        // getChildAt(i) then depends on the holder starting empty and each inflate
                        // adding exactly one child.
                        getLayoutInflater().inflate(R.layout.modal_button_secondary, purchaseConsumableHolder);
                        Button buyButton = (Button) purchaseConsumableHolder.getChildAt(i);
                        buyButton.setText(String.format(getString(R.string.buy_with_price), price));

                        buyButton.setOnClickListener(v1 -> {
                            // The pending purchase is saved before the flow starts, with a null
                            // first field, the SKU type and this issue.
                            Preferences.setCurrentPurchase(new BillingModel(
                                    null,
                                    skuDetails.getType(),
                                    issueIdentifier
                            ));
                            authorizationHostActivity.initiatePurchaseFlow(skuDetails.getSku(), BillingClient.SkuType.INAPP);
                            dismiss();
                        });
                    }
                }));
    }

    /**
     * Text comes from the custom-content key for the system locale, falling back to the
     * purchase_description string. The movement method makes links in the HTML clickable.
     */
    private void initializeInstructionsLabel(View view) {
        TextView instructionsLabel = view.findViewById(R.id.instructions_label);
        instructionsLabel.setMovementMethod(LinkMovementMethod.getInstance());
        if (this.getContext() != null) {
            instructionsLabel.setTypeface(
                    Font.LATO.getTypeface(this.getContext(), FontWeight.REGULAR)
            );
        }

        Locale systemLocale = getResources().getConfiguration().locale;
        String instructionsText = CustomContentCollectionUtil.INSTANCE.getString("text_in_app_products_lead",
                getString(R.string.purchase_description), systemLocale);
        setTextViewHtmlText(instructionsLabel, instructionsText);
    }

    /**
     * The button is fetched before the activity check. It is made visible only when the app has
     * login and the user is not logged in; otherwise its layout visibility is left unchanged.
     */
    private void initializeLoginButton(View view) {
        Button loginButton = view.findViewById(R.id.login_button);

        if (this.getActivity() == null) {
            return;
        }

        if (appConfig().appHasLogin && !userManager.isLoggedIn()) {
            loginButton.setVisibility(View.VISIBLE);
            // Uses the login overload that takes the callback only when one was provided, then
            // closes the dialog.
            loginButton.setOnClickListener(v -> {
                if (onLoggedIn == null) {
                    AuthorityFactory.getAuthority().login();
                } else {
                    AuthorityFactory.getAuthority().login(onLoggedIn);
                }
                this.dismiss();
            });
        }
    }

    private void initializeLoginLabel(View view) {
        loginLabel = view.findViewById(R.id.login_label);
        loginLabel.setMovementMethod(LinkMovementMethod.getInstance());

        Locale systemLocale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil customContent = CustomContentCollectionUtil.INSTANCE;

        // The label is built only when custom content has a login URL. Its text is the prompt, a
        // space and an anchor labelled with the login string.
        URL loginUrl = customContent.getUrl("external_link_log_in", systemLocale);
        if (loginUrl != null) {
            String loginLink = wrapUrl(loginUrl, getString(R.string.login));
            String loginText = customContent.getString("text_purchase_login_prompt",
                    getString(R.string.purchase_already_have_account), systemLocale) + " " + loginLink;
            setTextViewHtmlText(loginLabel, loginText);
        } else {
            // Hide the label when there is no login link
            loginLabel.setVisibility(View.GONE);
        }
    }

    /**
     * messageLabel is assigned before setMessage(name) because setMessage writes to it.
     */
    private void initializeMessageLabel(View view) {
        messageLabel = view.findViewById(R.id.message_label);

        if (this.getContext() != null) {
            messageLabel.setTypeface(Font.LATO.getTypeface(this.getContext(), FontWeight.REGULAR));
        }
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
        setMessage(name);
    }

    /**
     * Same filtering as the one-time products, but for active "subscription" entries tied to the
     * issue's title.
     */
    private void initializeSubscriptionButtons(View view, final AuthorizationHostActivity authorizationHostActivity) {
        List<String> productNames = new ArrayList<>();
        for (InAppProducts products : appConfig().inAppProducts) {
            if ("subscription".equals(products.purchaseType)) {
                // check active
                if (products.active) {
                    // check if any titleId is included
                    if (!Collections.disjoint(products.titleIds, Collections.singletonList(issueIdentifier.getTitleId()))) {
                        productNames.add(products.productName);
                    }
                }
            }
        }

        authorizationHostActivity.querySkuDetails(
                BillingClient.SkuType.SUBS,
                productNames,
                (billingResult, skuDetailsList) -> view.post(() -> {
                    // Sort price plans based on duration
                    Collections.sort(skuDetailsList, (skuDetails, t1) -> {

                        // Subscription periods are ISO 8601 strings such as "P3M". The code reads
                        // one digit at index 1 as the quantity and the letter at index 2 as the
                        // unit, so "P3M" gives quantity 3 and unit "M".
                        String unitsA = skuDetails.getSubscriptionPeriod();
                        String unitsB = t1.getSubscriptionPeriod();

                        int quantityA = Integer.parseInt(unitsA.substring(1, 2));
                        int quantityB = Integer.parseInt(unitsB.substring(1, 2));

                        String periodA = unitsA.substring(2, 3);
                        String periodB = unitsB.substring(2, 3);

                        //Shorter durations first
                        if (ProductUtils.sortedPeriods.indexOf(periodA) < ProductUtils.sortedPeriods.indexOf(periodB)) {
                            return -1;
                        } else if (ProductUtils.sortedPeriods.indexOf(periodA) > ProductUtils.sortedPeriods.indexOf(periodB)) {
                            return 1;
                        } else {
                            //If the periods are the same, fewer units are shown first
                            return Integer.compare(quantityA, quantityB);
                        }
                    });

                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList.get(i);
                        // The readable period is built from the same unit character and one-digit
                        // quantity that the sort used.
                        String period = ProductUtils.getReadablePeriod(getContext(),
                                skuDetails.getSubscriptionPeriod().charAt(2),
                                Integer.parseInt(skuDetails.getSubscriptionPeriod().substring(1, 2)));
                        String price = skuDetails.getPrice();

                        LinearLayout purchaseSubscriptionHolder = (LinearLayout)
                                view.findViewById(R.id.purchase_subscription_holder);

                        // Logged-in users get the primary button style, others the secondary one.
                        int layout = userManager.isLoggedIn() ? R.layout.modal_button_primary : R.layout.modal_button_secondary;
                        getLayoutInflater().inflate(layout, purchaseSubscriptionHolder);

                        // Relies on the same one-child-per-inflate indexing as the buy buttons.
                        Button buyButton = (Button) purchaseSubscriptionHolder.getChildAt(i);
                        buyButton.setText(String.format(
                                getString(R.string.subscribe_with_period),
                                period,
                                price));

                        buyButton.setOnClickListener(v1 -> {
                            Preferences.setCurrentPurchase(new BillingModel(
                                    null,
                                    skuDetails.getType(),
                                    issueIdentifier
                            ));
                            authorizationHostActivity.initiatePurchaseFlow(skuDetails.getSku(), BillingClient.SkuType.SUBS);
                            this.dismiss();
                        });
                    }
                }));
    }

    private void initializeTitleLabel(View view) {
        TextView titleLabel = view.findViewById(R.id.title_label);
        titleLabel.setMovementMethod(LinkMovementMethod.getInstance());
        if (this.getContext() != null) {
            titleLabel.setTypeface(
                    Font.LATO.getTypeface(this.getContext(), FontWeight.REGULAR)
            );
        }

        Locale systemLocale = getResources().getConfiguration().locale;
        String titleText = CustomContentCollectionUtil.INSTANCE.getString("text_in_app_products_lead",
                getString(R.string.purchase), systemLocale);
        setTextViewHtmlText(titleLabel, titleText);
    }

    /**
     * Skipped while the dialog is detached; the placeholder is shown until Glide finishes loading.
     */
    private void loadIssueThumbnail(View view) {
        if (this.getActivity() != null) {
            GlideUrl url = GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.getTitleId(), thumbnail);
            Glide.with(this.getActivity())
                    .load(url)
                    .apply((new RequestOptions()).placeholder(R.drawable.placeholder_issue))
                    .into((ImageView) view.findViewById(R.id.thumbnail_image));
        }
    }

    /**
     * The fields are assigned directly on the new instance rather than passed through a fragment
     * arguments bundle.
     */
    public static PurchaseModalDialog newInstance(final IssueIdentifier issueIdentifier,
                                                  final Media thumbnail,
                                                  final String name,
                                                  final Runnable onLoggedIn) {
        final PurchaseModalDialog dialog = new PurchaseModalDialog();
        dialog.issueIdentifier = issueIdentifier;
        dialog.thumbnail = thumbnail;
        dialog.name = name;
        dialog.onLoggedIn = onLoggedIn;
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The base class calls setTextViewFontDefault after this returns, so the bold title font
        // set in the override is applied last.
        View view = inflater.inflate(R.layout.dialog_purchase, container, false);
        initializeTitleLabel(view);
        initializeMessageLabel(view);
        initializeLoginLabel(view);
        initializeInstructionsLabel(view);
        initializeLoginButton(view);
        loadIssueThumbnail(view);
        // The host cast is wrapped here so a wrong host is reported as IllegalStateException.
        try {
            AuthorizationHostActivity hostActivity = (AuthorizationHostActivity) this.getActivity();
            initializeBuyButton(view, hostActivity);
            initializeSubscriptionButtons(view, hostActivity);
        } catch (ClassCastException e) {
            e.printStackTrace();
            //The host activity must implement AuthorizationHostActivity
            throw new IllegalStateException("PurchaseModalDialog might be only displayed in Activities implementing PurchaseDialogHostActivity");
        }
        return view;
    }

    @Override
    public void dismiss() {
        // The instanceof check lets dismiss run safely even when the dialog is detached or hosted
        // elsewhere, while the flag on the host is still cleared.
        if (this.getActivity() instanceof AuthorizationHostActivity) {
            ((AuthorizationHostActivity) this.getActivity()).setDialogIsOpen(false);
        }
        super.dismiss();
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }

    /**
     * Needs messageLabel to be set, which happens during createView.
     */
    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    @Override
    public void setTextViewFontDefault(View rootView) {
        // The base sets regular Lato on content_view's direct children first; the title is then
        // switched to bold so it overrides that if it is among them.
        super.setTextViewFontDefault(rootView);
        TextView titleLabel = rootView.findViewById(R.id.title_label);
        if (this.getContext() != null) {
            titleLabel.setTypeface(Font.LATO.getTypeface(this.getContext(), FontWeight.BOLD));
        }
    }
}
