package se.synenia.media.reader.service;

import java.util.List;

import se.synenia.domain.model.Media;

/**
 * Hears the media of each article or section page, keyed by the article or section id.
 */
public interface OnPageMediaListener {
    void onPageMedia(int articleOrSectionId, List<Media> media);
}
