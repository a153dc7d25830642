/*
 * Parses authority settings JSON into a logout URL plus an OAuth2 client id and authorization
 * endpoint, leaving any absent field null and ignoring unknown keys.
 */
package se.synenia.media.reader.net.authorization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import unnamed.Logger;
import unnamed.ObjectMapperProvider;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaConnectAuthoritySettings {
    private static final String TAG = "MediaConnectAuthoritySettings";
    public class Oauth2 {
        @JsonProperty("client_id")
        public String clientId = null;
        @JsonProperty("authorization_endpoint")
        public String authorizationEndpoint = null;
    }

    @JsonProperty("logout_url")
    public String logoutUrl = null;
    @JsonProperty("oauth2")
    public Oauth2 oauth2 = null;

    /**
     * Logs the exception and returns null instead of throwing when the text can't be mapped, so
     * callers must check for null before reading oauth2 or logoutUrl.
     */
    public static MediaConnectAuthoritySettings fromJson(String jsonString) {
        try {
            return ObjectMapperProvider.objectMapper().readValue(jsonString, MediaConnectAuthoritySettings.class);
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }
}
