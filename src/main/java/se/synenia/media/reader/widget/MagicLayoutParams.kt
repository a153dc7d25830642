package se.synenia.media.reader.widget

/** The layout parameters of a MagicLayout child, under the name the replica code imports. */
typealias MagicLayoutParams = MagicLayout.LayoutParams
