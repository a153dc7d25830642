package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.prenlyapi.api.model.startpage.StartPagePart;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartEmpty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageLayout {

    @JsonProperty
    private String                              type;

    @JsonProperty
    private ArrayList<StartPagePart>            parts;


    /**
     * Builds a new list each call, dropping null parts and StartPagePartEmpty. Never returns null,
     * and edits to the result do not reach the layout.
     */
    public ArrayList<StartPagePart> getParts() {
        ArrayList<StartPagePart> startPageParts = new ArrayList<>();

        if (null == parts) return startPageParts;

        for (StartPagePart part : parts) {
            if (null != part && !(part instanceof StartPagePartEmpty)) {
                startPageParts.add(part);
            }
        }

        return startPageParts;
    }

    /**
     * Ids are de-duplicated through a HashSet, so order is unspecified. Parts with [1,2] and [2,3]
     * give 1, 2 and 3 in any order.
     */
    public List<Integer> getTitleIds() {
        ArrayList<StartPagePart> parts = this.getParts();
        Set<Integer> titleIdSet = new HashSet<>();
        for (StartPagePart part : parts) {
            if (null != part) {
                titleIdSet.addAll(part.getTitleIds());
            }
        }
        List<Integer>   titleIds = new ArrayList<>(titleIdSet.size());
        titleIds.addAll(titleIdSet);

        return titleIds;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the reference as given; null is allowed because getParts handles it.
     */
    public void setParts(ArrayList<StartPagePart> parts) {
        this.parts = parts;
    }

    public void setType(String type) {
        this.type = type;
    }
}
