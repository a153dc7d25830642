package se.synenia.prenlyapi.api.model.request;

import org.joda.time.Period;

/**
 * Offset sent in "duration_offsets". toString() is the wire form, the ISO-8601 period, e.g. "P1M".
 */
public class Duration {
    private final Period period;

    public Duration(Period period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return period.toString();
    }
}
