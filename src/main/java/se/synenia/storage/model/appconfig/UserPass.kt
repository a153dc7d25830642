package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Stored as module "in-app-user-pass"; it has no config.
 */
class UserPass @JsonCreator constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("show_login") showLogin: Boolean,
) : Auth(module = AuthModule.USER_PASS.id, enabled, showLogin)
