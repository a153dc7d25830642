package se.synenia.domain.model

import java.util.ArrayList

/**
 * skus is a mutable ArrayList, and equality compares its contents element by element.
 */
data class Purchase(
    val packageName: String,
    val purchaseToken: String,
    val skus: ArrayList<String>
)
