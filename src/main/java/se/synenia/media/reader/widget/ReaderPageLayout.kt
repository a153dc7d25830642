package se.synenia.media.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** Root of a reader page: the article text, its slideshow and its child-article cards. */
class ReaderPageLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs)
