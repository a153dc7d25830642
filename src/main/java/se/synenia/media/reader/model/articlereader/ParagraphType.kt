package se.synenia.media.reader.model.articlereader

/**
 * The paragraph types an article document may name. Each makes its fragment through its factory.
 */
enum class ParagraphType(val typeName: String) {
    HEADLINE("headline"),
    SUBHEADLINE("subheadline"),
    PREAMBLE("preamble"),
    BODY("body"),
    BYLINE("byline"),
    CAPTION("caption"),
    QUOTE("quote"),
    VIGNETTE("vignette"),
    FACTS("facts");

    /**
     * Makes the fragment of a paragraph of this type.
     */
    fun interface FragmentFactory {
        fun create(text: String, index: Int, container: FragmentContainer?): DocumentFragment
    }

    val fragmentFactory: FragmentFactory = FragmentFactory { text, index, _ -> FragmentText(typeName, text, index) }

    companion object {
        /**
         * Throws IllegalArgumentException for a name no type has.
         */
        @JvmStatic
        fun fromName(name: String): ParagraphType =
            values().firstOrNull { it.typeName.equals(name, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown paragraph type: $name")
    }
}
