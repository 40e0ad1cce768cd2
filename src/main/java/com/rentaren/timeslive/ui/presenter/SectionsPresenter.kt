/*
 * Presents the news sections and routes the user's section picks. On link it restores the section
 * list from saved state or arguments and shows it. It then fetches fresh sections from the Cosmos
 * SDK, and fetches again on every connectivity change. Fetch callbacks store the result and post
 * view updates through handler. Section and sub-section selections from the view become a browser
 * link, a static article or an article list. The last known list is written back in onSaveState so
 * it survives recreation.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.core
import com.cosmos.sdk.core.getSections
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.ArticleType
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.model.CosmosSection
import com.rentaren.timeslive.App
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.ui.vu.SectionsVu
import io.reactivex.android.schedulers.AndroidSchedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class SectionsPresenter(kodein: Kodein = App.kodein) : BasePresenter<SectionsVu>() {

    companion object {
        const val SECTIONS_KEY = "sections_key"
    }

    /**
     * Written in the getSections success callback and read in updateSections; volatile makes that
     * write visible to other threads.
     */
    @Volatile
    var hasLatestSections = false
    private val cosmos: Cosmos by kodein.instance()
    private val cosmosService: CosmosService by kodein.instance()
    var sectionList: List<CosmosSection>? = null

    override fun onLink(vu: SectionsVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        vu.setup(cosmos, cosmosService.live)
        // Saved state takes priority over the arguments; if neither holds the key, sectionList
        // stays null.
        sectionList = inState?.getParcelableArrayList(SECTIONS_KEY)?: args.getParcelableArrayList(SECTIONS_KEY)
        // Must run after sectionList is assigned, because the loading indicator depends on whether
        // a list was restored.
        updateSections()

        rxSubs.add(vu.sectionSelectObservable
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("sectionSelectObservable $it")
                handleSectionSelection(it, null, false)
            }, {
                Timber.e(it, "sectionSelectObservable fail")
            }))

        // Restored sections are shown at once while the fetch started above is still running.
        sectionList?.let { vu.updateSectionsView(cosmos, it, cosmosService.live) }

        rxSubs.add(vu.subSectionSelectObservable
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("subSectionSelectObservable $it")
                handleSectionSelection(null, it, true)
            }, {
                Timber.e(it, "subSectionSelectObservable fail")
            }))

        // Reload the sections whenever connectivity changes
        rxSubs.add(
            cosmos.core.connectionService.connectionChangedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateSections()
                }, {
                    Timber.e(it, "Connection Changed Observer failed")
                })
        )
    }

    /**
     * Callers pass either section with isSubSection false or subSection with isSubSection true. A
     * link wins over every other case. The !! holds because this branch is reached only when one
     * of the two isLink checks is true.
     */
    private fun handleSectionSelection(section: CosmosSection?, subSection: Pair<String, CosmosSection>?,
                                       isSubSection: Boolean){
        val bundle = Bundle()
        when {
            section?.isLink == true || subSection?.second?.isLink == true -> {
                vu?.openSectionLinkInBrowser(section?:subSection?.second!!)
            }
            section != null && section.isArticleSection ->{
                bundle.putInt("type_key", ArticleType.StaticArticle.code)
                bundle.putString("slug_key", section.cosmosArticleSlug)
                vu?.gotoSectionArticle(bundle)
            }
            else ->{
                when {
                    // If section is null and isSubSection is false, the bundle stays empty but
                    // gotoArticleList is still called.
                    section != null && !isSubSection -> bundle.putParcelable("section_key", section)
                    isSubSection -> {
                        bundle.putParcelable("sub_section_key", subSection?.second)
                        bundle.putString("sub_section_parent_key", subSection?.first)
                    }
                }
                vu?.gotoArticleList(bundle)
            }
        }
    }

    private fun updateSections(){
        // The spinner appears only on a cold load with nothing cached, so connectivity-triggered
        // reloads refresh without it.
        if(!hasLatestSections && sectionList == null) {
            vu?.showLoading()
        }

        cosmos.getSections(object : AsyncResponse<List<CosmosSection>> {
            override fun onSuccess(result: List<CosmosSection>?) {
                Timber.d("getSections: onSuccess: result = $result")
                hasLatestSections = true
                // A null result clears sectionList, so the next onSaveState saves nothing.
                sectionList = result
                // View calls are posted rather than made directly, and vu? skips them if the view
                // has been unlinked.
                handler.post {
                    Timber.d("updateSectionsView")
                    vu?.updateSectionsView(cosmos, result, cosmosService.live)
                    vu?.hideLoading()
                }
            }

            override fun onFail(error: CosmosError) {
                // On failure, sectionList and hasLatestSections keep their previous values, so an
                // earlier list is still saved.
                Timber.w("getSections: onFail: error = $error")
                handler.post {
                    vu?.updateErrorView(error.error, cosmos, cosmosService.live)
                    vu?.hideLoading()
                }
            }
        })
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)

        sectionList?.let {
            // Wrapped in a new ArrayList because putParcelableArrayList accepts only an ArrayList,
            // not a plain List.
            outState.putParcelableArrayList(SECTIONS_KEY, ArrayList(it))
        }
    }
}
