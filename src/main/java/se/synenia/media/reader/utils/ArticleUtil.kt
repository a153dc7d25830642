/*
 * Builds and caches the display fragments for an article by validating its document against a
 * schema file and walking the resulting nodes. On a cache miss, getFragments calls validate and
 * tracks node depth to find each node's enclosing container. It then dispatches to the
 * add*Fragment helpers, which nest a fragment in that container or append it to the article's
 * top-level list in ArticleFragmentStorage. That shared per-article list is the cache, and
 * getFragment, getFragments, getFragmentsWithChildArticles and hasFragments are synchronized on
 * this object.
 */
package se.synenia.media.reader.utils

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import java.io.IOException
import se.synenia.domain.model.Article
import se.synenia.domain.model.Issue
import se.synenia.media.reader.model.articlereader.DocumentFragment
import se.synenia.media.reader.model.articlereader.FragmentContainer
import se.synenia.media.reader.model.articlereader.FragmentImageContainer
import se.synenia.media.reader.model.articlereader.FragmentImageReference
import se.synenia.media.reader.model.articlereader.FragmentMediaContainer
import se.synenia.media.reader.model.articlereader.FragmentPart
import se.synenia.media.reader.model.articlereader.FragmentReference
import se.synenia.media.reader.model.articlereader.FragmentText
import se.synenia.media.reader.model.articlereader.FragmentVideoContainer
import se.synenia.media.reader.model.articlereader.FragmentVideoReference
import se.synenia.media.reader.model.articlereader.OnTextViewCallback
import se.synenia.media.reader.model.articlereader.ParagraphType
import se.synenia.media.reader.model.articlereader.Presentation
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.SchemaValidator
import unnamed.ValidationResult

object ArticleUtil {
  /**
   * Creates a container for image, video or media types and registers it at currentDepth so deeper
   * nodes nest into it; unknown types add nothing. A media container's presentation comes from
   * meta.presentation.display, and missing maps default to empty. The container nests into the
   * enclosing one if that accepts it, and otherwise becomes a top-level fragment.
   */
  private fun addContainerFragment(article: Article, issue: Issue, depthContainers: MutableMap<Int, FragmentContainer>, currentDepth: Int, container: FragmentContainer?, data: Map<String, Any?>, type: String) {
    val newContainer: FragmentContainer?
    newContainer = when (type) {
      "image" -> FragmentImageContainer(issue, article, 0)
      "video" -> FragmentVideoContainer(issue, article, 0)
      "media" -> {
        val meta: Map<String, Any?> = tryGet(data, "meta", HashMap())
        val presentation: Map<String, Any?> = tryGet(meta, "presentation", HashMap())
        FragmentMediaContainer(
          issue,
          article,
          0,
          Presentation.fromString(presentation["display"] as String?)
        )
      }
      else -> null
    }
    if (newContainer != null) {
      depthContainers[currentDepth] = newContainer
      if (!addToContainer(container, newContainer))
        fragments(article).add(newContainer)
    }
  }

  /**
   * The type name selects a fragment factory, and the fragment's index is the current top-level
   * list size. Any exception from the lookup or creation is logged and the node is skipped.
   */
  private fun addParagraphFragment(article: Article, container: FragmentContainer?, type: String, text: String) {
    try {
      val paragraphType = ParagraphType.fromName(type)
      val factory = paragraphType.fragmentFactory
      val newFragment = factory.create(text, fragments(article).size, null)
      if (!addToContainer(container, newFragment)) {
        fragments(article).add(newFragment)
      }
    } catch (e: Exception) {
      Logger.error(e)
    }
  }

  private fun addReferenceFragment(article: Article, issue: Issue, container: FragmentContainer?, data: Map<String, Any?>, type: String) {
    // The resource comes from data.reference; a missing data map gives a null resource, and types
    // other than image or video add nothing.
    val refData: Map<String, Any?> = tryGet(data, "data", HashMap())
    val resource = refData["reference"] as String?
    val newFragment: FragmentReference?

    newFragment = when (type) {
      "image" -> FragmentImageReference(issue, article, resource, 0)
      "video" -> FragmentVideoReference(issue, article, resource, 0)
      else -> null
    }

    if (newFragment != null) {
      if (!addToContainer(container, newFragment)) {
        fragments(article).add(newFragment)
      }
    }
  }

