package se.synenia.media.reader.screens.archive.datasource

/**
 * Everything a paged source has loaded so far. requestId tells the sources apart: each source has
 * its own. isTotalEntriesExists is false until the first page has told the total.
 */
data class PageData<T>(
    val items: List<T> = emptyList(),
    val isTotalEntriesExists: Boolean = false,
    val totalEntries: Int = 0,
    val isLoading: Boolean = false,
    val errorLoadingLastPage: Throwable? = null,
    val isFinished: Boolean = false,
    val requestId: Long = 0,
) {
    val isFailedLoadingLastPage: Boolean
        get() = errorLoadingLastPage != null
}
