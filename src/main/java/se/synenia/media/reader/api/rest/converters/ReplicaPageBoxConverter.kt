/*
 * Converts search hit boxes from the API into page box models by copying their geometry and
 * classifying each box by its type string.
 */
package se.synenia.media.reader.api.rest.converters

import java.util.Locale

import se.synenia.domain.model.archive.ReplicaPageBox
import se.synenia.domain.model.archive.ReplicaPageBoxType
import se.synenia.prenlyapi.api.model.HitBoxTO

private fun HitBoxTO.convertHitBoxType(): ReplicaPageBoxType {
    // The match ignores case under a fixed English locale, so "Word" or "WORD" match on any device
    // locale; a missing word becomes an empty string.
    if (type?.lowercase(Locale.ENGLISH) == "word") {
        return ReplicaPageBoxType.SearchWord(word ?: "")
    }

    // A null type, or any type other than "word", becomes Unknown.
    return ReplicaPageBoxType.Unknown
}

private fun HitBoxTO.convertHitBox(): ReplicaPageBox {
    return ReplicaPageBox(
        left = left,
        top = top,
        width = width,
        height = height,
        type = convertHitBoxType()
    )
}

fun convertHitBoxesTO(hitBoxes: List<HitBoxTO>): List<ReplicaPageBox> {
    return hitBoxes.map { it.convertHitBox() }
}
