/*
 * Access holds exactly when no error is present, so the default instance grants access.
 */
package se.synenia.media.reader.issuemanager.query

data class AccessResponse(
    val error: Throwable? = null
) {
    fun hasAccess(): Boolean = error == null

    fun hasError(): Boolean = error != null
}
