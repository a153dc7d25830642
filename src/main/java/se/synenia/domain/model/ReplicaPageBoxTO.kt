package se.synenia.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A box on a replica page, as read from the issue JSON. It links either to a url or to an article.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ReplicaPageBoxTO(
    @JsonProperty("url")
    val url: String? = null,
    @JsonProperty("article_id")
    val articleId: Int = -1,
    @JsonProperty("left")
    val left: Double = 0.0,
    @JsonProperty("top")
    val top: Double = 0.0,
    @JsonProperty("width")
    val width: Double = 0.0,
    @JsonProperty("height")
    val height: Double = 0.0,
)
