package se.synenia.media.reader.widget.startpage;

/**
 * Posted when a start-page refresh has finished, so the swipe-to-refresh indicator is hidden.
 */
public class HideSwipeToRefreshEvent {
}
