package se.synenia.media.reader.archivefiltermanager;

import org.joda.time.LocalDate;

/**
 * A date of the archive filter as shown; date is null when none is set.
 */
public class DisplayDate {

    public final LocalDate date;

    public DisplayDate(LocalDate date) {
        this.date = date;
    }
}
