package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of the start page layout. The "name" property picks the subtype; an unknown name
 * gives a StartPagePartEmpty, which the layout leaves out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "name",
        defaultImpl = StartPagePartEmpty.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = StartPagePartBanner.class, name = "banner"),
        @JsonSubTypes.Type(value = StartPagePartCarousel.class, name = "carousel"),
        @JsonSubTypes.Type(value = StartPagePartCarouselSmall.class, name = "carousel-small"),
        @JsonSubTypes.Type(value = StartPagePartCarouselMedium.class, name = "carousel-medium"),
        @JsonSubTypes.Type(value = StartPagePartCarouselLarge.class, name = "carousel-large"),
        @JsonSubTypes.Type(value = StartPagePartHistorical.class, name = "historical"),
        @JsonSubTypes.Type(value = StartPagePartEmpty.class, name = "empty"),
        @JsonSubTypes.Type(value = StartPagePartSingleIssue.class, name = "single-issue"),
        @JsonSubTypes.Type(value = StartPagePartText.class, name = "text"),
        @JsonSubTypes.Type(value = StartPagePartTitleGroup.class, name = "title-group"),
        @JsonSubTypes.Type(value = StartPagePartLatestIssueHeader.class, name = "latest-issue-header")
})
public abstract class StartPagePart {

    /**
     * The title ids this part shows; none for parts without titles.
     */
    @JsonIgnore
    public List<Integer> getTitleIds() {
        return new ArrayList<>();
    }
}
