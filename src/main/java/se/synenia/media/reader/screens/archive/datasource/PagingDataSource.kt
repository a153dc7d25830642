package se.synenia.media.reader.screens.archive.datasource

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicLong
import se.synenia.domain.model.net.DataResult

/**
 * Loads a list page by page, one page at a time, on the io scheduler. pageStream replays the
 * latest PageData to each new subscriber. A failed page can be asked for again with loadNext.
 */
abstract class PagingDataSource<T>(private val pageSize: Int = DEFAULT_PAGE_SIZE) {

    /**
     * A loaded page and the total number of entries the server reports. entryCount is how many
     * server entries the page covered, empty ones included.
     */
    class Page<T>(val items: List<T>, val totalEntries: Int, val entryCount: Int = items.size)

    private val requestId = nextRequestId.incrementAndGet()
    private var nextOffset = 0
    private val pageSubject = BehaviorSubject.createDefault(PageData<T>(requestId = requestId))

    val pageStream: Observable<PageData<T>> = pageSubject.hide()

    /**
     * Runs on a background thread; offset is the number of server entries loaded so far.
     */
    protected abstract fun requestPage(offset: Int, limit: Int): DataResult<Page<T>>

    /**
     * Does nothing while a page is loading or once every page is loaded.
     */
    fun loadNext() {
        val offset: Int
        synchronized(this) {
            val current = pageSubject.value ?: return
            if (current.isLoading || current.isFinished) return
            offset = nextOffset
            pageSubject.onNext(current.copy(isLoading = true, errorLoadingLastPage = null))
        }
        Schedulers.io().scheduleDirect { onPageResult(requestPageSafely(offset)) }
    }

    private fun requestPageSafely(offset: Int): DataResult<Page<T>> = try {
        requestPage(offset, pageSize)
    } catch (e: Exception) {
        DataResult.failure(e)
    }

    private fun onPageResult(result: DataResult<Page<T>>) {
        synchronized(this) {
            val current = pageSubject.value ?: return
            val page = result.data
            if (!result.indicatesSuccess() || page == null) {
                pageSubject.onNext(current.copy(isLoading = false, errorLoadingLastPage = result.error ?: Exception("No page")))
                return
            }
            val items = current.items + page.items
            nextOffset += page.entryCount
            pageSubject.onNext(
                current.copy(
                    items = items,
                    isTotalEntriesExists = true,
                    totalEntries = page.totalEntries,
                    isLoading = false,
                    errorLoadingLastPage = null,
                    // A short page ends the list even when the total says otherwise.
                    isFinished = page.entryCount < pageSize || nextOffset >= page.totalEntries,
                )
            )
        }
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
        private val nextRequestId = AtomicLong()
    }
}
