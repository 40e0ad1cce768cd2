// Stand-in for the content SDK's article adapter: header in the app's holder layout, then the body widgets or a roadblock.
package com.cosmos.sdk.ui.adapter

import android.text.Html
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.R
import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosArticleStub
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.utils.ArticleWidgetUtils
import com.cosmos.sdk.ui.utils.ArticleWidgetUtils.RoadblockType
import com.cosmos.sdk.ui.utils.UiUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.ads.AdView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class ArticleAdapter internal constructor(
    private val onClick: OnClickListener<CosmosArticleStub>,
    private val roadblockFactory: (RoadblockType, ViewGroup) -> Unit,
    private val emptyStateSubtitle: String,
    private val emptyStateAction: () -> Unit,
    private val videoPlaceholderResource: Int,
    private val testAdId: String?,
    private val headerLayoutMap: Map<String, Int>?,
    private val relatedLayoutMap: Map<String, Int>?,
    private val textSizeSp: Float,
    private val exoPlayer: ExoPlayer
) : RecyclerView.Adapter<Holder>() {

    private sealed class Row(val type: Int) {
        class Header(layout: Int) : Row(layout)
        class Text(val text: CharSequence?) : Row(TEXT)
        class Image(val caption: String?) : Row(IMAGE)
        class Video(val uri: String) : Row(VIDEO)
        object VideoPlaceholder : Row(VIDEO_PLACEHOLDER)
        object Ad : Row(AD)
        class Related(val stub: CosmosArticleStub, layout: Int) : Row(layout)
        class Roadblock(val roadblockType: RoadblockType) : Row(ROADBLOCK)
    }

    private var article: CosmosArticle? = null
    private var rows: List<Row> = emptyList()
    private val adViews = mutableSetOf<AdView>()

    fun getArticle() = article

    fun getAdViewSet(): Set<AdView>? = adViews

    fun getYoutubeSet(): Set<YouTubePlayerView>? = emptySet()

    /** Shows [article]; its `bibliodam_video` widgets play [m3u8File], the stream that the app fetched for them. */
    internal fun show(article: CosmosArticle, isLoggedIn: Boolean, m3u8File: String?) {
        this.article = article
        val pub = article.publication
        val r = mutableListOf<Row>(Row.Header(headerLayoutMap?.get(pub?.name) ?: HEADER))
        if (testAdId != null) r += Row.Ad
        val roadblock = ArticleWidgetUtils.roadblockFor(isLoggedIn, article.content_type)
        if (roadblock != null) r += Row.Roadblock(roadblock)
        else article.widgets.forEach { w ->
            when (w.type) {
                "text" -> r += Row.Text(Html.fromHtml(w.data?.text ?: "", Html.FROM_HTML_MODE_LEGACY))
                "image" -> r += Row.Image(w.data?.title)
                "video" -> r += videoRow(w.data?.url)
                "bibliodam_video" -> r += videoRow(m3u8File)
                // YouTube's servers can't be had here, so its widgets keep the placeholder image.
                "youtube" -> r += Row.VideoPlaceholder
                "related_articles" -> w.data?.text?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach {
                    r += Row.Related(CosmosArticleStub(slug = it, publication = pub), layoutOf(relatedLayoutMap, pub?.name, RELATED))
                }
            }
        }
        r.filterIsInstance<Row.Video>().firstOrNull()?.let {
            exoPlayer.setMediaItem(MediaItem.fromUri(it.uri))
            exoPlayer.prepare()
        }
        rows = r
        notifyDataSetChanged()
    }

    private fun videoRow(uri: String?) = if (uri != null) Row.Video(uri) else Row.VideoPlaceholder

    internal fun showMessage(errorMsg: String, online: Boolean) {
        rows = listOf(Row.Text(if (online) errorMsg else emptyStateSubtitle))
        notifyDataSetChanged()
        emptyStateAction()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        return Holder(when (viewType) {
            HEADER -> textRow(context, 22f, true)
            TEXT, RELATED -> textRow(context, textSizeSp)
            IMAGE -> row(ImageView(context))
            VIDEO -> row(StyledPlayerView(context).apply { player = exoPlayer }, context.dp(200))
            VIDEO_PLACEHOLDER -> row(ImageView(context).apply { setImageResource(videoPlaceholderResource) })
            AD -> row(AdView(context).also { adViews += it })
            ROADBLOCK -> row(FrameLayout(context))
            else -> inflate(parent, viewType)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val v = holder.itemView
        when (val row = rows[position]) {
            is Row.Header -> article?.let { a ->
                if (v is TextView) v.text = a.title_text
                v.fill(R.id.header_title, a.title_text)
                v.fill(R.id.header_intro, a.synopsis)
                v.fill(R.id.header_author, a.author)
                v.fill(R.id.header_section, a.section)
                v.fill(R.id.header_published, a.published?.let { UiUtils.getReadableTime(it, System.currentTimeMillis()) })
            }
            is Row.Text -> (v as TextView).text = row.text
            is Row.Image -> v.contentDescription = row.caption
            is Row.Related -> {
                if (v is TextView) v.text = row.stub.slug
                v.fill(R.id.summary_title, row.stub.slug)
                v.setOnClickListener { onClick.onClick(row.stub) }
            }
            is Row.Roadblock -> (v as ViewGroup).run {
                removeAllViews()
                roadblockFactory(row.roadblockType, this)
            }
            is Row.Video, Row.VideoPlaceholder, Row.Ad -> Unit
        }
    }

    private companion object {
        const val HEADER = 1
        const val TEXT = 2
        const val IMAGE = 3
        const val VIDEO = 4
        const val AD = 5
        const val RELATED = 6
        const val ROADBLOCK = 7
        const val VIDEO_PLACEHOLDER = 8
    }
}
