package se.synenia.storage.model.appconfig;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Configuration for one interstitial ad. The Bundle keys equal the JSON property names. getBundle
 * and the Bundle constructor must keep the same key set for a round trip to work.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialDTO implements Serializable {

    public static final String PARAM_NAME = "name";
    public static final String PARAM_SCRIPT_PORTRAIT = "script_portrait";
    public static final String PARAM_SCRIPT_LANDSCAPE = "script_landscape";
    public static final String PARAM_ID = "uid";
    public static final String PARAM_TITLE_IDS = "title_ids";
    private static final String PARAM_PAGES = "pages";
    private static final String PARAM_PARTS = "parts";

    @JsonProperty("uid")
    private String id = "";

    @JsonProperty("name")
    private String name = "";

    @JsonProperty("pages")
    private ArrayList<Integer> pages = new ArrayList<>();

    @JsonProperty("parts")
    private ArrayList<Integer> parts = new ArrayList<>();

    @JsonProperty("script_portrait")
    private String scriptPortrait = null;

    @JsonProperty("script_landscape")
    private String scriptLandscape = null;

    public InterstitialDTO() {
        super();
    } // Needed for Jackson

    /**
     * The lists are stored as given, not copied, so later changes by the caller show through.
     */
    public InterstitialDTO(String id, String name, ArrayList<Integer> pages, ArrayList<Integer> parts, String scriptPortrait, String scriptLandscape) {
        this.id = id;
        this.name = name;
        this.pages = pages;
        this.parts = parts;
        this.scriptPortrait = scriptPortrait;
        this.scriptLandscape = scriptLandscape;
    }

    /**
     * Bundle getters return null for absent keys. An instance built here may therefore hold a null
     * id or name, unlike the empty-string defaults used when Jackson builds it.
     */
    public InterstitialDTO(Bundle bundle) {
        id = bundle.getString(PARAM_ID);
        name = bundle.getString(PARAM_NAME);
        pages = bundle.getIntegerArrayList(PARAM_PAGES);
        parts = bundle.getIntegerArrayList(PARAM_PARTS);
        scriptPortrait = bundle.getString(PARAM_SCRIPT_PORTRAIT);
        scriptLandscape = bundle.getString(PARAM_SCRIPT_LANDSCAPE);
        id = bundle.getString(PARAM_ID);
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ID, id);
        bundle.putString(PARAM_NAME, name);
        bundle.putIntegerArrayList(PARAM_PAGES, pages);
        bundle.putIntegerArrayList(PARAM_PARTS, parts);
        bundle.putString(PARAM_SCRIPT_PORTRAIT, scriptPortrait);
        bundle.putString(PARAM_SCRIPT_LANDSCAPE, scriptLandscape);
        return bundle;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Integer> getPages() {
        return pages;
    }

    public ArrayList<Integer> getParts() {
        return parts;
    }

    public String getScriptLandscape() {
        return scriptLandscape;
    }

    public String getScriptPortrait() {
        return scriptPortrait;
    }

    /**
     * The getClass comparison means a subclass instance never equals this type. hashCode covers
     * the same six fields, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        se.synenia.storage.model.appconfig.InterstitialDTO that = (se.synenia.storage.model.appconfig.InterstitialDTO) o;

        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(pages, that.pages)) return false;
        if (!Objects.equals(parts, that.parts)) return false;
        if (!Objects.equals(scriptPortrait, that.scriptPortrait))
            return false;
        return Objects.equals(scriptLandscape, that.scriptLandscape);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, pages, parts, scriptPortrait, scriptLandscape);
    }
}
