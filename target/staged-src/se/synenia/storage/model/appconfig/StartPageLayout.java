package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.storage.model.startpage.StartPagePart;
import se.synenia.storage.model.startpage.StartPagePartEmpty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageLayout {

    @JsonProperty("parts")
    private ArrayList<StartPagePart> parts;

    @JsonProperty("type")
    private String type;

    /**
     * Returns a fresh list with null and StartPagePartEmpty entries left out, and an empty list
     * when no parts were set. Changes to it do not affect the layout.
     */
    public ArrayList<StartPagePart> getParts() {
        ArrayList<StartPagePart> out = new ArrayList<>();
        if (parts == null) return out;
        for (StartPagePart part : parts) {
            if (part == null || part instanceof StartPagePartEmpty) {
                continue;
            }
            out.add(part);
        }
        return out;
    }

    /**
     * Ids are deduplicated through a HashSet, so the order of the returned list is unspecified.
     */
    public List<Integer> getTitleIds() {
        List<StartPagePart> startPageParts = getParts();
        Set<Integer> ids = new HashSet<>();
        for (StartPagePart newsstandPart : startPageParts) {
            if (newsstandPart != null) ids.addAll(newsstandPart.getTitleIds());
        }

        List<Integer> idList = new ArrayList<>(ids.size());
        idList.addAll(ids);
        return idList;
    }

    public String getType() {
        return type;
    }

    public void setParts(ArrayList<StartPagePart> parts) {
        this.parts = parts;
    }

    public void setType(String type) {
        this.type = type;
    }
}
