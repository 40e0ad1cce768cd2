/*
 * Builds and refreshes a RecyclerView of Cosmos sections inside the sections container, and turns
 * taps on sections and stories into Rx events. setup must run first. It either reuses a list
 * already in the layout or asks the Cosmos SDK to build one, and stores it in listView.
 * updateSectionsView and updateErrorView then hand that same list back to the SDK with new data,
 * while the two subjects forward every click to subscribers. The remaining methods start
 * activities or a browser view for a chosen section.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.model.CosmosSection
import com.cosmos.sdk.ui.getSectionsListView
import com.cosmos.sdk.ui.updateSectionsListView
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.cosmos.sdk.ui.model.SectionEmptyStateGroup
import com.cosmos.sdk.ui.model.SectionHeaderGroup
import com.cosmos.sdk.ui.view.HeaderItemDecoration
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.databinding.VuSectionsBinding
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.ResultsActivity
import com.rentaren.timeslive.utils.UiUtils

import io.chthonic.mythos.mvp.FragmentWrapper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import org.kodein.di.generic.instance

class SectionsVu(
        inflater: LayoutInflater,
        activity: Activity,
        fragmentWrapper: FragmentWrapper?,
        parentView: ViewGroup?
) : BaseVu(inflater, activity, fragmentWrapper, parentView) {

        override val rootViewLayoutId: Int
                get() = R.layout.vu_sections

        /**
         * Built once from rootView when the object is constructed; only sectionsContainer is read
         * from it.
         */
        private val binding: VuSectionsBinding = VuSectionsBinding.bind(rootView)

        /**
         * Assigned only in setup, so calling updateSectionsView before setup throws. onDestroy
         * checks isInitialized before touching it.
         */
        private lateinit var listView: RecyclerView
        private val theme: CosmosUiConfig by App.kodein.instance()

        private val sectionSelectPublisher: PublishSubject<CosmosSection> by lazy {
                PublishSubject.create<CosmosSection>()
        }
        /**
         * hide() lets subscribers observe section clicks but stops them from casting back to the
         * subject to push events.
         */
        val sectionSelectObservable: Observable<CosmosSection> get() = sectionSelectPublisher.hide()

        private val subSectionSelectPublisher: PublishSubject<Pair<String, CosmosSection>> by lazy {
                PublishSubject.create<Pair<String, CosmosSection>>()
        }
        val subSectionSelectObservable: Observable<Pair<String, CosmosSection>> get() = subSectionSelectPublisher

        /**
         * Created once and passed to every updateSectionsView call, so each refresh reuses the
         * same header instance.
         */
        private val headerGroup: SectionHeaderGroup by lazy {
                SectionHeaderGroup("Sections")
        }

        private val emptyStateGroup: SectionEmptyStateGroup by lazy {
                SectionEmptyStateGroup()
        }

        /**
         * Returns true only when it had to build a new list and add it to the container. Returns
         * false when the layout already had R.id.sections_list and that view was reused.
         */
        fun setup(cosmos: Cosmos, isLive: Boolean): Boolean {

                val container = binding.sectionsContainer
                listView = rootView.findViewById<RecyclerView>(R.id.sections_list) ?: run {
                        // No list in the layout yet: build one and add it to the container
                        container.removeAllViews()
                        // Assigned here because the return below leaves setup before the elvis
                        // result reaches the outer assignment. The list starts with no sections;
                        // content arrives later through updateSectionsView. isLive picks the
                        // no-internet text: true uses the live message, false uses the sunday
                        // message.
                        listView = cosmos.getSectionsListView(
                                sections = emptyList(),
                                context = activity,
                                cosmosUiConfig = theme,
                                onSectionSelect = object : OnClickListener<CosmosSection> {
                                        override fun onClick(clicked: CosmosSection) {
                                                sectionSelectPublisher.onNext(clicked)
                                        }
                                },
                                onStorySelect = object : OnClickListener<Pair<String, CosmosSection>> {
                                        override fun onClick(clicked: Pair<String, CosmosSection>) {
                                                subSectionSelectPublisher.onNext(clicked)
                                        }
                                },
                                noSectionsTitle = activity.resources?.getString(R.string.no_sections_title) ?: "",
                                noSectionsMsg = activity.resources?.getString(R.string.no_sections_msg) ?: "",
                                drawableRes = R.drawable.ic_nav_sections_selected,
                                emptyStateText = if (isLive) activity.resources.getString(R.string.empty_state_no_internet_msg_live)
                                else activity.resources.getString(R.string.empty_state_no_internet_msg_sunday),
                                isStoryEnabled = true,
                                decorDrawable = R.drawable.item_decor,
                                sectionLayout = R.layout.holder_section_tl_st
                        ).also { listView ->
                                listView.addItemDecoration(HeaderItemDecoration(listView, false, UiUtils.isHeader("Sections")))
                        }
                        container.addView(listView)

                        // This is a non-local return from run, so setup exits with true right
                        // here.
                        return true
                }

                return false
        }

        /**
         * Shows the empty state by passing an empty list, which makes hasSections false.
         */
        fun updateErrorView(errorMsg: String?, cosmos: Cosmos, isLive: Boolean) = updateSectionsView(cosmos, emptyList(), isLive)

        override fun onDestroy() {
                // Guarded because setup may never have run. Clearing layoutManager and adapter
                // detaches them from the list before the base teardown.
                if (::listView.isInitialized) {
                        listView.layoutManager = null
                        listView.adapter = null
                }
                super.onDestroy()
        }

        /**
         * Requires setup to have run. A null or empty nuSectionList gives hasSections false, so
         * listOf() shows the empty state with the no-sections strings; if resources is null, those
         * strings fall back to "". These listeners push into the same subjects as the ones built
         * in setup, so subscribers see clicks whichever listener set is active.
         */
        fun updateSectionsView(cosmos: Cosmos, nuSectionList: List<CosmosSection>?, isLive: Boolean) {
                cosmos.updateSectionsListView(
                        sectionsView = listView,
                        context = activity,
                        sectionsList = nuSectionList,
                        hasSections = nuSectionList.isNullOrEmpty().not(),
                        headerGroup = headerGroup,
                        emptyStateGroup = emptyStateGroup,
                        decorDrawable = R.drawable.item_decor,
                        onSectionSelected = object : OnClickListener<CosmosSection> {
                                override fun onClick(clicked: CosmosSection) {
                                        sectionSelectPublisher.onNext(clicked)
                                }
                        },
                        onStorySelected = object : OnClickListener<Pair<String, CosmosSection>> {
                                override fun onClick(clicked: Pair<String, CosmosSection>) {
                                        subSectionSelectPublisher.onNext(clicked)
                                }
                        },
                        cosmosUiConfig = theme,
                        noSectionsTitle = activity.resources?.getString(R.string.no_sections_title) ?: "",
                        noSectionsMessage = activity.resources?.getString(R.string.no_sections_msg) ?: "",
                        drawableRes = R.drawable.ic_nav_sections_selected,
                        emptyStateText = if (isLive) activity.resources.getString(R.string.empty_state_no_internet_msg_live)
                        else activity.resources.getString(R.string.empty_state_no_internet_msg_sunday),
                        isStoryEnabled = true,
                        responsiveDesign = false,
                        sectionLayout = R.layout.holder_section_tl_st
                )

        }

        fun gotoArticleList(bundle: Bundle) {
                // putExtras copies the bundle's entries into the intent from
                // ResultsActivity.gotoArticleList, so callers supply only the article-list
                // arguments.
                activity.startActivity(ResultsActivity.gotoArticleList(activity).putExtras(bundle))
        }

        fun openSectionLinkInBrowser(section: CosmosSection) {
                // Opens section.link with ACTION_VIEW, leaving the choice of handling app to the
                // system; no options bundle is passed.
                ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(section.link)), null)
        }

        fun gotoSectionArticle(params: Bundle) {
                // Follows the same pattern as gotoArticleList, but uses the intent from
                // CoreFragmentContainerActivity.gotoArticle.
                activity.startActivity(CoreFragmentContainerActivity.gotoArticle(activity).putExtras(params))
        }
}