  private fun addTextFragment(article: Article, container: FragmentContainer?, type: String, text: String) {
    try {
      val newFragment = FragmentText(type, text, fragments(article).size)
      if (!addToContainer(container, newFragment)) {
        fragments(article).add(newFragment)
      }
    } catch (e: Exception) {
      Logger.error(e)
    }
  }

  /**
   * Returns false when there is no container or when addFragment returns false, telling callers to
   * append to the top-level list instead.
   */
  private fun addToContainer(container: FragmentContainer?, fragment: DocumentFragment): Boolean {
    return container?.addFragment(fragment) ?: false
  }

  /**
   * Removes containers registered at currentDepth and deeper. Keys are collected first because
   * removing from a HashMap while iterating its key set throws ConcurrentModificationException.
   */
  private fun cleanupContainers(containers: MutableMap<Int, FragmentContainer>, currentDepth: Int) {
    val tmp: MutableList<Int> = ArrayList()

    for (depth in containers.keys) {
      if (depth >= currentDepth) tmp.add(depth)
    }

    for (depth in tmp) {
      containers.remove(depth)
    }
  }

  /**
   * An IOException is logged and gives null, which makes validate return null.
   */
  private fun <K, V> deserializedMap(schemaJson: String): Map<K, V>? {
    val typeRef = object : TypeReference<Map<K, V>>() {}
    var map: Map<K, V>? = null
    try {
      map = JsonUtils.getObjectMapper().readValue(schemaJson, typeRef)
    } catch (e: IOException) {
      Logger.error(e)
    }
    return map
  }

  /**
   * Returns the cached list for the article id, creating and storing an empty one on first use;
   * callers mutate it in place.
   */
  private fun fragments(article: Article): MutableList<DocumentFragment> {
    var fragments = ArticleFragmentStorage.fragmentsPerArticle[article.id]
    if (fragments == null) {
      fragments = mutableListOf()
      ArticleFragmentStorage.fragmentsPerArticle[article.id] = fragments
    }
    return fragments
  }

  /**
   * Searches from currentDepth - 1 down to 0 and returns the nearest registered container. For
   * example, depth 3 with containers at 0 and 1 returns the one at 1; depth 0, or no match, gives
   * null.
   */
  private fun getContainingFragment(containers: Map<Int, FragmentContainer>, currentDepth: Int): FragmentContainer? {
    val startIndex = currentDepth - 1
    if (startIndex >= 0) {
      var n = startIndex
      do {
        val c = n
        n = n - 1

        val container = containers[c]
        if (container != null) return container
      } while (n >= 0)
    }

    return null
  }

  /**
   * Returns defaultValue when the key is missing or maps to null.
   */
  private fun <T> tryGet(map: Map<String, Any?>, key: String, defaultValue: T): T {
    return try {
      (map[key] ?: defaultValue) as T
    } catch (e: NullPointerException) {
      defaultValue
    }
  }

  /**
   * Falls back to the first fragment with non-empty concatenated text, with newlines turned into
   * spaces, and otherwise returns an empty string.
   */
  fun determineArticleTitle(context: Context?, issue: Issue, article: Article): String {
    if (article.name != "") {
      return article.name
    }

    for (fragment in getFragments(article, issue)) {
      val text = fragment.getConcatenatedText(context).toString()
      if (text.isNotEmpty()) return text.replace("\n", " ")
    }

    return ""
  }

  @Synchronized
  fun getFragment(article: Article, issue: Issue, idx: Int): DocumentFragment {
    return getFragments(article, issue)[idx]
  }

