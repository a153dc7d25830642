package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams
import se.synenia.media.reader.databinding.StartPageComponentSingleIssueBinding
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.utils.getParsedBackgroundColor
import se.synenia.media.reader.utils.getParsedButtonColor
import se.synenia.media.reader.utils.getParsedTextColorBody
import se.synenia.media.reader.utils.getParsedTextColorHeader
import se.synenia.media.reader.utils.getParsedTextColorSubheader

/**
 * One issue (the configured issue id of the first title, or its latest issue) with a header and a
 * sub header. A click opens the issue.
 */
class SingleIssueStartPageComponent(private val params: SingleIssueStartPageComponentParams) : StartPageProgressComponent() {

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val binding = StartPageComponentSingleIssueBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.setBackgroundColor(params.getParsedBackgroundColor())
        binding.headerTextView.text = params.header ?: ""
        binding.headerTextView.setTextColor(params.getParsedTextColorHeader())
        binding.subheaderTextView.text = params.subHeader ?: ""
        binding.subheaderTextView.setTextColor(params.getParsedTextColorSubheader())
        binding.bodyTextView.setTextColor(params.getParsedTextColorBody())
        binding.readButton.setColorFilter(params.getParsedButtonColor())
        binding.cornerDownloadBackground.visibility = View.GONE
        binding.downloadProgressBar.visibility = View.GONE

        val titleId = params.titles?.firstOrNull() ?: return binding.root
        val issueNos = params.issueId?.let { listOf(it) } ?: emptyList()
        loadInBackground({
            val result = PrenlyIssueManager.getInstance().requestLatestIssues(titleId, 1, issueNos)
            if (result.indicatesSuccess()) result.data?.firstOrNull() else null
        }) { issueInfo ->
            binding.bodyTextView.text = issueInfo.mName ?: ""
            loadThumbnail(binding.thumbnailImage, issueInfo)
            bindDownloadButtons(params.showIssueDownloadButton, binding.downloadIssueButton, binding.issueRemoveDownload, issueInfo,
                binding.downloadProgressBar, binding.downloadProgressBar)
            binding.root.setOnClickListener { openIssue(it.context, issueInfo, binding.downloadProgressBar, binding.downloadProgressBar) }
        }
        return binding.root
    }
}
