/*
 * Deserializes a User from JSON and never returns null: on any exception it logs "Could not read
 * user json" and returns a default User().
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.User
import unnamed.JsonUtils
import unnamed.Logger

object UserUtil {

    fun fromJson(json: String?): User {
        return try {
            JsonUtils.getObjectMapper().readValue(json, User::class.java)
        } catch (e: Exception) {
            Logger.error(e, "Could not read user json")
            User()
        }
    }
}