  @Synchronized
  fun getFragments(article: Article, issue: Issue): List<DocumentFragment> {
    val fragments = fragments(article)

    // Only an empty list is rebuilt, so an article that yields no fragments is validated again on
    // every call.
    if (fragments.isEmpty()) {
      val result = validate(article) ?: return fragments
      val containers = HashMap<Int, FragmentContainer>()
      var prevDepth = 0
      var container: FragmentContainer? = null

      for (page in result.nodes()) {
        // On any depth change, the enclosing container is looked up at shallower depths and
        // containers at this depth and deeper are dropped. This way a sibling or a shallower node
        // never nests into a finished container.
        if (page.depth < prevDepth || page.depth > prevDepth) {
          container = getContainingFragment(containers, page.depth)
          cleanupContainers(containers, page.depth)
        }
        prevDepth = page.depth

        // Non-map nodes are skipped only after prevDepth is updated, so depth tracking stays in
        // step.
        if (page.value !is Map<*, *>) continue

        val m = page.value as Map<String, Any?>

        val positionInDoc = page.typedef
        val schemaType = tryGet(m, "fragment", "")
        val paragraphType = tryGet(m, "type", "")
        val data: Map<String, Any?> = tryGet(m, "data", HashMap())
        val text = tryGet(data, "text", "")

        // A node counts only when its typedef starts with its fragment value; an empty fragment
        // value passes this check but matches no branch below.
        if (schemaType == null || !positionInDoc.startsWith(schemaType)) {
          continue
        }

        // Text and paragraph nodes with empty text are dropped, while containers and references
        // need no text.
        if (schemaType == "text" && text.isNotEmpty()) {
          addTextFragment(article, container, paragraphType!!, text)
        } else if (schemaType == "paragraph" && text.isNotEmpty()) {
          addParagraphFragment(article, container, paragraphType!!, text)
        } else if (schemaType == "container") {
          addContainerFragment(article, issue, containers, prevDepth, container, m, paragraphType!!)
        } else if (schemaType == "reference") {
          addReferenceFragment(article, issue, container, m, paragraphType!!)
        }
      }

      // Child articles of type "part" are appended after the document fragments, each indexed by
      // the list size at that moment.
      for (childArticle in issue.getChildArticles(article.id) { a -> "part" == a.type}) {
        fragments.add(FragmentPart(issue, childArticle, fragments.size))
      }
    }

    return fragments
  }


  @Synchronized
  fun getFragmentsWithChildArticles(article: Article, issue: Issue): List<DocumentFragment> {
    // Copies the cached list so that adding the short child articles' fragments leaves the cache
    // unchanged.
    val fragments: MutableList<DocumentFragment> = ArrayList(getFragments(article, issue))

    for (childArticle in issue.getChildArticles(article.id) { a -> a.isShortArticle }) {
      val childFragments = getFragments(childArticle, issue)
      fragments.addAll(childFragments)
    }

    return fragments
  }

  fun getWordCount(article: Article, context: Context, issue: Issue): Int {
    // A one-element array holds the count so the callback can increment it.
    val wordCount = intArrayOf(0)
    val onTextViewCallback = OnTextViewCallback { _, spanned, _ ->
      val s = spanned.toString()
      val len = s.length
      if (len > 0) {
        // inWord holds whether the previous character was whitespace, and the start counts as
        // whitespace. A word is counted at each non-whitespace character after whitespace, so " ab
        // c" counts 2.
        var inWord = true
        var i = 0
        while (i < len) {
          val ch = s[i]
          val read = Character.isWhitespace(ch)
          if (inWord && !read) {
            wordCount[0]++
          }
          inWord = read
          i++
        }
      }
    }

    for (fragment in getFragments(article, issue)) {
      fragment.forEachTextView(context, onTextViewCallback)
    }
    return wordCount[0]
  }

  @Synchronized
  fun hasFragments(article: Article): Boolean {
    return fragments(article).isNotEmpty()
  }

  /**
   * Returns null when the article has no document, the schema file for documentSchema cannot be
   * read or parsed, or validation throws. Otherwise it returns the result the validator filled,
   * whose nodes drive getFragments.
   */
  fun validate(article: Article): ValidationResult? {
    val document = article.document ?: return null

    val schemaJson = FileUtility.fileGetContents(
      StorageUtils.getSchemaPath(article.documentSchema)
    ) ?: return null

    val schema = deserializedMap<Any, Any>(schemaJson) ?: return null

    val result = ValidationResult()
    val validator = SchemaValidator(schema, result)
    try {
      validator.validate(document)
    } catch (e: SchemaValidator.ValidationException) {
      Logger.warn(e, "Validation error!")
      return null
    }

    return result
  }
}
