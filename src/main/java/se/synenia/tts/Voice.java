package se.synenia.tts;

/**
 * A text-to-speech voice, known by the name the engine gives it.
 */
public class Voice {

    private final String name;

    public Voice(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Voice && name.equals(((Voice) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
