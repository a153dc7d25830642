package se.synenia.domain.model

// Keeps the group's title order; ids without a matching title are skipped.
private fun TitleGroup.filterAndSortTitles(rawTitles: Collection<Title>): List<Title> =
    titleIds
        .map { titleId -> rawTitles.find { title -> title.id == titleId } }
        .filterNotNull()

/**
 * Uses TitleType.all, which falls to the else branch and keeps every title.
 */
fun TitleGroup.getTitles(titles: Collection<Title>): List<Title> =
    getTitles(titles, TitleGroup.TitleType.all)

fun TitleGroup.getTitles(titles: Collection<Title>, titleType: TitleGroup.TitleType): List<Title> {
    val filteredAndSortedTitles = filterAndSortTitles(titles)
    // Type matching is exact, so a title whose type is neither string appears only in the
    // unfiltered list.
    return when (titleType) {
        TitleGroup.TitleType.main -> filteredAndSortedTitles.filter { "standard" == it.type }
        TitleGroup.TitleType.insert -> filteredAndSortedTitles.filter { "insert" == it.type }
        else -> filteredAndSortedTitles
    }
}
