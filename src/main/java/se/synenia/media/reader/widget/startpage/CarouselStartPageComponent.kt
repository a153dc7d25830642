package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import se.synenia.domain.model.IssueInfo
import se.synenia.domain.model.startpage.CarouselStartPageComponentParams
import se.synenia.media.reader.databinding.CarouselCellBinding
import se.synenia.media.reader.databinding.WidgetCarouselComponentBinding
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.utils.getParsedBackgroundColor
import se.synenia.media.reader.utils.getParsedBackgroundColorCell
import se.synenia.media.reader.utils.getParsedTextColorCellHeader
import se.synenia.media.reader.utils.getParsedTextColorDescription
import se.synenia.media.reader.utils.getParsedTextColorHeader

/**
 * A header, a description and a horizontal row of issue covers of the configured titles. A cover
 * click opens the issue.
 */
class CarouselStartPageComponent(private val params: CarouselStartPageComponentParams) : StartPageProgressComponent() {

    private val adapter = CellAdapter()

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val binding = WidgetCarouselComponentBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.setBackgroundColor(params.getParsedBackgroundColor())

        binding.headerTextView.visibility = if (params.header.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.headerTextView.text = params.header ?: ""
        binding.headerTextView.setTextColor(params.getParsedTextColorHeader())
        binding.descriptionTextView.visibility = if (params.description.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.descriptionTextView.text = params.description ?: ""
        binding.descriptionTextView.setTextColor(params.getParsedTextColorDescription())

        binding.carouselView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.carouselView.adapter = adapter
        binding.placeholderImageview.visibility = View.VISIBLE

        load(binding)
        return binding.root
    }

    private fun load(binding: WidgetCarouselComponentBinding) {
        // The user's chosen title, where the carousel follows it and one is chosen.
        val userTitle = TitleManagerImpl.getInstance().userTitle as? UserTitleSelection.SelectedTitle
        val titles = if (params.useUserPreferredTitle && userTitle != null) listOf(userTitle.titleId)
        else params.titles ?: emptyList()
        val limit = if (params.issueLimit > 0) params.issueLimit else DEFAULT_LIMIT
        loadInBackground({
            val result = PrenlyIssueManager.getInstance().requestCarouselIssues(titles, limit, params.startIndex, false)
            if (result.indicatesSuccess()) result.data else null
        }) { issues ->
            binding.placeholderImageview.visibility = if (issues.isEmpty()) View.VISIBLE else View.GONE
            adapter.setItems(issues)
        }
    }

    override fun reloadThumbnailsIfNeeded() {
        adapter.notifyDataSetChanged()
    }

    private inner class CellAdapter : RecyclerView.Adapter<CellViewHolder>() {
        private var items: List<IssueInfo> = emptyList()

        fun setItems(items: List<IssueInfo>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CellViewHolder(CarouselCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: CellViewHolder, position: Int) = holder.bind(items[position])
    }

    private inner class CellViewHolder(val binding: CarouselCellBinding) : RecyclerView.ViewHolder(binding.root) {
        private var downloadButtons: Disposable? = null

        fun bind(issueInfo: IssueInfo) {
            binding.carouselCellHolder.setBackgroundColor(params.getParsedBackgroundColorCell())
            binding.issueCellHeaderLabel.text = issueInfo.mName ?: ""
            binding.issueCellHeaderLabel.setTextColor(params.getParsedTextColorCellHeader())
            binding.issueCellProgressBarHolder.visibility = View.GONE
            binding.cornerDownloadBackground.visibility = View.GONE
            downloadButtons?.dispose()
            downloadButtons = bindDownloadButtons(params.showIssueDownloadButton, binding.downloadIssueButton,
                binding.issueRemoveDownload, issueInfo, binding.issueCellProgressBarHolder, binding.downloadProgressBar)
            loadThumbnail(binding.issueCellThumbnailImage, issueInfo)
            binding.root.setOnClickListener {
                openIssue(it.context, issueInfo, binding.issueCellProgressBarHolder, binding.downloadProgressBar)
            }
        }
    }

    companion object {
        private const val DEFAULT_LIMIT = 10
    }
}
