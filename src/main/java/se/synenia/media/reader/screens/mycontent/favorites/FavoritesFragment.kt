/*
 * Shows the user's titles in a grid, each with a favorite toggle icon, and is driven by an
 * activity-scoped MVI view model. onCreate obtains the view model, and onCreateView builds the
 * grid and its adapter. onStart posts ViewLoaded and forwards adapter clicks as view actions.
 * onViewCreated binds render and handleSideEffect to the view model. render turns each title's
 * Favorite into an icon and swaps between the grid and the empty view, while the one handled side
 * effect opens the title page. viewModel must be assigned in onCreate before the later callbacks
 * read it.
 */
package se.synenia.media.reader.screens.mycontent.favorites

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.uber.autodispose.AutoDispose
import org.orbitmvi.orbit.viewmodel.observe
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.databinding.FragmentFavoritesBinding
import se.synenia.media.reader.mvi.MviFragment
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.PublicationPreviewGridLayoutUtil
import se.synenia.media.reader.screens.adapter.items.IconData
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem
import se.synenia.media.reader.screens.titlepage.TitlePageActivity
import se.synenia.media.reader.utils.analytics.Analytics

class FavoritesFragment : MviFragment<FavoritesState, FavoritesSideEffect>() {

    lateinit var publicationPreviewAdapter: PublicationPreviewAdapter
    lateinit var binding: FragmentFavoritesBinding
    /**
     * Tab bar tint of the hosting StartPageActivity, or 0 when the host is another activity.
     */
    private var textColor: Int = 0

    lateinit var viewModel: FavoritesViewModel

    companion object {
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let { activity ->
            val factory = FavoritesViewModel.TitlesOverviewViewModelFactory(requireActivity().application)
            // Using the activity as owner shares one view model with the activity, so it and its
            // state outlive this fragment's recreation; viewModel is assigned only inside this
            // activity block.
            viewModel = ViewModelProvider(activity, factory).get(FavoritesViewModel::class.java)

            getActivity()?.let {
                textColor = (it as? StartPageActivity)?.tabBarTintColor ?: 0
            }
        }

    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFavoritesBinding.inflate(inflater, container, false)

        publicationPreviewAdapter = PublicationPreviewAdapter()
        // Stable ids let RecyclerView match items across each full setItems, so
        // PreviewItemAnimator can animate changes instead of rebinding everything.
        publicationPreviewAdapter.setHasStableIds(true)

        // Span count is computed from the activity.
        binding.titlesList.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(activity, PublicationPreviewGridLayoutUtil.getSpanCount(activity))
            recyclerView.adapter = publicationPreviewAdapter
            recyclerView.addItemDecoration(GridItemWithPadding())
            recyclerView.itemAnimator = PreviewItemAnimator()
        }

        return binding.root
    }

    @Override
    override fun onResume() {
        super.onResume()

        Analytics.sendTitlesOverviewOpen(context)
    }

    @Override
    override fun onStart() {
        super.onStart()

        // Posted on every start, so returning to the screen requests the data again.
        viewModel.postAction(FavoritesViewAction.ViewLoaded)

        // Title clicks become TitleClickedLoaded, and icon clicks carry the item id and the icon's
        // opaque token. Any other adapter action returns from the lambda and posts nothing.
        // AutoDispose ties the subscription to scope.
        publicationPreviewAdapter.actionStream
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe { actions ->
                val action = when (actions) {
                    is PublicationPreviewAdapter.PublicationPreviewActions.TitleOverviewClickedAction -> FavoritesViewAction.TitleClickedLoaded(actions.titleId)
                    is PublicationPreviewAdapter.PublicationPreviewActions.IconClickedAction -> FavoritesViewAction.IconClick(actions.itemId, actions.token)
                    else -> return@subscribe
                }
                viewModel.postAction(action)
            }
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so render only touches binding while the view exists.
        viewModel.observe(viewLifecycleOwner, this::render, this::handleSideEffect)
    }

    private fun openTitlePage(titleId: Int) {
        val intent = Intent(context, TitlePageActivity::class.java)
        intent.putExtra("ARG_TITLE_PAGE", titleId)
        startActivity(intent)
    }

    @Override
    override fun handleSideEffect(sideEffect: FavoritesSideEffect) {
        when (sideEffect) {
            is FavoritesSideEffect.OpenTitlePageEffect -> openTitlePage(sideEffect.titleId)
            else -> {}
        }
    }

    @Override
    override fun render(state: FavoritesState) {
        // Returns without drawing when detached and context is null.
        val ctx = context ?: return

        // Drawables and texts are loaded once per render and shared by every item.
        val removeFavoriteDrawable: Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_favorite_filled)
        val removeFavoriteDesc: String = getString(R.string.remove_favorite)
        val addFavoriteDrawable: Drawable? = ContextCompat.getDrawable(ctx, R.drawable.ic_favorite_unfilled)
        val addFavoriteDesc: String = getString(R.string.add_favorite)

        val titleOverviewItems = state.titles.map { title ->
            TitleOverviewItem(
                title.titleId,
                title.displayName,
                title.thumbnail,
                when (val favorite = title.favorite) {
                    is Favorite.FavoriteData -> when {
                        // A filled icon means the title is already a favorite, so its description
                        // offers removal. For example, FavoriteData(true, t) gives the filled
                        // icon, the remove text and token t, while FavoriteData(false, t) gives
                        // the unfilled icon and the add text.
                        favorite.isFavorite -> IconData(removeFavoriteDrawable, favorite.token, removeFavoriteDesc)
                        else -> IconData(addFavoriteDrawable, favorite.token, addFavoriteDesc)
                    }

                    // Titles with no favorite state get no IconData.
                    Favorite.NoFavorite -> null
                }
            )
        }

        // Replaces the adapter's whole list on every state.
        publicationPreviewAdapter.setItems(titleOverviewItems)

        // With no titles the grid becomes INVISIBLE and keeps its layout space, while the empty
        // view is otherwise GONE.
        if (state.titles.isEmpty()) {
            binding.noFavoritesView.visibility = View.VISIBLE
            binding.titlesList.visibility = View.INVISIBLE
        } else {
            binding.noFavoritesView.visibility = View.GONE
            binding.titlesList.visibility = View.VISIBLE
        }
    }
}
