package se.synenia.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A title id and an issue id. Kotlin callers name the issue id issueUid; Java callers see it as
 * getIssueId()/setIssueId(). Mutable, and equals/hashCode use both fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IssueIdentifier(
    @JsonProperty("title_id")
    var titleId: Int = 0,
    @param:JsonProperty("issue_id") @get:JsonProperty("issue_id")
    @get:JvmName("getIssueId") @set:JvmName("setIssueId")
    var issueUid: String? = null,
) {
    /**
     * Throws NumberFormatException when titleId is not a decimal integer.
     */
    constructor(titleId: String, issueId: String?) : this(titleId.toInt(), issueId)

    fun set(titleId: String, issueId: String?) {
        this.titleId = titleId.toInt()
        this.issueUid = issueId
    }

    fun set(issueIdentifier: IssueIdentifier) {
        titleId = issueIdentifier.titleId
        issueUid = issueIdentifier.issueUid
    }
}

