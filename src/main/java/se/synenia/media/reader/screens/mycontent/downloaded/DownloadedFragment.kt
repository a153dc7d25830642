/*
 * Shows the user's downloaded publications as a grid and turns taps on them into view-model calls.
 * The view model's item stream feeds updateItems, which fills the adapter and toggles the empty
 * view. The adapter's action stream sends delete taps to a confirmation dialog and every other
 * action to the view model. Both subscriptions start in onResume, after onViewCreated has attached
 * the adapter and grid, and both are bound to the fragment's AutoDispose scope.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.FragmentDownloadsBinding
import se.synenia.media.reader.fragment.BaseFragment
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.utils.PrenlyDialogBuilder
import com.uber.autodispose.AutoDispose
import androidx.lifecycle.ViewModelProvider

class DownloadedFragment : BaseFragment() {

    /**
     * Obtained from ViewModelProvider in onCreate, so the same instance survives configuration
     * changes and recreation of the fragment's view.
     */
    private lateinit var viewModel: DownloadedViewModel
    private lateinit var binding: FragmentDownloadsBinding
    /**
     * Created once with the fragment and attached to each new view in onViewCreated.
     */
    private val adapter = PublicationPreviewAdapter()
    /**
     * Null until onViewCreated runs, which is why onConfigurationChanged checks it before changing
     * the span count.
     */
    private var layoutManager: GridLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(DownloadedViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Emissions already arrive on the main thread because the view model observes on it, so
        // updateItems can touch views directly.
        viewModel.itemsStream
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe(::updateItems)
        // Delete taps stop here so the user confirms first, while open and download actions pass
        // straight on to the view model.
        adapter.actionStream.`as`(AutoDispose.autoDisposable(scope)).subscribe { action ->
            when (action) {
                is PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction -> openRemoveIssueDialog(action.item)
                else -> viewModel.handleAction(action)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.myContentList.addItemDecoration(GridItemWithPadding())
        layoutManager = GridLayoutManager(context, spancount).also {
            // With a span count of 3, an item of type 5 takes all 3 columns and an item of type 1
            // takes 1. The lookup reads layoutManager!!, which is assigned by the time the grid
            // lays out items.
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        // These view types fill the whole row
                        4,
                        5,
                        6 -> layoutManager!!.spanCount

                        else -> 1
                    }
                }
            }
        }
        binding.myContentList.layoutManager = layoutManager
        // Stable ids let RecyclerView match rows across list updates, so the item animator can
        // follow them.
        adapter.setHasStableIds(true)
        binding.myContentList.itemAnimator = PreviewItemAnimator()
        binding.myContentList.adapter = adapter
    }

    private fun openRemoveIssueDialog(archiveAdapterItem: RemovableItem) {
        val prenlyDialogBuilder = PrenlyDialogBuilder(
            requireActivity(),
            getString(R.string.archive_delete_issue),
            getString(R.string.archive_delete_issue_sub),
            object : PrenlyDialogBuilder.ButtonPressedListener {
                // The first listener asks the view model to delete the download and then closes
                // the dialog.
                override fun onButtonPressed(dialog: Dialog) {
                    viewModel.deleteItemClicked(archiveAdapterItem)
                    dialog.dismiss()
                }
            },
            object : PrenlyDialogBuilder.ButtonPressedListener {
                // The second listener only closes the dialog and leaves the item in place.
                override fun onButtonPressed(dialog: Dialog) {
                    dialog.dismiss()
                }
            },
        )
        prenlyDialogBuilder.setOkButtonContentDescription(getString(R.string.ok_delete_download))
            .show().show()
    }

    /**
     * Columns are about 180dp wide. A 411dp-wide screen gives 411 / 180 = 2 columns and 800dp
     * gives 4. Widths under 360dp, or no context, give 2.
     */
    private val spancount: Int
        get() {
            val context = context ?: return 2
            val displayMetrics = context.resources.displayMetrics
            // Converts pixels to dp; for example, 1080 px at density 2.625 gives about 411 dp.
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            val singleLineMaxWidthDp = 180
            return if (dpWidth < 2 * singleLineMaxWidthDp) 2 else (dpWidth / singleLineMaxWidthDp).toInt()
        }

    private fun showDownloadsView(showDownloads: Boolean) {
        // The empty view shows only when showDownloads is false, which the view model sets from
        // the real items before it adds the header row.
        binding.noDownloadsView.visibility = if (showDownloads) View.GONE else View.VISIBLE
    }

    private fun updateItems(state: DownloadedState) {
        adapter.setItems(state.items)
        showDownloadsView(state.showDownloads)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the column count for the new screen width, for example after rotating to
        // landscape; nothing happens if the view was never created.
        layoutManager?.spanCount = spancount
    }
}
