/*
 * Binds the start page layout: a type string and the parts in the order the JSON lists them.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import se.synenia.domain.model.startpage.StartPagePart;

/**
 * The layout type and the parts of the start page, in order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageLayout {

    @JsonProperty("type")
    private String type;

    /**
     * Unlike the lists in other models, this has no initial value, so it is null when the JSON
     * omits "parts".
     */
    @JsonProperty("parts")
    private ArrayList<StartPagePart> parts;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes to it are seen through every holder of this
     * layout.
     */
    public ArrayList<StartPagePart> getParts() {
        return parts;
    }

    public void setParts(ArrayList<StartPagePart> parts) {
        this.parts = parts;
    }
}
