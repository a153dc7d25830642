package se.synenia.domain.model;

/**
 * Title page settings.
 */
public class TitlePage {
    public boolean enabled = false;
}
