package se.synenia.media.reader.replica;

import se.synenia.domain.model.Media;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;

/**
 * Walks the replica spreads: onNewSpread, then onMedia for each page image, then onEndSpread.
 */
public interface ReplicaPageCallback {
    void onNewSpread();

    void onMedia(ReplicaSpread spread, ReplicaPage page, Media media);

    void onEndSpread();
}
