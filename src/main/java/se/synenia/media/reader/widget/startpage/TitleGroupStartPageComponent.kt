/*
 * Builds a vertical group of up to two child start-page blocks that show one shared list of
 * titles. onCreateView collects the title ids of the cached groups of the configured group types.
 * It drops duplicates and titles whose cached type is insert, then turns each holder into a
 * component through the same factory used for top-level parts. The built children are kept, so
 * thumbnail reloads, media-download notices and destroy calls reach them too.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import se.synenia.domain.model.TitleGroup
import se.synenia.domain.model.startpage.ComponentHolder
import se.synenia.domain.model.startpage.StartPagePart
import se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.utils.ViewUtils
import unnamed.JsonUtils
import unnamed.Logger

/**
 * A group of start-page blocks: its primary and its secondary component, one above the other,
 * internalSpacing (dp) apart and externalSpacing (dp) around the group. They show the titles of
 * the groups of groupTypes, inserts left out, unless they name their own.
 */
class TitleGroupStartPageComponent(
    val id: String?,
    private val params: TitleGroupStartPageComponentParams
) : StartPageProgressComponent() {

    private val children = ArrayList<StartPageProgressComponent>()

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val group = LinearLayout(context)
        group.orientation = LinearLayout.VERTICAL
        // externalSpacing is in dp; it is converted once and used as equal padding on all four
        // sides.
        val outer = ViewUtils.dpToPx(params.externalSpacing)
        group.setPadding(outer, outer, outer, outer)
        // A title with no cached entry passes the filter, since a null type never equals the
        // insert name. distinct keeps the first occurrence of an id that several groups share, so
        // the order of the groups is kept.
        val titleIds = TitleCache.getGroups(params._groupTypes?.map { TitleGroup.GroupType.fromString(it) })
            .flatMap { it.titleIds }.distinct()
            .filter { TitleCache.getTitle(it)?.type != TitleGroup.TitleType.insert.name }
        // With no titles the group is returned empty but still padded, and no child component is
        // built.
        if (titleIds.isEmpty()) return group

        // Primary comes before secondary, and a null holder is skipped.
        for (holder in listOfNotNull(params.primaryComponent, params.secondaryComponent)) {
            val component = componentOf(holder, titleIds) ?: continue
            val childView = component.createView(context, group)
            // Only a child after the first gets the internalSpacing top margin. For example, with
            // internalSpacing 8 the secondary sits 8 dp below the primary. If the primary cannot
            // be built, the secondary becomes the first child and gets no margin.
            if (children.isNotEmpty()) {
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.topMargin = ViewUtils.dpToPx(params.internalSpacing)
                childView.layoutParams = lp
            }
            children.add(component)
            group.addView(childView)
        }
        return group
    }

    /**
     * The holder names a part type and its params, the same as a start-page part.
     */
    private fun componentOf(holder: ComponentHolder, titleIds: List<Int>): StartPageProgressComponent? = try {
        // Builds JSON of the form {"name": ..., "params": {...}} and reads it back as a
        // StartPagePart, so a holder goes through the same parsing as a page part.
        val node = JsonUtils.getObjectMapper().createObjectNode()
        node.put("name", holder.name)
        // The holder params are deep-copied before titles are added, so the holder's own tree
        // stays unchanged. Params that are missing or are not a JSON object are replaced by an
        // empty object.
        val componentParams = holder.params?.deepCopy<com.fasterxml.jackson.databind.JsonNode>()
            as? com.fasterxml.jackson.databind.node.ObjectNode ?: node.objectNode()
        // Titles that the holder names itself take priority. Only when it names none is the
        // group's filtered list written in as a JSON array, e.g. [12, 40].
        if (!componentParams.has("titles")) componentParams.set<com.fasterxml.jackson.databind.JsonNode>(
            "titles", JsonUtils.getObjectMapper().valueToTree(titleIds))
        node.set<com.fasterxml.jackson.databind.JsonNode>("params", componentParams)
        val part = JsonUtils.getObjectMapper().treeToValue(node, StartPagePart::class.java)
        StartPageComponentFactory.createComponentFromPart(part)
    } catch (e: Exception) {
        Logger.error(e, "Title group $id: unreadable component ${holder.name}")
        null
    }

    override fun reloadThumbnailsIfNeeded() = children.forEach { it.reloadThumbnailsIfNeeded() }

    override fun onStartPageMediaDownloaded() = children.forEach { it.onStartPageMediaDownloaded() }

    override fun destroy() {
        children.forEach { it.destroy() }
        children.clear()
        super.destroy()
    }
}
