package se.synenia.domain.model;

/**
 * A title shown on the start page; only its background colour is read.
 */
public class StartPageTitle {
    public String backgroundColor;
}
