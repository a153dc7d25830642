package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleGroup {

    private static final String TAG = "TitleGroup";

    @JsonProperty("type")
    private String type = "";

    @JsonProperty("title_ids")
    public List<Integer> titleIds = new ArrayList<>();

    public enum TitleType {
        main, insert, all;
    }

    public enum GroupType {
        applicationTitles, subscriptionTitles, adminUserTitles, all;

        /**
         * Unknown strings, including the default empty type, map to all. A null string throws
         * NullPointerException from the switch.
         */
        public static GroupType fromString(String fromString) {
            switch (fromString) {
                case "application_titles":
                    return applicationTitles;
                case "subscription_titles":
                    return subscriptionTitles;
                case "adminuser_titles":
                    return adminUserTitles;
                default:
                    return all;
            }
        }

        /**
         * The inverse of fromString for every constant: all maps to "all", which fromString reads
         * back as all.
         */
        public static String toString(GroupType type) {
            switch (type) {
                case applicationTitles:
                    return "application_titles";
                case subscriptionTitles:
                    return "subscription_titles";
                case adminUserTitles:
                    return "adminuser_titles";
                case all:
                default:
                    return "all";
            }
        }
    }

    public GroupType getGroupType() {
        return GroupType.fromString(this.type);
    }

    /**
     * Returns the raw JSON value, which may be a string that fromString does not recognize.
     */
    public String getGroupTypeAsString() {
        return this.type;
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }
}
