/*
 * Hosts the my-content screen: a tab bar above a container that shows either the favorites list or
 * the downloaded list as a child fragment. The view model's favorites-enabled stream drives the
 * layout. When favorites are on, the tabs are shown and the user switches lists by tab. When they
 * are off, the tabs are hidden and the downloads list is forced. The view model is created in
 * onCreate, so it exists before onViewCreated subscribes to it.
 */
package se.synenia.media.reader.screens.mycontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.FragmentMyContentBinding
import se.synenia.media.reader.fragment.BaseFragment
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedFragment
import se.synenia.media.reader.screens.mycontent.favorites.FavoritesFragment
import se.synenia.media.reader.utils.Preferences

import com.uber.autodispose.AutoDispose
import androidx.lifecycle.ViewModelProvider

class MyContentFragment : BaseFragment() {

    /**
     * Ids set on the tabs in setupTabs and matched by the tab listener to pick which list fragment
     * to show.
     */
    companion object {
        const val TAB_ID_DOWNLOAD = 1
        const val TAB_ID_FAVORITES = 2
    }

    private lateinit var viewModel: MyContentViewModel
    private lateinit var binding: FragmentMyContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MyContentViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTopBar()
        setupTabs()
        // The subscription is tied to the base fragment's scope through AutoDispose, so it is
        // dropped when that scope ends. Tabs are built first so that the handler can show or hide
        // them.
        viewModel.favoritesEnabledStream.`as`(AutoDispose.autoDisposable(scope)).subscribe { favoritesEnabled ->
            onFavoritesChanged(favoritesEnabled)
        }
    }

    private fun onFavoritesChanged(favoritesEnabled: Boolean) {
        val currentVisibleFragment = childFragmentManager.findFragmentById(binding.fragmentContainer.id)
        if (favoritesEnabled) {
            binding.myContentTabLayout.visibility = View.VISIBLE
            // Only fills an empty container, so a list the user already picked by tab is kept when
            // the stream emits again.
            if (currentVisibleFragment == null) {
                openFavoritesView()
            }
        } else {
            binding.myContentTabLayout.visibility = View.GONE
            if (currentVisibleFragment !is DownloadedFragment) {
                openDownloadsView()
            }
        }
    }

    private fun openDownloadsView() {
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, DownloadedFragment())
            .commit()
    }

    private fun openFavoritesView() {
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, FavoritesFragment())
            .commit()
    }

    private fun setupTabs() {
        binding.myContentTabLayout.apply {
            // Removing old listeners and tabs first keeps repeated calls from stacking duplicates.
            if (tabCount != 0) {
                clearOnTabSelectedListeners()
                removeAllTabs()
            }

            addTab(newTab().setText(R.string.favorites).setId(TAB_ID_FAVORITES))
            addTab(newTab().setText(R.string.downloaded).setId(TAB_ID_DOWNLOAD))

            addOnTabSelectedListener(TabSelectListener { tab ->
                when (tab.id) {
                    TAB_ID_DOWNLOAD -> openDownloadsView()
                    TAB_ID_FAVORITES -> openFavoritesView()
                }
            })
        }
    }

    private fun setupTopBar() {
        binding.topBar.setBackgroundColor(Preferences.getTopbarColor())
    }
}
