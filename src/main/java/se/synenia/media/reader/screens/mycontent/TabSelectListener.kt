/*
 * Adapts a lambda to TabLayout's listener, forwarding only tab selections; unselect and reselect
 * events are ignored.
 */
package se.synenia.media.reader.screens.mycontent

import com.google.android.material.tabs.TabLayout

class TabSelectListener(val selectCallback: (tab: TabLayout.Tab) -> Unit): TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = selectCallback(tab)

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
