/*
 * Maps each parsed start-page part to the view component that renders it. The type checks run top
 * to bottom and the first match wins. The plain, small, medium and large carousel parts and the
 * historical part all produce a CarouselStartPageComponent built from their params, and the title
 * group part also passes its id. An empty part, and any part type not listed, yields null, so
 * callers must handle a missing component.
 */
package se.synenia.media.reader.widget.startpage

import se.synenia.domain.model.startpage.StartPagePart
import se.synenia.domain.model.startpage.StartPagePartBanner
import se.synenia.domain.model.startpage.StartPagePartCarousel
import se.synenia.domain.model.startpage.StartPagePartCarouselLarge
import se.synenia.domain.model.startpage.StartPagePartCarouselMedium
import se.synenia.domain.model.startpage.StartPagePartCarouselSmall
import se.synenia.domain.model.startpage.StartPagePartEmpty
import se.synenia.domain.model.startpage.StartPagePartHistorical
import se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.domain.model.startpage.StartPagePartSingleIssue
import se.synenia.domain.model.startpage.StartPagePartText
import se.synenia.domain.model.startpage.StartPagePartTitleGroup

object StartPageComponentFactory {
    /**
     * Inside each branch Kotlin smart-casts part to the matched subclass, so part.params has that
     * subclass's params type when it is handed to the constructor. A new StartPagePart subtype
     * with no branch here still compiles and returns null, since this is an if-chain and not an
     * exhaustive when.
     */
    fun createComponentFromPart(part: StartPagePart): StartPageProgressComponent? =
            if (part is StartPagePartBanner) BannerStartPageComponent(part.params)
            else
                if (part is StartPagePartCarousel) CarouselStartPageComponent(part.params)
                else
                    if (part is StartPagePartCarouselSmall) CarouselStartPageComponent(part.params)
                    else
                        if (part is StartPagePartCarouselMedium) CarouselStartPageComponent(part.params)
                        else
                            if (part is StartPagePartCarouselLarge) CarouselStartPageComponent(part.params)
                            else
                                if (part is StartPagePartHistorical) CarouselStartPageComponent(part.params)
                                else
                                    if (part is StartPagePartSingleIssue) SingleIssueStartPageComponent(part.params)
                                    else
                                        if (part is StartPagePartText) TextStartPageComponent(part.params)
                                        else
                                            if (part is StartPagePartTitleGroup) TitleGroupStartPageComponent(part.id, part.params)
                                            else
                                                if (part is StartPagePartLatestIssueHeader) LatestIssueHeaderStartPageComponent(part.params)
                                                else
                                                    if (part is StartPagePartEmpty) null else null

}
