package se.synenia.media.reader.event.net

/**
 * Posted when the connection to the content server is back.
 */
class InternetRestoredEvent
