/*
 * Parses a JSON array into a list of TitleGroup with Jackson, using a collection type built from
 * TypeFactory. Both methods run the same parse and return null when it throws an IOException,
 * which is logged first.
 */
package se.synenia.media.reader.utils

import com.fasterxml.jackson.databind.type.TypeFactory
import se.synenia.domain.model.Title
import se.synenia.domain.model.TitleGroup
import unnamed.JsonUtils
import unnamed.Logger
import java.io.IOException

object TitleGroupUtil {
    fun readJsonList(responseString: String?, titles: List<Title?>): List<TitleGroup>? {
        var titleGroupList: List<TitleGroup>? = null
        try {
            val objectMapper = JsonUtils.getObjectMapper()
            // A collection type is needed because List::class.java alone loses the element type to
            // erasure, and Jackson would then build maps instead of TitleGroup objects.
            val listOfTitleGroupType = TypeFactory.defaultInstance().constructCollectionType(
                    List::class.java, TitleGroup::class.java)
            titleGroupList = objectMapper.readValue(responseString, listOfTitleGroupType)
        } catch (e: IOException) {
            Logger.error(e)
        }
        return titleGroupList
    }

    fun readJsonListWithoutTitles(responseString: String?): List<TitleGroup>? {
        var titleGroupList: List<TitleGroup>? = null
        try {
            val objectMapper = JsonUtils.getObjectMapper()
            val listOfTitleGroupType = TypeFactory.defaultInstance().constructCollectionType(List::class.java, TitleGroup::class.java)
            titleGroupList = objectMapper.readValue(responseString, listOfTitleGroupType)
        } catch (e: IOException) {
            Logger.error(e)
        }
        return titleGroupList
    }
}
