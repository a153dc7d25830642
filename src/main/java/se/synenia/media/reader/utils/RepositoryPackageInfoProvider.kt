/*
 * Supplies the app's version name to the PackageInfoProvider interface by asking the platform
 * PackageManager about the application's own package.
 */
package se.synenia.media.reader.utils

import android.content.pm.PackageManager
import se.synenia.media.reader.activity.SyneniaReaderApplication
import unnamed.PackageInfoProvider
import unnamed.Logger

object RepositoryPackageInfoProvider : PackageInfoProvider {
    /**
     * Looks up package info for the running app's own package name; if that throws
     * NameNotFoundException, the error is logged and the empty string is returned.
     */
    override fun appVersionName(): String {
        val context = SyneniaReaderApplication.getInstance()
        val packageManager = context.packageManager
        var version = ""
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e)
        }
        return version
    }
}
