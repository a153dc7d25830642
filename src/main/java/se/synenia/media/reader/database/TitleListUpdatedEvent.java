package se.synenia.media.reader.database;

import java.util.List;

import se.synenia.domain.model.Title;

/**
 * Posted by TitleCache when a title list has been fetched.
 */
public class TitleListUpdatedEvent {

    private final List<Title> titles;

    public TitleListUpdatedEvent(List<Title> titles) {
        this.titles = titles;
    }

    public List<Title> getTitles() {
        return titles;
    }
}
