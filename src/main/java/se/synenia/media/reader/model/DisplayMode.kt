/*
 * Defines three reader colour themes, each bundling a numeric index, a button view id and eight
 * color resource ids. getColor maps a ColorType to the matching resource id and resolves it into a
 * color int using the context's resources and theme. fromIndex turns a stored index back into a
 * mode.
 */
package se.synenia.media.reader.model

import android.content.Context
import se.synenia.media.reader.R
import androidx.core.content.res.ResourcesCompat

/**
 * The color fields hold resource ids, not resolved color values; turn them into colors through
 * getColor.
 */
enum class DisplayMode(
    val index: Int,
    val buttonId: Int,
    val backgroundColor: Int,
    val foregroundColor: Int,
    val barBackgroundColor: Int,
    val dialogBackgroundColor: Int,
    val accentColor: Int,
    val accentComplementaryColor: Int,
    val articleListItemSectionTextColor: Int,
    val articleListItemSelectionIndicatorColor: Int
) {

    /**
     * The indexes are 0, 1 and 2 in declaration order, and fromIndex relies on each being unique
     * because it returns the first match.
     */
    NORMAL(
        0, R.id.display_mode_white_button,
        R.color.normal_theme_background_color,
        R.color.normal_theme_foreground_color,
        R.color.normal_theme_bar_background_color,
        R.color.normal_theme_dialog_background_color,
        R.color.normal_theme_accent_color,
        R.color.normal_theme_accent_complementary_color,
        R.color.normal_theme_article_item_section_text_color,
        R.color.normal_theme_article_item_selection_indicator_color
    ),
    INVERTED(
        1, R.id.display_mode_inverted_button,
        R.color.inverted_theme_background_color,
        R.color.inverted_theme_foreground_color,
        R.color.inverted_theme_bar_background_color,
        R.color.inverted_theme_dialog_background_color,
        R.color.inverted_theme_accent_color,
        R.color.inverted_theme_accent_complementary_color,
        R.color.inverted_theme_article_item_section_text_color,
        R.color.inverted_theme_article_item_selection_indicator_color
    ),
    SEPIA(
        2, R.id.display_mode_sepia_button,
        R.color.sepia_theme_background_color,
        R.color.sepia_theme_foreground_color,
        R.color.sepia_theme_bar_background_color,
        R.color.sepia_theme_dialog_background_color,
        R.color.sepia_theme_accent_color,
        R.color.sepia_theme_accent_complementary_color,
        R.color.sepia_theme_article_item_section_text_color,
        R.color.sepia_theme_article_item_selection_indicator_color
    );

    fun getColor(colorType: ColorType, context: Context): Int {

        // The when is used as an expression and covers every ColorType, so adding a ColorType
        // constant forces a branch here, and every mode must supply the matching field.
        val colorId: Int = when (colorType) {
            ColorType.backgroundColor -> backgroundColor
            ColorType.foregroundColor -> foregroundColor
            ColorType.barBackgroundColor -> barBackgroundColor
            ColorType.dialogBackgroundColor -> dialogBackgroundColor
            ColorType.accentColor -> accentColor
            ColorType.accentComplementaryColor -> accentComplementaryColor
            ColorType.articleListItemSectionTextColor -> articleListItemSectionTextColor
            ColorType.articleListItemSelectionIndicatorColor -> articleListItemSelectionIndicatorColor
        }

        // Resolving through ResourcesCompat with the context's theme gives the final color int for
        // the current configuration.
        return ResourcesCompat.getColor(context.resources, colorId, context.theme)
    }

    enum class ColorType {
        backgroundColor,
        foregroundColor,
        barBackgroundColor,
        dialogBackgroundColor,
        accentColor,
        accentComplementaryColor,
        articleListItemSectionTextColor,
        articleListItemSelectionIndicatorColor
    }

    companion object {

        @JvmStatic
        fun fromIndex(index: Int): DisplayMode? {
            for (displayMode in values()) {
                if (displayMode.index == index) return displayMode
            }
            return null
        }
    }
}
