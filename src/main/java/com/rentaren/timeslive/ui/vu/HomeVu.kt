/*
 * Keeps a ViewPager of home tabs and a bottom navigation bar in step with each other. Picking a
 * nav item moves the pager to the index of that item's id in navIds. Selecting a page checks the
 * matching nav item, so navIds must list ids in the same order as the adapter's pages. Both paths
 * show the activity's search view only on the first tab. Page selection also logs a screen view
 * and, in landscape, hides the bottom bar on page 3. The listeners exist only after onCreate runs.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.cosmos.sdk.core.model.CosmosVideoData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
import com.rentaren.timeslive.R
import com.rentaren.timeslive.data.broadcastReceiver.RxEvent.EventScrollTop
import com.rentaren.timeslive.data.broadcastReceiver.ScrollToTopRxBus
import com.rentaren.timeslive.databinding.VuHomeBinding
import com.rentaren.timeslive.ui.activity.MainActivity
import com.rentaren.timeslive.ui.adapter.HomeFragmentAdapter
import com.rentaren.timeslive.ui.fragment.VideoPlayerFragment
import io.chthonic.mythos.mvp.FragmentWrapper
import timber.log.Timber

/**
 * Holds and controls the viewpager for the core home tabs and related navigation
 * responsibilities.
 */
class HomeVu(
  inflater: LayoutInflater,
  activity: Activity,
  fragmentWrapper: FragmentWrapper?,
  parentView: ViewGroup?
) : ToolbarVu(inflater, activity, fragmentWrapper, parentView) {

  companion object {
    private const val TOP_STORIES_TAB = 0
  }

  private val binding = VuHomeBinding.bind(rootView)

  private val pager: ViewPager by lazy { binding.homePager }
  /**
   * Pages are managed by the host activity's support fragment manager.
   */
  private val adapter by lazy { HomeFragmentAdapter(baseActivity.supportFragmentManager) }
  val bottomNav: BottomNavigationView by lazy { binding.homeNav }

  /**
   * A position in this list is a pager position, so nav_sections maps to page 2; ids not listed
   * give -1 from indexOf.
   */
  private val navIds: List<Int> by lazy {
    listOf(
      R.id.nav_today,
      R.id.nav_saved,
      R.id.nav_sections,
      R.id.nav_videos,
      R.id.nav_settings
    )
  }

  override val toolbar: Toolbar
    get() = binding.toolbar

  override val rootViewLayoutId: Int
    get() = R.layout.vu_home

  override fun onCreate() {
    super.onCreate()

    pager.adapter = adapter
    adapter.notifyDataSetChanged()

    bottomNav.setOnNavigationItemSelectedListener(object : OnNavigationItemSelectedListener {
      override fun onNavigationItemSelected(it: MenuItem): Boolean {
        // Check if search should be visible or not
        val position = navIds.indexOf(it.itemId)
        // The host activity must be a MainActivity, or this cast throws.
        val searchView = (activity as MainActivity).searchView // getting searchview
        setSearchViewVisibility(searchView, position)

        // An unknown id gives -1, which leaves the pager where it is, though the search view was
        // already hidden above.
        if (position >= 0) {
          pager.setCurrentItem(position, true)
          // Tapping top stories again also publishes a scroll-to-top event, even when that tab is
          // already showing.
          if (position == TOP_STORIES_TAB)
            ScrollToTopRxBus.publish(EventScrollTop(true))
        } else
          Timber.w("setOnNavigationItemSelectedListener: unknown menuitem $it")
        // Returning true marks the item as selected, even for an unknown id.
        return true
      }
    })

    pager.addOnPageChangeListener(object : OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
        // Check if search should be visible or not
        val searchView = (activity as MainActivity).searchView // getting searchview
        // During a swipe, position is the left-most visible page. Swiping from tab 0 to tab 1
        // keeps search visible until page 0 leaves the screen.
        setSearchViewVisibility(searchView, position)
        Timber.d("onPageScrolled: position = $position, positionOffset = $positionOffset")
      }

      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected: position = $position")

        // Positions outside navIds leave the nav selection unchanged.
        if (navIds.indices.contains(position))
          bottomNav.menu.findItem(navIds[position])?.let {
            it.isChecked = true
          }
        else
          Timber.w("onPageSelected: unsupported position $position")

        // Hide bottomNav if on video
        if (rootView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // Page 3 lines up with nav_videos in navIds. In portrait this block is skipped, so the
          // bar keeps whatever visibility it last had.
          if (position == 3) {
            bottomNav.visibility = View.GONE
          } else bottomNav.visibility = View.VISIBLE
        }

        logScreenView(position)
      }
    })
  }

  /**
   * Switches the pager to the top stories tab.
   */
  fun setPositionTopStories() {
    pager.setCurrentItem(TOP_STORIES_TAB, true)
  }

  /**
   * Called to log a screenView event with the name of the current screen
   * based on the supplied ViewPager position.
   */
  fun logScreenView(position: Int) {
    // Positions with no title resource log nothing.
    HomeFragmentAdapter.titleResList.let {
      if (position in it.indices) {
        baseActivity.evtScreenPublisher.onNext(activity.getString(it[position]))
      }
    }
  }

  /**
   * Called to set visibility of searchView
   */
  private fun setSearchViewVisibility(searchView: SearchView?, position: Int) {
    // Only the top stories tab shows search.
    when (position) {
      TOP_STORIES_TAB -> searchView?.visibility = View.VISIBLE
      else -> searchView?.visibility = View.GONE
    }
  }

  /**
   * Called to open video player fragment
   */
  fun openVideoPlayerFragment(videoData: CosmosVideoData) {
    // The view's context must be an AppCompatActivity for this cast.
    val supportFragmentManager = (rootView.context as AppCompatActivity).supportFragmentManager
    val transaction = supportFragmentManager.beginTransaction()
    transaction.setCustomAnimations(
      R.anim.enter_from_right,
      R.anim.exit_to_left,
      R.anim.enter_from_left,
      R.anim.exit_to_right
    )
    // The player is added on top of home_video_container instead of replacing it. Because of the
    // back-stack entry, Back removes it using the last two animations.
    transaction.add(R.id.home_video_container, VideoPlayerFragment.newInstance(videoData))
    transaction.addToBackStack(null)
    // This commit does not throw after the activity's state is saved, but the transaction can be
    // lost if that state is later restored.
    transaction.commitAllowingStateLoss()
  }
}
