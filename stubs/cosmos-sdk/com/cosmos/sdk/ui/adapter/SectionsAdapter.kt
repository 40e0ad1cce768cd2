// Stand-in for the content SDK's sections adapter: header, sections with their sub-sections, empty state.
package com.cosmos.sdk.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.R
import com.cosmos.sdk.core.model.CosmosSection
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.model.SectionEmptyStateGroup

class SectionsAdapter internal constructor(
    internal var onSectionSelect: OnClickListener<CosmosSection>,
    internal var onStorySelect: OnClickListener<Pair<String, CosmosSection>>,
    internal var sectionLayout: Int,
    internal var headerColor: Int
) : RecyclerView.Adapter<Holder>() {

    private sealed class Row(val type: Int) {
        class Header(val title: String) : Row(HEADER)
        class Section(val section: CosmosSection, val parentName: String?) : Row(SECTION)
        class Empty(val group: SectionEmptyStateGroup, val drawable: Int) : Row(EMPTY)
    }

    private var rows: List<Row> = emptyList()

    internal fun showSections(headerTitle: String?, sections: List<CosmosSection>, isStoryEnabled: Boolean) {
        rows = listOfNotNull<Row>(headerTitle?.let { Row.Header(it) }) + sections.flatMap { s ->
            listOf(Row.Section(s, null)) +
                if (isStoryEnabled) s.subSections.orEmpty().map { Row.Section(it, s.name ?: "") } else emptyList()
        }
        notifyDataSetChanged()
    }

    internal fun showEmpty(group: SectionEmptyStateGroup, drawable: Int) {
        rows = listOf(Row.Empty(group, drawable))
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(when (viewType) {
        HEADER -> textRow(parent.context, 18f, true)
        EMPTY -> emptyStateRow(parent.context)
        else -> inflate(parent, sectionLayout).apply { tag = paddingStart }
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val v = holder.itemView
        when (val row = rows[position]) {
            is Row.Header -> (v as TextView).run {
                text = row.title
                setTextColor(headerColor)
            }
            is Row.Empty -> fillEmptyState(v as ViewGroup, row.drawable, row.group.title, row.group.message)
            is Row.Section -> {
                val s = row.section
                (v.findViewById<View>(R.id.section_title) as? TextView ?: v as? TextView)?.text = s.name
                val indent = if (row.parentName != null) v.context.dp(24) else 0
                v.setPaddingRelative(v.tag as Int + indent, v.paddingTop, v.paddingEnd, v.paddingBottom)
                v.setOnClickListener {
                    row.parentName?.let { onStorySelect.onClick(Pair(it, s)) } ?: onSectionSelect.onClick(s)
                }
            }
        }
    }

    private companion object {
        const val HEADER = 1
        const val SECTION = 2
        const val EMPTY = 3
    }
}
