/*
 * Jackson maps one interstitial ad into its uid and name, the page and part numbers it lists, and
 * one script each for portrait and landscape.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One interstitial ad of a title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialAdsTO {
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("name")
    private String name;
    /**
     * pages and parts are lists of Integer and are null when missing, so a caller has to tell an
     * absent list from an empty one.
     */
    @JsonProperty("pages")
    private List<Integer> pages;
    @JsonProperty("parts")
    private List<Integer> parts;
    /**
     * The scripts are plain strings, one per orientation; either is null when its key is missing.
     */
    @JsonProperty("script_portrait")
    private String scriptPortrait;
    @JsonProperty("script_landscape")
    private String scriptLandscape;

    public InterstitialAdsTO() {
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPages() {
        return pages;
    }

    public List<Integer> getParts() {
        return parts;
    }

    public String getScriptPortrait() {
        return scriptPortrait;
    }

    public String getScriptLandscape() {
        return scriptLandscape;
    }
}
