package se.synenia.domain.model

/**
 * A closed set, so a when over it can be exhaustive without an else branch.
 */
sealed class Destination {
  /**
   * Data-free targets are objects, so each is one shared instance.
   */
  object Home : Destination()
  object Titles : Destination()
  /**
   * DestinationPublication also marks ChooseTitle, though it carries no title or issue.
   */
  object ChooseTitle : Destination(), DestinationPublication
  data class Title(val titleId: Int) : Destination(), DestinationPublication
  object Settings : Destination()
  object Search : Destination()

  data class Publication(val issueIdentifier: IssueIdentifier) : Destination(),
                                                                 DestinationPublication

  data class LatestPublication(val titleId: Int) : Destination(), DestinationPublication
  data class Article(val issueIdentifier: IssueIdentifier, val articleId: Int) : Destination(),
                                                                                 DestinationPublication

  data class SectionPage(val issueIdentifier: IssueIdentifier,
                         val sectionId: Int) : Destination(), DestinationPublication

  data class ReplicaSpread(val issueIdentifier: IssueIdentifier,
                           val spreadNumber: Int,
                           val pageNumbers: Int) : Destination(), DestinationPublication

  data class ReplicaOverview(val issueIdentifier: IssueIdentifier) : Destination(),
                                                                     DestinationPublication

  data class CollectiveWork(val issueIdentifier: IssueIdentifier) : Destination(),
                                                                    DestinationPublication

  object Unknown : Destination()

}
