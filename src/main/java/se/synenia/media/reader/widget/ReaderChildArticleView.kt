package se.synenia.media.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A child-article card on a reader page: image, title text and reading time. */
class ReaderChildArticleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs)
