package se.synenia.media.reader.event;

import se.synenia.media.reader.model.ReaderSettingsValues;

/**
 * Posted when the reader's text settings changed.
 */
public class ReaderTextSettingsChangedEvent {
    public final ReaderSettingsValues values;

    public ReaderTextSettingsChangedEvent(ReaderSettingsValues values) {
        this.values = values;
    }
}
