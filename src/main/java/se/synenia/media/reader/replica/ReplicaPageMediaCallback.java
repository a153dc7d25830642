package se.synenia.media.reader.replica;

/**
 * A ReplicaPageCallback that only wants the page images.
 */
public abstract class ReplicaPageMediaCallback implements ReplicaPageCallback {

    @Override
    public void onNewSpread() {
    }

    @Override
    public void onEndSpread() {
    }
}
