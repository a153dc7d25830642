package se.synenia.domain.model;

/**
 * Image types a media download may accept.
 */
public enum MediaType {
    JPEG,
    PNG;
}
