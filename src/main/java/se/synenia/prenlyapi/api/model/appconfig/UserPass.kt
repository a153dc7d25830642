package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Chosen when "module" is "in-app-user-pass". It has no config, only the two flags.
 */
class UserPass @JsonCreator constructor(@JsonProperty("enabled") enabled: Boolean,
                   @JsonProperty("show_login") showLogin: Boolean)
    : Auth(enabled, showLogin)
