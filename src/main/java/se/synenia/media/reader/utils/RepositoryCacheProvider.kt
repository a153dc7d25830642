package se.synenia.media.reader.utils

import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.net.cache.CacheManager

import unnamed.CacheProvider

object RepositoryCacheProvider : CacheProvider {

    /**
     * Created on first access to this object, so the application context must be available by
     * then.
     */
    private val cacheManager = CacheManager(SyneniaReaderApplication.getContext())

    override val customStrings: String?
        get() = cacheManager.getCustomStrings()

    override fun saveCustomContent(stringResponse: String?) {
        cacheManager.saveCustomContent(stringResponse)
    }
}
