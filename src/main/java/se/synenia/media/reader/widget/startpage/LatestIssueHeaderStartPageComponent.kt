package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.synenia.domain.model.LatestIssueParams
import se.synenia.media.reader.databinding.StartPageComponentLatestIssueHeaderBinding
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.utils.parsedBackgroundColor
import se.synenia.media.reader.utils.parsedButtonBackgroundColor
import se.synenia.media.reader.utils.parsedButtonTextColor
import se.synenia.media.reader.utils.parsedDescriptionBackgroundColor
import se.synenia.media.reader.utils.parsedPrimaryTextColor
import se.synenia.media.reader.utils.parsedSecondaryTextColor

/**
 * The latest issue of the first configured title (or the configured issue), large, with header,
 * sub header and a read button that opens it.
 */
class LatestIssueHeaderStartPageComponent(private val params: LatestIssueParams) : StartPageProgressComponent() {

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val binding = StartPageComponentLatestIssueHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.setBackgroundColor(params.parsedBackgroundColor())
        binding.headerInfoContainer.setBackgroundColor(params.parsedDescriptionBackgroundColor())
        binding.titleText.text = params.header ?: ""
        binding.titleText.setTextColor(params.parsedPrimaryTextColor())
        binding.descriptionText.text = params.subheader ?: ""
        binding.descriptionText.setTextColor(params.parsedSecondaryTextColor())
        binding.infoText.setTextColor(params.parsedSecondaryTextColor())
        binding.readButton.setBackgroundColor(params.parsedButtonBackgroundColor())
        binding.readButton.setTextColor(params.parsedButtonTextColor())
        if (!params.buttonText.isNullOrBlank()) binding.readButton.text = params.buttonText
        binding.cornerDownloadBackground.visibility = View.GONE
        binding.downloadProgressBar.visibility = View.GONE

        val titleId = params.titles?.firstOrNull() ?: return binding.root
        val issueNos = params.issueId?.let { listOf(it) } ?: emptyList()
        loadInBackground({
            val result = PrenlyIssueManager.getInstance().requestLatestIssues(titleId, 1, issueNos)
            if (result.indicatesSuccess()) result.data?.firstOrNull() else null
        }) { issueInfo ->
            binding.infoText.text = issueInfo.mName ?: ""
            loadThumbnail(binding.thumbnailImage, issueInfo)
            bindDownloadButtons(params.showIssueDownloadButton, binding.downloadIssueButton, binding.issueRemoveDownload, issueInfo,
                binding.downloadProgressBar, binding.downloadProgressBar)
            val open = View.OnClickListener { openIssue(it.context, issueInfo, binding.downloadProgressBar, binding.downloadProgressBar) }
            binding.readButton.setOnClickListener(open)
            binding.thumbnailImage.setOnClickListener(open)
        }
        return binding.root
    }
}
