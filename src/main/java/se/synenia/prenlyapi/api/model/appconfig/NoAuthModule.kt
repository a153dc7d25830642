package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The default of Auth: used when "module" is absent or unknown. It has no config.
 */
class NoAuthModule @JsonCreator constructor(@JsonProperty("enabled") enabled: Boolean,
                   @JsonProperty("show_login") showLogin: Boolean)
    : Auth(enabled, showLogin)
