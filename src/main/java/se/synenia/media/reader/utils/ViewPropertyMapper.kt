/*
 * Adds an internalSpacing property to TitleGroupStartPageComponentParams whose getter converts the
 * spacing value through ViewUtils.dpToPx on every read.
 */
package se.synenia.media.reader.utils

import com.fasterxml.jackson.annotation.JsonProperty
import se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams

val TitleGroupStartPageComponentParams.internalSpacing: Int
@JsonProperty("internal_spacing")
get() = ViewUtils.dpToPx(this.internalSpacing)
