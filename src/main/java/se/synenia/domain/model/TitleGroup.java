/*
 * Binds a title group from JSON as a raw type string plus a list of title ids. getGroupType turns
 * the type string into a GroupType, and any unknown value falls back to all.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of titles, read from the stored title-group JSON ("type", "title_ids").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleGroup {

    /**
     * The constants are lowercase, so name() and valueOf work with lowercase strings such as
     * "main".
     */
    public enum TitleType {
        all,
        main,
        insert,
    }

    /**
     * Maps the snake_case type strings to constants. all is also the fallback value.
     */
    public enum GroupType {
        applicationTitles,
        subscriptionTitles,
        adminUserTitles,
        all;

        /**
         * Any unmatched string maps to all.
         */
        public static GroupType fromString(final String str) {
            // A switch on a String throws NullPointerException for null, so str must not be null.
            // For example, "adminuser_titles" gives adminUserTitles, while "main" or "" gives all.
            switch (str) {
                case "subscription_titles":
                    return GroupType.subscriptionTitles;
                case "application_titles":
                    return GroupType.applicationTitles;
                case "adminuser_titles":
                    return GroupType.adminUserTitles;
                default:
                    return GroupType.all;
            }
        }
    }

    /**
     * Defaults to "", so a group whose JSON has no type maps to all instead of failing in the
     * switch.
     */
    @JsonProperty("type")
    private String type = "";

    /**
     * Public and mutable, and getTitleIds returns this same list.
     */
    @JsonProperty("title_ids")
    public List<Integer> titleIds = new ArrayList<>();

    public TitleGroup() {
    }

    public GroupType getGroupType() {
        return GroupType.fromString(type);
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }
}
