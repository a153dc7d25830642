/*
 * Contract a host activity fulfils for dialogs: querying billing SKU details, starting a purchase
 * flow, reading app configuration, launching an authority activity for a request code, and
 * reporting dialog visibility.
 */
package se.synenia.media.reader.dialog

import android.app.Activity
import android.os.Bundle
import se.synenia.domain.model.AppConfig
import se.synenia.media.reader.net.authorization.AuthorityBase
import com.android.billingclient.api.SkuDetailsResponseListener

interface AuthorizationHostActivity {
    fun querySkuDetails(itemType: String, skuList: List<String>, listener: SkuDetailsResponseListener)
    fun appConfig(): AppConfig
    fun initiatePurchaseFlow(sku: String, billingType: String)
    fun startAuthorityActivity(
        authority: AuthorityBase?,
        activityClass: Class<out Activity>?,
        requestCode: Int,
        extras: Bundle?
    )

    fun setDialogIsOpen(dialogIsOpen: Boolean)
}
