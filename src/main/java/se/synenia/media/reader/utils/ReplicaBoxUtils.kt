/*
 * Converts replica page box transfer objects into domain boxes and turns those boxes into views,
 * rectangles and thumbnail overlays. Box positions and sizes are treated as percentages of the
 * page and are scaled by the page or bitmap size when drawn. Article and URL boxes become views
 * through createContentBoxView, while search hits become views through createSearchBoxView.
 * searchBoxThumbnailDrawable draws all of a page's hits as layers over a thumbnail.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import se.synenia.domain.model.ReplicaPageBoxTO
import se.synenia.domain.model.archive.ReplicaPageBox
import se.synenia.domain.model.archive.ReplicaPageBoxType
import se.synenia.media.reader.R
import se.synenia.media.reader.widget.MagicLayout

/**
 * A null receiver gives an empty list rather than null.
 */
fun List<ReplicaPageBox>?.getUrlBoxes(): List<ReplicaPageBox> {
    return this?.filter { box ->
        box.type is ReplicaPageBoxType.Url
    } ?: listOf()
}

/**
 * Any non-null string beginning with http passes, which includes https.
 */
fun validBoxUrl(url: String?): Boolean {
    return url != null && (url.startsWith("http") || url.startsWith("https"))
}

fun convertToReplicaPageBoxes(replicaBoxes: List<ReplicaPageBoxTO>?): List<ReplicaPageBox> {
    replicaBoxes ?: return listOf()

    return replicaBoxes.map { to ->
        val type = when {
            // A non-blank url wins over the article id; a null or blank url makes the box an
            // Article.
            to.url.isNullOrBlank().not() -> ReplicaPageBoxType.Url(to.url)
            else -> ReplicaPageBoxType.Article(to.articleId)
        }

        ReplicaPageBox(
            left = to.left,
            top = to.top,
            width = to.width,
            height = to.height,
            type = type
        )
    }
}

/**
 * Boxes relate only when both have the same type and share an article id or url; any other type
 * pairing, including two search boxes, gives false.
 */
fun areBoxesRelated(box1: ReplicaPageBox, box2: ReplicaPageBox): Boolean {
    return when {
        box1.type is ReplicaPageBoxType.Article && box2.type is ReplicaPageBoxType.Article ->
            box1.type.articleId == box2.type.articleId

        box1.type is ReplicaPageBoxType.Url && box2.type is ReplicaPageBoxType.Url ->
            box1.type.url == box2.type.url

        else -> false
    }
}

/**
 * Returns null for invisible boxes, for URL boxes whose url fails validBoxUrl, and for any type
 * other than Article or Url. The view is inflated without attaching it, so the caller must add it
 * to rootLayout.
 */
fun createContentBoxView(context: Context, box: ReplicaPageBox, rootLayout: MagicLayout): View? {
    if (!box.isVisible) {
        return null
    }

    return when (box.type) {
        is ReplicaPageBoxType.Article -> LayoutInflater.from(context)
            .inflate(R.layout.widget_article_box, rootLayout, false)

        is ReplicaPageBoxType.Url -> {
            if (validBoxUrl(box.type.url)) {
                LayoutInflater.from(context)
                    .inflate(R.layout.widget_url_box, rootLayout, false)
            } else {
                null
            }
        }

        else -> null
    }
}

/**
 * Every visible box gets a view, and boxes that are not SearchWord use the unknown-search layout.
 */
fun createSearchBoxView(context: Context, box: ReplicaPageBox, rootLayout: MagicLayout): View? {
    if (!box.isVisible) {
        return null
    }

    return LayoutInflater.from(context)
        .inflate(
            if (box.type is ReplicaPageBoxType.SearchWord) {
                R.layout.widget_word_box
            } else {
                R.layout.widget_unknown_search_box
            },
            rootLayout,
            false
        )
}

/**
 * Example: left 10 and width 20 on a page 500 wide span from 50 to 150.
 */
fun ReplicaPageBox.getRectF(pageWidth: Double, pageHeight: Double): RectF? {
    return RectF(
        (left * 0.01 * pageWidth).toFloat(),
        (top * 0.01 * pageHeight).toFloat(),
        ((left + width) * 0.01 * pageWidth).toFloat(),
        ((top + height) * 0.01 * pageHeight).toFloat()
    )
}

/**
 * Adds one layer per hit in list order, so layer index i belongs to hitBoxList[i], which
 * setHitBoxSize relies on when it sets the insets.
 */
fun searchBoxThumbnailDrawable(context: Context, hitBoxList: List<ReplicaPageBox>, width: Int, height: Int): LayerDrawable {
    return LayerDrawable(hitBoxList
            .map { ContextCompat.getDrawable(context, if (it.type is ReplicaPageBoxType.SearchWord) R.drawable.hitbox_thumbnail else R.drawable.hitbox_thumbnail) }
            .toTypedArray()).apply {
        setHitBoxSize(this, width, height, hitBoxList)
    }
}

/**
 * Insets are the distances from each bitmap edge to the box. Subtracting the padding grows the box
 * outward, and clamping keeps each inset between 0 and the bitmap's width or height.
 */
private fun setHitBoxSize(layerDrawable: LayerDrawable, index: Int, bitmapWidth: Int, bitmapHeight: Int, hitBox: ReplicaPageBox) {
    val padding = ViewUtils.dpToPx(1)     // Enlarges each hit box by this amount on every side

    layerDrawable.setLayerInset(index,
        ((hitBox.left / 100 * bitmapWidth).toInt() - padding).coerceIn(0, bitmapWidth),  // left
        ((bitmapHeight * (hitBox.top / 100)).toInt() - padding).coerceIn(0, bitmapHeight),  // top
        ((bitmapWidth - (hitBox.width / 100 * bitmapWidth + hitBox.left / 100 * bitmapWidth)).toInt() - padding).coerceIn(0, bitmapWidth),  // right
        ((bitmapHeight - (hitBox.height / 100 * bitmapHeight + bitmapHeight * (hitBox.top / 100))).toInt() - padding).coerceIn(0, bitmapHeight))  // bottom
}

private fun setHitBoxSize(layerDrawable: LayerDrawable, bitmapWidth: Int, bitmapHeight: Int, hitBoxList: List<ReplicaPageBox>) {
    hitBoxList.forEachIndexed { index, hb -> setHitBoxSize(layerDrawable, index, bitmapWidth, bitmapHeight, hb) }
}
