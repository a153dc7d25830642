/*
 * Declares the data operations the domain layer relies on: app configuration, push and silent push
 * registration, support codes, bundle tokens, issues, articles, sharing, user session and
 * authentication, title groups, purchase validation and custom strings. Calls that yield a payload
 * return DataResult, and calls that only report success return ApiEmptyResponse. requestUserInfo
 * alone returns an RxJava Observable, so its result arrives only once subscribed. Fetches of
 * bundle tokens, issues and articles take a backgroundCall flag alongside their identifiers.
 */
package se.synenia.domain.model

import se.synenia.domain.model.net.ApiEmptyResponse
import se.synenia.domain.model.net.DataResult

import io.reactivex.Observable

interface Repository {

    fun requestAppConfiguration(): DataResult<AppConfig>

    fun registerPush(): ApiEmptyResponse

    fun unregisterPush(): ApiEmptyResponse

    fun registerSilentPush(arrayList: List<Int>): ApiEmptyResponse

    fun unregisterSilentPush(): ApiEmptyResponse

    fun requestSupportCode(deviceInfo: Map<String, Any>): DataResult<SupportCodeResponse>

    /**
     * Both the issue identifier and the previous bundle token are nullable, so a caller may pass
     * either, both or neither.
     */
    fun requestBundleToken(
        issueIdentifier: IssueIdentifier?,
        prevBundleToken: String?,
        backgroundCall: Boolean
    ): DataResult<BundleResponse>

    fun requestIssue(issueIdentifier: IssueIdentifier, backgroundCall: Boolean): DataResult<Issue>

    fun requestArticle(
        issueId: String,
        articleIds: Collection<Int>,
        backgroundCall: Boolean
    ): DataResult<List<Article>>

    fun requestArticleWithDocument(
        issueId: String,
        articleIds: Collection<Int>,
        backgroundCall: Boolean
    ): DataResult<List<Article>>

    fun shareArticle(issueId: String, articleId: Int): DataResult<String>

    fun shareSpread(spreadId: Int): DataResult<String>

    fun userTokenValid(): ApiEmptyResponse

    fun requestUserInfo(): Observable<DataResult<Me>>

    fun authenticate(username: String?, password: String?, ask_polite: Boolean): ApiEmptyResponse

    fun requestTitleGroups(titles: List<Title>?): DataResult<List<TitleGroup>>

    fun validatePurchase(purchase: Purchase): ApiEmptyResponse

    fun getTokenByAuthorizationCode(
        authorizationCode: String?,
        redirectUri: String?
    ): ApiEmptyResponse

    fun requestCustomStrings(): DataResult<String>

    /**
     * Same parameter shape as updateAccessToken below: a nullable token plus a Long expiry time.
     */
    fun getTokenByAccessToken(
        accessToken: String?,
        expireTime: Long
    ): ApiEmptyResponse

    fun sendReport(firebaseInstanceId: String): ApiEmptyResponse

    fun updateAccessToken(
        accessToken: String?,
        expireTime: Long
    ): ApiEmptyResponse
}
