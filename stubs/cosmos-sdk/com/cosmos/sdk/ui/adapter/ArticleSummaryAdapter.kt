// Stand-in for the content SDK's article-list adapter: header, summaries in the app's holder layouts, ad slots, empty state.
package com.cosmos.sdk.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.R
import com.cosmos.sdk.core.model.CosmosAdTypeConfig
import com.cosmos.sdk.core.model.CosmosAdTypeConfig.AdType
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.utils.UiUtils

class ArticleSummaryAdapter internal constructor(
    private val listener: OnClickListener<CosmosArticleSummary>,
    private val adClickListener: OnClickListener<Boolean>,
    private val impressionListener: OnClickListener<Boolean>,
    private val bigFirstArticle: Boolean,
    private val headerTitle: String?,
    private val headerColor: Int,
    private val headerTextColor: Int,
    private val emptyTitle: String,
    private val emptyMessage: String,
    private val emptyDrawable: Int,
    private val emptyCtaText: String,
    private val placeholderDrawableForArticle: (CosmosArticleSummary) -> Int?,
    private val auxArticleDecisionFactory: (CosmosArticleSummary) -> Boolean,
    private val smallSummaryLayoutMap: Map<String, Int>,
    private val bigSummaryLayoutMap: Map<String, Int>
) : RecyclerView.Adapter<Holder>() {

    private sealed class Row(val type: Int) {
        object Header : Row(HEADER)
        class Summary(val summary: CosmosArticleSummary, layout: Int) : Row(layout)
        class Ad(config: CosmosAdTypeConfig) : Row(config.layoutRes ?: INTERSCROLLER)
        class Empty(val message: String) : Row(EMPTY)
    }

    var articles: List<CosmosArticleSummary> = emptyList()
        private set
    private var rows: List<Row> = emptyList()
    private var hasHeader = !headerTitle.isNullOrEmpty()
    private var ads: List<CosmosAdTypeConfig> = emptyList()
    private var emptyState: String? = null

    init {
        rebuild()
    }

    internal fun update(articles: List<CosmosArticleSummary>, isConnected: Boolean, ads: List<CosmosAdTypeConfig>, hasHeader: Boolean) {
        this.articles = articles
        this.ads = ads
        this.hasHeader = hasHeader
        emptyState = if (isConnected) emptyMessage else emptyCtaText
        rebuild()
    }

    internal fun append(more: List<CosmosArticleSummary>) {
        articles = articles + more
        rebuild()
    }

    internal fun prepend(newer: List<CosmosArticleSummary>) {
        articles = (newer + articles).distinct()
        rebuild()
    }

    internal fun showError(errorMsg: String, isConnected: Boolean) {
        if (articles.isNotEmpty()) return
        emptyState = if (isConnected) errorMsg else emptyCtaText
        rebuild()
    }

    internal fun collapseInterScroller(position: Int) {
        ads = ads.filterNot { it.adType == AdType.Interscoller && it.listPlacementIndex == position }
        rebuild()
    }

    fun getSummaryPositionFromKey(articleKey: Long) = rows.indexOfFirst { it is Row.Summary && it.summary.key == articleKey }

    private fun rebuild() {
        val r = mutableListOf<Row>()
        if (hasHeader && !headerTitle.isNullOrEmpty()) r += Row.Header
        if (articles.isEmpty()) emptyState?.let { r += Row.Empty(it) }
        articles.forEachIndexed { i, s ->
            val map = if (bigFirstArticle && i == 0) bigSummaryLayoutMap else smallSummaryLayoutMap
            r += Row.Summary(s, layoutOf(map, s.publication?.name, SIMPLE))
            ads.filter { it.listPlacementIndex == i }.forEach { r += Row.Ad(it) }
        }
        rows = r
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        return Holder(when (viewType) {
            HEADER -> textRow(context, 18f, true).apply {
                setBackgroundColor(ContextCompat.getColor(context, headerColor))
                setTextColor(ContextCompat.getColor(context, headerTextColor))
            }
            EMPTY -> emptyStateRow(context)
            INTERSCROLLER -> row(View(context), context.dp(250))
            SIMPLE -> textRow(context)
            else -> inflate(parent, viewType)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val v = holder.itemView
        when (val row = rows[position]) {
            Row.Header -> (v as TextView).text = headerTitle
            is Row.Empty -> fillEmptyState(v as ViewGroup, emptyDrawable, emptyTitle, row.message)
            is Row.Ad -> if (row.type == INTERSCROLLER) {
                v.setOnClickListener { adClickListener.onClick(true) }
                impressionListener.onClick(true)
            }
            is Row.Summary -> {
                val s = row.summary
                if (v is TextView) v.text = s.title_text
                v.fill(R.id.summary_title, s.title_text)
                v.fill(R.id.summary_section, s.section)
                v.fill(R.id.summary_synopsis, s.synopsis)
                v.fill(R.id.small_author_name, s.author)
                v.fill(R.id.published_time, s.published?.let { UiUtils.getReadableTime(it, System.currentTimeMillis()) })
                v.findViewById<ImageView>(R.id.content_type_icon)
                    ?.setImageResource(s.takeIf(auxArticleDecisionFactory)?.let(placeholderDrawableForArticle) ?: 0)
                v.setOnClickListener { listener.onClick(s) }
            }
        }
    }

    internal companion object {
        const val HEADER = 1
        const val EMPTY = 2
        const val INTERSCROLLER = 3
        const val SIMPLE = 4

        fun listAds(adsEnabled: Boolean, config: List<CosmosAdTypeConfig>, hideForPost: Int?) = if (!adsEnabled) emptyList()
        else config.filter {
            it.adType == AdType.Banner && it.layoutRes != null ||
                it.adType == AdType.Interscoller && it.listPlacementIndex != hideForPost
        }
    }
}
