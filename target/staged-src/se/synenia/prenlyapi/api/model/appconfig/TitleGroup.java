package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleGroup {
    private static final String TAG = "TitleGroup";

    public enum TitleType {
        main,
        insert,
        all,
    }

    public enum GroupType {
        applicationTitles,
        subscriptionTitles,
        adminUserTitles,
        all;

        /**
         * Any unmatched string, including "all", maps to all. A null string throws
         * NullPointerException in the switch.
         */
        public static GroupType fromString(final String str) {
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

        /**
         * Inverse of fromString for the three named types. "all" round-trips through fromString's
         * default branch.
         */
        public static String toString(final GroupType type) {
            switch (type) {
                case subscriptionTitles:
                    return "subscription_titles";
                case applicationTitles:
                    return "application_titles";
                case adminUserTitles:
                    return "adminuser_titles";
                default:
                    return "all";
            }
        }
    }

    /**
     * The raw server string is kept, so getGroupTypeAsString returns unknown values unchanged
     * while getGroupType collapses them to all.
     */
    @JsonProperty
    private String  type = "";

    /**
     * Public and returned directly by getTitleIds, so callers share one mutable list.
     */
    @JsonProperty("title_ids")
    public List<Integer>    titleIds = new ArrayList<>();

    public TitleGroup() {
    }

    public GroupType getGroupType() {
        return GroupType.fromString(type);
    }

    public String getGroupTypeAsString() {
        return type;
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }
}
