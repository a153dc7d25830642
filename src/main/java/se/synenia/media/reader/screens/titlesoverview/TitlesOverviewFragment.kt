/*
 * Shows a grid of titles driven by TitlesOverviewViewModel: the fragment posts view actions to the
 * view model, `render` turns each observed state into adapter items and the connection-error
 * panel, and side effects open the title page activity. The view model is fetched in onCreate with
 * the host activity as owner, so onViewCreated can subscribe to it with the view lifecycle.
 * onCreateView creates the binding and adapter that `render` and onStart rely on. Each onStart
 * posts ViewLoaded and forwards adapter clicks to the view model until AutoDispose ends the
 * subscription with `scope`.
 */
package se.synenia.media.reader.screens.titlesoverview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import org.orbitmvi.orbit.viewmodel.observe
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.databinding.FragmentTitlesOverviewBinding
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.mvi.MviFragment
import se.synenia.media.reader.screens.ConnectionErrorViewUtil
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions
import se.synenia.media.reader.screens.adapter.PublicationPreviewGridLayoutUtil
import se.synenia.media.reader.screens.adapter.items.IconData
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem
import se.synenia.media.reader.screens.titlepage.TitlePageActivity
import se.synenia.media.reader.utils.Preferences
import se.synenia.media.reader.utils.analytics.Analytics
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.content.res.AppCompatResources
import com.uber.autodispose.AutoDispose

class TitlesOverviewFragment : MviFragment<TitleOverviewState, TitleOverviewSideEffect>() {

    lateinit var binding: FragmentTitlesOverviewBinding
    lateinit var viewModel: TitlesOverviewViewModel
    /**
     * Set in onCreate from the host's tab bar tint, or 0 when the host is not a StartPageActivity.
     */
    private var textColor: Int = 0

    lateinit var publicationPreviewAdapter: PublicationPreviewAdapter

    /**
     * Replaces the whole adapter list on every state. Drawables and strings are resolved once per
     * call, not once per title. A detached fragment (null context) skips both the list and the
     * error panel.
     */
    override fun render(state: TitleOverviewState) {
        val context = context ?: return
        val favoriteActiveIcon = AppCompatResources.getDrawable(context, R.drawable.ic_favorite_filled)
        val removeFavoriteDescription = getString(R.string.remove_favorite)
        val favoriteInActiveIcon = AppCompatResources.getDrawable(
            context,
            R.drawable.ic_favorite_unfilled
        )
        val addFavoriteDescription = getString(R.string.add_favorite)
        // A FavoriteData title gets the filled heart with the "remove" description when it is
        // already a favourite, otherwise the unfilled heart with "add"; both carry the token.
        // NoFavorite gives a null icon, which the view holder hides.
        publicationPreviewAdapter.setItems(state.titles.map { title ->
            val icon = when (val favorite = title.favorite) {
                is Favorite.FavoriteData -> if (favorite.isFavorite) {
                    IconData(
                        icon = favoriteActiveIcon,
                        token = favorite.token,
                        contentDescription = removeFavoriteDescription,
                    )
                } else {
                    IconData(
                        icon = favoriteInActiveIcon,
                        token = favorite.token,
                        contentDescription = addFavoriteDescription,
                    )
                }
                Favorite.NoFavorite -> null
            }
            TitleOverviewItem(
                titleId = title.titleId,
                title = title.displayName,
                thumbnail = title.thumbnail,
                icon = icon
            )
        })

        // Each helper returns early when the panel already has the target visibility, so repeated
        // states with the same error do not rebuild it.
        if (state.error != null) {
            showConnectionErrorView(state.error)
        } else {
            hideConnectionErrorView()
        }
    }

    override fun handleSideEffect(sideEffect: TitleOverviewSideEffect) {
        when (sideEffect) {
            is TitleOverviewSideEffect.OpenTitlePageEffect ->
                openTitlePage(sideEffect.titleId)
        }
    }

