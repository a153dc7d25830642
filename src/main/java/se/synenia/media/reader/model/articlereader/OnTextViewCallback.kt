package se.synenia.media.reader.model.articlereader

/**
 * Receives each text of a document fragment: the fragment that shows it, the text, and the
 * fragment's index.
 */
fun interface OnTextViewCallback {
    fun onTextView(fragment: DocumentFragment, text: CharSequence, index: Int)
}
