package se.synenia.prenlyapi.api.model.appconfig;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialDTO implements Serializable {
    @JsonProperty("uid")
    private String                  id              = "";
    public static final String      PARAM_ID        = "uid";

    @JsonProperty("name")
    private String                  name            = "";
    public static final String      PARAM_NAME      = "name";

    @JsonProperty("pages")
    private ArrayList<Integer>      pages           = new ArrayList<Integer>();
    private static final String     PARAM_PAGES     = "pages";

    @JsonProperty("parts")
    private ArrayList<Integer>      parts           = new ArrayList<Integer>();
    private static final String     PARAM_PARTS     = "parts";

    @JsonProperty("script_portrait")
    private String                  scriptPortrait  = null;
    public static final String      PARAM_SCRIPT_PORTRAIT   = "script_portrait";

    @JsonProperty("script_landscape")
    private String                  scriptLandscape = null;
    public static final String      PARAM_SCRIPT_LANDSCAPE  = "script_landscape";

    public static final String      PARAM_TITLE_IDS         = "title_ids";

    /**
     * No-arg constructor used by Jackson, which then fills the annotated fields.
     */
    public InterstitialDTO() {}
    /**
     * Lists are stored by reference, not copied; later changes by the caller show through.
     */
    public InterstitialDTO(final String id, final String name,
                           final ArrayList<Integer> pages, final ArrayList<Integer> parts,
                           final String scriptPortrait, final String scriptLandscape) {
        this.id              = id;
        this.name            = name;
        this.pages           = pages;
        this.parts           = parts;
        this.scriptPortrait  = scriptPortrait;
        this.scriptLandscape = scriptLandscape;
    }

    /**
     * Bundle.getString and getIntegerArrayList return null for missing keys. Absent entries
     * therefore become null, not the "" or empty-list defaults.
     */
    public InterstitialDTO(final Bundle interstitialBundle) {
        id = interstitialBundle.getString(PARAM_ID);
        name = interstitialBundle.getString(PARAM_NAME);
        pages = interstitialBundle.getIntegerArrayList(PARAM_PAGES);
        parts = interstitialBundle.getIntegerArrayList(PARAM_PARTS);
        scriptPortrait = interstitialBundle.getString(PARAM_SCRIPT_PORTRAIT);
        scriptLandscape = interstitialBundle.getString(PARAM_SCRIPT_LANDSCAPE);
        id = interstitialBundle.getString(PARAM_ID);
    }

    /**
     * Writes the same keys the Bundle constructor reads, so the two must change together. Lists
     * are put by reference.
     */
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

    /**
     * @param o Interstitial to compare against.
     * @return true if provided object is of the same class and has the same id, name, pages, parts and scripts.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InterstitialDTO rhs = (InterstitialDTO) o;
        return Objects.equals(id, rhs.id) &&
                Objects.equals(name, rhs.name) &&
                Objects.equals(pages, rhs.pages) &&
                Objects.equals(parts, rhs.parts) &&
                Objects.equals(scriptPortrait, rhs.scriptPortrait) &&
                Objects.equals(scriptLandscape, rhs.scriptLandscape);
    }

    /**
     * Hashes exactly the fields equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, pages, parts, scriptPortrait, scriptLandscape);
    }

    public String getName() {
        return name;
    }
    public String getId() {
        return id;
    }
    /**
     * Returns the internal list; changing it alters equals and hashCode.
     */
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
}
