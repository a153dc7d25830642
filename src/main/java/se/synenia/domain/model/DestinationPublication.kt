package se.synenia.domain.model

/**
 * Marks the destinations that lead to a title or a publication.
 */
interface DestinationPublication
