package se.synenia.media.reader.database;

/**
 * Posted by TitleCache after it has replaced its title groups.
 */
public class TitleGroupsUpdatedEvent {
}
