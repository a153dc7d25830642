package se.synenia.media.reader.utils

import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.net.cache.CacheManager

import unnamed.CacheProvider

object RepositoryCacheProvider : CacheProvider {

    /**
     * Made on each access, over the current application's files (what StorageUtils reads).
     */
    private val cacheManager get() = CacheManager(SyneniaReaderApplication.getContext())

    override val customStrings: String?
        get() = cacheManager.getCustomStrings()

    override fun saveCustomContent(stringResponse: String?) {
        cacheManager.saveCustomContent(stringResponse)
    }
}
