/*
 * Extension functions turn the optional color fields of start-page components, sections,
 * latest-issue settings, start-page data, top bars and the app config into Android color ints.
 * Each function passes one field, and a default chosen for that role, to ColorUtils.parseColor, so
 * callers get a plain Int instead of a nullable string. The defaults differ by role: the three
 * component backgrounds use transparent, most text, button and separator colors use black,
 * latest-issue colors use fully transparent white, and top-bar and tab-bar colors build on a value
 * the caller passes in. None of the functions keep state, so they can be called in any order.
 */
package se.synenia.media.reader.utils

import android.graphics.Color
import com.fasterxml.jackson.annotation.JsonIgnore
import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.LatestIssueParams
import se.synenia.domain.model.Section
import se.synenia.domain.model.SectionMeta
import se.synenia.domain.model.StartPageColorParams
import se.synenia.domain.model.StartPageData
import se.synenia.domain.model.StartPageTitle
import se.synenia.domain.model.startpage.CarouselStartPageComponentParams
import se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams
import se.synenia.domain.model.startpage.StartPageTopBar
import se.synenia.domain.model.startpage.TextStartPageComponentParams

fun CarouselStartPageComponentParams.getParsedBackgroundColor(): Int =
    ColorUtils.parseColor(backgroundColor, Color.TRANSPARENT)

fun SingleIssueStartPageComponentParams.getParsedBackgroundColor(): Int =
    ColorUtils.parseColor(backgroundColor, Color.TRANSPARENT)

fun TextStartPageComponentParams.getParsedBackgroundColor(): Int =
    ColorUtils.parseColor(backgroundColor, Color.TRANSPARENT)

/**
 * The cell background defaults to black here, while isTransparent parses the same field with a
 * transparent default.
 */
fun CarouselStartPageComponentParams.getParsedBackgroundColorCell(): Int =
    ColorUtils.parseColor(backgroundColorCell, Color.BLACK)

fun SingleIssueStartPageComponentParams.getParsedButtonColor(): Int =
    ColorUtils.parseColor(buttonColor, Color.BLACK)

fun TextStartPageComponentParams.getParsedSeparatorColor(): Int =
    ColorUtils.parseColor(separatorColor, Color.BLACK)

fun SingleIssueStartPageComponentParams.getParsedTextColorBody(): Int =
    ColorUtils.parseColor(textColorBody, Color.BLACK)

fun TextStartPageComponentParams.getParsedTextColorBody(): Int =
    ColorUtils.parseColor(textColorBody, Color.BLACK)

/**
 * A header-specific cell color takes precedence. When textColorCellHeader is null, the shared
 * textColorCell is used, and when both are null, parseColor receives null with black as the
 * default.
 */
fun CarouselStartPageComponentParams.getParsedTextColorCellHeader(): Int =
    ColorUtils.parseColor(textColorCellHeader ?: textColorCell, Color.BLACK)

/**
 * This resolves the same way as the cell header color: the subheader field first, then the shared
 * textColorCell.
 */
fun CarouselStartPageComponentParams.getParsedTextColorCellSubheader(): Int =
    ColorUtils.parseColor(textColorCellSubheader ?: textColorCell, Color.BLACK)

fun CarouselStartPageComponentParams.getParsedTextColorDescription(): Int =
    ColorUtils.parseColor(textColorDescription, Color.BLACK)

fun CarouselStartPageComponentParams.getParsedTextColorHeader(): Int =
    ColorUtils.parseColor(textColorHeader, Color.BLACK)

fun SingleIssueStartPageComponentParams.getParsedTextColorHeader(): Int =
    ColorUtils.parseColor(textColorHeader, Color.BLACK)

fun TextStartPageComponentParams.getParsedTextColorHeader(): Int =
    ColorUtils.parseColor(textColorHeader, Color.BLACK)

fun SingleIssueStartPageComponentParams.getParsedTextColorSubheader(): Int =
    ColorUtils.parseColor(textColorSubheader, Color.BLACK)

/**
 * The elvis branch is reached only when meta is null, because parsePrimaryColor returns a non-null
 * Int. A section without meta therefore gets SectionMeta.DEFAULT_PRIMARY_COLOR directly.
 */
fun Section.getPrimaryColor(): Int =
    meta?.let { it.parsePrimaryColor() } ?: SectionMeta.DEFAULT_PRIMARY_COLOR

@JsonIgnore
fun Section.getSecondaryColor(): Int =
    meta?.let { it.parseSecondaryColor() } ?: SectionMeta.DEFAULT_SECONDARY_COLOR

/**
 * This is a plain alias for isTransparent, so both names answer the same question about the cell
 * background.
 */
fun CarouselStartPageComponentParams.isCellBackgroundTransparent() = isTransparent()