    companion object {
        fun newInstance(): TitlesOverviewFragment {
            return TitlesOverviewFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity == null) return
        val viewModelFactory = TitlesOverviewViewModel.TitlesOverviewViewModelFactory(
            requireActivity().application
        )
        // With the activity as owner, the view model outlives this fragment's recreation within
        // the same activity.
        viewModel = ViewModelProvider(activity as FragmentActivity, viewModelFactory).get(
            TitlesOverviewViewModel::class.java
        )
        if (activity != null) {
            textColor = (activity as? StartPageActivity)?.tabBarTintColor ?: 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTitlesOverviewBinding.inflate(inflater, container, false)
        publicationPreviewAdapter = PublicationPreviewAdapter()

        // Stable ids let RecyclerView match old and new rows by id when `render` swaps in a new
        // list.
        publicationPreviewAdapter.setHasStableIds(true)

        val gridLayoutManager =
            GridLayoutManager(activity, PublicationPreviewGridLayoutUtil.getSpanCount(activity))
        binding.titlesList.layoutManager = gridLayoutManager
        binding.titlesList.adapter = publicationPreviewAdapter
        binding.titlesList.addItemDecoration(GridItemWithPadding())
        binding.titlesList.itemAnimator = PreviewItemAnimator()
        setupTopBar(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so states and side effects arrive only while the view and
        // `binding` exist.
        viewModel.observe(viewLifecycleOwner, ::render, ::handleSideEffect)
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendTitlesOverviewOpen(context)
    }

    override fun onStart() {
        super.onStart()
        // Posted on every start, so returning to this screen sends ViewLoaded again.
        viewModel.postAction(TitlesOverviewViewAction.ViewLoaded)
        // A new subscription is made on each start, and AutoDispose disposes it when `scope` ends.
        // Action types not matched below are ignored.
        publicationPreviewAdapter.actionStream.`as`(AutoDispose.autoDisposable(scope)).subscribe {
            when (it) {
                is PublicationPreviewActions.TitleOverviewClickedAction -> {
                    viewModel.postAction(TitlesOverviewViewAction.TitleClickedLoaded(it.titleId))
                }
                is PublicationPreviewActions.IconClickedAction -> {
                    viewModel.postAction(
                        TitlesOverviewViewAction.IconClick(
                            itemId = it.itemId,
                            token = it.token
                        )
                    )
                }
                else -> {}
            }
        }
    }

    fun launchOpenTitle(titleId: Int) {
        viewModel.postAction(TitlesOverviewViewAction.LaunchTitlePageRequest(titleId))
    }

    private fun openTitlePage(titleId: Int) {
        val intent = Intent(context, TitlePageActivity::class.java)
        // The key must match the extra TitlePageActivity reads.
        intent.putExtra("ARG_TITLE_PAGE", titleId)
        startActivity(intent)
    }

    private fun setupTopBar(binding: FragmentTitlesOverviewBinding) {
        binding.topBar.setBackgroundColor(Preferences.getTopbarColor())
    }

    private fun showConnectionErrorView(cause: NoInternetCause) {
        // While the panel is visible, a new cause is not shown until the panel has been hidden
        // again.
        if (binding.noInternetHolder.root.visibility == View.VISIBLE) return
        val activity = activity as? StartPageActivity
        // Without a StartPageActivity host the color is 0 and the "my content" callback does
        // nothing.
        val tabBarColor = activity?.tabBarTintColor ?: 0
        ConnectionErrorViewUtil.displayConnectionErrorView(
            cause,
            binding.noInternetHolder,
            { activity?.openMyContentTab() },
            { viewModel.postAction(TitlesOverviewViewAction.Retry) },
            tabBarColor
        )
    }

    private fun hideConnectionErrorView() {
        if (binding.noInternetHolder.root.visibility == View.GONE) return
        binding.noInternetHolder.root.visibility = View.GONE
    }
}
