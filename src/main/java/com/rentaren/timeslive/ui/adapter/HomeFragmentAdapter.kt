/*
 * Builds the home screen tabs. titleResList fixes how many there are and in what order, and
 * getItem maps each position to its fragment. The resume-only-current behaviour keeps off-screen
 * tabs from being resumed.
 */
package com.rentaren.timeslive.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.rentaren.timeslive.R
import com.rentaren.timeslive.ui.fragment.ArticleListFragment
import com.rentaren.timeslive.ui.fragment.BookmarksFragment
import com.rentaren.timeslive.ui.fragment.CoreFragmentContainerFragment
import com.rentaren.timeslive.ui.fragment.SectionsFragment
import com.rentaren.timeslive.ui.fragment.VideoListFragment

/**
 * The home tabs, in HomeVu's navIds order. Only the shown tab is resumed, so a tab's presenter
 * links again each time the tab is shown.
 */
class HomeFragmentAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        /**
         * Five titles, so the pager has five tabs, and a title's index is its tab's position.
         */
        val titleResList: List<Int> = listOf(
            R.string.screen_title_today,
            R.string.screen_title_saved,
            R.string.screen_title_sections,
            R.string.screen_title_videos,
            R.string.screen_title_settings
        )
    }

    override fun getCount(): Int = titleResList.size

    /**
     * Positions 0 to 3 map to fixed fragments. With five tabs, else catches only position 4, the
     * settings container.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ArticleListFragment.newInstance()
        1 -> BookmarksFragment.newInstance()
        2 -> SectionsFragment.newInstance()
        3 -> VideoListFragment.newInstance()
        else -> CoreFragmentContainerFragment.newInstance(CoreFragmentContainerFragment.DISPLAY_SETTINGS)
    }
}
