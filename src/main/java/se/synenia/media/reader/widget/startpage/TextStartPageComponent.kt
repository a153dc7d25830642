/*
 * Builds one start-page block from TextStartPageComponentParams: a header, an HTML body and a
 * separator, each coloured from the params. The binding is inflated against the parent but not
 * attached to it, so the root that is returned still has to be added by the caller.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import se.synenia.domain.model.startpage.TextStartPageComponentParams
import se.synenia.media.reader.databinding.StartPageComponentTextBinding
import se.synenia.media.reader.utils.getParsedBackgroundColor
import se.synenia.media.reader.utils.getParsedSeparatorColor
import se.synenia.media.reader.utils.getParsedTextColorBody
import se.synenia.media.reader.utils.getParsedTextColorHeader

/**
 * A header and a body text. Empty texts are hidden.
 */
class TextStartPageComponent(private val params: TextStartPageComponentParams) : StartPageProgressComponent() {

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val binding = StartPageComponentTextBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.setBackgroundColor(params.getParsedBackgroundColor())
        // The placeholder is hidden on every build, because the header and body are filled in
        // right below.
        binding.textComponentPlaceholder.visibility = View.GONE

        val header = params.header
        // A null, empty or whitespace-only header hides the view. The text is still set, to an
        // empty string when it is null.
        binding.headerTextView.visibility = if (header.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.headerTextView.text = header ?: ""
        binding.headerTextView.setTextColor(params.getParsedTextColorHeader())

        val body = params.body
        binding.bodyTextView.visibility = if (body.isNullOrBlank()) View.GONE else View.VISIBLE
        // The body is parsed as HTML in legacy mode, so tags such as <b> or <p> become styled
        // text. A null body parses as an empty string, and its view is already hidden.
        binding.bodyTextView.text = HtmlCompat.fromHtml(body ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.bodyTextView.setTextColor(params.getParsedTextColorBody())

        binding.separator.setBackgroundColor(params.getParsedSeparatorColor())
        return binding.root
    }
}
