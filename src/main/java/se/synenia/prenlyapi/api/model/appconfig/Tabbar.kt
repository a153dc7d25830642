package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The tab bar of the theme definition. Nothing reads its values yet, so it keeps none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Tabbar
