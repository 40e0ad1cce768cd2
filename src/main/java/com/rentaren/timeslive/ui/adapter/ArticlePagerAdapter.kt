/*
 * Feeds the article pager: each page is a new ArticleFragment whose arguments carry one summary
 * and its place in the list. FragmentStatePagerAdapter keeps only saved state for pages that are
 * off screen.
 */
package com.rentaren.timeslive.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.rentaren.timeslive.ui.fragment.ArticleFragment
import com.rentaren.timeslive.ui.presenter.ArticlePresenter

/**
 * One ArticleFragment per summary; page index equals list index.
 */
class ArticlePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Null counts as an empty list, so no pages are shown.
     */
    var articles: List<CosmosArticleSummary>? = null

    override fun getCount(): Int = articles?.size ?: 0

    override fun getItem(position: Int): Fragment {
        // Because getCount is 0 when articles is null, the pager does not ask for a page then.
        val list = articles ?: emptyList()
        val args = Bundle()
        // Example: page 2 of a five-item list gets list[2] and list info (3, 5).
        args.putParcelable(ArticlePresenter.SUMMARY_KEY, list[position])
        // Positions in the list info are 1-based, as ArticleListPresenter makes them.
        args.putParcelable(ArticlePresenter.LIST_INFO_KEY, CosmosArticleListInfo(position + 1, list.size))
        return ArticleFragment.newInstance(args)
    }
}
