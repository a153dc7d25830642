package se.synenia.storage.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Stored with no module id; Auth reads it back as its defaultImpl. It has no config.
 */
class NoAuthModule @JsonCreator constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("show_login") showLogin: Boolean,
) : Auth(module = null, enabled, showLogin)