/**
 * Only the alpha byte of the parsed cell background is checked. A parsed color with alpha 0, or
 * the transparent default itself, gives true, and any color with nonzero alpha gives false.
 */
fun CarouselStartPageComponentParams.isTransparent() =
    Color.alpha(ColorUtils.parseColor(backgroundColorCell, Color.TRANSPARENT)) == 0

fun SectionMeta.parsePrimaryColor(): Int =
    ColorUtils.parseColor(primaryColor, SectionMeta.DEFAULT_PRIMARY_COLOR)

fun SectionMeta.parseSecondaryColor(): Int =
    ColorUtils.parseColor(secondaryColor, SectionMeta.DEFAULT_SECONDARY_COLOR)
/**
 * Every LatestIssueParams color defaults to transparent, here Color.TRANSPARENT and in the
 * functions below argb(0, 255, 255, 255).
 */
fun LatestIssueParams.parsedBackgroundColor(): Int {
    return ColorUtils.parseColor(mBackgroundColor, Color.TRANSPARENT)
}

fun StartPageColorParams.parsedBackgroundColor(): Int {
    return ColorUtils.parseColor(backgroundColor, Color.BLACK)
}

fun StartPageData.parsedBackgroundColor(): Int {
    // Unlike StartPageColorParams and StartPageTitle, which default to black, start-page data
    // defaults to the opaque light gray #EDEDED.
    return ColorUtils.parseColor(backgroundColor, Color.parseColor("#EDEDED"))
}

fun StartPageTitle.parsedBackgroundColor(): Int {
    return ColorUtils.parseColor(backgroundColor, Color.BLACK)
}

fun StartPageTopBar.parsedBackgroundColor(defaultColor: Int): Int {
    // A white caller default is swapped for transparent, and any other default passes through. For
    // example, a default of Color.WHITE yields Color.TRANSPARENT, while Color.BLUE stays
    // Color.BLUE.
    return ColorUtils.parseColor(backgroundColor, if (defaultColor == Color.WHITE) Color.TRANSPARENT else defaultColor)
}

fun LatestIssueParams.parsedButtonBackgroundColor(): Int {
    // argb(0, 255, 255, 255) has alpha 0, so this default is invisible even though its RGB
    // channels are white.
    return ColorUtils.parseColor(mButtonBackroundColor, Color.argb(0, 255, 255, 255))
}

fun LatestIssueParams.parsedButtonTextColor(): Int {
    return ColorUtils.parseColor(mButtonTextColor, Color.argb(0, 255, 255, 255))
}

fun LatestIssueParams.parsedDescriptionBackgroundColor(): Int {
    return ColorUtils.parseColor(mDescriptionBackgroundColor, Color.argb(0, 255, 255, 255))
}

fun LatestIssueParams.parsedPrimaryTextColor(): Int {
    return ColorUtils.parseColor(mPrimaryTextColor, Color.argb(0, 255, 255, 255))
}

fun StartPageColorParams.parsedPrimaryColor(): Int {
    return ColorUtils.parseColor(primaryColor, Color.BLACK)
}

/**
 * StartPageData defaults its primary and secondary colors to white, whereas StartPageColorParams
 * defaults the same roles to black.
 */
fun StartPageData.parsedPrimaryColor(): Int {
    return ColorUtils.parseColor(primaryColor, Color.WHITE)
}

fun LatestIssueParams.parsedSecondaryTextColor(): Int {
    return ColorUtils.parseColor(mSecondaryTextColor, Color.argb(0, 255, 255, 255))
}

fun StartPageColorParams.parsedSecondaryColor(): Int {
    return ColorUtils.parseColor(secondaryColor, Color.BLACK)
}

fun StartPageData.parsedSecondaryColor(): Int {
    return ColorUtils.parseColor(secondaryColor, Color.WHITE)
}

/**
 * This pairs with parsedBackgroundColor: when the caller's default is white, the text default
 * becomes black instead; otherwise the caller's default is used unchanged.
 */
fun StartPageTopBar.parsedTextColor(defaultColor: Int): Int {
    return ColorUtils.parseColor(textColor, if (defaultColor == Color.WHITE) Color.BLACK else defaultColor)
}

fun AppConfig.parsedTabBarBackgroundColor(defaultColor: Int) =
    ColorUtils.parseColor(this.tabBarBackgroundColor, defaultColor)

/**
 * The tint is read from tabBarSelectedTextColor, not from a field named after the tint.
 */
fun AppConfig.parsedTabBarTintColor(defaultColor: Int) =
    ColorUtils.parseColor(this.tabBarSelectedTextColor, defaultColor)

fun AppConfig.parsedTopBarBackgroundColor(defaultColor: Int) =
    ColorUtils.parseColor(this.topBarBackgroundColor, defaultColor)
