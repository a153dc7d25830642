/*
 * Builds the model handed to page templates: a "meta" map with paths and button flags, and a
 * "data" entry with the page's own templateData.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.Page

object PageDataReader {
    val Page.dataMap: Map<String, Any>
        get() {
            // The "../../" prefix makes the media path relative from the page's location.
            val mediaPath = "../../" + StorageUtils.getRelativeMediaDir(issue.id)
            val templateDir = StorageUtils.getRelativeTemplateDir(templateName)
            // The replica button shows only when a replica exists and is not already the default
            // view.
            val showOpenReplicaButton = !issue.isReplicaDefaultView && issue.hasReplica()
            return HashMap<String, Any>().apply {
                this["mediapath"] = mediaPath
                this["templatepath"] = templateDir
                this["showOpenReplicaButton"] = showOpenReplicaButton
                this["showSocialShareButton"] = isShareable
            }.let { meta ->
                HashMap<String, Any>().apply {
                    this["meta"] = meta
                    this["data"] = templateData
                }
            }
        } // #getDataMap()
}
