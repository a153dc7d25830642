/*
 * Maps the REST transfer objects for the signed-in user into domain models. toMeModel builds the
 * nested user and favorites models through the two other converters and passes the global event
 * data across as is.
 */
package se.synenia.media.reader.api.rest.converters

import se.synenia.domain.model.Favorites
import se.synenia.domain.model.Me
import se.synenia.domain.model.User
import se.synenia.prenlyapi.api.model.BasicUserInfoTO
import se.synenia.prenlyapi.api.model.FavoritesTO
import se.synenia.prenlyapi.api.model.MeTO

fun FavoritesTO.toFavoritesModel(): Favorites {
    return Favorites(titleIds)
}

fun MeTO.toMeModel(): Me {
    return Me(
        isLoggedIn,
        basicUserInfo.toUserModel(),
        globalEventData,
        favoritesTO.toFavoritesModel()
    )
}

fun BasicUserInfoTO.toUserModel(): User {
    return User(userId, customerNumber, email, telephone, firstname, surname)
}
