package se.synenia.domain.model

/**
 * Result of GET me: login state, user, global event data and favorite titles.
 */
data class Me(
    val isLoggedIn: Boolean,
    val user: User,
    val globalEventData: Map<String, String>,
    val favorites: Favorites
)
