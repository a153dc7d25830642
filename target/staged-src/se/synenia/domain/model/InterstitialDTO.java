package se.synenia.domain.model;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Serializable, and convertible to and from a Bundle through the PARAM_ keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialDTO implements Serializable {
    public static final String PARAM_ID = "uid";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_TITLE_IDS = "title_ids";
    /**
     * These two keys are used only for the Bundle round trip, so they stay private.
     */
    private static final String PARAM_PAGES = "pages";
    private static final String PARAM_PARTS = "parts";
    public static final String PARAM_SCRIPT_PORTRAIT = "script_portrait";
    public static final String PARAM_SCRIPT_LANDSCAPE = "script_landscape";

    /**
     * The JSON names equal the Bundle keys.
     */
    @JsonProperty("uid") private String id = "";
    @JsonProperty("name") private String name = "";
    @JsonProperty("pages") private ArrayList<Integer> pages = new ArrayList<>();
    @JsonProperty("parts") private ArrayList<Integer> parts = new ArrayList<>();
    @JsonProperty("script_portrait") private String scriptPortrait = null;
    @JsonProperty("script_landscape") private String scriptLandscape = null;

    public InterstitialDTO() {

    }

    /**
     * Bundle getters return null for missing keys, so fields absent from the bundle become null
     * instead of keeping their empty defaults.
     */
    public InterstitialDTO(Bundle bundle) {
        this.id = bundle.getString(PARAM_ID);
        this.name = bundle.getString(PARAM_NAME);
        this.pages = bundle.getIntegerArrayList(PARAM_PAGES);
        this.parts = bundle.getIntegerArrayList(PARAM_PARTS);
        this.scriptPortrait = bundle.getString(PARAM_SCRIPT_PORTRAIT);
        this.scriptLandscape = bundle.getString(PARAM_SCRIPT_LANDSCAPE);
        this.id = bundle.getString(PARAM_ID);
    }

    public InterstitialDTO(String id, String name, ArrayList<Integer> pages, ArrayList<Integer> parts, String scriptPortrait, String scriptLandscape) {
        this.id = id;
        this.name = name;
        this.pages = pages;
        this.parts = parts;
        this.scriptPortrait = scriptPortrait;
        this.scriptLandscape = scriptLandscape;
    }

    /**
     * Compares all six fields, matching hashCode, so the object is consistent as a set or map key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InterstitialDTO that = (InterstitialDTO) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(pages, that.pages) && Objects.equals(parts, that.parts) && Objects.equals(scriptPortrait, that.scriptPortrait) && Objects.equals(scriptLandscape, that.scriptLandscape);
    }

    /**
     * Uses the same keys the Bundle constructor reads, so new InterstitialDTO(dto.getBundle())
     * equals dto.
     */
    public Bundle getBundle() {
        Bundle params = new Bundle();
        params.putString(PARAM_ID, id);
        params.putString(PARAM_NAME, name);
        params.putIntegerArrayList(PARAM_PAGES, pages);
        params.putIntegerArrayList(PARAM_PARTS, parts);
        params.putString(PARAM_SCRIPT_PORTRAIT, scriptPortrait);
        params.putString(PARAM_SCRIPT_LANDSCAPE, scriptLandscape);
        return params;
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

    @Override
    public int hashCode() {
        return Objects.hash(id, name, pages, parts, scriptPortrait, scriptLandscape);
    }
}
