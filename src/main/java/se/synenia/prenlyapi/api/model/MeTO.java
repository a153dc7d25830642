/*
 * Jackson maps the me response into the logged-in state, the basic user info, a string-to-string
 * map of global event data, and the favorites, ignoring unknown keys.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Response of GET me.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeTO {
    /**
     * A missing is_logged_in reads as false.
     */
    @JsonProperty("is_logged_in")
    private boolean loggedIn;
    @JsonProperty("basic_user_info")
    private BasicUserInfoTO basicUserInfo;
    /**
     * Keys and values are both kept as strings; the map is null when the key is missing.
     */
    @JsonProperty("global_event_data")
    private Map<String, String> globalEventData;
    /**
     * The JSON key is favorites even though the field and getter are named favoritesTO; the
     * annotation sets the key.
     */
    @JsonProperty("favorites")
    private FavoritesTO favoritesTO;

    public MeTO() {
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public BasicUserInfoTO getBasicUserInfo() {
        return basicUserInfo;
    }

    public Map<String, String> getGlobalEventData() {
        return globalEventData;
    }

    public FavoritesTO getFavoritesTO() {
        return favoritesTO;
    }
}
