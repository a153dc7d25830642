package unnamed

/**
 * The cached custom strings.
 */
interface CacheProvider {
    val customStrings: String?

    fun saveCustomContent(stringResponse: String?)
}
