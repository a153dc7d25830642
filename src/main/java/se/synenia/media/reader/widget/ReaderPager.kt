package se.synenia.media.reader.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The article reader's pager: one article page per item. The reader keeps two of them, the main
 * one and a secondary one it cross-fades to.
 */
class ReaderPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs)
