package unnamed

/**
 * The installed app's version name.
 */
interface PackageInfoProvider {
    fun appVersionName(): String
}
