package se.synenia.media.reader.widget.startpage;

/**
 * Posted when the start page's media has been downloaded, so banners load their images again.
 */
public class UpdateBannerImageEvent {
}
