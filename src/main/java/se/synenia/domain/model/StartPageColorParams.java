package se.synenia.domain.model;

/**
 * Background, primary and secondary colour of a start page element.
 */
public class StartPageColorParams {
    public String backgroundColor;
    public String primaryColor;
    public String secondaryColor;
}
